package com.ixlerel.dev931550.app1117322;

import android.Manifest;
import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.content.res.Resources;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

/*
 * Displays the gallery photos in a ViewPager and supports sharing a photo and setting it
 * as the device wallpaper.
 */
public class Photogallery_1610274067_4db6965ed1_Content extends AndromoActivity implements ViewPager.OnPageChangeListener {

	// The starting index to use when displaying photos.
	int startIndex = -1;
	/**
	 * Gates the jump to the launch intent's "index_position" extra in onCreate; nothing in this
	 * class sets it to false.
	 */
	private boolean restorePosition = true;

	// The ViewPager for the photos.
	PhotoViewPager photoPager;
	// The PagerAdapter to use to display each screen of the ViewPager.
	PhotoPagerAdapter pagerAdapter;

	/**
	 * Computed once when the activity is constructed; it gates the menu items, the context menu
	 * and both wallpaper paths.
	 */
	private boolean canSetWallpaper = !DeviceCheck.isWallpaperBlocked();
	private boolean canShare = true;
	/**
	 * A {@link WallpaperReceiver}, used to display a message that the
	 * wallpaper was set.
	 */
	private final BroadcastReceiver wallpaperReceiver = new WallpaperReceiver();
	/**
	 * Set to true only just before a direct WallpaperManager.setStream call, so WallpaperReceiver
	 * shows its success toast only for those calls and not for wallpaper changes made through the
	 * chooser.
	 */
	private boolean wallpaperSetPending = false;
	private boolean captionsAllowed = true;
	/**
	 * Only an initial value; onCreate overwrites it, from the saved state if there is one.
	 */
	private boolean captionsVisible = captionsAllowed;
	private BookmarkManager imageCache = null;

	/**
	 * Static, so every instance of this activity shares one helper.
	 */
	private static ThemeHelper theme = new ThemeHelper();

	@Override
	public final int getThemeResId() {
		// Maps the unpinned detail themes to their pinned versions; any other theme id is returned
		// unchanged.
		int val = super.getThemeResId();
		if (val == R.style.DetailOverrides_UnpinnedWithBackgroundImage)
			val = R.style.DetailOverrides_PinnedWithBackgroundImage;
		else if (val == R.style.DetailOverrides_UnpinnedNoImage)
			val = R.style.DetailOverrides_PinnedNoImage;
		return val;
	}

	@Override
	public final String[] getActivityClassNames() {
		return getResources().getStringArray(R.array.activity_000_classes);
	}

	@Override
	protected final boolean shouldShowAds() {
		return theme.isEnabled(this, "none");
	}

	/**
	 * Used as the permission request code from the rationale dialog; onRequestPermissionsResult
	 * only acts on 2, so it must stay equal to the code used in the direct request.
	 */
	private int permissionRequestCode;

	@Override
	protected final String getAnalyticsScreenName()	{
		return "Photo";
	}

	@Override
	protected final boolean supportsFragmentTransitions() {
		return true;
	}

	@Override
	public final void onPageScrollStateChanged(int state) {
	}

	@Override
	protected final void setupContentView() {
		setContentView(R.layout.photo_main);
	}

	@Override
	protected final String getActivityTitle() {
		return getString(R.string.Photogallery_1610274067_4db6965ed1_activity_title);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setupToolbar();

		if (savedInstanceState != null) {
			// Defaults to true if the key is missing from the bundle.
			captionsVisible = savedInstanceState.getBoolean("CaptionState", true);
		} else {
			captionsVisible = captionsAllowed;
		}

		imageCache = BookmarkManager.getInstance(this);

		/*
		 * Create an intent filter for the WALLPAPER_CHANGED action. This is broadcast when the user sets
		 * the wallpaper. Register a wallpaperReceiver for the intent.
		 */
		IntentFilter wallpaperFilter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
		// Must stay paired with unregisterReceiver in onDestroy; unregistering a receiver that was
		// never registered throws IllegalArgumentException.
		registerReceiver(wallpaperReceiver, wallpaperFilter);

		// Create the ViewPager adapter
		pagerAdapter = new PhotoPagerAdapter(getSupportFragmentManager());

		// Get a handle to the ViewPager
		photoPager = findViewById(R.id.pager);
		// At a density of 2.0 the 16 dp margin becomes 32 px.
		photoPager.setPageMargin((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, getResources().getDisplayMetrics())); // 16 dp in pixels
		// Connect the adapter to the ViewPager
		photoPager.setAdapter(pagerAdapter);
		photoPager.setOnPageChangeListener(this);

		// Check to see if this subactivity started with a view index
		if (restorePosition) {
			Bundle myIntentExtras = getIntent().getExtras();
			// If the extras or the key are missing, the result is -1 and the pager stays on its
			// default page.
			int photoIndex = myIntentExtras != null
					? myIntentExtras.getInt("index_position", -1)
					: -1;
			// If the activity started with an index value
			if (photoIndex != -1) {
				// Set the ViewPager index to the value sent in the Intent
				photoPager.setCurrentItem(photoIndex, false);
			}
		}

		// Persistent Ad Layout (Content Scope)
		final LinearLayout layout = findViewById(R.id.contentAdLayout);
		AdLoader.load(this, layout, AdUnits.Placement.CONTENT);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();

		/*
		 * Unregister the receiver, preventing the receiver from using resources when the Activity is not
		 * in use.
		 */
		unregisterReceiver(wallpaperReceiver);
	}

	@Override
	public final void refreshAds() {
		super.refreshAds();
		// Persistent Ad Layout (Content Scope)
		final LinearLayout layout = findViewById(R.id.contentAdLayout);
		AdLoader.load(this, layout, AdUnits.Placement.CONTENT);
	}

	// Creates a Share intent
	private Intent buildShareIntent(int currentPhotoIndex) {
		// Returns null when sharing is off, when the photo path is empty, or when the copy throws,
		// so callers must check for null.
		if (!canShare) return null;
		// Creates a new Share intent
		Intent shareIntent = new Intent(Intent.ACTION_SEND);

		// Sets the intent's data type and associates the current file with the share intent
		shareIntent.setType("image/*");
		String assetPath = getPhotoPath(currentPhotoIndex);
		if (assetPath == "") return null;
		// Includes the dot, so "gallery_0/a.jpg" gives ".jpg". The file name must contain a dot:
		// substring(-1) throws, and this line is outside the try.
		String extension = assetPath.substring(assetPath.lastIndexOf("."));
		// The timestamp name means each share writes a new file in the app's private files
		// directory.
		String filename = System.currentTimeMillis() + extension;
		File shareFile = new File(getFilesDir(), filename);
		// Copy resource to file system for viewing
		try (InputStream is = getAssets().open(assetPath);
				FileOutputStream fos = new FileOutputStream(shareFile)) {
			int size;
			byte[] buffer = new byte[1024];
			while ((size = is.read(buffer, 0, 1024)) > 0) {
				fos.write(buffer, 0, size);
			}

			// Adds the Uri to the Share intent.
			Uri uri = FileProviderWrapper.getUriForFile(getApplicationContext(), getPackageName() + ".provider", shareFile);
			// Lets the receiving app read the content Uri without holding storage permission.
			shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION); // required for providers only
			shareIntent.putExtra(Intent.EXTRA_STREAM, uri);

			// Return the intent to the calling method.
			return shareIntent;
		} catch (Exception e) {
			e.printStackTrace();
		}

		return null;
	}

	private Intent createShareChooser(int currentPhotoIndex) {
		if (!canShare) return null;
		Intent shareIntent = buildShareIntent(currentPhotoIndex);
		if (shareIntent != null) {
			// Create a title string for the application chooser
			String chooserTitle = getString(R.string.share_using);
			// Create an intent chooser through which to share the Photo.
			return Intent.createChooser(shareIntent, chooserTitle);
		}
		return null;
	}

	private String getPhotoPath(int photoIndex) {
		String[] filenameArray = getResources().getStringArray(R.array.Photogallery_1610274067_4db6965ed1_photo_files);
		String photoFile = "";
		// Returns "" for an out-of-range index or an empty entry; callers treat "" as no photo.
		if (photoIndex < 0 || photoIndex >= filenameArray.length || filenameArray[photoIndex] == "") return photoFile;
		// The path is relative to the assets root.
		photoFile = "Photogallery_1610274067_4db6965ed1/gallery_0/" + filenameArray[photoIndex];
		return photoFile;
	}

	// Applies the caption state to the fragment at the given position
	private void applyFragmentState(int position, boolean state, boolean animate) {
		// Drops neighbours beyond the ends, for example position + 1 on the last page.
		if (position < 0 || position >= pagerAdapter.getCount()) return; // invalid index/position
		// FragmentStatePagerAdapter returns the fragment already added at this position or creates
		// it; the override also records it in fragmentRefs.
		final PhotoViewerFragment fragment = (PhotoViewerFragment) pagerAdapter.instantiateItem(photoPager, position);
		if (fragment != null) {
			fragment.setCaptionsVisible(state, animate);
		}
	}

	@Override
	public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		// Keeps the page at position and the page after it in the current caption state.
		applyFragmentState(position, captionsVisible, false);
		applyFragmentState(position + 1, captionsVisible, false);
	}

	/*
	 * Called when ViewPager changes fragments
	 */
	@Override
	public final void onPageSelected(int position) {
		photoPager.d = null;
		applyFragmentState(position, captionsVisible, false);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu optionsMenu) {
		// Inflates options menu from XML
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.photo_viewer_options_menu, optionsMenu);
		// Strip off setting options that are not supported
		if (optionsMenu != null) {
			if (!captionsAllowed) {
				// Unsupported items are removed from the menu, not just hidden.
				optionsMenu.removeItem(R.id.captions);
			}
			if (!canSetWallpaper) {
				optionsMenu.removeItem(R.id.set_as_wallpaper);
			}
		}

		if (canShare) {
			// Adds the share item to the menu
			MenuItem share = optionsMenu.add(Menu.NONE, R.id.share, Menu.NONE, R.string.options_menu_share);
			if (share != null) {
				// Sets the docking
				share.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
				share.setIcon(R.drawable.ic_share_black_24dp);
			}
		}

		return super.onCreateOptionsMenu(optionsMenu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Switch based on the menu item's resource ID
		switch (item.getItemId()) {
		case R.id.captions:
			// Only the current page animates. Other pages that are still alive are updated without
			// animation, and pages created later take the state from getItem.
			captionsVisible = !captionsVisible;
			// Only apply to current fragment to avoid frame drops
			final int position = photoPager.getCurrentItem();
			applyFragmentState(position, captionsVisible, true);
			// Update text states for all other gallery items
			for (int i = 0; i < pagerAdapter.getCount(); ++i) {
				Fragment cached = null;
				// Only positions that were instantiated have entries, and a cleared reference
				// gives null, so those pages are skipped.
				WeakReference<Fragment> ref = pagerAdapter.fragmentRefs.get(i);
				if (ref != null) {
					cached = ref.get();
				}
				final PhotoViewerFragment fragment = (PhotoViewerFragment) cached;
				if (i == position || fragment == null) continue;
				fragment.setCaptionsVisible(captionsVisible, false);
			}
			return true;
		case R.id.set_as_wallpaper:
			setAsWallpaper();
			return true;
		case R.id.share:
			Intent shareIntent = createShareChooser(photoPager.getCurrentItem());
			if (shareIntent != null) {
				startActivity(shareIntent);
			}
			return true;
		default:
			return super.onOptionsItemSelected(item);
		}
	}

	private void setAsWallpaper() {
		// Stored before the permission check so the rationale dialog's listener sends the same
		// request code as the direct request.
		permissionRequestCode = 2;
		// Check if writing to external storage is allowed
		if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
				!= PackageManager.PERMISSION_GRANTED) {
			// Should we show an explanation?
			if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
				DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						if (which == DialogInterface.BUTTON_POSITIVE) {
							ActivityCompat.requestPermissions(Photogallery_1610274067_4db6965ed1_Content.this,
									new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
									permissionRequestCode);
						}
					}
				};
				String message = getString(R.string.file_save_permission_request);
				showPermissionDialog(message, listener);
			} else {
				// Request the permission
				ActivityCompat.requestPermissions(this,
						new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
						2/*PERMISSION_ACCESS_EXTERNAL_STORAGE*/);
			}
			// In this case the wallpaper is set later, only from onRequestPermissionsResult once
			// the permission is granted. A negative dialog answer does nothing.
			return;
		}
		setWallpaper(photoPager.getCurrentItem());
	}

	private void showPermissionDialog(String message, DialogInterface.OnClickListener listener) {
		new android.support.v7.app.AlertDialog.Builder(this)
				.setMessage(message)
				.setPositiveButton(android.R.string.ok, listener)
				.setNegativeButton(android.R.string.cancel, listener)
				.create()
				.show();
	}

	@Override
	public void onRequestPermissionsResult(
			int requestCode,
			String[] permissions,
			int[] grantResults) {
		switch (requestCode) {
			case 2/*PERMISSION_ACCESS_EXTERNAL_STORAGE*/:
				// If request is cancelled, the result arrays are empty.
				if (grantResults.length > 0
						&& grantResults[0] == PackageManager.PERMISSION_GRANTED) {
					// Permission was granted.
					setWallpaper(photoPager.getCurrentItem());
				}
				break;
			default:
				// Not having previously declared handling for this permission
				// let the super implementation handle it.
				super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		}
	}

	@Override
	public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
		super.onCreateContextMenu(menu, v, menuInfo);
		menu.setHeaderTitle(R.string.photo_context_menu_title);
		if (canSetWallpaper) {
			// Item ids are all Menu.NONE, so onContextItemSelected tells the items apart by group:
			// 1 sets the wallpaper, 3 shares, and 2 has no item.
			menu.add(1, Menu.NONE, Menu.NONE, R.string.photo_context_menu_wallpaper);
		}
		if (canShare) {
			menu.add(3, Menu.NONE, Menu.NONE, R.string.photo_context_menu_share);
		}
	}

	@Override
	public boolean onContextItemSelected(MenuItem item) {
		final int position = photoPager.getCurrentItem();
		// Returns early when there is no valid pager position.
		if (position == -1) {
			return super.onContextItemSelected(item);
		}
		switch (item.getGroupId()) {
		case 1:
			if (canSetWallpaper) {
				setAsWallpaper();
			}
			break;
		case 2: // Place holder for print
			break;
		case 3:
			if (canShare) {
				Intent shareIntent = createShareChooser(position);
				if (shareIntent != null) {
					startActivity(shareIntent);
				}
			}
			break;
		default:
			return super.onContextItemSelected(item);
		}
		return true;
	}

	private void setWallpaper(int position) {
		if (!canSetWallpaper) return;
		// The wallpaper is set directly from the asset only below SDK 9 when there is no "set as"
		// support; every other case goes through the chooser.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD && !WallpaperHelper.supportsSetAsIntent()) {
			final String filePath = getPhotoPath(position);
			if (filePath == "") return;
			// Set the wallpaper directly from the asset
			try {
				// Set before setStream so the WALLPAPER_CHANGED broadcast shows the toast; reset
				// if opening the asset fails.
				wallpaperSetPending = true;
				InputStream setStream = getResources().getAssets().open(filePath);
				WallpaperManager.getInstance(this).setStream(setStream);
				setStream.close();
			} catch (IOException e) {
				wallpaperSetPending = false;
				Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
			}
		} else {
			launchSetAsIntent(position);
		}
	}

	private void launchSetAsIntent(int position) {
		if (!canSetWallpaper) return;
		String filePath = getPhotoPath(position);
		if (filePath == "") return;
		// Copies the photo to public Pictures because the "set as" target gets a MediaStore Uri,
		// which the next line resolves from that file's path.
		Uri photoUri = copyPhotoToPictures(position, canSetWallpaper);
		Uri mediaStoreUri = getMediaStoreUri(this, new File(photoUri.getPath()));
		if (mediaStoreUri == null) return;
		final Intent setAsIntent = new Intent(Intent.ACTION_ATTACH_DATA);
		setAsIntent.setDataAndType(mediaStoreUri, "image/*");
		setAsIntent.putExtra("mimeType", "image/*");
		// The target app gets access to the MediaStore Uri through these grants.
		setAsIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);

		// Let the user pick the app that uses the image
		final Intent chooser = Intent.createChooser(setAsIntent, getString(R.string.set_as_chooser_title));
		// Starts the chosen app in a new task.
		chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		// Fallback order: the chooser, then the system wallpaper picker, then setStream directly
		// from the asset.
		try {
			startActivity(chooser);
		} catch (ActivityNotFoundException e1) {
			// No app can handle the intent, so fall back
			if (WallpaperHelper.hasWallpaperPicker()) {
				WallpaperHelper.openWallpaperPicker(this);
			} else {
				try {
					if (filePath != "") {
						try {
							wallpaperSetPending = true;
							InputStream setStream = getResources().getAssets().open(filePath);
							WallpaperManager.getInstance(this).setStream(setStream);
							setStream.close();
						} catch (IOException e) {
							wallpaperSetPending = false;
							Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
						}
					}
				} catch (NullPointerException e) {
					// Ignore
				}
			}
		}
	}

	/**
	 * Looks up an existing MediaStore row by its DATA path and returns its content Uri (id 42
	 * gives EXTERNAL_CONTENT_URI/42). If there is no row and the file exists, it inserts one;
	 * otherwise it returns null.
	 */
	private static Uri getMediaStoreUri(Context context, File file) {
		String filePath = file.getAbsolutePath();
		Cursor cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
				new String[]{ MediaStore.Images.Media._ID },
				MediaStore.Images.Media.DATA + "=? ",
				new String[] { filePath }, null);
		if (cursor != null && cursor.moveToFirst()) {
			int id = cursor.getInt(cursor.getColumnIndex(MediaStore.MediaColumns._ID));
			cursor.close();
			return Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(id));
		} else if (file.exists()) {
			if (cursor != null) cursor.close();
			ContentValues values = new ContentValues();
			values.put(MediaStore.Images.Media.DATA, filePath);
			return context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
		} else {
			if (cursor != null) cursor.close();
			return null;
		}
	}

	/**
	 * Copies the photo to the public pictures folder and returns the Uri of the saved image.
	 */
	private Uri copyPhotoToPictures(int position, boolean setAsWallpaper) {
		String assetPath = getPhotoPath(position);
		if (assetPath == "") return null;
		Uri uri = Uri.parse(assetPath);
		if (uri == null) return null;
		String filename = uri.getLastPathSegment();
		// With setAsWallpaper, "gallery_0/x.png" is saved as "wallpaper.png", or "wallpaper1.png"
		// if that name is taken.
		String fileExtension = filename.substring(filename.lastIndexOf("."));
		String fileBasename;
		if (setAsWallpaper) {
			if (filename == null || "".equals(filename)) {
				fileBasename = "wallpaper";
				fileExtension = ".jpg";
			} else {
				fileExtension = filename.substring(filename.lastIndexOf("."));
				fileBasename = "wallpaper";
			}
		} else {
			if (filename == null || "".equals(filename)) {
				fileBasename = "image";
				fileExtension = ".jpg";
			} else {
				fileBasename = filename;
			}
		}
		File dir;
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
			dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), File.separator + "NBA wallpapers");
		} else {
			dir = new File(Environment.getExternalStorageDirectory() + File.separator + "Pictures" + File.separator + "NBA wallpapers");
		}
		File shareFile;
		if (!dir.exists()) {
			dir.mkdirs();
		}
		filename = dir.getAbsolutePath();
		if (filename != null) {
			filename = buildUniqueFileName(filename, fileBasename, fileExtension);
		}
		shareFile = null;
		if (filename != null) {
			uri = Uri.parse(filename);
			if (uri != null) {
				shareFile = new File(uri.getPath());
			}
		} else {
			uri = null;
		}
		if (shareFile != null) {
			// Copy resource to file system
			try {
				AssetFileDescriptor assetFd = getResources().getAssets().openFd(assetPath);
				copyAssetToFile(assetFd, shareFile);
				/*
				 * Makes the image show up in the gallery
				 */
				Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
				mediaScanIntent.setData(uri); // file
				sendBroadcast(mediaScanIntent);
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

		// Returned even if the copy threw; getMediaStoreUri then returns null when the file does
		// not exist.
		return uri;
	}

	private static String buildUniqueFileName(String dir, String baseName, String extension) {
		String filename = baseName + extension;
		File existing = new File(dir, filename);
		int counter = 0;
		while (existing.exists()) {
			++counter;
			filename = baseName + counter + extension;
			existing = new File(dir, filename);
		}
		return "file://" + dir + File.separator + filename;
	}

	/**
	 * Logs and rethrows IOException; the finally block closes whichever streams were opened.
	 */
	private static void copyAssetToFile(AssetFileDescriptor assetFd, File file) throws IOException {
		InputStream from = null;
		OutputStream to = null;
		try {
			byte[] buffer = new byte[8 * 1024]; // 8k chunks
			from = new BufferedInputStream(assetFd.createInputStream());
			to = new BufferedOutputStream(new FileOutputStream(file));
			// read returns -1 only at end of stream; 0 does not end the loop.
			for (int bytesRead = 0; ((bytesRead = from.read(buffer)) != -1); ) {
				to.write(buffer, 0, bytesRead); // write
			}
		} catch (IOException e) {
			e.printStackTrace();
			throw e;
		} finally {
			try {
				if (from != null) {
					from.close();
				}
				if (to != null) {
					to.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
				throw e;
			}
		}
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		if (outState != null) {
			// The "CaptionState" key must match the reads in onCreate and onRestoreInstanceState.
			outState.putBoolean("CaptionState", captionsVisible);
		}
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		if (savedInstanceState != null) {
			// Restores the same value onCreate already read; this runs after onCreate.
			captionsVisible = savedInstanceState.getBoolean("CaptionState", true);
		}
		super.onRestoreInstanceState(savedInstanceState);
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onStop() {
		super.onStop();
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	/**
	 * An adapter between the ViewPager and Fragments that display a Photo.
	 */
	public final class PhotoPagerAdapter extends FragmentStatePagerAdapter {

		/**
		 * Weak references keyed by position, so the map never keeps a destroyed fragment alive.
		 * Entries are cleared, not removed, so a lookup can return an empty reference.
		 */
		Map<Integer, WeakReference<Fragment>> fragmentRefs = new HashMap<>();

		public PhotoPagerAdapter(FragmentManager fragmentManager) {
			super(fragmentManager);
		}

		@Override
		public final int getCount() {
			// Re-read on each call. The titles and captions arrays must be at least this long,
			// because getItem indexes all three with the same position.
			return getResources().getStringArray(R.array.Photogallery_1610274067_4db6965ed1_photo_files).length;
		}

		@Override
		public final Fragment getItem(int position) {
			final Resources resources = getResources();
			if (resources == null) return null;
			final String[] filenameArray = resources.getStringArray(R.array.Photogallery_1610274067_4db6965ed1_photo_files);
			final String[] titleArray = resources.getStringArray(R.array.Photogallery_1610274067_4db6965ed1_photo_titles);
			final String[] captionArray = resources.getStringArray(R.array.Photogallery_1610274067_4db6965ed1_photo_captions);
			if(filenameArray == null || titleArray == null || captionArray == null) return null;

			final String assetPath = "Photogallery_1610274067_4db6965ed1/gallery_0/" + filenameArray[position];
			final String title = titleArray[position];
			final String caption = captionArray[position];

			// Return an instance of PhotoViewerFragment during instantiating
			return PhotoViewerFragment.newInstance(assetPath, title, caption,
					captionsVisible, imageCache);
		}

		@Override
		public final void destroyItem(ViewGroup container, int position, Object object) {
			super.destroyItem(container, position, object);
			// Clears the reference but keeps the key.
			WeakReference<Fragment> ref = fragmentRefs.get(position);
			if (ref != null) {
				ref.clear();
			}
		}

		@Override
		public final Object instantiateItem(ViewGroup container, int position) {
			Object obj = super.instantiateItem(container, position);
			if (obj != null) {
				PhotoViewerFragment fragment = (PhotoViewerFragment) obj;
				WeakReference<Fragment> ref = fragmentRefs.get(position);
				if (ref != null) {
					ref.clear();
				}
				// Replaces any earlier reference for this position.
				fragmentRefs.put(position, new WeakReference<>(fragment));
			}
			return obj;
		}
	}

	/**
	 * A BroadcastReceiver that displays a short message when the device wallpaper
	 * is changed.
	 */
	final class WallpaperReceiver extends BroadcastReceiver {
		@Override
		public final void onReceive(Context context, Intent intent) {
			// Shows the toast only for a set this activity started directly, and only once per
			// set.
			if (wallpaperSetPending) {
				Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
				wallpaperSetPending = false;
			}
		}
	}
}
