/*
 * Tests the app's small view and drawable helpers on a bare Activity: the sliding panel's show and
 * hide animations, image tinting, sampled decoding bounded by a recorded maximum texture size, the
 * gradient, menu icon tinting, the visibility listener and the activity index lookup. Native
 * graphics mode makes drawing produce real pixels, so colours and alphas can be read back.
 */
package com.mivorio.dev623607.app758321;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.widget.RelativeLayout;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowLooper;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WidgetsTest {
    private final Activity activity = Robolectric.setupActivity(Activity.class);

    /**
     * Draws the drawable into a 24 by 24 bitmap and returns the centre pixel, enough to tell a
     * tinted icon from an untinted one.
     */
    private static int centre(Drawable drawable) {
        Bitmap bitmap = Bitmap.createBitmap(24, 24, Bitmap.Config.ARGB_8888);
        drawable.setBounds(0, 0, 24, 24);
        drawable.draw(new Canvas(bitmap));
        return bitmap.getPixel(12, 12);
    }

    @Test
    public void slidingPanelSlidesInAndOutOnScreenAndHidesAtOnceOffScreen() {
        RelativeLayout parent = new RelativeLayout(activity);
        // The duration attribute of 120 ms replaces the 300 ms that a panel built without
        // attributes gets, as offScreen shows below.
        SlidingPanel panel = new SlidingPanel(activity,
                Robolectric.buildAttributeSet().addAttribute(R.attr.duration, "120").build());
        panel.addView(new TextView(activity));
        ((TextView) panel.getChildAt(0)).setText("caption");
        parent.addView(panel);
        activity.setContentView(parent);
        // Runs pending layout so the panel is attached and laid out before it slides.
        ShadowLooper.idleMainLooper();

        panel.setExpanded(true, true);
        Animation slideIn = panel.getAnimation();
        assertEquals(120, slideIn.getDuration());
        assertEquals(RelativeLayout.TRUE,
                ((RelativeLayout.LayoutParams) panel.getLayoutParams()).getRule(RelativeLayout.ALIGN_PARENT_BOTTOM));
        assertEquals(View.VISIBLE, panel.getVisibility());
        // Expanding again while already expanded keeps the running animation rather than starting
        // a new one.
        panel.setExpanded(true, true);
        assertSame(slideIn, panel.getAnimation());
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);

        // Hiding keeps the panel visible until its slide-out ends; advancing the clock by a second
        // lets it end, and the panel becomes GONE.
        panel.setExpanded(false, true);
        assertEquals(View.VISIBLE, panel.getVisibility());
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(View.GONE, panel.getVisibility());

        // A panel never added to a window hides at once, though showing it still builds a 300 ms
        // animation.
        SlidingPanel offScreen = new SlidingPanel(activity, null);
        offScreen.setExpanded(true, true);
        assertEquals(300, offScreen.getAnimation().getDuration());
        offScreen.setExpanded(false, true);
        assertEquals(View.GONE, offScreen.getVisibility());
    }

    @Test
    public void tintableImageViewTintsWithAColourOrAStateList() {
        TintableImageView green = new TintableImageView(activity,
                Robolectric.buildAttributeSet().addAttribute(R.attr.tint, "#FF00FF00").build());
        // A plain colour becomes an SRC_IN colour filter; PorterDuffColorFilter compares by colour
        // and mode, so a freshly built one can be asserted equal.
        assertEquals(new PorterDuffColorFilter(0xFF00FF00, PorterDuff.Mode.SRC_IN), green.getColorFilter());

        TintableImageView stateful = new TintableImageView(activity,
                Robolectric.buildAttributeSet().addAttribute(R.attr.tint, "@android:color/primary_text_dark").build());
        Object enabled = stateful.getColorFilter();
        // A state-list tint recomputes the filter when the view's state changes, so disabling the
        // view gives a different filter.
        stateful.setEnabled(false);
        assertNotEquals(enabled, stateful.getColorFilter());
    }

    @Test
    public void maxTextureSizeIsRecordedOnceAndBoundsTheSampleSize() throws Exception {
        Bitmap wide = Bitmap.createBitmap(2400, 600, Bitmap.Config.ARGB_8888);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        wide.compress(Bitmap.CompressFormat.PNG, 100, png);
        assertEquals(600, SampledBitmapDecoder.decodeSampledBitmap(new ByteArrayInputStream(png.toByteArray())).getWidth());

        MaxTextureSizeLinearLayout layout = new MaxTextureSizeLinearLayout(activity, null);
        // Drawing is on at first so onDraw runs; after recording the canvas limit the layout turns
        // drawing off, so the size is recorded only once.
        assertFalse(layout.willNotDraw());
        // An anonymous canvas that reports hardware acceleration and a 512-pixel width limit, the
        // values onDraw reads.
        layout.onDraw(new Canvas() {
            @Override
            public boolean isHardwareAccelerated() {
                return true;
            }

            @Override
            public int getMaximumBitmapWidth() {
                return 512;
            }
        });
        try {
            assertTrue(layout.willNotDraw());
            assertEquals(512, SampledBitmapDecoder.maxWidth);
            // Width 600 is over the 512 limit, so the same PNG now decodes at 300.
            assertEquals(300, SampledBitmapDecoder.decodeSampledBitmap(new ByteArrayInputStream(png.toByteArray())).getWidth());
        } finally {
            // The limits are static and outlive this test, so they go back to 0 and later tests
            // decode without a limit.
            SampledBitmapDecoder.maxWidth = 0;
            SampledBitmapDecoder.maxHeight = 0;
        }
    }

    @Test
    public void gradientDarkensDownwardsOverEachCallersOwnSize() {
        Drawable gradient = GradientDrawables.getGradientDrawable();
        Drawable smaller = GradientDrawables.getGradientDrawable();
        Bitmap bitmap = Bitmap.createBitmap(1, 100, Bitmap.Config.ARGB_8888);
        gradient.setBounds(0, 0, 1, 100);
        // Giving the second drawable a smaller size must not affect the first, so each call
        // returns a drawable sized by its own bounds.
        smaller.setBounds(0, 0, 1, 10);
        gradient.draw(new Canvas(bitmap));
        // Transparent at the top and nearly opaque at the bottom of the 100-pixel-high bitmap.
        assertEquals(0, Color.alpha(bitmap.getPixel(0, 0)));
        assertTrue(Color.alpha(bitmap.getPixel(0, 99)) > 200);
    }

    @Test
    public void menuIconTinterTintsOnlyThatItemsIcon() {
        RoboMenu menu = new RoboMenu(activity);
        MenuItem share = menu.add("share").setIcon(R.drawable.ic_share_black_24dp);
        Drawable other = activity.getDrawable(R.drawable.ic_share_black_24dp);
        // Tinting must change only this item's icon; a drawable loaded from the same resource
        // stays black.
        MenuIconTinter.tintIcon(share, Color.RED);
        assertEquals(Color.RED, centre(share.getIcon()));
        assertEquals(Color.BLACK, centre(other));
        MenuItem plain = menu.add("plain");
        // An item without an icon, and a null item, are skipped without throwing.
        MenuIconTinter.tintIcon(plain, Color.RED);
        MenuIconTinter.tintIcon(null, Color.RED);
        assertNull(plain.getIcon());
    }

    @Test
    public void visibilityListenerHidesItsViewAtTheEnd() {
        View view = new View(activity);
        // Passing null shows the listener does not read the animation it is given.
        new VisibilityAnimationListener(view).onAnimationEnd(null);
        assertEquals(View.GONE, view.getVisibility());
    }

    @Test
    public void activityIndexIsThePositionInTheClassList() {
        // The launched index screen has index 0 and the content screen 1, while an Activity not in
        // the list gives -1; create() is enough for the content screen.
        assertEquals(0, TestSupport.launchIndex().get().activityIndex);
        assertEquals(1, NavigationHelper.findActivityIndex(Robolectric.buildActivity(Gallery132457_Content.class).create().get()));
        assertEquals(-1, NavigationHelper.findActivityIndex(activity));
    }
}
