package com.belveren.kidsspellingmatchinggame;

import android.media.SoundPool;

/**
 * Lets MainActivityMatching play its sounds once all three (wrong, match, star) have loaded.
 */
final class SoundLoadListener implements SoundPool.OnLoadCompleteListener {
    static final int SOUND_COUNT = 3;
    final MainActivityMatching activity;
    int loadedCount;

    SoundLoadListener(MainActivityMatching activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
        // Status 0 means the sound loaded.
        if (status == 0 && ++loadedCount == SOUND_COUNT)
            activity.soundReady = true;
    }
}
