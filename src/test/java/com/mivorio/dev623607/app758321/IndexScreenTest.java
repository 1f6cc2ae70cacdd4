/*
 * Robolectric tests of the index screen and of the image-loading pieces it shares with the content
 * screen: theme, title and grid set-up, thumbnail loading and spacing, ImageCache's hit and miss
 * paths, ImageViewTarget's tag check, and the tap and long-press actions for a grid position.
 */
package com.mivorio.dev623607.app758321;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ContextMenu;
import android.view.View;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class IndexScreenTest {

    @Test
    public void startOpensTheIndexScreenWithThemeTitleAndGrid() {
        Gallery132457 index = TestSupport.launchIndex().get();
        // The index keeps MivorioActivity's default theme and shows no Up button.
        assertEquals(R.style.DetailOverrides_UnpinnedNoImage, index.getThemeResId());
        assertEquals("Photos", index.getTitle().toString());
        ActionBar bar = index.getSupportActionBar();
        assertEquals(0, bar.getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP);
        RecyclerView grid = index.findViewById(R.id.recycler);
        assertTrue(grid.getLayoutManager() instanceof GridLayoutManager);
        // Four photos in the index, matching the four positions the other tests reach.
        assertEquals(4, grid.getAdapter().getItemCount());
    }

    @Test
    public void gridShowsEveryIndexPhotoSpacedWithAdAreaEmpty() throws Exception {
        Gallery132457 index = TestSupport.launchIndex().get();
        RecyclerView grid = index.findViewById(R.id.recycler);
        // Thumbnails load asynchronously; the wait ends once all four grid items hold an image.
        TestSupport.waitFor(() -> TestSupport.loadedThumbnails(grid) == 4);
        // The 2 dp spacing appears as the grid's padding.
        int spacing = DimensionUtils.dpToPx(index, 2f);
        assertEquals(spacing, grid.getPaddingLeft());
        assertEquals(4, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
        ImageView thumbnail = grid.getChildAt(0).findViewById(R.id.thumbnail);
        // Each thumbnail is a quarter of the grid width, e.g. 120 px for a 480 px grid; integer
        // division drops any remainder.
        assertEquals(grid.getWidth() / 4, thumbnail.getLayoutParams().width);
        // A delivered thumbnail has its tag cleared, and the ad area stays hidden.
        assertNull(thumbnail.getTag());
        assertEquals(View.GONE, index.findViewById(R.id.contentAdLayout).getVisibility());
    }

    @Test
    public void imageCacheAnswersAHitAtOnceAndAMissOnTheMainThread() throws Exception {
        // The cache is one per process; an earlier test may have filled it.
        java.lang.reflect.Field instance = ImageCache.class.getDeclaredField("instance");
        instance.setAccessible(true);
        // Resetting the static singleton makes the first load below a guaranteed miss.
        instance.set(null, null);
        ImageCache cache = ImageCache.getInstance(RuntimeEnvironment.getApplication());
        String path = "Gallery132457/gallery_758321_623607_132457/photo_02.jpg";
        BitmapDrawable[] delivered = new BitmapDrawable[1];
        Thread[] thread = new Thread[1];
        // A miss returns null and delivers later, recording the thread the callback ran on.
        assertNull(cache.load(path, drawable -> {
            delivered[0] = drawable;
            thread[0] = Thread.currentThread();
        }));
        TestSupport.waitFor(() -> delivered[0] != null);
        // Delivery must happen on the main looper's thread, not on the decode thread.
        assertSame(RuntimeEnvironment.getApplication().getMainLooper().getThread(), thread[0]);
        // The sample photo decodes at 480 px wide.
        assertEquals(480, delivered[0].getBitmap().getWidth());
        // The second load is a hit: the same drawable comes back directly, and a callback that
        // throws proves none is made.
        assertSame(delivered[0], cache.load(path, drawable -> {
            throw new AssertionError("a hit has no callback");
        }));
    }

    @Test
    public void imageViewTargetSetsOnlyTheImageItsViewStillWaitsFor() {
        ImageView view = new ImageView(RuntimeEnvironment.getApplication());
        BitmapDrawable drawable = new BitmapDrawable();
        view.setTag("b.jpg");
        new ImageViewTarget(view, "a.jpg").onBitmapLoaded(drawable);
        // The tag "b.jpg" does not match "a.jpg", so the view is left alone.
        assertNull(view.getDrawable());
        new ImageViewTarget(view, "B.JPG").onBitmapLoaded(drawable);
        // "B.JPG" matches "b.jpg" ignoring case, so the drawable is set and the tag cleared.
        assertSame(drawable, view.getDrawable());
        assertNull(view.getTag());
    }

    @Test
    public void tapOpensTheContentScreenAtThatPosition() {
        Intent open = TestSupport.tapThumbnail(TestSupport.launchIndex().get(), 2);
        assertEquals(Gallery132457_Content.class.getName(), open.getComponent().getClassName());
        // The intent carries the tapped position under "index_position"; the default of -1 would
        // mean it is missing.
        assertEquals(2, open.getIntExtra("index_position", -1));
        assertTrue((open.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
    }

    @Test
    public void longPressOffersWallpaperAndShareForThatPosition() {
        Gallery132457 index = TestSupport.launchIndex().get();
        RecyclerView grid = index.findViewById(R.id.recycler);
        ContextMenu menu = TestSupport.longPress(grid.getChildAt(3));
        assertNotNull(menu);
        assertEquals(2, menu.size());
        assertEquals("Set as wallpaper", menu.getItem(0).getTitle().toString());
        assertEquals(1, menu.getItem(0).getGroupId());
        assertEquals("Share", menu.getItem(1).getTitle().toString());
        assertEquals(3, menu.getItem(1).getGroupId());
        // Both item ids carry the grid position, 3 here, while the group id names the action.
        assertEquals(3, menu.getItem(0).getItemId());
        assertEquals(3, menu.getItem(1).getItemId());
    }
}
