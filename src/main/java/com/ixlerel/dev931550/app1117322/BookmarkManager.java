/*
 * Keeps decoded asset images in one process-wide LruCache and decodes missing ones on the
 * AsyncTask thread pool. loadDrawable answers a cache hit at once. Otherwise it returns null,
 * decodes in the background and posts the result to the main thread, where the result is cached
 * and passed to the ImageLoadTask. All cache writes and callbacks therefore run on the main
 * thread. getInstance hands out the single instance, built from the first Context it is given.
 */
package com.ixlerel.dev931550.app1117322;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.util.LruCache;

import java.io.IOException;
import java.io.InputStream;

/*
 * The app's one image cache: decodes photos from the assets off the main thread and keeps them
 * by asset path.
 */
public final class BookmarkManager {
	private static BookmarkManager instance;

	private final Context context;
	private final Handler mainHandler = new Handler(Looper.getMainLooper());
	/**
	 * The budget is an eighth of the heap limit in bytes, matched by sizeOf counting bitmap bytes.
	 * For example, a 256 MB limit allows 32 MB of bitmaps, and the least recently used entries are
	 * dropped past that.
	 */
	private final LruCache<String, BitmapDrawable> cache = new LruCache<String, BitmapDrawable>(
			(int) (Runtime.getRuntime().maxMemory() / 8)) {
		@Override
		protected int sizeOf(String path, BitmapDrawable drawable) {
			return drawable.getBitmap().getByteCount();
		}
	};

	private BookmarkManager(Context context) {
		// Only the application context is kept, so an activity passed in first is not held by the
		// static instance.
		this.context = context.getApplicationContext();
	}

	public static synchronized BookmarkManager getInstance(Context context) {
		if (instance == null) {
			instance = new BookmarkManager(context);
		}
		return instance;
	}

	/**
	 * Returns the cached drawable of the asset at once. Otherwise returns null, and hands the
	 * drawable to the task once it is decoded.
	 */
	public BitmapDrawable loadDrawable(final String path, final ImageLoadTask task) {
		BitmapDrawable cached = cache.get(path);
		if (cached != null) {
			return cached;
		}
		// Two requests for the same uncached path both decode; the later put replaces the earlier
		// entry.
		AsyncTask.THREAD_POOL_EXECUTOR.execute(new Runnable() {
			@Override
			public void run() {
				final BitmapDrawable drawable = decode(path);
				// An asset that cannot be opened ends here: the task is never called, and the view
				// keeps what it showed.
				if (drawable == null) {
					return;
				}
				mainHandler.post(new Runnable() {
					@Override
					public void run() {
						cache.put(path, drawable);
						task.onImageLoaded(drawable);
					}
				});
			}
		});
		return null;
	}

	private BitmapDrawable decode(String path) {
		try (InputStream in = context.getAssets().open(path)) {
			return new BitmapDrawable(context.getResources(), BitmapFactory.decodeStream(in));
		} catch (IOException e) {
			return null;
		}
	}
}
