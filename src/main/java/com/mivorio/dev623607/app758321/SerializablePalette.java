/*
 * Makes a Palette Java-serializable through custom writeObject and readObject methods. The format
 * is a swatch count, an rgb and population pair for each swatch, a target count, and one UTF key
 * per target. A key is built from a target's fields and mapped back through a static table of six
 * standard and eight PaletteTargets targets. A palette with any other target writes without error
 * but cannot be read back.
 */
package com.mivorio.dev623607.app758321;

import android.support.v7.graphics.Palette;
import android.support.v7.graphics.Target;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

final class SerializablePalette implements Serializable {

    /**
     * Keys come from field values, so two targets with equal fields share one key and the later
     * put wins; an equal target decodes the same either way.
     */
    private static final Map<String, Target> swatchesByKey = new HashMap<>();

    static {
        swatchesByKey.put(swatchKey(Target.VIBRANT), Target.VIBRANT);
        swatchesByKey.put(swatchKey(Target.LIGHT_VIBRANT), Target.LIGHT_VIBRANT);
        swatchesByKey.put(swatchKey(Target.DARK_VIBRANT), Target.DARK_VIBRANT);
        swatchesByKey.put(swatchKey(Target.MUTED), Target.MUTED);
        swatchesByKey.put(swatchKey(Target.DARK_MUTED), Target.DARK_MUTED);
        swatchesByKey.put(swatchKey(Target.LIGHT_MUTED), Target.LIGHT_MUTED);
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
    private static String swatchKey(Target swatch) {
        // The key has the shape exclusive_populationWeight_lightnessWeight_minLightness_
        // targetLightness_maxLightness_saturationWeight_minSaturation_targetSaturation_
        // maxSaturation. Keeping this order keeps keys stable.
        final StringBuilder builder = new StringBuilder();
        // Booleans and floats go through StringBuilder.append, so the key depends on their string
        // forms. Any change to this format makes keys written earlier unknown on reading.
        builder.append(swatch.isExclusive());
        builder.append("_").append(swatch.getPopulationWeight());
        builder.append("_").append(swatch.getLightnessWeight());
        builder.append("_").append(swatch.getMinimumLightness());
        builder.append("_").append(swatch.getTargetLightness());
        builder.append("_").append(swatch.getMaximumLightness());
        builder.append("_").append(swatch.getSaturationWeight());
        builder.append("_").append(swatch.getMinimumSaturation());
        builder.append("_").append(swatch.getTargetSaturation());
        builder.append("_").append(swatch.getMaximumSaturation());
        return builder.toString();
    }

    public SerializablePalette(Palette palette) {
        this.palette = palette;
    }

    /**
     * Neither custom method calls defaultWriteObject or defaultReadObject, so this field travels
     * only through the format below, and the two methods must stay in step.
     */
    Palette palette;

    /**
     * A Palette is not Serializable: its swatches are written by rgb and population, its targets
     * by key.
     */
    private void writeObject(ObjectOutputStream out) throws IOException {
        List<Palette.Swatch> swatches = palette.getSwatches();
        // Counts go before their items so readObject knows how many entries to read.
        out.writeInt(swatches.size());
        for (Palette.Swatch swatch : swatches) {
            out.writeInt(swatch.getRgb());
            out.writeInt(swatch.getPopulation());
        }
        List<Target> targets = palette.getTargets();
        out.writeInt(targets.size());
        for (Target target : targets) {
            out.writeUTF(swatchKey(target));
        }
    }

    /**
     * Generates the palette again from the written swatches and targets, which selects the same
     * swatch for each target.
     */
    private void readObject(ObjectInputStream in) throws IOException {
        int swatchCount = in.readInt();
        List<Palette.Swatch> swatches = new ArrayList<>(swatchCount);
        for (int i = 0; i < swatchCount; i++) {
            // Java evaluates arguments left to right, so the rgb is read before the population,
            // which matches the write order.
            swatches.add(new Palette.Swatch(in.readInt(), in.readInt()));
        }
        Palette.Builder builder = new Palette.Builder(swatches).clearTargets();
        int targetCount = in.readInt();
        for (int i = 0; i < targetCount; i++) {
            // A key written from a target missing in the table fails the whole read instead of
            // silently dropping that target.
            Target target = swatchesByKey.get(in.readUTF());
            if (target == null) {
                throw new IOException("Unknown palette target");
            }
            builder.addTarget(target);
        }
        // clearTargets above keeps the builder's default targets out, so the regenerated palette
        // has only the targets that were written.
        palette = builder.generate();
    }
}
