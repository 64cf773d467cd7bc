/*
 * Lists the asset folder and returns the number after the first entry that starts with "gallery_",
 * so "gallery_0" gives 0. A failed listing or a non-numeric suffix falls back to 0.
 */
package com.ixlerel.dev931550.app1117322;

import android.content.Context;

import java.io.IOException;

/*
 * Finds the gallery in the assets: the N of its gallery_N folder.
 */
final class GalleryIndexProvider {
	private static final String PREFIX = "gallery_";

	static int getIndex(Context context) {
		try {
			for (String name : context.getAssets().list("Photogallery_1610274067_4db6965ed1")) {
				if (name.startsWith(PREFIX)) {
					// "gallery_12" gives 12. "gallery_x" throws NumberFormatException, and because
					// the catch sits outside the loop, later entries are not tried and 0 is
					// returned.
					return Integer.parseInt(name.substring(PREFIX.length()));
				}
			}
		} catch (IOException | NumberFormatException e) {
			// no numbered gallery folder: the first gallery
		}
		return 0;
	}
}
