package com.ixlerel.dev931550.app1117322;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;

/*
 * STAND-IN for the ad service, which does not exist here: no ad is ever served, so each ad
 * layout that a screen hands in stays empty and hidden.
 */
public final class AdLoader {
	public static void load(Activity activity, LinearLayout layout, AdUnits.Placement placement) {
		if (layout != null) {
			layout.setVisibility(View.GONE);
		}
	}
}
