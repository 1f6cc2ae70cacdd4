package com.mivorio.dev623607.app758321;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.f.a.c;
import com.bumptech.glide.f.b.a;
import com.bumptech.glide.f.b.g;
import com.bumptech.glide.h.h;

public final class PaletteTarget extends a {
    PaletteListener callback;

    public PaletteTarget(PaletteListener callback) {
        this(callback, (byte)0);
    }

    private PaletteTarget(PaletteListener callback, byte dummy) {
        super();
        this.callback = callback;
        // Both sizes start at Integer.MIN_VALUE and never change, since the fields are final.
        this.width = Integer.MIN_VALUE;
        this.height = Integer.MIN_VALUE;
    }

    @Override
    public final void a(Drawable placeholder) {
        super.a(placeholder);
    }

    @Override
    public final void a(g cb) {
        // If h.a rejects the size, IllegalArgumentException is thrown and the callback gets
        // nothing.
        if (!h.a(this.width, this.height)) {
            throw new IllegalArgumentException("Width and height must both be > 0 or Target#SIZE_ORIGINAL, but given" + " width: " + this.width + " and height: " + this.height + ", either provide dimensions in the constructor" + " or call override()");
        } else {
            cb.a(this.width, this.height);
        }
    }

    @Override
    public final void a(Object resource, c transition) {
        // resource must be the palette type; anything else fails this cast.
        android.support.v7.d.b palette = (android.support.v7.d.b)resource;

        // Without a listener, the palette is dropped.
        if (this.callback != null) {
            this.callback.onPalette(palette);
        }

    }

    @Override
    public final void a(Exception e, Drawable errorDrawable) {
        super.a(e, errorDrawable);
    }

    private final int width;

    private final int height;
}
