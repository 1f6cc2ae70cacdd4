/*
 * Publishes itself in a static field from onCreate; getInstance returns null before that, so
 * callers must run after the application is created.
 */
package com.mivorio.dev623607.app758321;

import android.app.Application;

/**
 * The application named in the manifest. Gives classes without a context of their own, such as
 * FileAssetProvider's error messages and WallpaperSupport, the application context.
 */
public class MivorioApplication extends Application {
    private static MivorioApplication instance;

    public static MivorioApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }
}
