/*
 * Tests InterstitialHelperBase through a Helper whose one flag makes the interstitial load, report
 * loaded and be shown, or do none of these. Each Helper starts its action from the constructor,
 * and the shared runs counter records how often actions ran. Also checks the audio receiver's
 * pause flag and that the no-op feature handlers decline everything.
 */
package com.mivorio.dev623607.app758321;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class InterstitialTest {
    /**
     * JUnit makes a new instance for each test method, so the count starts at zero in each test.
     */
    private int runs;

    private final class Helper extends InterstitialHelperBase {
        final int mode;
        final boolean shows;

        Helper(int mode, boolean shows) {
            // Both fields are set before showInterstitial, so the overridden getters already see
            // them.
            this.mode = mode;
            this.shows = shows;
            showInterstitial(() -> runs++);
        }

        @Override
        protected int getMode() {
            return mode;
        }

        @Override
        protected boolean loadInterstitial(Activity activity) {
            return shows;
        }

        @Override
        protected boolean isLoaded() {
            return shows;
        }

        @Override
        protected boolean shouldShow() {
            return shows;
        }

        @Override
        protected void reset() {
        }
    }

    @Test
    public void withNothingShownTheActionRunsOnceAtOnceInEveryMode() {
        // With nothing shown, each mode runs its action once at once, and the trailing onClosed
        // adds nothing; so after mode m the count is m + 1, ending at 4.
        for (int mode = InterstitialMode.IMMEDIATE; mode <= InterstitialMode.ON_CLOSE_OR_FAILURE; mode++) {
            new Helper(mode, false).onClosed();
            assertEquals(mode + 1, runs);
        }
    }

    @Test
    public void aShownInterstitialRunsTheActionOnceWhenItsModeSays() {
        // Immediate and after-show modes run during showInterstitial; the close that follows does
        // not run them again.
        new Helper(InterstitialMode.IMMEDIATE, true).onClosed();
        new Helper(InterstitialMode.AFTER_SHOW, true).onClosed();
        assertEquals(2, runs);

        Helper onClose = new Helper(InterstitialMode.ON_CLOSE, true);
        // A failure does not satisfy ON_CLOSE; the first close runs the action and a second close
        // does not.
        onClose.onFailed();
        assertEquals(2, runs);
        onClose.onClosed();
        onClose.onClosed();
        assertEquals(3, runs);

        // ON_CLOSE_OR_FAILURE accepts a failure, bringing the count to 4.
        new Helper(InterstitialMode.ON_CLOSE_OR_FAILURE, true).onFailed();
        assertEquals(4, runs);
    }

    @Test
    public void audioReceiverRecordsAPauseOnlyWhileAwaitingIt() {
        InterstitialHelperBase.AudioServiceReceiver receiver = new InterstitialHelperBase.AudioServiceReceiver();
        InterstitialHelperBase.awaitingPause = true;
        // A receipt naming Playing leaves the flag set; one naming Paused clears it, matching the
        // AudioPlayback.State names.
        receiver.onReceive(RuntimeEnvironment.getApplication(), new Intent("").putExtra("", "Playing"));
        assertTrue(InterstitialHelperBase.awaitingPause);
        receiver.onReceive(RuntimeEnvironment.getApplication(), new Intent("").putExtra("", "Paused"));
        assertFalse(InterstitialHelperBase.awaitingPause);
    }

    @Test
    public void noOpHandlersNeverTakePart() {
        for (FeatureHandler handler : new FeatureHandler[]{new NoOpActivityHandler(), new NoOpDrawHandler(),
                new NoOpLayoutHandler(), new NoOpScrollHandler(), new NoOpTouchHandler(), new NoOpViewHandler()}) {
            assertFalse(handler.isEnabled());
            assertEquals(0, handler.getPriority());
            // The calls are made with nulls, and the handlers still answer without throwing.
            assertFalse(handler.isViewSupported(null, null));
            assertFalse(handler.handleGroupAt(null, null, 0));
        }
    }
}
