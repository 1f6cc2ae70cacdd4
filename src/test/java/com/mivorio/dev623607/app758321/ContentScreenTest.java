/*
 * Robolectric tests of the content screen, opened through TestSupport at a given position: pager
 * position and margin, the page's texts and image, the captions toggle across current,
 * neighbouring and later pages and across recreation, the menus, Up and About. Pages are reached
 * through the adapter's fragment references, so only pages the pager has created can be inspected.
 */
package com.mivorio.dev623607.app758321;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AlertDialog;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ContentScreenTest {

    /**
     * A page the pager never created, or whose fragment is no longer held, makes this lookup
     * throw.
     */
    private static View page(Gallery132457_Content content, int position) {
        Fragment fragment = content.pagerAdapter.fragmentRefs.get(position).get();
        return fragment.getView();
    }

    private static int captions(Gallery132457_Content content, int position) {
        // VISIBLE means the panel is expanded and GONE collapsed, as the assertions below use it.
        return page(content, position).findViewById(R.id.caption_panel).getVisibility();
    }

    @Test
    public void pagerOpensAtTheTappedPhotoWithItsTitleCaptionAndImage() throws Exception {
        Gallery132457_Content content = TestSupport.openPhoto(2).get();
        // The content screen uses the pinned theme, unlike the index screen's default.
        assertEquals(R.style.DetailOverrides_PinnedNoImage, content.getThemeResId());
        assertEquals(2, content.viewPager.getCurrentItem());
        // Compared after the same dp conversion, so it holds at any test density, e.g. 32 px at
        // density 2.
        assertEquals(DimensionUtils.dpToPx(content, 16f), content.viewPager.getPageMargin());
        View page = page(content, 2);
        assertEquals("Blue triangle", ((TextView) page.findViewById(R.id.photo_title)).getText().toString());
        assertEquals("A blue triangle on a light grey ground.",
                ((TextView) page.findViewById(R.id.photo_caption)).getText().toString());
        assertEquals(View.VISIBLE, page.findViewById(R.id.caption_panel).getVisibility());
        ImageView photo = page.findViewById(R.id.photo);
        // The image arrives through the cache's background decode, so the test polls instead of
        // asserting at once.
        TestSupport.waitFor(() -> photo.getDrawable() != null);

        // Without a position in the intent, the pager starts at the first page.
        Gallery132457_Content plain = Robolectric.buildActivity(Gallery132457_Content.class).setup().get();
        assertEquals(0, plain.viewPager.getCurrentItem());
    }

    @Test
    public void captionsToggleSlidesTheCurrentPageAndReachesLiveAndLaterPages() {
        Gallery132457_Content content = TestSupport.openPhoto(1).get();
        shadowOf(content).clickMenuItem(R.id.captions);
        View current = page(content, 1).findViewById(R.id.caption_panel);
        // Hiding the current page animates: the panel has an animation and stays visible until the
        // main looper has run a second on.
        assertNotNull(current.getAnimation());
        assertEquals(View.VISIBLE, current.getVisibility());
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(View.GONE, current.getVisibility());
        // Neighbours the pager already built change at once, with no animation to wait for.
        assertEquals(View.GONE, captions(content, 0));
        assertEquals(View.GONE, captions(content, 2));

        // Page 3 is built after the toggle and must start hidden.
        content.viewPager.setCurrentItem(3, false);
        ShadowLooper.idleMainLooper();
        assertEquals(View.GONE, captions(content, 3));

        shadowOf(content).clickMenuItem(R.id.captions);
        // Showing again reaches the newly current page and its kept neighbour immediately.
        assertEquals(View.VISIBLE, captions(content, 3));
        assertEquals(View.VISIBLE, captions(content, 2));
    }

    @Test
    public void captionStateSurvivesRecreation() {
        ActivityController<Gallery132457_Content> controller = TestSupport.openPhoto(0);
        shadowOf(controller.get()).clickMenuItem(R.id.captions);
        // recreate rebuilds the activity and its fragments; page 3, built afterwards, must still
        // start hidden.
        controller.recreate();
        controller.get().viewPager.setCurrentItem(3, false);
        ShadowLooper.idleMainLooper();
        assertEquals(View.GONE, captions(controller.get(), 3));
    }

    @Test
    public void menusOfferCaptionsWallpaperShareAndAbout() {
        Gallery132457_Content content = TestSupport.openPhoto(0).get();
        Menu options = shadowOf(content).getOptionsMenu();
        assertNotNull(options.findItem(R.id.captions));
        assertNotNull(options.findItem(R.id.set_as_wallpaper));
        assertNotNull(options.findItem(R.id.share).getIcon());
        assertNotNull(options.findItem(R.id.about));

        View photo = page(content, 0).findViewById(R.id.photo);
        assertTrue(photo.isLongClickable());
        ContextMenu menu = TestSupport.longPress(photo);
        // Two items: group 1 for wallpaper and group 3 for share, the same groups the index grid's
        // menu uses.
        assertEquals(2, menu.size());
        assertEquals(1, menu.getItem(0).getGroupId());
        assertEquals(3, menu.getItem(1).getGroupId());
    }

    @Test
    public void upReturnsToTheIndexAndAboutShowsNameAndVersion() {
        Gallery132457_Content content = TestSupport.openPhoto(0).get();
        ActionBar bar = content.getSupportActionBar();
        // The content screen is a detail screen, so the Up button is on.
        assertTrue((bar.getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP) != 0);

        shadowOf(content).clickMenuItem(R.id.about);
        AlertDialog about = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(about.isShowing());
        assertEquals("Version 1.0", ((TextView) about.findViewById(android.R.id.message)).getText().toString());

        shadowOf(content).clickMenuItem(android.R.id.home);
        Intent up = shadowOf(content).getNextStartedActivity();
        assertEquals(Gallery132457.class.getName(), up.getComponent().getClassName());
        // Up yields what IntentLauncher.navigateUp produces: the parent intent with CLEAR_TOP, and
        // this screen finishing.
        assertTrue((up.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        assertTrue(content.isFinishing());
    }
}
