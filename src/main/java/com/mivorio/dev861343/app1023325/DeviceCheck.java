package com.mivorio.dev861343.app1023325;

import android.app.Activity;
import android.app.WallpaperManager;
import android.content.Context;
import android.content.Intent;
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
		final Intent intent = createViewIntent(Uri.parse(url), null);
		if (!(context instanceof Activity)) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		context.startActivity(intent);
	}

	/**
	 * Opens the screen of this app whose class the URI's host names, as in mivorio://Gallery214776.
	 * False where the app has no such screen.
	 */
	public static boolean openMivorioUri(final Activity activity, final Uri uri) {
		final String host = uri.getHost();
		if (host == null || host.isEmpty()) {
			return false;
		}
		final Intent intent = new Intent().setClassName(activity, activity.getPackageName() + "." + host);
		if (intent.resolveActivity(activity.getPackageManager()) == null) {
			return false;
		}
		ActivityLauncher.launch(activity, intent);
		return true;
	}
}
