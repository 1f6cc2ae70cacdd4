/*
 * A LinearLayout panel that is expanded or collapsed by setExpanded, with an optional slide
 * animation. Expanding pins the panel to the bottom of a RelativeLayout and slides it up.
 * Collapsing with an animation slides it down and fades it, and animationListener hides it when
 * that ends. Collapsing without one hides it at once. The slide length and duration come from the
 * panel's height and from a styled attribute.
 */
package com.mivorio.dev623607.app758321;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.os.Parcel;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

public class SlidingPanel extends LinearLayout {
    /**
     * Animation length in milliseconds; the constructor overwrites it from the styled attribute,
     * defaulting to 300.
     */
    private int duration = 300;
    private boolean expanded = false;

    private Animation fadeAnimation = null;
    /**
     * Hides the panel once the collapse animation ends. setExpanded attaches it only to the
     * collapsing slide, so the panel stays visible while it slides out.
     */
    Animation.AnimationListener animationListener = new Animation.AnimationListener() {

        @Override
        public void onAnimationStart(Animation animation) {}

        @Override
        public void onAnimationRepeat(Animation animation) {}

        @Override
        public void onAnimationEnd(Animation animation) {
            setVisibility(View.GONE);
        }
    };

    public SlidingPanel(Context context, AttributeSet attrs) {
        super(context, attrs);

        //read the attributes
        TypedArray a = context.obtainStyledAttributes(attrs, AttrIds.Styleable.SlidingPanel, 0, 0);
        // Index 0 of the SlidingPanel styleable holds the duration attribute.
        duration = a.getInt(0, 300);
        a.recycle();

        fadeAnimation = AnimationUtils.loadAnimation(context, R.anim.fade);
    }

    //Controls the panel state with animation
    public final void setExpanded(final boolean expanded, boolean animate) {

        // Asking for the current state does nothing; the panel starts collapsed, so a first
        // setExpanded(false, ...) returns here even if the panel is showing.
        if(expanded == this.expanded) {
            return;
        }

        //check whether the panel is currently visible on screen
        boolean isVisible = getLocalVisibleRect(new Rect());

        // slide stays null when no animation should run, and the start check below relies on
        // that.
        Animation slide = null;
        // Passing true makes the children share the set's interpolator, which is set below.
        AnimationSet set = new AnimationSet(true);

        this.expanded = expanded;
        if(this.expanded) {
            // Replacing the layout params pins the panel to the parent's bottom at full width,
            // which assumes a RelativeLayout parent.
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            setLayoutParams(lp);
            setVisibility(View.VISIBLE);
            if(animate) {
                // Slides from its own height below the resting spot up to zero; if getHeight() is
                // still 0 before layout, the slide covers no distance.
                slide = new TranslateAnimation(0f, 0f, getHeight(), 0f);
            }
        } else if (animate && isVisible) {
            // A collapse is animated only when the panel is on screen; otherwise the else below
            // hides it at once.
            slide = new TranslateAnimation(0f, 0f, 0f, getHeight());
            slide.setAnimationListener(animationListener);
            // The same fadeAnimation instance is added on each animated collapse.
            set.addAnimation(fadeAnimation);
        } else {
            // No animation runs here, so the panel is hidden directly.
            setVisibility(View.GONE);
        }

        // slide is non-null only on the two animated paths, so this starts the set only when a
        // slide was built.
        if(animate && slide != null) {
            set.addAnimation(slide);
            set.setDuration(duration);
            set.setInterpolator(new AccelerateInterpolator(1f));
            startAnimation(set);
        }

    }

    /**
     * Parcelable state that carries one int after the superclass state; the read order in the
     * constructor must match the write order in writeToParcel.
     */
    static class SavedState extends BaseSavedState {
        int stateValue;

        SavedState(Parcel in) {
            super(in);
            stateValue = in.readInt();
        }

        @Override
        public void writeToParcel(Parcel out, int flags) {
            super.writeToParcel(out, flags);
            out.writeInt(stateValue);
        }

        public static final Creator<SavedState> CREATOR
                = new Creator<SavedState>() {
            public SavedState createFromParcel(Parcel in) {
                return new SavedState(in);
            }

            public SavedState[] newArray(int size) {
                return new SavedState[size];
            }
        };
    }
}
