/*
 * Serves files from the app's asset folder through content URIs, taking the URI path as the asset
 * name. onCreate keeps the AssetManager that both open methods and query rely on. The open methods
 * return the asset's descriptor, and query describes the asset with name, size, type and data
 * columns. getType and query report image/jpeg for every URI, and insert, update and delete change
 * nothing.
 */
package com.mivorio.dev861343.app1023325;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.provider.OpenableColumns;

import java.io.FileNotFoundException;
import java.io.IOException;

// this class let us access some of the assets as regular files
public class FileAssetProvider extends ContentProvider {
	/**
	 * Set once in onCreate, before any open or query call reads it.
	 */
	private AssetManager assets;

	@Override
	public boolean onCreate() {
		assets = getContext().getAssets();
		return true;
	}

	@Override
	public int delete(final Uri uri, final String selection, final String[] selectionArgs) {
		return 0;
	}

	@Override
	public String getType(final Uri uri) {
		return "image/jpeg";
	}

	@Override
	public Uri insert(final Uri uri, final ContentValues values) {
		return null;
	}

	@Override
	public ParcelFileDescriptor openFile(final Uri uri, final String mode) {
		return null;
	}

	@Override
	public AssetFileDescriptor openAssetFile(final Uri uri, final String mode) throws FileNotFoundException {
		// Drops the leading slash, so a path of /img/a.jpg opens the asset img/a.jpg.
		final String fileName = uri.getPath().substring(1);

		if (fileName != null) {
			try {
				// Any IOException from openFd falls through to the FileNotFoundException below.
				return assets.openFd(fileName);
			} catch (final IOException ignored) {
			}
		}

		throw new FileNotFoundException(buildOpenErrorMessage(uri));
	}

	@Override
	public AssetFileDescriptor openTypedAssetFile(final Uri uri, final String mimeTypeFilter, final Bundle opts) throws FileNotFoundException {
		final String fileName = uri.getPath().substring(1);

		if (fileName != null) {
			try {
				return assets.openFd(fileName);
			} catch (final IOException ignored) {
			}
		}

		throw new FileNotFoundException(buildOpenErrorMessage(uri));
	}

	@Override
	public Cursor query(final Uri uri, final String[] projection, final String selection, final String[] selectionArgs, final String sortOrder) {
		final String fileName = uri.getPath().substring(1);

		// Zero stands for an unknown size and selects the column set without SIZE.
		long size = 0L;

		if (fileName != null) {
			try {
				// The descriptor is opened only to read its length, then closed at once.
				final AssetFileDescriptor afd = assets.openFd(fileName);
				if (afd != null) {
					size = afd.getLength();

					try {
						afd.close();
					} catch (final IOException ignored) {
					}
				}
			} catch (final IOException ignored) {
			}
		}

		final MatrixCursor result = new MatrixCursor(size == 0L ? new String[]{OpenableColumns.DISPLAY_NAME, MediaStore.MediaColumns.MIME_TYPE, MediaStore.MediaColumns.DATA} : new String[]{OpenableColumns.DISPLAY_NAME, OpenableColumns.SIZE, MediaStore.MediaColumns.MIME_TYPE, MediaStore.MediaColumns.DATA});

		// Values follow the chosen columns: a 2048-byte /img/a.jpg gives a.jpg, 2048, image/jpeg,
		// a.jpg.
		result.addRow(size == 0L ? new Object[]{uri.getLastPathSegment(), "image/jpeg", uri.getLastPathSegment()} : new Object[]{uri.getLastPathSegment(), size, "image/jpeg", uri.getLastPathSegment()});

		return result;
	}

	@Override
	public int update(final Uri uri, final ContentValues values, final String selection, final String[] selectionArgs) {
		return 0;
	}

	private static String buildOpenErrorMessage(final Uri uri) {
		// Static, so it reaches string resources through the application-wide context.
		return MivorioApplication.getAppContext().getString(R.string.unable_to_open_file, uri);
	}
}
