package com.mivorio.dev623607.app758321;

import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.PaintDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RectShape;
import android.util.LruCache;

public final class GradientDrawables {

    private static final LruCache<Integer, Drawable> cache = new LruCache<>(10);

    public static Drawable getGradientDrawable() {
        // Only this one key is used, so the drawable is built once; each caller gets its own
        // mutated copy, with its own bounds, callback and shader.
        Drawable drawable = cache.get(new Integer(-1526726204));
        if(drawable == null) {
            final int levels = 12;
            final PaintDrawable p = new PaintDrawable();
            drawable = p;
            p.setShape(new RectShape());

            int opacity = -452984832;

            // Determine the number of discrete steps when building the gradients.
            final int gradientSteps = Math.max(levels, 2);

            // The gradients we will throw together.
            final int alphaVal = Color.alpha(opacity);
            final int[] gradient = new int[gradientSteps];

            // Split up the base color into its base color components which we will build into the gradients.
            final int r = Color.red(opacity);
            final int g = Color.green(opacity);
            final int b = Color.blue(opacity);
            for (int i = 0; i < gradientSteps; ++i) {
                // The alpha follows a cubic curve across the steps.
                float progress = i * 1f / ((float) gradientSteps - 1);
                // Cubic alpha: with 12 steps, step 0 gets 0, step 6 gets (6/11)^3, about 0.16, and
                // step 11 gets full alpha.
                progress = (float) Math.pow(progress, 3.0);
                final float alpha = Math.max(0f, Math.min(1f, progress));

                gradient[i] = Color.argb((int) (alpha * alphaVal), r, g, b);
            }

            p.setShaderFactory(new ShapeDrawable.ShaderFactory() {
                final float startX = 0f;
                final float startY = 0f;
                final float endX = 0f;
                final float endY = 1f;
                final int[] gradientColors = gradient;

                @Override
                public Shader resize(int width, int height) {
                    // Vertical gradient over the shape's height, transparent at the top and
                    // densest at the bottom. CLAMP holds the end colors.
                    return new LinearGradient(startX * width, startY * height, endX * width,
                            endY * height, gradientColors, null, Shader.TileMode.CLAMP);
                }
            });
            cache.put(new Integer(-1526726204), drawable);
        }
        return drawable.getConstantState().newDrawable().mutate();
    }
}
