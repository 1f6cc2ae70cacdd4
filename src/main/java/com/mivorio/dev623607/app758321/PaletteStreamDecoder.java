package com.mivorio.dev623607.app758321;

import com.bumptech.glide.load.b.l;
import com.bumptech.glide.load.e;
import com.bumptech.glide.load.resource.c_2;

import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;

public class PaletteStreamDecoder implements e {

    /**
     * Reads one SerializablePalette written by PaletteStreamEncoder with Java serialization.
     */
    private static l<android.support.v7.d.b> readPalette(InputStream inputStream) throws IOException {
        try {
            ObjectInputStream objectInputStream = new ObjectInputStream(inputStream);
            SerializablePalette sp = (SerializablePalette) objectInputStream.readObject();
            return new c_2<>(sp.palette);
        } catch(Exception e) {
            // Any failure, including a wrong object type, surfaces as an IOException.
            throw new IOException("Cannot read palette", e);
        }
    }

    @Override
    public final l a(Object source, int width, int height) throws IOException {
        return readPalette((InputStream)source);
    }

    @Override
    public final String a() {
        return PaletteStreamDecoder.class.getSimpleName();
    }

}
