package com.belveren.kidsspellingmatchinggame;

import com.google.android.gms.ads.AdListener;

/**
 * Requests the next interstitial as soon as the shown one is closed.
 */
final class InterstitialAdListener extends AdListener {
    final MainTTSApplication app;

    InterstitialAdListener(MainTTSApplication app) {
        this.app = app;
    }

    @Override
    public void onAdClosed() {
        app.showInterstitial();
    }
}
