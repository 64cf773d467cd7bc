/*
 * Binds one load to the ImageView and path it was made for. When BookmarkManager delivers the
 * drawable on the main thread, it is shown only if the view's tag still equals that path.
 */
package com.ixlerel.dev931550.app1117322;

import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

/*
 * Shows a decoded photo on its ImageView, unless the view has been bound to another path since.
 */
public final class ImageLoadTask {
	private final ImageView imageView;
	private final String path;

	public ImageLoadTask(ImageView imageView, String path) {
		this.imageView = imageView;
		this.path = path;
	}

	void onImageLoaded(BitmapDrawable drawable) {
		// A view re-tagged for another photo fails this check, so a late decode cannot replace the
		// newer picture.
		if (path.equals(imageView.getTag())) {
			imageView.setImageDrawable(drawable);
		}
	}
}
