/*
 * Shares a photo from each screen and reads back what would be sent. The viewer's Share sends a
 * copy served under the FileProvider authority. The grid's Share sends a FileAssetProvider Uri
 * that points straight at the asset. Each test unwraps the chooser to its ACTION_SEND stream and
 * compares the bytes read through the ContentResolver with the asset's bytes.
 */
package com.ixlerel.dev931550.app1117322;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.FileNotFoundException;

import static com.ixlerel.dev931550.app1117322.AppStart.GALLERY;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/* Sharing a photo from the viewer and from the grid. */
@RunWith(RobolectricTestRunner.class)
public class ShareTest {
	/**
	 * FileAssetProvider's authority with a trailing slash; an asset path such as GALLERY plus
	 * green.jpg follows directly.
	 */
	private static final String ASSET_PROVIDER = "content://com.ixlerel.dev931550.app1117322.provider.FileAssetProvider/";
	private final ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();

	/** The stream of the ACTION_SEND that the chooser, the activity's last start, wraps. */
	private static Uri sharedStream(Activity activity) {
		// getNextStartedActivity removes the start it returns from Robolectric's recorded queue,
		// so each call consumes one start.
		Intent chooser = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		return send.getParcelableExtra(Intent.EXTRA_STREAM);
	}

	private byte[] asset(Activity activity, String file) throws Exception {
		return AppStart.read(activity.getAssets().open(GALLERY + file));
	}

	@Test
	public void sharingFromTheViewerSendsACopyThroughTheFileProvider() throws Exception {
		Photogallery_1610274067_4db6965ed1_Content viewer = AppStart.openViewer(2).get();
		AppStart.chooseFromContextMenu(AppStart.page(viewer, 2).findViewById(R.id.photo), "Share");
		Uri stream = sharedStream(viewer);
		// The viewer's copy goes through the FileProvider authority, not through
		// FileAssetProvider's.
		assertEquals("com.ixlerel.dev931550.app1117322.provider", stream.getAuthority());
		// Byte-for-byte equality shows the copy holds the whole photo unchanged.
		assertArrayEquals(asset(viewer, "blue.jpg"), AppStart.read(resolver.openInputStream(stream)));
	}

	@Test
	public void sharingFromTheGridSendsTheAssetThroughTheAssetProvider() throws Exception {
		Activity grid = AppStart.launch();
		AppStart.chooseFromContextMenu(AppStart.cell(grid, 1), "Share");
		Uri stream = sharedStream(grid);
		// The grid shares the asset itself: the Uri is exactly the provider prefix plus the asset
		// path.
		assertEquals(Uri.parse(ASSET_PROVIDER + GALLERY + "green.jpg"), stream);
		// getType is answered by FileAssetProvider, which guesses from the .jpg name.
		assertEquals("image/jpeg", resolver.getType(stream));
		assertArrayEquals(asset(grid, "green.jpg"), AppStart.read(resolver.openInputStream(stream)));
	}

	@Test(expected = FileNotFoundException.class)
	public void theAssetProviderReportsAMissingAsset() throws Exception {
		// openInputStream reaches openAssetFile, whose IOException for the missing asset comes
		// back as FileNotFoundException.
		resolver.openInputStream(Uri.parse(ASSET_PROVIDER + GALLERY + "missing.jpg"));
	}
}
