/*
 * Stands in for WallpaperManager wherever it is configured as a shadow: it reports wallpapers as
 * supported and allowed, and setStream keeps the stream and reads all of its bytes into wallpaper.
 * Both fields are static and shared by all tests, so reset has to run before each test.
 */
package com.mivorio.dev861343.app1023325;

import android.app.WallpaperManager;
import android.graphics.Rect;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.IOException;
import java.io.InputStream;

/**
 * The device's wallpaper service for the tests: Robolectric 4.18.1's own shadow of
 * WallpaperManager needs a class that SDK 35 lacks. It keeps the last wallpaper set and the stream
 * that it came from.
 */
@Implements(WallpaperManager.class)
public class WallpaperManagerShadow {
	static byte[] wallpaper;
	static InputStream stream;

	public static void reset() {
		wallpaper = null;
		stream = null;
	}

	@Implementation
	protected boolean isWallpaperSupported() {
		return true;
	}

	@Implementation
	protected boolean isSetWallpaperAllowed() {
		return true;
	}

	@Implementation
	protected int setStream(final InputStream data, final Rect visibleCropHint, final boolean allowBackup, final int which) throws IOException {
		stream = data;
		wallpaper = data.readAllBytes();
		// Always returns id 1; the crop hint, backup flag and which are ignored.
		return 1;
	}
}
