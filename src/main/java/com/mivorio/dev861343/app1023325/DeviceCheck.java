package com.mivorio.dev861343.app1023325;

import android.app.Activity;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

public final class DeviceCheck {
	private DeviceCheck() {
	}

	/**
	 * True where this device cannot take a wallpaper from the app, as the platform answers.
	 */
	public static boolean isWallpaperDisabled() {
		final WallpaperManager manager = WallpaperManager.getInstance(MivorioApplication.getAppContext());
		return !manager.isWallpaperSupported() || !manager.isSetWallpaperAllowed();
	}

	public static Intent createViewIntent(final Uri uri, final String scheme) {
		return new Intent(Intent.ACTION_VIEW, uri);
	}

	/**
	 * Opens the url in another app; throws ActivityNotFoundException where none takes it.
	 */
	public static void openUrl(final Context context, final String url) {
		context.startActivity(createViewIntent(Uri.parse(url), null));
	}

	/**
	 * Opens the screen of this app whose class the URI's host names, as in mivorio://Gallery214776.
	 * False where the app has no such screen.
	 */
	public static boolean openMivorioUri(final Activity activity, final Uri uri) {
		final ComponentName screen = new ComponentName(activity, activity.getPackageName() + "." + uri.getHost());
		try {
			activity.getPackageManager().getActivityInfo(screen, 0);
		} catch (final PackageManager.NameNotFoundException e) {
			return false;
		}
		ActivityLauncher.launch(activity, new Intent().setComponent(screen));
		return true;
	}
}
