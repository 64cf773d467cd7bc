/*
 * Drives the real app under Robolectric. launch resolves the launcher activity from the package's
 * launch intent and runs it through setup. openViewer taps a grid cell and builds the viewer from
 * the intent that tap recorded. The waiting helpers idle the main looper in a loop, because
 * BookmarkManager decodes on a background pool and posts results back, so pictures appear only
 * after both threads have run.
 */
package com.ixlerel.dev931550.app1117322;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/*
 * Starts the app under Robolectric as Android does, from the manifest's launch intent, and
 * prints what its first screen shows: run by the README's start command, not by the tests.
 * Its static helpers drive the app for the tests as well.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {
	/**
	 * The asset folder of gallery 0, with a trailing slash so that tests can append a file name
	 * such as green.jpg.
	 */
	static final String GALLERY = "Photogallery_1610274067_4db6965ed1/gallery_0/";

	/** Creates and sets up the activity that the manifest launches. */
	static Activity launch() throws ClassNotFoundException {
		Context app = RuntimeEnvironment.getApplication();
		// The launch intent names the activity with the MAIN and LAUNCHER filter. It is null if
		// there is none, and the next line then throws NullPointerException.
		Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		// The class is loaded by the name in the manifest, and asSubclass throws
		// ClassCastException if it is not an Activity.
		Class<? extends Activity> launcher = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
		// setup runs create, start, post-create, resume and visible, so the grid is attached to a
		// window and has children.
		return Robolectric.buildActivity(launcher, intent).setup().get();
	}

	static View cell(Activity grid, int position) {
		// getChildAt counts attached child views. These match adapter positions only while the
		// grid is unscrolled, as it is right after launch.
		return ((RecyclerView) grid.findViewById(R.id.recycler)).getChildAt(position);
	}

	/** Taps grid cell i on the launched app and sets up the viewer that the tap starts. */
	static ActivityController<Photogallery_1610274067_4db6965ed1_Content> openViewer(int cell) throws Exception {
		Activity grid = launch();
		// The click goes through the cell's listener, which starts the viewer; Robolectric records
		// that intent without launching it.
		cell(grid, cell).performClick();
		Intent opened = shadowOf(grid).getNextStartedActivity();
		return Robolectric.buildActivity(Photogallery_1610274067_4db6965ed1_Content.class, opened).setup();
	}

	/** The view of the viewer's page at that position. */
	static View page(Photogallery_1610274067_4db6965ed1_Content viewer, int position) {
		// instantiateItem hands back the adapter's fragment for that position, creating it if the
		// adapter holds none yet.
		return ((PhotoViewerFragment) viewer.pagerAdapter.instantiateItem(viewer.photoPager, position)).getView();
	}

	/** The grid's thumbnails, once each shows its picture. */
	static List<ImageView> thumbnails(Activity grid) throws InterruptedException {
		List<ImageView> cells = new ArrayList<>();
		// Only attached children are counted, so with more photos than fit on screen, the list
		// stops at the visible cells.
		for (int i = 0; i < ((RecyclerView) grid.findViewById(R.id.recycler)).getChildCount(); i++) {
			cells.add(cell(grid, i).findViewById(R.id.thumbnail));
		}
		waitForImages(cells);
		return cells;
	}

	/** Runs the main thread until each image view has its picture. */
	static void waitForImages(List<ImageView> views) throws InterruptedException {
		// Up to 500 rounds with a 10 ms sleep give roughly five seconds before the AssertionError.
		for (int tries = 0; tries < 500; tries++) {
			// Idling runs the posted callbacks that cache each decode and set it on its view.
			shadowOf(Looper.getMainLooper()).idle();
			boolean loaded = true;
			for (ImageView view : views) {
				// A view that is still empty, or that shows a drawable other than a bitmap, keeps
				// the loop going.
				loaded &= view.getDrawable() instanceof BitmapDrawable;
			}
			if (loaded) {
				return;
			}
			// The sleep gives the pool threads time to decode, so the tries are not used up before
			// any result is posted.
			Thread.sleep(10);
		}
		throw new AssertionError("images not loaded");
	}

	/** Long-presses the view and chooses the item with that title from the context menu. */
	static void chooseFromContextMenu(View view, String title) {
		view.performLongClick();
		// The context menu shows as an AlertDialog whose list items are the MenuItems.
		ListView items = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
		for (int i = 0; i < items.getCount(); i++) {
			if (title.equals(((MenuItem) items.getItemAtPosition(i)).getTitle().toString())) {
				// Every item with a matching title is clicked, not just the first; a title that
				// matches nothing clicks nothing.
				items.performItemClick(null, i, 0);
			}
		}
		// Idling lets work posted by the menu choice run before the caller checks.
		shadowOf(Looper.getMainLooper()).idle();
	}

	static byte[] read(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[8192];
		// Reads in 8 KB pieces until read returns -1. A read may fill less than the buffer, so
		// only n bytes are written each time.
		for (int n; (n = in.read(buffer)) != -1; ) {
			out.write(buffer, 0, n);
		}
		// The stream passed in is closed here on the normal path, so callers do not close it.
		in.close();
		return out.toByteArray();
	}

	@Test
	public void start() throws Exception {
		Activity activity = launch();
		System.out.println("Screen: " + activity.getTitle());
		for (ImageView cell : thumbnails(activity)) {
			System.out.println("cell: " + cell.getTag() + " (" + cell.getWidth() + "x" + cell.getHeight() + " px)");
		}
	}
}
