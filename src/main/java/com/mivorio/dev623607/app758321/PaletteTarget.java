package com.mivorio.dev623607.app758321;

import android.graphics.drawable.Drawable;

import android.support.v7.graphics.Palette;

import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.BaseTarget;
import com.bumptech.glide.request.target.SizeReadyCallback;
import com.bumptech.glide.util.Util;

/**
 * A Glide target that asks for the source at original size and hands the loaded Palette to a
 * PaletteListener. The start and failure callbacks only defer to BaseTarget.
 */
public final class PaletteTarget extends BaseTarget {
    PaletteListener callback;

    public PaletteTarget(PaletteListener callback) {
        this(callback, (byte)0);
    }

    private PaletteTarget(PaletteListener callback, byte dummy) {
        super();
        this.callback = callback;
        // Integer.MIN_VALUE equals Glide's Target.SIZE_ORIGINAL, so Util.isValidDimensions accepts
        // it and the load is not scaled to a view size.
        this.width = Integer.MIN_VALUE;
        this.height = Integer.MIN_VALUE;
    }

    @Override
    public final void onLoadStarted(Drawable placeholder) {
        super.onLoadStarted(placeholder);
    }

    @Override
    public final void getSize(SizeReadyCallback cb) {
        // If Util.isValidDimensions rejects the size, IllegalArgumentException is thrown and the
        // callback gets nothing.
        if (!Util.isValidDimensions(this.width, this.height)) {
            throw new IllegalArgumentException("Width and height must both be > 0 or Target#SIZE_ORIGINAL, but given" + " width: " + this.width + " and height: " + this.height + ", either provide dimensions in the constructor" + " or call override()");
        } else {
            // The size goes back at once, because this target has no view whose layout it must
            // wait for.
            cb.onSizeReady(this.width, this.height);
        }
    }

    @Override
    public final void onResourceReady(Object resource, GlideAnimation transition) {
        Palette palette = (Palette)resource;

        // The listener field is package-visible and may be null; the palette is then dropped
        // without error.
        if (this.callback != null) {
            this.callback.onPalette(palette);
        }

    }

    @Override
    public final void onLoadFailed(Exception e, Drawable errorDrawable) {
        super.onLoadFailed(e, errorDrawable);
    }

    /**
     * Both dimensions are fixed at construction and never change, so getSize gives the same answer
     * on every call.
     */
    private final int width;

    private final int height;
}
