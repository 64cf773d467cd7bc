/*
 * Reports from Build.MANUFACTURER, compared without regard to case, whether to treat wallpaper
 * setting as blocked.
 */
package com.ixlerel.dev931550.app1117322;

import android.os.Build;

/*
 * Facts about the device that turn the app's features off.
 */
final class DeviceCheck {
	/**
	 * Amazon's Fire devices let no app set the wallpaper.
	 */
	static boolean isWallpaperBlocked() {
		return "Amazon".equalsIgnoreCase(Build.MANUFACTURER);
	}
}
