package com.mivorio.dev623607.app758321;

/**
 * Stand-in for the ad service's settings: where a banner is placed.
 */
final class AdSettings {
    enum Placement {
        CONTENT
    }
}
