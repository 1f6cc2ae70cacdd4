/*
 * Decodes a Glide input stream into a Palette resource. It peeks at the first byte to choose
 * between two paths. A nonzero byte, or end of stream, means raw image data: the bitmap decoder
 * runs, and a palette is generated from the result using the eight PaletteTargets. A zero byte is
 * the marker that PaletteEncoder writes, and the rest of the stream goes to the palette decoder.
 */
package com.mivorio.dev623607.app758321;

import android.graphics.Bitmap;

import android.support.v7.graphics.Palette;

import com.bumptech.glide.load.ResourceDecoder;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.resource.SimpleResource;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;

public class PaletteResourceDecoder implements ResourceDecoder {
    private final ResourceDecoder<InputStream, Palette> paletteDecoder;
    private final ResourceDecoder<InputStream, Bitmap> bitmapDecoder;

    public PaletteResourceDecoder(ResourceDecoder<InputStream, Palette> paletteDecoder, ResourceDecoder<InputStream, Bitmap> bitmapDecoder) {
        this.bitmapDecoder = bitmapDecoder;
        this.paletteDecoder = paletteDecoder;
    }

    @Override
    public final Resource decode(Object source, int width, int height) throws IOException {
        return decodePalette((InputStream)source, width, height);
    }

    private Resource<Palette> decodePalette(final InputStream source, final int width, final int height) throws IOException {

        InputStream newInputStream = source;
        // Peeking needs mark and reset, so a stream without them is wrapped in a
        // BufferedInputStream, which supports both.
        if (!newInputStream.markSupported()) {
            newInputStream = new BufferedInputStream(newInputStream);
        }

        // After the wrap this check always passes for a BufferedInputStream; it guards the peek
        // below.
        if (!newInputStream.markSupported()) {
            throw new IllegalArgumentException("Cannot peek");
        }

        // is it a bitmap?
        newInputStream.mark(1);
        // mark(1) lets reset rewind past this one byte, so the chosen decoder sees the stream from
        // its start. An empty stream reads -1, which is not 0 and so goes to the bitmap path.
        boolean isBitmap = newInputStream.read() != 0;
        newInputStream.reset();

        if(isBitmap) {
            // The decoder receives the requested width and height, so the palette comes from a
            // bitmap at the size that decoder returns.
            final Resource<Bitmap> bitmapResource = bitmapDecoder.decode(newInputStream, width, height);
            try {
                Palette.Builder pb = new Palette.Builder(bitmapResource.get());
                Palette palette = pb.clearTargets().addTarget(PaletteTargets.target1).
                        addTarget(PaletteTargets.target2).
                        addTarget(PaletteTargets.target3).
                        addTarget(PaletteTargets.target4).
                        addTarget(PaletteTargets.target5).
                        addTarget(PaletteTargets.target6).
                        addTarget(PaletteTargets.target7).
                        addTarget(PaletteTargets.target8).generate();
                // The palette's swatch list is checked through a read-only view, leaving the list
                // itself untouched.
                boolean empty = palette.getSwatches().isEmpty();
                if(empty) {
                    // nothing found, so clear the builder's list and generate again
                    pb = new Palette.Builder(bitmapResource.get()).clearTargets().addTarget(PaletteTargets.target1).
                            addTarget(PaletteTargets.target2).
                            addTarget(PaletteTargets.target3).
                            addTarget(PaletteTargets.target4).
                            addTarget(PaletteTargets.target5).
                            addTarget(PaletteTargets.target6).
                            addTarget(PaletteTargets.target7).
                            addTarget(PaletteTargets.target8);
                    // The second pass also drops the builder's default filters, so colors those
                    // filters reject can form swatches when the first pass yields none.
                    pb.clearFilters();
                    palette = pb.generate();
                }
                return new SimpleResource<>(palette);
            } finally {
                // The bitmap is only needed while the palette is generated, so it is released here
                // even if generation throws; the returned resource holds only the Palette.
                bitmapResource.recycle();
            }
        } else {
            // should be palette
            // read past first byte check
            if(newInputStream.read() != 0) {
                // didn't match either, so it's invalid
                throw new IOException("Cannot read palette magic.");
            }
            // read palette
            return paletteDecoder.decode(newInputStream, width, height);
        }
    }
    /**
     * The simple class name serves as this decoder's Glide id.
     */
    @Override
    public final String getId() {
        return PaletteResourceDecoder.class.getSimpleName();
    }
}
