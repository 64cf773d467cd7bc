/*
 * Answers which wallpaper routes the device allows. supportsSetAsIntent checks that external
 * storage is mounted, hasWallpaperPicker checks that some activity resolves ACTION_SET_WALLPAPER,
 * and openWallpaperPicker starts that action. Because the methods take no Context,
 * hasWallpaperPicker finds the application by reflection.
 */
package com.ixlerel.dev931550.app1117322;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;

/*
 * The ways the device offers to set a wallpaper.
 */
final class WallpaperHelper {
	/**
	 * The "set as" chooser hands over a copy in the shared Pictures folder, so it needs the
	 * external storage mounted.
	 */
	static boolean supportsSetAsIntent() {
		return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
	}

	/**
	 * Whether an installed app, the system's wallpaper picker, answers ACTION_SET_WALLPAPER.
	 */
	static boolean hasWallpaperPicker() {
		Context context = currentApplication();
		// The answer is false when reflection yields no application and also when no activity
		// resolves the intent.
		return context != null
				&& new Intent(Intent.ACTION_SET_WALLPAPER).resolveActivity(context.getPackageManager()) != null;
	}

	static void openWallpaperPicker(Activity activity) {
		// startActivity throws ActivityNotFoundException when nothing resolves the action, which
		// hasWallpaperPicker can tell beforehand.
		activity.startActivity(new Intent(Intent.ACTION_SET_WALLPAPER));
	}

	/**
	 * The running application, which the platform holds but no public call hands out without a
	 * Context.
	 */
	private static Context currentApplication() {
		try {
			// Any failure of the lookup, such as a missing class or method, returns null instead
			// of throwing.
			return (Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
		} catch (Exception e) {
			return null;
		}
	}
}
