/*
 * Tints a menu item's icon with one color, and leaves a null item or a null icon alone.
 */
package com.mivorio.dev623607.app758321;

import android.graphics.drawable.Drawable;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.view.MenuItem;

public final class MenuIconTinter {
    public static void tintIcon(MenuItem item, int color) {
        if (item != null) {
            Drawable drawable = item.getIcon();
            if (drawable != null) {
                drawable = DrawableCompat.wrap(drawable);
                // Mutating first keeps the tint off other drawables that share this icon's
                // constant state; setIcon stores the wrapper, since wrap may return a different
                // object.
                DrawableCompat.setTint(drawable.mutate(), color);
                item.setIcon(drawable);
            }
        }
    }
}
