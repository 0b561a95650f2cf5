package com.belveren.kidsspellingmatchinggame;

/**
 * Shows the rating once the fifth line has been drawn.
 */
final class AdvanceRunnable implements Runnable {
    final MainActivityMatching activity;

    AdvanceRunnable(MainActivityMatching activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.showRating();
    }
}
