/*
 * Relays the text-to-speech readiness callback to the splash screen, which then opens the main
 * menu and finishes itself.
 */
package com.belveren.kidsspellingmatchinggame;

public final class TtsCompletionListener implements MainTTSApplication.OnTtsDoneListener {
    final SplashActivity activity;

    TtsCompletionListener(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTtsDone() {
        activity.openMainMenu();
    }
}
