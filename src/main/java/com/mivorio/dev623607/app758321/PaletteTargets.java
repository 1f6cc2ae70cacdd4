/*
 * Builds each target from a saturation floor and target plus three lightness values, deriving the
 * maximum saturation rather than taking it. The lightness bands overlap at their edges, e.g. 0.2
 * to 0.55 and 0.45 to 0.8.
 */
package com.mivorio.dev623607.app758321;

import android.support.v7.graphics.Target;

/**
 * The eight swatches a palette is built for: vibrant and muted, each at four lightness bands from
 * dark to light.
 */
final class PaletteTargets {
    static final Target target1 = build(0.35f, 1f, 0f, 0.15f, 0.3f);
    static final Target target2 = build(0.35f, 1f, 0.2f, 0.38f, 0.55f);
    static final Target target3 = build(0.35f, 1f, 0.45f, 0.62f, 0.8f);
    static final Target target4 = build(0.35f, 1f, 0.7f, 0.85f, 1f);
    static final Target target5 = build(0f, 0.3f, 0f, 0.15f, 0.3f);
    static final Target target6 = build(0f, 0.3f, 0.2f, 0.38f, 0.55f);
    static final Target target7 = build(0f, 0.3f, 0.45f, 0.62f, 0.8f);
    static final Target target8 = build(0f, 0.3f, 0.7f, 0.85f, 1f);

    private static Target build(float minSaturation, float targetSaturation, float minLightness,
                                float targetLightness, float maxLightness) {
        return new Target.Builder()
                .setMinimumSaturation(minSaturation)
                .setTargetSaturation(targetSaturation)
                .setMaximumSaturation(minSaturation > 0f ? 1f : 0.4f)
                .setMinimumLightness(minLightness)
                .setTargetLightness(targetLightness)
                .setMaximumLightness(maxLightness)
                .build();
    }
}
