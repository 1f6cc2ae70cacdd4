package com.mivorio.dev623607.app758321;

import android.graphics.Bitmap;

import com.bumptech.glide.load.b.l;
import com.bumptech.glide.load.e;
import com.bumptech.glide.load.resource.c_2;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Collections;

/**
 * Decodes either an image, building a palette from it, or a palette stream that PaletteEncoder
 * prefixed with a 0 byte.
 */
public class PaletteResourceDecoder implements e {
    private final e<InputStream, android.support.v7.d.b> paletteDecoder;
    private final e<InputStream, Bitmap> bitmapDecoder;

    public PaletteResourceDecoder(e<InputStream, android.support.v7.d.b> paletteDecoder, e<InputStream, Bitmap> bitmapDecoder) {
        this.bitmapDecoder = bitmapDecoder;
        this.paletteDecoder = paletteDecoder;
    }

    @Override
    public final l a(Object source, int width, int height) throws IOException {
        return decodePalette((InputStream)source, width, height);
    }

    private l<android.support.v7.d.b> decodePalette(final InputStream source, final int width, final int height) throws IOException {

        InputStream newInputStream = source;
        // Peeking needs mark and reset, which the BufferedInputStream wrapper provides.
        if (!newInputStream.markSupported()) {
            newInputStream = new BufferedInputStream(newInputStream);
        }

        if (!newInputStream.markSupported()) {
            throw new IllegalArgumentException("Cannot peek");
        }

        // is it a bitmap?
        newInputStream.mark(1);
        // Any first byte except 0, including -1 from an empty stream, is treated as image data.
        boolean isBitmap = newInputStream.read() == 0 ? false : true;
        // Reset puts the peeked byte back so bitmapDecoder sees the whole stream.
        newInputStream.reset();

        // In the other branch the 0 byte is read again, which consumes it and leaves the stream at
        // the palette payload.
        if(isBitmap) {
            final l<Bitmap> bitmapResource = bitmapDecoder.a(newInputStream, width, height);
            try {
                android.support.v7.d.b.a pb = new android.support.v7.d.b.a(bitmapResource.a());
                android.support.v7.d.b palette = pb.a().a(PaletteTargets.target1).
                        a(PaletteTargets.target2).
                        a(PaletteTargets.target3).
                        a(PaletteTargets.target4).
                        a(PaletteTargets.target5).
                        a(PaletteTargets.target6).
                        a(PaletteTargets.target7).
                        a(PaletteTargets.target8).b();
                // The palette's list a is checked through a read-only view, leaving the list
                // itself untouched.
                boolean empty = Collections.unmodifiableList(palette.a).isEmpty();
                if(empty) {
                    // nothing found, so clear the builder's list and generate again
                    pb = new android.support.v7.d.b.a(bitmapResource.a()).a().a(PaletteTargets.target1).
                            a(PaletteTargets.target2).
                            a(PaletteTargets.target3).
                            a(PaletteTargets.target4).
                            a(PaletteTargets.target5).
                            a(PaletteTargets.target6).
                            a(PaletteTargets.target7).
                            a(PaletteTargets.target8);
                    pb.a.clear();
                    palette = pb.b();
                }
                return new c_2<>(palette);
            } finally {
                // Once bitmapResource exists, this runs even if palette generation throws.
                bitmapResource.c();
            }
        } else {
            // should be palette
            // read past first byte check
            if(newInputStream.read() != 0) {
                // didn't match either, so it's invalid
                throw new IOException("Cannot read palette magic.");
            }
            // read palette
            return paletteDecoder.a(newInputStream, width, height);
        }
    }
    @Override
    public final String a() {
        return PaletteResourceDecoder.class.getSimpleName();
    }
}
