package com.mivorio.dev623607.app758321;

import android.support.v7.graphics.Palette;

import com.bumptech.glide.load.ResourceEncoder;
import com.bumptech.glide.load.engine.Resource;

import java.io.IOException;
import java.io.ObjectOutputStream;
import java.io.OutputStream;

/**
 * Writes a Palette to a Glide output stream by wrapping it in a SerializablePalette and
 * serializing it with a Java object stream.
 */
public class PaletteStreamEncoder implements ResourceEncoder {

    private static boolean writePaletteStream(Resource<Palette> data, OutputStream os) {
        SerializablePalette sp = new SerializablePalette(data.get());
        boolean success = true;
        try {
            ObjectOutputStream out = new ObjectOutputStream(os);
            out.writeObject(sp);
            // The flush pushes the object stream's buffered bytes into os; the object stream is
            // not closed, so os stays open for the caller.
            out.flush();
        } catch (IOException ex) {
            // A write failure is reported through the boolean result, not thrown.
            success = false;
        }
        return success;
    }

    @Override
    public final boolean encode(Object source, OutputStream os) {
        return writePaletteStream((Resource)source, os);
    }

    @Override
    public final String getId() {
        return PaletteStreamEncoder.class.getSimpleName();
    }

}
