/*
 * A compile-time switch; isWallpaperDisabled answers false for as long as the constant stays
 * false.
 */
package com.mivorio.dev623607.app758321;

/**
 * Feature switches.
 */
final class AppFlags {
    private static final boolean WALLPAPER_DISABLED = false;

    static boolean isWallpaperDisabled() {
        return WALLPAPER_DISABLED;
    }
}
