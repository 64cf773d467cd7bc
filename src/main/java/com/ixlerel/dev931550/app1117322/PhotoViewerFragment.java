/*
 * Builds one viewer page from its Bundle arguments: asset path, title, caption and whether
 * captions show. onCreateView tags the ImageView with the path and asks BookmarkManager for the
 * drawable. A cached drawable is shown at once; otherwise ImageLoadTask sets it later. The host
 * may call setCaptionsVisible at any time. Before the view exists the call does nothing, and the
 * page is then built from its arguments.
 */
package com.ixlerel.dev931550.app1117322;

import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

/*
 * One page of the viewer: a photo from the assets, with its title and caption.
 */
public class PhotoViewerFragment extends Fragment {
	private static final String ARG_PATH = "path";
	private static final String ARG_TITLE = "title";
	private static final String ARG_CAPTION = "caption";
	private static final String ARG_CAPTIONS_VISIBLE = "captions_visible";

	private BookmarkManager imageCache;
	private TextView titleView;
	private TextView captionView;

	public static PhotoViewerFragment newInstance(String assetPath, String title, String caption,
			boolean captionsVisible, BookmarkManager imageCache) {
		Bundle args = new Bundle();
		args.putString(ARG_PATH, assetPath);
		args.putString(ARG_TITLE, title);
		args.putString(ARG_CAPTION, caption);
		args.putBoolean(ARG_CAPTIONS_VISIBLE, captionsVisible);
		PhotoViewerFragment fragment = new PhotoViewerFragment();
		fragment.setArguments(args);
		// Unlike the arguments, this field is lost when the system re-creates the fragment through
		// its no-argument constructor.
		fragment.imageCache = imageCache;
		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		Bundle args = getArguments();
		View root = inflater.inflate(R.layout.photo_page, container, false);
		if (imageCache == null) {
			// a page that the system restored was handed no cache
			imageCache = BookmarkManager.getInstance(getActivity());
		}
		String path = args.getString(ARG_PATH);
		ImageView photo = root.findViewById(R.id.photo);
		// ImageLoadTask shows the decoded image only while this tag equals the path, so a reused
		// view cannot receive a stale picture.
		photo.setTag(path);
		BitmapDrawable drawable = imageCache.loadDrawable(path, new ImageLoadTask(photo, path));
		// Null means a background decode has started; the photo stays empty until the task sets
		// it.
		if (drawable != null) {
			photo.setImageDrawable(drawable);
		}
		// a long press on the photo opens the viewer's context menu
		registerForContextMenu(photo);
		titleView = root.findViewById(R.id.title);
		titleView.setText(args.getString(ARG_TITLE));
		captionView = root.findViewById(R.id.caption);
		captionView.setText(args.getString(ARG_CAPTION));
		// Passing animate as false builds the page in its final caption state with no fade.
		setCaptionsVisible(args.getBoolean(ARG_CAPTIONS_VISIBLE), false);
		return root;
	}

	public void setCaptionsVisible(boolean visible, boolean animate) {
		// titleView is assigned only in onCreateView, so it marks whether the views exist yet.
		if (titleView == null) {
			return; // no view yet: it is created in the state that newInstance was handed
		}
		// Title and caption always change together.
		for (TextView view : new TextView[] {titleView, captionView}) {
			view.setVisibility(visible ? View.VISIBLE : View.GONE);
			// Only showing fades: alpha is reset to 0 and animated to 1. Hiding is immediate
			// through GONE.
			if (animate && visible) {
				view.setAlpha(0f);
				view.animate().alpha(1f);
			}
		}
	}
}
