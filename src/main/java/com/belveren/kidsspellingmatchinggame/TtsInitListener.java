package com.belveren.kidsspellingmatchinggame;

import android.speech.tts.TextToSpeech;

import java.util.Locale;

/**
 * The TTS engine's start report: on success the language is set and speech allowed; either way
 * the activities waiting in awaitTtsReady go on.
 */
final class TtsInitListener implements TextToSpeech.OnInitListener {
    final MainTTSApplication app;

    TtsInitListener(MainTTSApplication app) {
        this.app = app;
    }

    @Override
    public void onInit(int status) {
        if (status == TextToSpeech.SUCCESS) {
            app.tts.setLanguage(Locale.US);
            app.ttsReady = true;
        }
        app.reportTtsInit();
    }
}
