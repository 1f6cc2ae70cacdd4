/*
 * A plain ViewPager with one extra field for the page in view; the two-argument constructor, its
 * only one, lets layouts inflate it.
 */
package com.mivorio.dev623607.app758321;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

/**
 * The content screen's pager.
 */
public class PhotoViewPager extends ViewPager {
    /**
     * The page view last in view; cleared when another page is selected.
     */
    View currentView;

    public PhotoViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
