package com.mivorio.dev623607.app758321;

/**
 * Feature switches. The two screens ask for the one wallpaper flag by different names.
 */
final class AppFlags {
    private static final boolean WALLPAPER_DISABLED = false;

    static boolean isWallpaperDisabled() {
        return WALLPAPER_DISABLED;
    }

    static boolean isWallpaperUnsupported() {
        return isWallpaperDisabled();
    }
}
