/*
 * Base for interstitial helpers. showInterstitial stores an action and runs it at most once, at a
 * point chosen by the subclass's mode: at once, when the ad shows, on close, or on close or
 * failure. When shouldShow says no ad will appear, the action runs right away. Subclasses call
 * onClosed or onFailed from their ad callbacks, and each path refreshes ads through AdLoader.
 */
package com.mivorio.dev623607.app758321;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public abstract class InterstitialHelperBase {
	boolean enabled = true;
	
    /**
     * In IMMEDIATE mode the action runs first, and the later calls find pendingAction null, so it
     * never runs twice. In ON_CLOSE mode with shouldShow true, it waits for onClosed.
     */
    public final boolean showInterstitial(Runnable action) {
        boolean showing = false;

        pendingAction = action;

        boolean immediate = getMode() == InterstitialMode.IMMEDIATE;

        if (immediate) {
            runPendingAction();
            AdLoader.refresh();
        }

        showing = shouldShow();
        if (showing) {
            if (getMode() == InterstitialMode.AFTER_SHOW) {
                runPendingAction();
                AdLoader.refresh();
            }
        } else {
            runPendingAction();
            AdLoader.refresh();
        }

        return showing;
    }

    protected void onHidden() {
    }
    
    protected final void onClosed() {
    	if (getMode() == InterstitialMode.ON_CLOSE || getMode() == InterstitialMode.ON_CLOSE_OR_FAILURE) {
            runPendingAction();
    	}

        AdLoader.refresh();
    }

    protected final void onFailed() {
        if (getMode() == InterstitialMode.ON_CLOSE_OR_FAILURE) {
            runPendingAction();
        }
        AdLoader.refresh();
    }
    
    /**
     * Clears the action after running it, so several callbacks can't repeat it.
     */
    private void runPendingAction() {
    	if (pendingAction != null) {
    		pendingAction.run();
    		pendingAction = null;
    	}
    }

    protected abstract int getMode();
    protected abstract boolean loadInterstitial(Activity activity);

    protected abstract boolean isLoaded();
    protected abstract boolean shouldShow();
    protected abstract void reset();

    private Runnable pendingAction;

    // Audio service support...

    static AudioItem pausedAudioItem;
    static boolean awaitingPause = false;
    static AudioServiceReceiver audioReceiver = null;
    static Context appContext = null;

    /**
     * On a Paused state it stores the item from the intent only while awaitingPause is set, then
     * clears the flag so later pauses are ignored.
     */
    public static class AudioServiceReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null && "".equals(intent.getAction())) {
                String typeVal = intent.getStringExtra("");
                switch (AudioPlayback.State.valueOf(typeVal)) {
                    case Paused:
                        if (awaitingPause) {
                            pausedAudioItem = intent.getParcelableExtra("");
                            awaitingPause = false;
                        }
                        break;

                    default:
                        break;
                }
            }
        }
    }
}
