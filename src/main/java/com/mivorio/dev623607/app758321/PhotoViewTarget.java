/*
 * Applies a loaded bitmap to a PhotoView only while the view's String tag still matches the
 * expected tag, ignoring case. The view is held through a soft reference, so if it has been
 * collected the callback does nothing.
 */
package com.mivorio.dev623607.app758321;

import android.graphics.drawable.BitmapDrawable;

import com.github.chrisbanes.photoview.PhotoView;

import java.lang.ref.SoftReference;

public final class PhotoViewTarget implements ImageCache.Callback {
    private final String expectedTag;
    private final SoftReference<PhotoView> photoViewRef;

    public PhotoViewTarget(PhotoView photoView, String expectedTag) {
        this.photoViewRef = new SoftReference<>(photoView);
        this.expectedTag = expectedTag;
    }

    @Override
    public void onBitmapLoaded(BitmapDrawable drawable) {
        PhotoView photoView = this.photoViewRef.get();
        if (photoView != null) {
            Object tag = photoView.getTag();
            if (tag != null && (tag instanceof String)) {
                String currentTag = (String) tag;
                if (currentTag.equalsIgnoreCase(this.expectedTag)) {
                    photoView.setImageDrawable(drawable);
                    // Clearing the tag means a repeated callback for this tag no longer changes
                    // the view, and a view retagged for another image ignores this one.
                    photoView.setTag(null);
                }
            }
        }
    }
}
