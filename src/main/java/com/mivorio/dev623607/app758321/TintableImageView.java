/*
 * An ImageView that tints its drawable with a ColorStateList read from a styled attribute. It
 * applies the color for the current drawable state through a PorterDuff color filter, and
 * refreshes it on each state change when the list is stateful.
 */
package com.mivorio.dev623607.app758321;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.PorterDuff;
import android.support.v7.content.res.AppCompatResources;
import android.support.v7.widget.TintTypedArray;
import android.util.AttributeSet;
import android.widget.ImageView;

public class TintableImageView extends ImageView {

    /**
     * SRC_IN keeps the drawable's alpha and replaces its color with the tint.
     */
    private PorterDuff.Mode tintMode = PorterDuff.Mode.SRC_IN;

    private ColorStateList tintList;

    public TintableImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        loadTintAttributes(context, attrs, 0);
    }

    public TintableImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        loadTintAttributes(context, attrs, defStyle);
    }

    private void applyTint() {
        if (tintList != null) {
            // States missing from the list map to 0, which is transparent, so SRC_IN then makes
            // the drawable invisible.
            int color = tintList.getColorForState(getDrawableState(), 0);
            setColorFilter(color, tintMode);
        }
    }

    private void loadTintAttributes(Context context, AttributeSet attrs, int defStyle) {
        try {
            if(context != null) {
                TintTypedArray a = TintTypedArray.obtainStyledAttributes(context, attrs, AttrIds.Styleable.TintableImageView, defStyle, 0);
                // A resource reference is tried first; if there is none, the inline value at the
                // same index is read.
                int tint = a.getResourceId(0, 0);
                if(tint != 0) {
                    // AppCompatResources resolves color state list resources on every API level
                    // the support library covers.
                    tintList = AppCompatResources.getColorStateList(context, tint);
                } else {
                    tintList = a.getColorStateList(0);
                }
                a.recycle();
                applyTint();
            }
        }
        catch (Resources.NotFoundException ex) {
            // ignores faulty XML
        }
    }

    @Override
    protected void drawableStateChanged()
    {
        super.drawableStateChanged();
        // A non-stateful list gives one color, which was already applied at construction.
        if(tintList != null && tintList.isStateful()) {
            applyTint();
        }
    }
}
