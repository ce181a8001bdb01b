/*
 * Fakes the media store's content provider so that lookups and inserts by file path work under
 * Robolectric. install registers it under MediaStore.AUTHORITY. insert appends the _data path to
 * paths and returns the given URI with an id of the new size of paths. query looks its first
 * selection argument up in paths and answers a one-column _ID cursor, which is empty when the path
 * is not found. Every cursor it hands out stays in cursors, so a test can check afterwards that
 * each one was closed.
 */
package com.mivorio.dev861343.app1023325;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;

import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;

/**
 * The device's media store for the tests, as an app that targets SDK 28 sees it: a row per file,
 * found by its _data path. Robolectric's own one refuses _data, as only newer apps see it. It keeps
 * the cursors that it hands out.
 */
public class MediaStoreFake extends ContentProvider {
	final List<String> paths = new ArrayList<>();
	final List<Cursor> cursors = new ArrayList<>();

	static MediaStoreFake install() {
		return Robolectric.setupContentProvider(MediaStoreFake.class, MediaStore.AUTHORITY);
	}

	@Override
	public boolean onCreate() {
		return true;
	}

	@Override
	public Cursor query(final Uri uri, final String[] projection, final String selection, final String[] selectionArgs, final String sortOrder) {
		final MatrixCursor rows = new MatrixCursor(new String[]{MediaStore.MediaColumns._ID});
		// Only selectionArgs[0] is read; the projection, selection and sort order are ignored.
		final int index = paths.indexOf(selectionArgs[0]);
		if (index != -1) {
			// Ids start at 1: the first path inserted sits at index 0 and gets id 1, the same id
			// that insert returned for it.
			rows.addRow(new Object[]{index + 1});
		}
		cursors.add(rows);
		return rows;
	}

	@Override
	public Uri insert(final Uri uri, final ContentValues values) {
		paths.add(values.getAsString(MediaStore.MediaColumns.DATA));
		return ContentUris.withAppendedId(uri, paths.size());
	}

	@Override
	public String getType(final Uri uri) {
		return null;
	}

	@Override
	public int delete(final Uri uri, final String selection, final String[] selectionArgs) {
		return 0;
	}

	@Override
	public int update(final Uri uri, final ContentValues values, final String selection, final String[] selectionArgs) {
		return 0;
	}
}
