package com.mivorio.dev623607.app758321;

import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.load.DecodeFormat;

/**
 * Glide applies this module to its builder, choosing PREFER_ARGB_8888, which uses four bytes per
 * pixel.
 */
public class GlideConfiguration implements com.bumptech.glide.d.a {
    @Override
	public final void a(GlideBuilder builder) {
        builder.g = DecodeFormat.PREFER_ARGB_8888;
    }
}
