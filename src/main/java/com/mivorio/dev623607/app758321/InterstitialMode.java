package com.mivorio.dev623607.app758321;

/**
 * When InterstitialHelperBase runs its pending action.
 */
final class InterstitialMode {
    /** Before the interstitial is shown. */
    static final int IMMEDIATE = 0;
    /** As soon as the interstitial shows. */
    static final int AFTER_SHOW = 1;
    /** When the interstitial is closed. */
    static final int ON_CLOSE = 2;
    /** When the interstitial is closed or fails. */
    static final int ON_CLOSE_OR_FAILURE = 3;
}
