/*
 * Checks the grid and viewer end to end through AppStart. Each thumbnail must match its asset, the
 * viewer must open on the tapped photo, paging must reach other photos, and the captions menu item
 * must toggle captions. Pictures are compared by the colour of their centre pixel. The test
 * gallery's photos are plain colours at positions 0, 1 and 2, named RED, GREEN and BLUE here.
 */
package com.ixlerel.dev931550.app1117322;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.Collections;
import java.util.List;

import static com.ixlerel.dev931550.app1117322.AppStart.GALLERY;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/* The grid, opening a photo, paging and captions. */
@RunWith(RobolectricTestRunner.class)
public class GalleryTest {
	/**
	 * These are positions in both the grid and the pager, since the viewer's page index equals the
	 * tapped cell's index.
	 */
	private static final int RED = 0, GREEN = 1, BLUE = 2;

	private static int centreColour(Bitmap bitmap) {
		// Integer division picks the middle pixel: a 100 by 60 bitmap is sampled at (50, 30). One
		// pixel stands for the whole photo only because each photo is a single colour.
		return bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2);
	}

	/** The centre colour of the picture that the view shows. */
	private static int colour(ImageView view) {
		// Assumes the view already shows a BitmapDrawable, so callers wait for the images first.
		return centreColour(((BitmapDrawable) view.getDrawable()).getBitmap());
	}

	private static int assetColour(Activity activity, String file) throws Exception {
		// Decoding the asset directly gives the expected colour without going through
		// BookmarkManager.
		return centreColour(BitmapFactory.decodeStream(activity.getAssets().open(GALLERY + file)));
	}

	private static String text(View page, int id) {
		return ((TextView) page.findViewById(id)).getText().toString();
	}

	private static int titleVisibility(Photogallery_1610274067_4db6965ed1_Content viewer, int position) {
		return AppStart.page(viewer, position).findViewById(R.id.title).getVisibility();
	}

	@Test
	public void launchShowsOneSquareThumbnailPerPhotoFillingTheWidth() throws Exception {
		Activity activity = AppStart.launch();
		RecyclerView grid = activity.findViewById(R.id.recycler);
		// The expected cell count and order come from the resource array of photo file names.
		String[] files = activity.getResources().getStringArray(R.array.Photogallery_1610274067_4db6965ed1_photo_index_files);
		List<ImageView> cells = AppStart.thumbnails(activity);
		assertEquals(files.length, cells.size());
		for (int i = 0; i < files.length; i++) {
			ImageView cell = cells.get(i);
			assertEquals(assetColour(activity, files[i]), colour(cell));
			assertEquals(cell.getWidth(), cell.getHeight());
			// Span count times cell width must equal the grid width, so the cells fill it exactly;
			// for example, 3 spans of 360 px need a 1080 px grid.
			assertEquals(grid.getWidth(), ((GridLayoutManager) grid.getLayoutManager()).getSpanCount() * cell.getWidth());
		}
	}

	@Test
	public void tappingAThumbnailOpensTheViewerOnThatPhoto() throws Exception {
		Photogallery_1610274067_4db6965ed1_Content viewer = AppStart.openViewer(GREEN).get();
		// The tapped cell's index becomes the pager's current item.
		assertEquals(GREEN, viewer.photoPager.getCurrentItem());
		View page = AppStart.page(viewer, GREEN);
		// The title and caption are read from the page's own views, where PhotoViewerFragment set
		// them from its arguments.
		assertEquals("Green", text(page, R.id.title));
		assertEquals("A plain green photo.", text(page, R.id.caption));
	}

	@Test
	public void theViewerPagesThroughThePhotos() throws Exception {
		Photogallery_1610274067_4db6965ed1_Content viewer = AppStart.openViewer(GREEN).get();
		viewer.photoPager.setCurrentItem(BLUE);
		View page = AppStart.page(viewer, BLUE);
		assertEquals("Blue", text(page, R.id.title));
		ImageView photo = page.findViewById(R.id.photo);
		// The page's photo may still be decoding, so the test waits before reading its colour.
		AppStart.waitForImages(Collections.singletonList(photo));
		assertEquals(assetColour(viewer, "blue.jpg"), colour(photo));

		// without a photo to open, the viewer starts on the first
		viewer = Robolectric.buildActivity(Photogallery_1610274067_4db6965ed1_Content.class).setup().get();
		assertEquals(RED, viewer.photoPager.getCurrentItem());
	}

	@Test
	public void captionsHideOnLivePagesAndNewOnesAndSurviveARecreation() throws Exception {
		ActivityController<Photogallery_1610274067_4db6965ed1_Content> controller = AppStart.openViewer(RED);
		// The first click hides captions. Both the current page and the neighbouring GREEN page,
		// which the pager already holds, must show GONE.
		shadowOf(controller.get()).clickMenuItem(R.id.captions);
		assertEquals(View.GONE, titleVisibility(controller.get(), RED));
		assertEquals(View.GONE, titleVisibility(controller.get(), GREEN));

		// recreate destroys the activity and rebuilds it from saved state. The hidden setting must
		// survive this, and BLUE, a page built afterwards, must also come up hidden.
		controller.recreate();
		assertEquals(View.GONE, titleVisibility(controller.get(), RED));
		controller.get().photoPager.setCurrentItem(BLUE);
		assertEquals(View.GONE, titleVisibility(controller.get(), BLUE));

		// A second click shows captions again on the current page and on a neighbouring page the
		// pager holds.
		shadowOf(controller.get()).clickMenuItem(R.id.captions);
		assertEquals(View.VISIBLE, titleVisibility(controller.get(), BLUE));
		assertEquals(View.VISIBLE, titleVisibility(controller.get(), GREEN));
	}
}
