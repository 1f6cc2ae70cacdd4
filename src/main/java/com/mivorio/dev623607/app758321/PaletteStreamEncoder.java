package com.mivorio.dev623607.app758321;

import com.bumptech.glide.load.b.l;
import com.bumptech.glide.load.f;

import java.io.IOException;
import java.io.ObjectOutputStream;
import java.io.OutputStream;

public class PaletteStreamEncoder implements f {

    private static boolean writePaletteStream(l<android.support.v7.d.b> data, OutputStream os) {
        SerializablePalette sp = new SerializablePalette(data.a());
        boolean success = true;
        try {
            ObjectOutputStream out = new ObjectOutputStream(os);
            out.writeObject(sp);
            // Flushes so buffered object data reaches os. The stream is not closed, so os stays
            // with the caller.
            out.flush();
        } catch (IOException ex) {
            // A write failure is reported as false instead of being thrown.
            success = false;
        }
        return success;
    }

    @Override
    public final boolean a(Object source, OutputStream os) {
        return writePaletteStream((l)source, os);
    }

    @Override
    public final String a() {
        return PaletteStreamEncoder.class.getSimpleName();
    }

}
