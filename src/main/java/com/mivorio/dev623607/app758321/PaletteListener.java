/*
 * Receives a generated Palette; PaletteTarget passes each loaded palette to onPalette.
 */
package com.mivorio.dev623607.app758321;

import android.support.v7.graphics.Palette;

public interface PaletteListener {
    public void onPalette(Palette palette);
}
