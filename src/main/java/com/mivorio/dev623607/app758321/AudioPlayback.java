/*
 * Wraps State; renaming a constant changes the name sent and matched.
 */
package com.mivorio.dev623607.app758321;

public final class AudioPlayback {
    /**
     * The audio service's playback states, sent by name.
     */
    public enum State {
        Playing,
        Paused,
        Stopped
    }
}
