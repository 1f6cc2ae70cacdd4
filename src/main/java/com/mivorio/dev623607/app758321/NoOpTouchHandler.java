/*
 * Fills the FeatureHandler contract with a handler that never acts: it has priority 0 and reports
 * itself disabled, and each boolean method returns false for any view or group.
 */
package com.mivorio.dev623607.app758321;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

public final class NoOpTouchHandler extends FeatureHandler {

    @Override
    protected final int getPriority() {
        return 0;
    }

    @Override
    protected final boolean isEnabled() {
        return false;
    }

    @Override
    protected final boolean isViewSupported(Activity activity, View view) {
        return false;
    }

    @Override
    public final boolean handleGroupAt(Activity activity, ViewGroup menu, int index) {
        return false;
    }

}
