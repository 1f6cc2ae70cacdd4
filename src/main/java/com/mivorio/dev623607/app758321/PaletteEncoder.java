package com.mivorio.dev623607.app758321;

import com.bumptech.glide.load.b.l;
import com.bumptech.glide.load.f;

import java.io.IOException;
import java.io.OutputStream;

public class PaletteEncoder implements f {
    private final f<android.support.v7.d.b> encoder;

    public PaletteEncoder(final f<android.support.v7.d.b> encoder) {
        this.encoder = encoder;
    }

    private boolean writePalette(l<android.support.v7.d.b> data, OutputStream os) {
        boolean success = false;
        // write check byte
        try {
            // This leading 0 is what PaletteResourceDecoder uses to tell palettes from images.
            os.write(0);
            success = encoder.a(data, os);
        } catch(IOException ioe) {
            // ignore
        }
        // An IOException from either write yields false instead of propagating.
        return success;
    }

    @Override
    public final boolean a(Object source, OutputStream os) {
        return writePalette((l)source, os);
    }

    @Override
    public final String a() {
        return PaletteEncoder.class.getSimpleName();
    }

}
