/*
 * Template for the app's screens: subclasses override the hooks for theme, content, title and
 * detail flag, and onCreate calls them in a fixed order. The options menu gets an About item, and
 * item selection goes to NavigationHelper first, reaching the framework only when it declines.
 */
package com.mivorio.dev623607.app758321;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;

/**
 * Base of the app's screens: sets the theme, content view and title, and adds the About item.
 */
public abstract class MivorioActivity extends AppCompatActivity {

    /**
     * Tells whether a screen must ask for consent under the given privacy policy. The policy
     * "none" asks for none.
     */
    static class SettingsHelper {
        /**
         * Only the exact string "none" returns false, so a null policy or "NONE" both count as
         * needing consent.
         */
        boolean check(Context context, String policy) {
            return !"none".equals(policy);
        }
    }

    public abstract String[] getActivityClasses();

    protected boolean isDrawerEnabled() {
        return false;
    }

    /**
     * Hook for a screen's navigation adapter (a drawer, when isDrawerEnabled); the base has none.
     */
    protected void setupAdapter() {
    }

    protected boolean isDetailActivity() {
        return false;
    }

    /**
     * Screens that keep this default, such as the index, get UnpinnedNoImage; the content screen's
     * test expects PinnedNoImage instead.
     */
    protected int getThemeStyle() {
        return R.style.DetailOverrides_UnpinnedNoImage;
    }

    protected void setupContentView() {
    }

    protected String getTitleText() {
        return getString(R.string.app_name);
    }

    protected String getScreenName() {
        return getClass().getSimpleName();
    }

    protected boolean isPrivacyConsentNeeded() {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The theme must be set before super.onCreate so the window and the AppCompat delegate are
        // built with it.
        setTheme(getThemeStyle());
        super.onCreate(savedInstanceState);
        setupContentView();
        // Runs after the content view so the title and Up button reach whatever action bar that
        // step leaves in place.
        setupActivity();
    }

    /**
     * Sets the title and, on a detail screen, the Up button. Safe to call again.
     */
    protected void setupActivity() {
        setTitle(getTitleText());
        ActionBar actionBar = getSupportActionBar();
        // Only ever turns Up on; a repeat call on a non-detail screen leaves an earlier setting as
        // it was.
        if (actionBar != null && isDetailActivity()) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        menu.add(Menu.NONE, R.id.about, Menu.CATEGORY_SECONDARY, R.string.about);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Short-circuits: when NavigationHelper reports the item handled, the framework handler is
        // not called.
        return NavigationHelper.handleOptionsItem(this, item) || super.onOptionsItemSelected(item);
    }
}
