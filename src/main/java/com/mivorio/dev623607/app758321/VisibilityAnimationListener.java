/*
 * An animation listener that sets a view to GONE when an animation ends. It holds the view weakly,
 * so the animation does not keep the view reachable.
 */
package com.mivorio.dev623607.app758321;

import android.view.View;
import android.view.animation.Animation;

import java.lang.ref.WeakReference;

final class VisibilityAnimationListener implements Animation.AnimationListener {

    final int visibility;
    final WeakReference<View> viewRef;

    public VisibilityAnimationListener(View view) {
        // Once the view has been collected, onAnimationEnd finds null and does nothing.
        this.viewRef = new WeakReference<>(view);
        this.visibility = View.GONE;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        // ignore
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
        // ignore
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        View view = viewRef.get();
        if(view != null) {
            view.setVisibility(visibility);
        }
    }
}
