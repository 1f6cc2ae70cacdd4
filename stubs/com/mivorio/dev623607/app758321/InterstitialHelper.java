package com.mivorio.dev623607.app758321;

import android.app.Activity;

/**
 * Stand-in for the ad service's interstitial: no ad network is reached, so no interstitial is
 * ever loaded or shown and showInterstitial runs the pending action at once.
 */
final class InterstitialHelper extends InterstitialHelperBase {
    @Override
    protected int getMode() {
        return InterstitialMode.ON_CLOSE;
    }

    @Override
    protected boolean loadInterstitial(Activity activity) {
        return false;
    }

    @Override
    protected boolean isLoaded() {
        return false;
    }

    @Override
    protected boolean shouldShow() {
        return isLoaded();
    }

    @Override
    protected void reset() {
    }
}
