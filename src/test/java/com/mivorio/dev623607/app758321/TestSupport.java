/*
 * Drives the screens the way a user would: launchIndex resolves the manifest's launcher intent and
 * runs the activity through setup(), tapThumbnail clicks a laid-out grid cell and takes the intent
 * that click started, and openPhoto chains the two into a running content screen.
 */
package com.mivorio.dev623607.app758321;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.ContextMenu;
import android.view.View;
import android.widget.ImageView;

import com.android.internal.view.menu.ContextMenuBuilder;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the screens as the app does: the index screen from the manifest's launcher intent, the
 * content screen from a tap on a thumbnail.
 */
final class TestSupport {
    static ActivityController<Gallery132457> launchIndex() {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        return Robolectric.buildActivity(Gallery132457.class, launch).setup();
    }

    static Intent tapThumbnail(Gallery132457 index, int position) {
        RecyclerView grid = index.findViewById(R.id.recycler);
        // position indexes attached children, so it must be a cell on screen; the started intent
        // is taken off Robolectric's queue and is null if the click started nothing.
        grid.getChildAt(position).performClick();
        return shadowOf(index).getNextStartedActivity();
    }

    static ActivityController<Gallery132457_Content> openPhoto(int position) {
        Intent open = tapThumbnail(launchIndex().get(), position);
        return Robolectric.buildActivity(Gallery132457_Content.class, open).setup();
    }

    /** The context menu as a long-press on the view builds it. */
    static ContextMenu longPress(View view) {
        ContextMenuBuilder menu = new ContextMenuBuilder(view.getContext());
        // Runs the view's own onCreateContextMenu, its registered listener, then its parents' in
        // turn, filling the menu as a long-press would.
        view.createContextMenu(menu);
        return menu;
    }

    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // At most 200 rounds of 10 ms, about two seconds; each round sleeps so background work can
        // finish, then runs what it posted to the main looper.
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
        // Checked again so a timeout fails the test rather than returning quietly.
        assertTrue(condition.getAsBoolean());
    }

    static int loadedThumbnails(RecyclerView grid) {
        int loaded = 0;
        for (int i = 0; i < grid.getChildCount(); i++) {
            ImageView thumbnail = grid.getChildAt(i).findViewById(R.id.thumbnail);
            // Each child must contain a thumbnail view; a null drawable means its bitmap is not
            // set yet.
            if (thumbnail.getDrawable() != null) {
                loaded++;
            }
        }
        return loaded;
    }
}
