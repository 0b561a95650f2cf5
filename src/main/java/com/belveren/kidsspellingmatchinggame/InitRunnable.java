package com.belveren.kidsspellingmatchinggame;

/**
 * Loads the first level once MainActivityMatching.onCreate has set everything up.
 */
final class InitRunnable implements Runnable {
    final MainActivityMatching activity;

    InitRunnable(MainActivityMatching activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.loadLevel();
    }
}
