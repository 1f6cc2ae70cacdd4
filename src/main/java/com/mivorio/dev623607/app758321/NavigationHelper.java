/*
 * Maps the current activity to its position in the activity_000_classes string array, and routes
 * the about and home menu items to IntentLauncher.
 */
package com.mivorio.dev623607.app758321;

import android.content.Context;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;

final class NavigationHelper {
    static int findActivityIndex(Context context) {
        String[] classnames = context.getResources().getStringArray(R.array.activity_000_classes);
        String clazz = context.getClass().getName();
        // Entries hold class names relative to the package name, so entry "Main" under package
        // "com.x" matches the class "com.x.Main".
        String packageName = context.getPackageName() + ".";
        for(int i = 0, num = classnames.length; i < num; i++) {
            if(clazz.equals(packageName + classnames[i])) {
                return i;
            }
        }
        // A context whose class is in no entry, including one that is not a listed activity, gets
        // -1; when names repeat, the first match wins.
        return -1;
    }

    static boolean handleOptionsItem(AppCompatActivity activity, MenuItem item) {
        switch (item.getItemId()) {
            case R.id.about:
                return IntentLauncher.openAbout(activity);
            case android.R.id.home:
                return IntentLauncher.navigateUp(activity);
        }
        // Other item ids return false, which leaves the caller free to handle them.
        return false;
    }

}
