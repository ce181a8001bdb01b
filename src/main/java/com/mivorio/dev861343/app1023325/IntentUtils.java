package com.mivorio.dev861343.app1023325;

import android.content.Intent;
import android.net.Uri;

import java.net.URISyntaxException;

public final class IntentUtils {
	private IntentUtils() {
	}

	/**
	 * The URI that is handed to the intent; the code does not change it.
	 */
	public static Uri prepareUri(final Uri uri, final int code) {
		return uri;
	}

	/**
	 * An intent: URI becomes the data URI that it carries; any other URI passes as it is.
	 */
	public static Uri toExternalUri(final Uri uri) throws URISyntaxException {
		if ("intent".equals(uri.getScheme())) {
			return Intent.parseUri(uri.toString(), Intent.URI_INTENT_SCHEME).getData();
		}
		return uri;
	}
}
