package com.mivorio.dev623607.app758321;

import android.support.v7.graphics.Palette;

import com.bumptech.glide.load.ResourceDecoder;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.resource.SimpleResource;

import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;

/**
 * Reads a SerializablePalette from a Java object stream and returns its Palette as a Glide
 * resource, the reverse of what PaletteStreamEncoder writes.
 */
public class PaletteStreamDecoder implements ResourceDecoder {

    private static Resource<Palette> readPalette(InputStream inputStream) throws IOException {
        try {
            ObjectInputStream objectInputStream = new ObjectInputStream(inputStream);
            SerializablePalette sp = (SerializablePalette) objectInputStream.readObject();
            return new SimpleResource<>(sp.palette);
        } catch(Exception e) {
            // Every failure, including a missing class or an object of another type, reaches Glide
            // as one IOException that keeps the cause.
            throw new IOException("Cannot read palette", e);
        }
    }

    @Override
    public final Resource decode(Object source, int width, int height) throws IOException {
        return readPalette((InputStream)source);
    }

    @Override
    public final String getId() {
        return PaletteStreamDecoder.class.getSimpleName();
    }

}
