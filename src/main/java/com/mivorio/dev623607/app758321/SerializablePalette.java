package com.mivorio.dev623607.app758321;

import android.support.v7.d.c;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

final class SerializablePalette implements Serializable {

    /**
     * Maps key strings to targets. Targets with equal fields share a key, and the later put wins.
     */
    private static final Map<String, c> swatchesByKey = new HashMap<>();

    static {
        swatchesByKey.put(swatchKey(c.b), c.b);
        swatchesByKey.put(swatchKey(c.a), c.a);
        swatchesByKey.put(swatchKey(c.c), c.c);
        swatchesByKey.put(swatchKey(c.e), c.e);
        swatchesByKey.put(swatchKey(c.f), c.f);
        swatchesByKey.put(swatchKey(c.d), c.d);
        swatchesByKey.put(swatchKey(PaletteTargets.target1), PaletteTargets.target1);
        swatchesByKey.put(swatchKey(PaletteTargets.target2), PaletteTargets.target2);
        swatchesByKey.put(swatchKey(PaletteTargets.target3), PaletteTargets.target3);
        swatchesByKey.put(swatchKey(PaletteTargets.target4), PaletteTargets.target4);
        swatchesByKey.put(swatchKey(PaletteTargets.target5), PaletteTargets.target5);
        swatchesByKey.put(swatchKey(PaletteTargets.target6), PaletteTargets.target6);
        swatchesByKey.put(swatchKey(PaletteTargets.target7), PaletteTargets.target7);
        swatchesByKey.put(swatchKey(PaletteTargets.target8), PaletteTargets.target8);
    }

    // builds a lookup key from the target's fields
    private static String swatchKey(c swatch) {
        // The key has the shape j_i[2]_i[1]_h[0]_h[1]_h[2]_i[0]_g[0]_g[1]_g[2]. Keeping this order
        // keeps keys stable, and i, g and h need at least three entries each.
        final StringBuilder builder = new StringBuilder();
        builder.append(swatch.j);
        builder.append("_").append(swatch.i[2]);
        builder.append("_").append(swatch.i[1]);
        builder.append("_").append(swatch.h[0]);
        builder.append("_").append(swatch.h[1]);
        builder.append("_").append(swatch.h[2]);
        builder.append("_").append(swatch.i[0]);
        builder.append("_").append(swatch.g[0]);
        builder.append("_").append(swatch.g[1]);
        builder.append("_").append(swatch.g[2]);
        return builder.toString();
    }

    public SerializablePalette(android.support.v7.d.b palette) {
        this.palette = palette;
    }

    android.support.v7.d.b palette;
}
