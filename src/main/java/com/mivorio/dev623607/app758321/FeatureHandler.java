/*
 * Subclasses report a priority, an enabled flag and which views they support, and handleGroupAt
 * answers whether the group at that index was handled; the no-op handlers answer 0 and false
 * throughout.
 */
package com.mivorio.dev623607.app758321;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

/**
 * Base of the handlers that may take part in an activity's views and menu groups.
 */
public abstract class FeatureHandler {
    protected abstract int getPriority();

    protected abstract boolean isEnabled();

    protected abstract boolean isViewSupported(Activity activity, View view);

    public abstract boolean handleGroupAt(Activity activity, ViewGroup menu, int index);
}
