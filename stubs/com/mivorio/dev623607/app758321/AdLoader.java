package com.mivorio.dev623607.app758321;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;

/**
 * Stand-in for the ad service: no ad network is reached and no ad is ever shown, so the screens'
 * ad areas stay empty and collapsed.
 */
final class AdLoader {
    static void load(Activity activity, LinearLayout adLayout) {
        adLayout.setVisibility(View.GONE);
    }

    static void showBanner(Activity activity, LinearLayout adLayout, AdSettings.Placement placement) {
        adLayout.setVisibility(View.GONE);
    }

    /**
     * Would request the next ad; there is no ad network to ask.
     */
    static void refresh() {
    }
}
