package com.mivorio.dev861343.app1023325;

import android.net.Uri;

public final class UrlUtils {
	private UrlUtils() {
	}

	public static boolean isMivorioUri(final Uri uri) {
		return "mivorio".equals(uri.getScheme());
	}

	/**
	 * http, https and file: pages are loaded by the WebView itself.
	 */
	public static boolean isWebUrl(final Uri uri) {
		final String scheme = uri.getScheme();
		return "http".equals(scheme) || "https".equals(scheme) || "file".equals(scheme);
	}

	public static Uri toTelUri(final Uri uri) {
		return Uri.fromParts("tel", uri.getSchemeSpecificPart(), null);
	}

	public static String getDisplayUrl(final Uri uri) {
		return uri.toString();
	}

	/**
	 * Drops the web scheme and a trailing slash, e.g. "https://example.com/" shows as
	 * "example.com".
	 */
	public static String formatForDisplay(final String text) {
		final String shown = text.replaceFirst("^https?://", "");
		return shown.endsWith("/") ? shown.substring(0, shown.length() - 1) : shown;
	}
}
