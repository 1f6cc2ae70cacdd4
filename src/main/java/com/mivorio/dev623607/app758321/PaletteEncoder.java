/*
 * Wraps a Glide palette encoder so that the encoded output starts with a single zero byte.
 * PaletteResourceDecoder reads that byte to tell stored palette data apart from raw image data.
 */
package com.mivorio.dev623607.app758321;

import android.support.v7.graphics.Palette;

import com.bumptech.glide.load.ResourceEncoder;
import com.bumptech.glide.load.engine.Resource;

import java.io.IOException;
import java.io.OutputStream;

public class PaletteEncoder implements ResourceEncoder {
    private final ResourceEncoder<Palette> encoder;

    public PaletteEncoder(final ResourceEncoder<Palette> encoder) {
        this.encoder = encoder;
    }

    private boolean writePalette(Resource<Palette> data, OutputStream os) {
        boolean success = false;
        // write check byte
        try {
            // The zero must come first: a reader that finds a nonzero first byte decodes the
            // stream as a bitmap.
            os.write(0);
            // The result comes only from the wrapped encoder; an IOException from either write
            // leaves it false.
            success = encoder.encode(data, os);
        } catch(IOException ioe) {
            // ignore
        }
        return success;
    }

    @Override
    public final boolean encode(Object source, OutputStream os) {
        return writePalette((Resource)source, os);
    }

    @Override
    public final String getId() {
        return PaletteEncoder.class.getSimpleName();
    }

}
