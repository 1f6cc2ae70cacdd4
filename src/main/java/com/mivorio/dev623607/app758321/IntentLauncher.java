/*
 * Holds the actions behind common menu items: starting an intent behind an interstitial, the About
 * dialog and Up navigation. openAbout and navigateUp return true when they acted, as an
 * options-item handler expects.
 */
package com.mivorio.dev623607.app758321;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.v4.app.NavUtils;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;

final class IntentLauncher {
    /**
     * One helper for the whole process, so every launch shares the same interstitial state.
     */
    private static final InterstitialHelperBase interstitialHelper = new InterstitialHelper();

    /**
     * Starts the intent through the interstitial, which runs it at the moment its mode names.
     */
    static void launch(Activity activity, Intent intent) {
        interstitialHelper.showInterstitial(new StartActivityRunnable(activity, intent));
    }

    /**
     * Shows the app's name and version.
     */
    static boolean openAbout(AppCompatActivity activity) {
        String version;
        try {
            // The installed versionName fills the about_version message; the content test expects
            // "Version 1.0" from it.
            version = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // The running app's own package is not expected to be missing, so the checked
            // exception becomes an unchecked one.
            throw new IllegalStateException(e);
        }
        new AlertDialog.Builder(activity)
                .setTitle(R.string.app_name)
                .setMessage(activity.getString(R.string.about_version, version))
                .setPositiveButton(android.R.string.ok, null)
                .create().show();
        return true;
    }

    /**
     * Returns to the parent screen the manifest names, clearing the screens above it; false when
     * there is none.
     */
    static boolean navigateUp(AppCompatActivity activity) {
        Intent upIntent = NavUtils.getParentActivityIntent(activity);
        if (upIntent == null) {
            return false;
        }
        // With CLEAR_TOP, a parent already in the task has the screens above it closed instead of
        // gaining a second copy on top; finish then removes this screen too.
        upIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        activity.startActivity(upIntent);
        activity.finish();
        return true;
    }
}
