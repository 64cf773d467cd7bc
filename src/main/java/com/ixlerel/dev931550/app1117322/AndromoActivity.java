/*
 * Serves as the abstract base of the app's screens. onCreate applies the theme from getThemeResId,
 * then calls the subclass's setupContentView, then sets the title from getActivityTitle, so
 * subclasses supply content and title through the abstract hooks. setupToolbar copies the same
 * title onto the support action bar once the subclass has one. hasBanner defaults to true,
 * supportsFragmentTransitions to false and refreshAds to doing nothing, until a screen overrides
 * them.
 */
package com.ixlerel.dev931550.app1117322;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;

/*
 * The base of the app's screens: applies the screen's theme, sets its content view and title,
 * and holds the action bar and ad hooks that each screen calls.
 */
public abstract class AndromoActivity extends AppCompatActivity {

	protected abstract String getActivityTitle();

	protected abstract void setupContentView();

	protected abstract boolean shouldShowAds();

	protected abstract String getAnalyticsScreenName();

	public abstract String[] getActivityClassNames();

	/**
	 * The theme that the manifest gives this screen, else the application's. Public, as the
	 * platform's own hidden getThemeResId is.
	 */
	public int getThemeResId() {
		try {
			return getPackageManager().getActivityInfo(getComponentName(), 0).getThemeResource();
		} catch (PackageManager.NameNotFoundException e) {
			return getApplicationInfo().theme;
		}
	}

	protected boolean hasBanner() {
		return true;
	}

	protected boolean supportsFragmentTransitions() {
		return false;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The theme is set before super.onCreate and before setupContentView, so the views that
		// setupContentView inflates take the theme's attributes.
		setTheme(getThemeResId());
		super.onCreate(savedInstanceState);
		setupContentView();
		setTitle(getActivityTitle());
	}

	/**
	 * Shows the screen's title in the action bar.
	 */
	protected void setupToolbar() {
		ActionBar actionBar = getSupportActionBar();
		// getSupportActionBar is null when the theme gives no action bar and no toolbar was set;
		// the title then stays where setTitle in onCreate put it.
		if (actionBar != null) {
			actionBar.setTitle(getActivityTitle());
		}
	}

	/**
	 * Called when the ads are to be reloaded; each screen then reloads its own ad layouts.
	 */
	public void refreshAds() {
	}

	/**
	 * Reads the app's feature switches.
	 */
	public static class ThemeHelper {
		/**
		 * Whether a feature set to the given provider is on; "none" turns it off.
		 */
		public boolean isEnabled(Context context, String provider) {
			// Any non-null value other than the exact, case-sensitive "none" counts as on: "None"
			// gives true, and null gives false.
			return provider != null && !"none".equals(provider);
		}
	}
}
