/*
 * Shows a grid (or list) of photo thumbnails listed in a string-array resource of asset file
 * names, and offers per-photo actions from a long-press menu. onCreate sizes square cells from the
 * display and hands that width to PhotoAdapter, whose ThumbnailHolder sends taps back to
 * onItemClick and builds the context menu, with the adapter position as each item id.
 * onContextItemSelected dispatches on the menu group: share sends an ACTION_SEND chooser, and
 * wallpaper first checks write-storage permission, keeping the position in selectedItemId so
 * onRequestPermissionsResult can resume it. Setting a wallpaper either copies the asset into a
 * public Pictures subfolder, registers it with MediaStore and offers ACTION_ATTACH_DATA, or
 * streams the asset straight into WallpaperManager. The wallpaperPending flag links that direct
 * write to WallpaperSetReceiver, which shows a success toast on the next wallpaper-changed
 * broadcast.
 */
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
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ContextMenu;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class Photogallery_1610274067_4db6965ed1 extends AndromoActivity implements OnItemClickListener {
	/**
	 * Static and evaluated once when the class loads; it gates the menu entry, the menu handler
	 * and both wallpaper methods, and being static lets the static nested ThumbnailHolder read it.
	 */
	private static boolean wallpaperEnabled = !DeviceCheck.isWallpaperBlocked();
	private static boolean shareEnabled = true;
	private static ThemeHelper themeHelper = new ThemeHelper();
	protected RecyclerView recycler;
	protected RecyclerView.LayoutManager layoutManager;
	PhotoAdapter adapter;

	/**
	 * -1 means not yet resolved; onCreate replaces it with the value from
	 * GalleryIndexProvider.getIndex.
	 */
	int galleryIndex = -1;
	private int lastPosition = -1;
	/**
	 * True only between a direct WallpaperManager write and either its IOException or the
	 * receiver's toast; the ACTION_ATTACH_DATA route never sets it.
	 */
	private boolean wallpaperPending = false;
	private final BroadcastReceiver wallpaperReceiver = new WallpaperSetReceiver();
	private int imageWidth = 0;
	private int columnCount = 0;
	/**
	 * Only 0 and 1 are recognised; any other value falls back to a LinearLayoutManager in the
	 * switch below.
	 */
	private int layoutMode = 1; // 0 = list, 1 = grid


	@Override
	protected final boolean shouldShowAds() {
		return themeHelper.isEnabled(this, "none");
	}

	@Override
	public final String[] getActivityClassNames() {
		return this.getResources().getStringArray(R.array.activity_000_classes);
	}

	@Override
	protected final String getActivityTitle() {
		return getString(R.string.Photogallery_1610274067_4db6965ed1_activity_title);
	}

	@Override
	protected final void setupContentView() {
		setContentView(R.layout.photo_index_main);
	}

	@Override
	protected final boolean hasBanner() {
		return false;
	}

	//=====================================
	// Class methods
	//=====================================
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (savedInstanceState != null) {
			// Restores the chosen position so a permission result that arrives after the activity
			// is recreated still targets the photo picked before.
			selectedItemId = savedInstanceState.getInt("selectedItemId");
		}

        // Register receiver
        IntentFilter filter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
        // Registered here and unregistered in onDestroy; the two must stay paired, because
        // unregistering a receiver that was never registered throws IllegalArgumentException.
        registerReceiver(wallpaperReceiver, filter);



		if(galleryIndex == -1) {
			galleryIndex = GalleryIndexProvider.getIndex(this);
		}
		
		setupToolbar();

		recycler = findViewById(R.id.recycler);
		if (recycler != null) {

			// calculate width of image
			Display display = ((WindowManager) getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
			// The cell starts at a third of the shorter side: on a 1080x1920 screen that is
			// min(360, 640) = 360, while in landscape 1920x1080 it is min(640, 360) = 360.
			imageWidth = Math.min(display.getWidth() / 3, display.getHeight() / 3);
			// Integer division: 1080 / 360 = 3 columns in portrait and 1920 / 360 = 5 in
			// landscape.
			columnCount = display.getWidth() / imageWidth;

			// if grid layout columns will not fill screen this ensure screen is fully filled
			if (columnCount < ((double)display.getWidth() / imageWidth)) {
				// Adds a column when the division left a remainder: landscape 5 < 1920 / 360.0 =
				// 5.33, so it becomes 6, while portrait 3 < 3.0 is false and stays 3.
				columnCount++;
			}

			// adjust width so it fills fully
			imageWidth = display.getWidth() / columnCount;

			recycler.setHasFixedSize(true);
			switch (this.layoutMode) {
				case 0:
					layoutManager = new LinearLayoutManager(this);
					break;
				case 1:
					layoutManager = new GridLayoutManager(this, columnCount);
					break;
				default:
					layoutManager = new LinearLayoutManager(this);
			}
			recycler.setLayoutManager(layoutManager);

			adapter = new PhotoAdapter(this, imageWidth, this);

			if (this.layoutMode == 1) {
				// Spacing is added only in grid mode; the list layout gets no decoration.
				recycler.addItemDecoration(new SpacingDecoration(this, 4.0f));
			}
			// The adapter gets the adjusted width, so every thumbnail is a square of exactly one
			// column.
			recycler.setAdapter(adapter);
		}

		// Refresh ad stuff
		final LinearLayout contentAdLayout = this.findViewById(R.id.contentAdLayout);
		// refreshAds repeats this same load, so the content ad slot is filled both at creation and
		// on each refresh.
		AdLoader.load(this, contentAdLayout, AdUnits.Placement.CONTENT);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
        unregisterReceiver(wallpaperReceiver);
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Persists the pending wallpaper position that onCreate reads back.
		outState.putInt("selectedItemId", selectedItemId);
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


	// ==================================
	// Ad stuff
	// ==================================
	@Override
	public final void refreshAds() {
		super.refreshAds();
		// Refresh ad stuff
		final LinearLayout contentAdLayout = this.findViewById(R.id.contentAdLayout);
		AdLoader.load(this, contentAdLayout, AdUnits.Placement.CONTENT);
	}


	/**
	 * Context menu support for longclick on grid item.
	 */
	private int selectedItemId;
	/**
	 * Set to 2 before any request; the rationale dialog's listener reads it later, while the
	 * direct request uses the literal 2, and onRequestPermissionsResult handles only 2.
	 */
	int permissionRequestCode;
	@Override
	public boolean onContextItemSelected(final MenuItem item) {
		final int itemId = item.getItemId();
		// The item id is the adapter position, and -1 is RecyclerView.NO_POSITION, so there is no
		// photo to act on and the event goes to the superclass.
		if (itemId == -1) {
			return super.onContextItemSelected(item);
		} else {
			// Group 1 is wallpaper and 3 is share, as added in
			// ThumbnailHolder.onCreateContextMenu; group 2 is consumed with no action and any
			// other group goes to the superclass.
			switch (item.getGroupId()) {
				case 1:
					if (wallpaperEnabled) {
						// the wallpaper copy is written to external storage, so write permission is needed first
						permissionRequestCode = 2;
						// Stored before the permission check so the immediate path and the later
						// permission callback use the same position.
						selectedItemId = itemId;
						int permissionStatus = android.support.v4.content.ContextCompat.checkSelfPermission(this,
								Manifest.permission.WRITE_EXTERNAL_STORAGE);
						if (permissionStatus == PackageManager.PERMISSION_GRANTED) {
							setAsWallpaper(selectedItemId);
						} else {
							// Should we show an explanation?
							final boolean shouldShowWritePermissionRationale
									= ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);

							if (shouldShowWritePermissionRationale) {
								// Show an explanation to the user *asynchronously* -- don't block
								// this thread waiting for the user's response! After the user
								// sees the explanation, try again to request the permission.
								String message = getString(R.string.file_save_permission_request);

								DialogInterface.OnClickListener requestPermissionClickListener = new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog, int which) {
										// Both buttons share this listener, but only OK requests
										// the permission; Cancel just closes the dialog and
										// nothing happens.
										if (which == DialogInterface.BUTTON_POSITIVE) {
											ActivityCompat.requestPermissions(Photogallery_1610274067_4db6965ed1.this,
													new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
													permissionRequestCode);
										}
									}
								};

								android.support.v7.app.AlertDialog alertDialog =
										new android.support.v7.app.AlertDialog.Builder(this)
												.setMessage(message)
												.setPositiveButton(android.R.string.ok, requestPermissionClickListener)
												.setNegativeButton(android.R.string.cancel, requestPermissionClickListener).create();
								alertDialog.show();

							} else {
								// No explanation needed, we can request the permission.
								// The callback method gets the result of the request.
								ActivityCompat.requestPermissions(this,
										new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
										2);
							}
						}
					}
					// The event counts as handled even when wallpaper is disabled or the
					// permission request is still open.
					return true;
				case 2:
					return true;
				case 3:
					if (shareEnabled) {
						Intent chooser = null;
						Intent share = new Intent(Intent.ACTION_SEND);
						share.setType("image/jpeg");
						// A photo path such as
						// "Photogallery_1610274067_4db6965ed1/gallery_0/c.jpg" is appended after
						// the provider authority to form the stream URI.
						String photoPath = getPhotoPath(itemId);
						if (photoPath != "") {
							share.putExtra(Intent.EXTRA_STREAM, Uri.parse("content://com.ixlerel.dev931550.app1117322.provider.FileAssetProvider/"
									+ photoPath));
							chooser = Intent.createChooser(share, getString(R.string.share_using));
						}

						// chooser stays null when the path check fails, so no activity is started.
						if (chooser != null) {
							startActivity(chooser);
						}
					}
					return true;
			}
			return super.onContextItemSelected(item);
		}
	}


	@Override
	public void onRequestPermissionsResult(int requestCode,
										   String permissions[], int[] grantResults) {
		switch (requestCode) {
			case 2: {
				// If request is cancelled, the result arrays are empty.
				if (grantResults.length > 0
						&& grantResults[0] == PackageManager.PERMISSION_GRANTED) {

					// Resumes with the position saved before the request, restored from the bundle
					// if the activity was recreated meanwhile.
					setAsWallpaper(selectedItemId);

				}
				return;
			}

			default: {
				// Other request codes go to the superclass.
				super.onRequestPermissionsResult(requestCode, permissions, grantResults);
			}
		}
	}


	// ==================================
	// Options menu stuff
	// ==================================
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Handle item selection
		return super.onOptionsItemSelected(item);
	}


	//======================
	// Class Methods
	//======================
	private String getPhotoPath(int position) {
		String retPath = "";
		// This reads the full-size photo_files array, while PhotoAdapter shows photo_index_files;
		// both are indexed by the same position, so the two arrays must match in order and length.
		String[] photoFiles = this.getResources().getStringArray(R.array.Photogallery_1610274067_4db6965ed1_photo_files);
		if (photoFiles[position] != "") {
			// Position 2 with entry "c.jpg" gives
			// "Photogallery_1610274067_4db6965ed1/gallery_0/c.jpg", an asset path relative to the
			// assets root.
			retPath = "Photogallery_1610274067_4db6965ed1/gallery_0" + '/' + photoFiles[position];
		}
		return retPath;
	}

	private void setAsWallpaper(int position) {
		if (wallpaperEnabled) {
			// On Gingerbread and later the intent route is always taken; the direct stream write
			// is used only on older devices where WallpaperHelper.supportsSetAsIntent is false.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD || WallpaperHelper.supportsSetAsIntent()) {
				setAsWallpaperIntent(position);
			} else {
				String photoPath = getPhotoPath(position);
				if (photoPath != "") {
					try {
						// The flag is raised before setStream so that the wallpaper-changed
						// broadcast it triggers finds it already true and shows the toast.
						this.wallpaperPending = true;
						InputStream is = this.getResources().getAssets().open(photoPath);
						WallpaperManager.getInstance(this).setStream(is);
						is.close();
					} catch (IOException ex) {
						this.wallpaperPending = false;
						Toast.makeText(this, this.getString(R.string.failed_to_set_wallpaper), Toast.LENGTH_LONG).show();
					}
				}
			}
		}
	}

	private void setAsWallpaperIntent(int position) {
		if (wallpaperEnabled) {
			String photoPath = getPhotoPath(position);
			if (photoPath != "") {

				Uri internalUri = copyToPictures(position, this.wallpaperEnabled);
				Uri content_uri = getMediaUri(this, new File(internalUri.getPath()));

				if (content_uri != null) {
					Intent intent = new Intent(Intent.ACTION_ATTACH_DATA);
					intent.setDataAndType(content_uri, "image/*");
					intent.putExtra("mimeType", "image/*");
					// The grant flags let whichever app handles ACTION_ATTACH_DATA open the
					// MediaStore URI.
					intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
					Intent chooser = Intent.createChooser(intent, getString(R.string.set_as_chooser_title));
					chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

					try {
						// If no activity can handle the chooser, the wallpaper picker is tried,
						// and otherwise the same direct stream write as in setAsWallpaper is used.
						startActivity(chooser);

					} catch (ActivityNotFoundException ex) {
						// no activity handles the chooser, fall back
						if (WallpaperHelper.hasWallpaperPicker())
						{
							WallpaperHelper.openWallpaperPicker(this);
						}
						else {
							try {
								if (photoPath != "") {
									try {
										this.wallpaperPending = true;
										InputStream is = this.getResources().getAssets().open(photoPath);
										WallpaperManager.getInstance(this).setStream(is);
										is.close();
									} catch (IOException ex2) {
										this.wallpaperPending = false;
										Toast.makeText(this, this.getString(R.string.failed_to_set_wallpaper), Toast.LENGTH_LONG).show();
									}
								}
							} catch (NullPointerException npe) {
								// ignored
							}
						}
					}
				}
			}
		}
	}

	/**
	 * Looks up an image row whose DATA column equals the file's absolute path; a hit yields the
	 * collection URI with the row id appended, for example id 57 gives .../images/media/57.
	 */
	private static Uri getMediaUri(Context context, File file) {
		String path = file.getAbsolutePath();
		Cursor c = context.getContentResolver()
				.query(
						MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
						new String[]{MediaStore.Images.Media._ID},
						MediaStore.Images.Media.DATA + "=? ",
						new String[]{path}, null
				);
		if (c != null && c.moveToFirst()) {
			int id = c.getInt(c
					.getColumnIndex(MediaStore.MediaColumns._ID));
			c.close();
			return Uri.withAppendedPath(
					MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
					String.valueOf(id));
		} else if (file.exists()) {
			if (c != null) c.close();
			ContentValues values = new ContentValues();
			values.put(MediaStore.Images.Media.DATA, path);
			return context.getContentResolver().insert(
					MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
					values);
		} else {
			// Neither a row nor a file exists, so null is returned; the cursor is closed on each
			// branch.
			if (c != null) c.close();
			return null;
		}
	}

	private Uri copyToPictures(int position, boolean isWallpaper) {
		Uri imageUri = null;
		String fileBaseName = "";
		String fileExtension = "";
		Uri retUri = null;

		// get resource id for current title
		String photoPath = getPhotoPath(position);
		if (photoPath != "") {
			String fileName = "";
			imageUri = Uri.parse(photoPath);
			if (imageUri != null) {
				// get filename
				fileName = imageUri.getLastPathSegment();
				// set extension
				fileExtension = fileName.substring(fileName.lastIndexOf("."));
				// set filename based on wallpaper mode
				if (isWallpaper) {
					// In wallpaper mode the base name is fixed, so "c.png" becomes "wallpaper.png"
					// and repeated calls add numbered files instead of overwriting earlier ones.
					fileBaseName = "wallpaper";
					if (fileName != null && !"".equals(fileName)) {
						// use same extension
						fileExtension = fileName.substring(fileName.lastIndexOf("."));
					} else {
						fileExtension = ".jpg";
					}
				} else {
					fileBaseName = fileName;
					if (fileName == null || "".equals(fileName)) {
						fileBaseName = "image";
						fileExtension = ".jpg";
					}
				}
			}
		}

		if (imageUri == null) {
			return null;
		}

		File internalFile = null;

		File picturesDir;
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
			// On Froyo and later the system's public Pictures directory is used; older devices
			// build the same location by hand under the external storage root.
			picturesDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
					File.separator + "NBA wallpapers");
		} else {
			picturesDir = new File(Environment.getExternalStorageDirectory() + File.separator + "Pictures"
					+ File.separator + "NBA wallpapers");
		}
		if (!picturesDir.exists()) {
			// mkdirs also creates any missing parent directories.
			picturesDir.mkdirs();
		}

		String internalDirectory = picturesDir.getAbsolutePath();
		// uniqueFileUri picks a name no existing file uses, so earlier copies are never
		// overwritten.
		String filePath = internalDirectory != null ? uniqueFileUri(internalDirectory, fileBaseName, fileExtension) : null;

		if (filePath != null) {
			retUri = Uri.parse(filePath);
			// prepare for copy
			if (retUri != null) {
				internalFile = new File(retUri.getPath());
			}
		}

		if (internalFile != null) {
			try {
				// AssetManager.openFd only works on assets stored uncompressed in the package;
				// otherwise it throws an IOException, which is caught below.
				AssetFileDescriptor afd = this.getResources().getAssets().openFd(photoPath);
				copyStream(afd, internalFile);

				// call scanner on copied file
				Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, retUri);
				// The scan broadcast asks the media scanner to index the new file so it shows up
				// in galleries.
				this.sendBroadcast(mediaScanIntent);

			} catch (IOException e) {
				e.printStackTrace();
			}
		}

		// The URI is returned even when the copy threw, since the exception is only logged.
		return retUri;
	}

	/**
	 * Returns a file URI in the directory whose name does not exist yet.
	 */
	private static String uniqueFileUri(String directoryPath, String baseName, String extension) {
		// Tries "wallpaper.jpg", then "wallpaper1.jpg", "wallpaper2.jpg" and so on until a name is
		// free in the directory.
		int i = 0;
		String fileName = baseName + extension;
		File file = new File(directoryPath, fileName);
		while (file.exists()) {
			i++;
			fileName = baseName + i + extension;
			file = new File(directoryPath, fileName);
		}

		// Callers parse this string and call getPath, which gives back directoryPath/fileName.
		return "file://" + directoryPath + File.separator + fileName;
	}

	/**
	 * Copies in 8 KiB chunks, logs and rethrows any IOException, and closes both streams in
	 * finally; closing the buffered output also flushes its last partial buffer to the file.
	 */
	private static void copyStream(AssetFileDescriptor assetFileDescriptor, File dest) throws IOException {
		InputStream in = null;
		OutputStream out = null;
		try {

			in = new BufferedInputStream(assetFileDescriptor.createInputStream());
			out = new BufferedOutputStream(new FileOutputStream(dest));

			// Transfer bytes from in to out
			byte[] buf = new byte[1024 * 8];
			int len;
			while ((len = in.read(buf)) != -1) {
				out.write(buf, 0, len);
			}

		} catch (IOException e) {
			e.printStackTrace();
			throw e;

		} finally {
			try {
				if (in != null) {
					in.close();
				}
				if (out != null) {
					out.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
				throw e;
			}
		}
	}


	//======================================================
	// Activity Interface Implementation
	//======================================================
	@Override
	public final void onItemClick(int position) {
		try {
			// The content activity is loaded by name at run time; if the class is absent, the
			// ClassNotFoundException is ignored and the tap does nothing.
			Class c = Class.forName("com.ixlerel.dev931550.app1117322.Photogallery_1610274067_4db6965ed1_Content");
			Intent intent = new Intent(this, c);
			// With CLEAR_TOP, an existing instance of the content activity in the task is reused
			// and the activities above it are closed.
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			// The receiving activity reads the tapped position from the "index_position" extra.
			intent.putExtra("index_position", position);

			Navigator.open(this, intent);

		} catch (ClassNotFoundException ignore) {
		}
	}


	//======================================================
	// Properties
	//======================================================
	@Override
	protected final String getAnalyticsScreenName() {
		return "Photo Index";
	}




	//======================================================
	// Internal Class
	//======================================================
	final class WallpaperSetReceiver extends BroadcastReceiver {
		@Override
		public final void onReceive(Context context, Intent intent) {
			// Only a wallpaper change this activity started through a direct write produces the
			// toast; changes made any other way leave the flag false and are ignored.
			if (Photogallery_1610274067_4db6965ed1.this.wallpaperPending) {
				Toast.makeText(context, context.getString(R.string.wallpaper_set_successfully), Toast.LENGTH_LONG).show();
				Photogallery_1610274067_4db6965ed1.this.wallpaperPending = false;
			}
		}
	}

	public static final class PhotoAdapter extends RecyclerView.Adapter {
		/**
		 * One grid cell for each entry in this thumbnail array; getItemCount is its length.
		 */
		int arrayId = R.array.Photogallery_1610274067_4db6965ed1_photo_index_files;
		String[] files;
		Resources resources;
		private int imageSize;
		private BookmarkManager imageCache = null;
		private final LayoutInflater inflater;
		private OnItemClickListener listener;

		public PhotoAdapter(Context context, int imageWidth, OnItemClickListener clickListener) {
			inflater = LayoutInflater.from(context);
			imageCache = BookmarkManager.getInstance(context);

			resources = context.getResources();
			files = resources.getStringArray(arrayId);
			imageSize = imageWidth;
			listener = clickListener;
		}


		@Override
		public final int getItemCount() {
			return files.length;
		}

		@Override
		public final ThumbnailHolder onCreateViewHolder(ViewGroup parent, int viewType) {
			View root = LayoutInflater.from(parent.getContext()).inflate(R.layout.index_grid_entry, parent, false);
			// Every holder gets the same square size computed in onCreate.
			return new ThumbnailHolder(root, imageSize, listener);
		}

		@Override
		public final void onBindViewHolder(RecyclerView.ViewHolder rawHolder, int position) {

			ThumbnailHolder holder = (ThumbnailHolder) rawHolder;
			ImageView thumbnail = (holder != null) ? holder.thumbnail : null;
			if (thumbnail != null) {
				String idxImagePath = "Photogallery_1610274067_4db6965ed1"
						+ "/gallery_0"
						+ "/"
						+ files[position];

				// The thumbnail path is built from the index file name with the same folder prefix
				// that getPhotoPath uses for full-size photos.
				ImageLoadTask task = new ImageLoadTask(thumbnail, idxImagePath);
				// The tag is set to the path before the lookup and cleared only when a drawable
				// comes back at once, so a view still tagged is one whose image was not returned
				// immediately.
				thumbnail.setTag(idxImagePath);
				BitmapDrawable drawable = imageCache.loadDrawable(idxImagePath, task);
				if (drawable != null) {
					thumbnail.setImageDrawable(drawable);
					thumbnail.setTag(null);
				}
			}

		}

		public static final class ThumbnailHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnCreateContextMenuListener {
			ImageView thumbnail = null;
			private OnItemClickListener listener;

			public ThumbnailHolder(final View view, int imageSize, OnItemClickListener clickListener) {
				super(view);
				listener = clickListener;

				view.setOnClickListener(this);
				// The long-press menu is attached only when at least one of its two actions is
				// enabled.
				if (wallpaperEnabled || shareEnabled) {
					view.setOnCreateContextMenuListener(this);
				}

				thumbnail = view.findViewById(R.id.thumbnail);

				if (thumbnail != null) {
					// Forces a square imageSize by imageSize cell.
					thumbnail.setLayoutParams(new LinearLayout.LayoutParams(imageSize, imageSize));
				}

			}

			@Override
			public final void onClick(View view) {
				if (listener != null) {
					// getAdapterPosition can be -1 while the holder is not bound, and that value
					// is passed through unchanged.
					int position = this.getAdapterPosition();
					listener.onItemClick(position);
				}
			}

			@Override
			public final void onCreateContextMenu(ContextMenu menu, View view, ContextMenu.ContextMenuInfo menuInfo) {
				// Despite its name, this value is the adapter position; it goes in the item-id
				// slot of menu.add, and the first argument (1 or 3) is the group that
				// onContextItemSelected switches on.
				int groupId = this.getAdapterPosition();
				menu.setHeaderTitle(R.string.photo_context_menu_title);
				if (wallpaperEnabled) {
					menu.add(1, groupId, 0, R.string.photo_context_menu_wallpaper);
				}
				if (shareEnabled) {
					menu.add(3, groupId, 0, R.string.photo_context_menu_share);
				}
			}
		}
	}

}
