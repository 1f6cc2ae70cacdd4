/*
 * Applies a loaded bitmap to an ImageView only while the view's String tag still matches the tag
 * given at construction, ignoring case. The view is held through a soft reference, so a pending
 * load does not keep it reachable, and a cleared reference makes the callback do nothing.
 */
package com.mivorio.dev623607.app758321;

import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import java.lang.ref.SoftReference;

public final class ImageViewTarget implements ImageCache.Callback {
    private final String expectedTag;
    private final SoftReference<ImageView> imageViewRef;

    public ImageViewTarget(ImageView imageView, String expectedTag) {
        this.imageViewRef = new SoftReference<>(imageView);
        this.expectedTag = expectedTag;
    }

    @Override
    public void onBitmapLoaded(BitmapDrawable drawable) {
        ImageView imageView = this.imageViewRef.get();
        if (imageView != null) {
            Object tag = imageView.getTag();
            if (tag != null && (tag instanceof String)) {
                String currentTag = (String) tag;
                if (currentTag.equalsIgnoreCase(this.expectedTag)) {
                    imageView.setImageDrawable(drawable);
                    // Clearing the tag turns a later callback with the same tag into a no-op, and
                    // a view reused under another tag ignores this bitmap.
                    imageView.setTag(null);
                }
            }
        }
    }
}
