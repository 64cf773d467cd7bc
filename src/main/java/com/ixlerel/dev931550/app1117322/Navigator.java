/*
 * Starts the given intent from the given activity, adding no flags or checks.
 */
package com.ixlerel.dev931550.app1117322;

import android.app.Activity;
import android.content.Intent;

/*
 * Opens the app's screens.
 */
final class Navigator {
	static void open(Activity from, Intent intent) {
		from.startActivity(intent);
	}
}
