package com.mivorio.dev861343.app1023325;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.util.LruCache;

/**
 * The app's one image loader: a memory cache of decoded assets by path, filled by ImageLoadTask.
 */
public final class ImageLoader {
	private static ImageLoader instance;

	// An eighth of the heap, counted in kilobytes.
	private final LruCache<String, BitmapDrawable> cache = new LruCache<String, BitmapDrawable>((int) (Runtime.getRuntime().maxMemory() / 1024 / 8)) {
		@Override
		protected int sizeOf(final String path, final BitmapDrawable drawable) {
			return drawable.getBitmap().getByteCount() / 1024;
		}
	};

	private ImageLoader() {
	}

	public static synchronized ImageLoader getInstance(final Context context) {
		if (instance == null) {
			instance = new ImageLoader();
		}
		return instance;
	}

	/**
	 * Returns the cached drawable at once; otherwise runs the task, which fills the cache and the
	 * view later, and returns null.
	 */
	public BitmapDrawable load(final String path, final ImageLoadTask task) {
		final BitmapDrawable cached = cache.get(path);
		if (cached == null) {
			task.execute();
		}
		return cached;
	}

	void put(final String path, final BitmapDrawable drawable) {
		cache.put(path, drawable);
	}
}
