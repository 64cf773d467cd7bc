package com.ixlerel.dev931550.app1117322;

import android.app.Activity;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import static com.ixlerel.dev931550.app1117322.AppStart.GALLERY;
import static org.junit.Assert.assertEquals;

/* Job 1: the grid. */
@RunWith(RobolectricTestRunner.class)
public class GalleryTest {
	/** The centre colour of the picture that the view shows. */
	private static int colour(ImageView view) {
		BitmapDrawable drawable = (BitmapDrawable) view.getDrawable();
		return drawable.getBitmap().getPixel(drawable.getBitmap().getWidth() / 2, drawable.getBitmap().getHeight() / 2);
	}

	private static int assetColour(Activity activity, String file) throws Exception {
		android.graphics.Bitmap bitmap = BitmapFactory.decodeStream(activity.getAssets().open(GALLERY + file));
		return bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2);
	}

	@Test
	public void launchShowsOneSquareThumbnailPerPhotoFillingTheWidth() throws Exception {
		Activity activity = AppStart.launch();
		RecyclerView grid = (RecyclerView) activity.findViewById(R.id.recycler);
		String[] files = activity.getResources().getStringArray(R.array.Photogallery_1610274067_4db6965ed1_photo_index_files);
		List<ImageView> cells = AppStart.thumbnails(activity);
		assertEquals(files.length, cells.size());
		for (int i = 0; i < files.length; i++) {
			ImageView cell = cells.get(i);
			assertEquals(assetColour(activity, files[i]), colour(cell));
			assertEquals(cell.getWidth(), cell.getHeight());
			assertEquals(grid.getWidth(), ((GridLayoutManager) grid.getLayoutManager()).getSpanCount() * cell.getWidth());
		}
	}
}
