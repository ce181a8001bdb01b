package com.mivorio.dev861343.app1023325;

import android.app.Activity;
import android.content.Intent;

public final class WallpaperHelper {
	private WallpaperHelper() {
	}

	/**
	 * The app forces no chooser, so a device without "set as" support takes the asset directly.
	 */
	public static boolean isChooserForced() {
		return false;
	}

	/**
	 * The fallback is the system's wallpaper picker, where the device has one.
	 */
	public static boolean hasFallbackHandler() {
		return new Intent(Intent.ACTION_SET_WALLPAPER).resolveActivity(MivorioApplication.getAppContext().getPackageManager()) != null;
	}

	public static void runFallback(final Activity activity) {
		activity.startActivity(new Intent(Intent.ACTION_SET_WALLPAPER));
	}
}
