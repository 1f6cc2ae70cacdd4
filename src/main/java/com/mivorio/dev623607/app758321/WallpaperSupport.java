/*
 * Answers whether the device has activities for "set as" and for the wallpaper picker, asking the
 * package manager through the application singleton, and starts the picker.
 */
package com.mivorio.dev623607.app758321;

import android.content.Context;
import android.content.Intent;

/**
 * What the device offers for setting a wallpaper.
 */
final class WallpaperSupport {

    /**
     * True when an activity takes an image through ACTION_ATTACH_DATA ("set as").
     */
    static boolean hasAttachDataSupport() {
        Intent intent = new Intent(Intent.ACTION_ATTACH_DATA);
        intent.setType("image/*");
        return isHandled(intent);
    }

    /**
     * True when an activity handles ACTION_SET_WALLPAPER.
     */
    static boolean hasWallpaperPicker() {
        return isHandled(new Intent(Intent.ACTION_SET_WALLPAPER));
    }

    static void openWallpaperPicker(Context context) {
        // startActivity throws ActivityNotFoundException when nothing handles the action, so check
        // hasWallpaperPicker before calling this.
        context.startActivity(new Intent(Intent.ACTION_SET_WALLPAPER));
    }

    private static boolean isHandled(Intent intent) {
        // Needs MivorioApplication created first, since getInstance is null before then.
        return !MivorioApplication.getInstance().getPackageManager().queryIntentActivities(intent, 0).isEmpty();
    }
}
