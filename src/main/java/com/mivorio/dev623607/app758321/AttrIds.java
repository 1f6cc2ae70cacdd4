/*
 * Gives the generated R.styleable arrays of SlidingPanel and TintableImageView one holder, so view
 * code reads their attributes through these names.
 */
package com.mivorio.dev623607.app758321;

/**
 * The custom views' attribute arrays, declared in res/values/attrs.xml.
 */
final class AttrIds {
    static final class Styleable {
        /** Index 0: the slide duration in milliseconds. */
        static final int[] SlidingPanel = R.styleable.SlidingPanel;
        /** Index 0: the tint, a colour or a colour state list. */
        static final int[] TintableImageView = R.styleable.TintableImageView;
    }
}
