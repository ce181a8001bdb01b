package com.mivorio.dev861343.app1023325;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import android.content.ContentResolver;
import android.content.res.AssetFileDescriptor;
import android.database.Cursor;
import android.net.Uri;
import android.provider.OpenableColumns;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.FileNotFoundException;
import java.io.InputStream;

@RunWith(RobolectricTestRunner.class)
public class FileAssetProviderTest {
	static final String PHOTO = "Gallery214776/gallery_1023325_861343_214776/red_circle.jpg";
	private static final String SHARED = "content://com.mivorio.dev861343.app1023325.provider.FileAssetProvider/";

	private final ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();

	static byte[] read(final InputStream input) throws Exception {
		try (InputStream in = input) {
			return in.readAllBytes();
		}
	}

	static byte[] asset(final String path) throws Exception {
		return read(RuntimeEnvironment.getApplication().getAssets().open(path));
	}

	@Test
	public void aSharedPhotoOpensAndQueriesThroughTheContentResolver() throws Exception {
		final Uri uri = Uri.parse(SHARED + PHOTO);
		final byte[] bytes = asset(PHOTO);
		try (AssetFileDescriptor file = resolver.openAssetFileDescriptor(uri, "r")) {
			assertArrayEquals(bytes, read(file.createInputStream()));
		}
		try (AssetFileDescriptor file = resolver.openTypedAssetFileDescriptor(uri, "image/*", null)) {
			assertArrayEquals(bytes, read(file.createInputStream()));
		}
		assertEquals("image/jpeg", resolver.getType(uri));

		try (Cursor row = resolver.query(uri, null, null, null, null)) {
			assertEquals(1, row.getCount());
			row.moveToFirst();
			assertEquals("red_circle.jpg", row.getString(row.getColumnIndex(OpenableColumns.DISPLAY_NAME)));
			assertEquals(bytes.length, row.getLong(row.getColumnIndex(OpenableColumns.SIZE)));
			assertEquals("image/jpeg", row.getString(row.getColumnIndex("mime_type")));
			assertEquals("red_circle.jpg", row.getString(row.getColumnIndex("_data")));
		}
	}

	@Test
	public void aPathWithNoAssetFailsWithItsMessage() throws Exception {
		final Uri uri = Uri.parse(SHARED + "Gallery214776/missing.jpg");
		try {
			resolver.openAssetFileDescriptor(uri, "r");
			fail();
		} catch (final FileNotFoundException e) {
			assertEquals("Unable to open " + uri, e.getMessage());
		}
	}
}
