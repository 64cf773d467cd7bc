/*
 * Covers the three routes to a wallpaper and the permission steps before them. With
 * WRITE_EXTERNAL_STORAGE granted, the app copies the photo into its folder under the shared
 * Pictures directory and offers an ACTION_ATTACH_DATA chooser on the copy's MediaStore Uri.
 * Without the permission, the app asks for it with request code 2, showing a rationale dialog
 * first when the system says one is due. Once startActivity fails for unresolved intents, the app
 * opens a resolving ACTION_SET_WALLPAPER picker or sets the wallpaper itself, with one toast per
 * set.
 */
package com.ixlerel.dev931550.app1117322;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v7.app.AlertDialog;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileInputStream;

import static com.ixlerel.dev931550.app1117322.AppStart.GALLERY;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/* Setting a photo as the wallpaper, and its message. */
@RunWith(RobolectricTestRunner.class)
public class WallpaperTest {
	private static final String WRITE = Manifest.permission.WRITE_EXTERNAL_STORAGE;
	/**
	 * The exact title of the grid's context-menu item, as matched by chooseFromContextMenu.
	 */
	private static final String SET_AS = "Set as wallpaper";
	private final Application app = RuntimeEnvironment.getApplication();

	private static File copy(String name) {
		// The expected location of the app's copy: its named folder inside the public Pictures
		// directory.
		return new File(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "NBA wallpapers"), name);
	}

	/** Checks that the activity's last start is the "set as" chooser on a MediaStore copy of the photo. */
	private void assertSetAsChooser(Activity activity, String copyName, String file) throws Exception {
		Intent chooser = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent setAs = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_ATTACH_DATA, setAs.getAction());
		// The data must be a row under MediaStore's external images table.
		assertTrue(setAs.getData().toString().startsWith(MediaStore.Images.Media.EXTERNAL_CONTENT_URI + "/"));
		// Both the read and the write grant must be set; the mask ignores every other flag.
		assertEquals(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION,
				setAs.getFlags() & (Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION));
		// The file on disk must hold exactly the asset's bytes.
		assertArrayEquals(AppStart.read(app.getAssets().open(GALLERY + file)), AppStart.read(new FileInputStream(copy(copyName))));
	}

	private static void clickDialogButton(int button) {
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
		// Idling lets the button's handler, and anything it posts, run before the next check.
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static void sendWallpaperChanged() {
		// Broadcasts through the application as the system does after a change; the receiver runs
		// once the looper idles.
		RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_WALLPAPER_CHANGED));
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void withPermissionTheViewerCopiesThePhotoUnderANewNameAndOffersItToSetAs() throws Exception {
		// Granting the permission up front skips both the request and the rationale.
		shadowOf(app).grantPermissions(WRITE);
		Photogallery_1610274067_4db6965ed1_Content viewer = AppStart.openViewer(1).get();
		shadowOf(viewer).clickMenuItem(R.id.set_as_wallpaper);
		assertSetAsChooser(viewer, "wallpaper.jpg", "green.jpg");
		shadowOf(viewer).clickMenuItem(R.id.set_as_wallpaper);
		// A second set keeps the first copy and writes under the next free name: wallpaper.jpg,
		// then wallpaper1.jpg.
		assertSetAsChooser(viewer, "wallpaper1.jpg", "green.jpg");
	}

	@Test
	public void withoutPermissionTheGridRequestsItAndAGrantContinues() throws Exception {
		Activity grid = AppStart.launch();
		// Grid cell 2 is the blue photo, as the chooser check at the end confirms.
		AppStart.chooseFromContextMenu(AppStart.cell(grid, 2), SET_AS);
		org.robolectric.shadows.ShadowActivity.PermissionsRequest request = shadowOf(grid).getLastRequestedPermission();
		// Request code 2 is also the code the results below are delivered with.
		assertEquals(2, request.requestCode);
		assertArrayEquals(new String[] {WRITE}, request.requestedPermissions);
		// Clearing the queue leaves getNextStartedActivity to see only the app's own starts.
		shadowOf(grid).clearNextStartedActivities(); // the system's permission request

		grid.onRequestPermissionsResult(2, request.requestedPermissions, new int[] {PackageManager.PERMISSION_DENIED});
		// A denial must start nothing.
		assertNull(shadowOf(grid).getNextStartedActivity());
		// The shadow records the grant before the result arrives, matching what the system would
		// then report.
		shadowOf(app).grantPermissions(WRITE);
		grid.onRequestPermissionsResult(2, request.requestedPermissions, new int[] {PackageManager.PERMISSION_GRANTED});
		assertSetAsChooser(grid, "wallpaper.jpg", "blue.jpg");
	}

	@Test
	public void theRationaleDialogRequestsOnlyFromItsPositiveButton() throws Exception {
		// Makes shouldShowRequestPermissionRationale return true, so the app shows its rationale
		// dialog before asking.
		shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(WRITE, true);
		Activity grid = AppStart.launch();
		AppStart.chooseFromContextMenu(AppStart.cell(grid, 0), SET_AS);
		// The rationale string must appear in the dialog's message view.
		assertEquals(app.getString(R.string.file_save_permission_request), ((TextView) ShadowDialog.getLatestDialog()
				.findViewById(android.R.id.message)).getText().toString());
		clickDialogButton(DialogInterface.BUTTON_NEGATIVE);
		// The negative button must not lead to a request.
		assertNull(shadowOf(grid).getLastRequestedPermission());
		AppStart.chooseFromContextMenu(AppStart.cell(grid, 0), SET_AS);
		clickDialogButton(DialogInterface.BUTTON_POSITIVE);
		// Only the positive button leads to the request, with the same code 2.
		assertEquals(2, shadowOf(grid).getLastRequestedPermission().requestCode);

		// The viewer's menu route must behave the same way as the grid's.
		Photogallery_1610274067_4db6965ed1_Content viewer = AppStart.openViewer(0).get();
		shadowOf(viewer).clickMenuItem(R.id.set_as_wallpaper);
		clickDialogButton(DialogInterface.BUTTON_NEGATIVE);
		assertNull(shadowOf(viewer).getLastRequestedPermission());
		shadowOf(viewer).clickMenuItem(R.id.set_as_wallpaper);
		clickDialogButton(DialogInterface.BUTTON_POSITIVE);
		assertEquals(2, shadowOf(viewer).getLastRequestedPermission().requestCode);
	}

	@Test
	public void withoutAChooserOrPickerEachScreenSetsTheWallpaperAndSaysSoOnce() throws Exception {
		shadowOf(app).grantPermissions(WRITE);
		Photogallery_1610274067_4db6965ed1_Content viewer = AppStart.openViewer(0).get();
		Activity grid = AppStart.launch();
		// From here on, startActivity throws for intents that no activity resolves. Neither the
		// set-as chooser nor a picker can start, so the app must set the wallpaper itself.
		shadowOf(app).checkActivities(true);

		shadowOf(viewer).clickMenuItem(R.id.set_as_wallpaper);
		// The shadow WallpaperManager now holds a system-wallpaper bitmap.
		assertNotNull(shadowOf(WallpaperManager.getInstance(app)).getBitmap(WallpaperManager.FLAG_SYSTEM));
		// The toast appears on the changed broadcast, not when the wallpaper is set.
		sendWallpaperChanged();
		assertEquals(1, ShadowToast.shownToastCount());
		assertEquals(app.getString(R.string.wallpaper_set_successfully), ShadowToast.getTextOfLatestToast());
		// A second broadcast with no new set shows nothing, so the count stays at 1.
		sendWallpaperChanged();
		assertEquals(1, ShadowToast.shownToastCount());

		// The grid sets the wallpaper the same way and toasts once more, for a total of 2 despite
		// two broadcasts.
		AppStart.chooseFromContextMenu(AppStart.cell(grid, 0), SET_AS);
		sendWallpaperChanged();
		sendWallpaperChanged();
		assertEquals(2, ShadowToast.shownToastCount());
	}

	@Test
	public void withoutAChooserTheSystemPickerOpens() throws Exception {
		shadowOf(app).grantPermissions(WRITE);
		ShadowPackageManager packages = shadowOf(app.getPackageManager());
		ComponentName picker = new ComponentName("com.android.wallpaper", "com.android.wallpaper.Picker");
		// Registers a picker activity with an ACTION_SET_WALLPAPER filter. The DEFAULT category is
		// added because resolving an implicit intent to start an activity matches only filters
		// that carry it.
		packages.addActivityIfNotPresent(picker);
		IntentFilter filter = new IntentFilter(Intent.ACTION_SET_WALLPAPER);
		filter.addCategory(Intent.CATEGORY_DEFAULT);
		packages.addIntentFilterForActivity(picker, filter);
		Photogallery_1610274067_4db6965ed1_Content viewer = AppStart.openViewer(0).get();
		// Checking is turned on after the viewer starts, so only the wallpaper start is checked.
		shadowOf(app).checkActivities(true);

		shadowOf(viewer).clickMenuItem(R.id.set_as_wallpaper);
		// With a picker resolving, the app starts ACTION_SET_WALLPAPER instead of setting the
		// wallpaper itself.
		assertEquals(Intent.ACTION_SET_WALLPAPER, shadowOf(viewer).getNextStartedActivity().getAction());
	}
}
