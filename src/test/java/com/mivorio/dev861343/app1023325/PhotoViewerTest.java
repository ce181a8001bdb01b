/*
 * Drives the photo viewer activity Gallery214776_Content under Robolectric. Each test opens it on
 * the photo at position 2 and then checks paging, the caption toggle across a recreation, and
 * sharing or setting the photo as wallpaper from both the menu and a long press. setUp makes
 * AsyncTask work run inline and clears WallpaperManagerShadow, so no result leaks from one test
 * into the next. Pages are read through the pager adapter after the main looper has been idled.
 */
package com.mivorio.dev861343.app1023325;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PhotoViewerTest {
	private final Application app = RuntimeEnvironment.getApplication();
	private ActivityController<Gallery214776_Content> controller;
	private Gallery214776_Content viewer;

	@Before
	public void setUp() {
		// Runs AsyncTask bodies on the calling thread, so work that a click starts has finished
		// when the click returns.
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		WallpaperManagerShadow.reset();
		final Intent intent = new Intent(app, Gallery214776_Content.class).putExtra("index_position", 2);
		controller = Robolectric.buildActivity(Gallery214776_Content.class, intent).setup();
		viewer = controller.get();
		// Runs the queued main-thread work, so the pages exist before any test reads them.
		shadowOf(Looper.getMainLooper()).idle();
	}

	private View page(final int position) {
		// Reads the page through the adapter's fragmentRefs, so a page other than the shown one,
		// such as 1 in the caption test, can be checked while the adapter still holds it.
		return viewer.pagerAdapter.fragmentRefs.get(position).get().getView();
	}

	private String text(final int position, final int id) {
		return ((TextView) page(position).findViewById(id)).getText().toString();
	}

	private int captionVisibility(final int position) {
		return page(position).findViewById(R.id.caption).getVisibility();
	}

	@Test
	public void opensOnTheGivenPhotoAndSwipesToTheOthers() {
		assertEquals(2, viewer.pager.getCurrentItem());
		assertEquals("Blue triangle", text(2, R.id.title));
		assertEquals("A blue triangle on white.", text(2, R.id.caption));
		assertTrue(((ImageView) page(2).findViewById(R.id.photo)).getDrawable() instanceof BitmapDrawable);

		viewer.pager.setCurrentItem(0);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(0, viewer.pager.getCurrentItem());
		assertEquals("Red circle", text(0, R.id.title));
		assertEquals("A red circle on white.", text(0, R.id.caption));
	}

	@Test
	public void captionsToggleOnEveryPageAndSurviveRecreation() {
		// One menu click must hide the caption on the neighbouring page 1 as well, not only on the
		// shown page 2.
		shadowOf(viewer).clickMenuItem(R.id.captions);
		assertEquals(View.GONE, captionVisibility(2));
		assertEquals(View.GONE, captionVisibility(1));

		// After the recreation the hidden state must be restored. The next click must then show
		// the captions on both pages, so the toggle flips the restored state rather than a default
		// one.
		viewer = controller.recreate().get();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(View.GONE, captionVisibility(2));
		shadowOf(viewer).clickMenuItem(R.id.captions);
		assertEquals(View.VISIBLE, captionVisibility(2));
		assertEquals(View.VISIBLE, captionVisibility(1));
	}

	@Test
	public void setAsWallpaperAndShareTheShownPhotoFromTheMenuAndALongPress() throws Exception {
		// The end of this test checks that exactly two queries reached this provider and that all
		// their cursors were closed.
		final MediaStoreFake mediaStore = MediaStoreFake.install();
		shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
		final byte[] photo = FileAssetProviderTest.asset(GalleryTest.FOLDER + "blue_triangle.jpg");
		// The share must carry the asset's content URI through FileAssetProvider, not a file path.
		final Uri shared = Uri.parse("content://com.mivorio.dev861343.app1023325.provider.FileAssetProvider/" + GalleryTest.FOLDER + "blue_triangle.jpg");

		shadowOf(viewer).clickMenuItem(R.id.set_as_wallpaper);
		assertEquals(Intent.ACTION_ATTACH_DATA, GalleryTest.chosen(viewer).getAction());
		// The menu's wallpaper copy lands in wallpaper.jpg. The long press's copy lands in
		// wallpaper1.jpg because that name is taken. Both copies must equal the asset byte for
		// byte.
		assertArrayEquals(photo, GalleryTest.bytes(GalleryTest.wallpaperFile("wallpaper.jpg")));
		shadowOf(viewer).clickMenuItem(R.id.share);
		assertEquals(shared, GalleryTest.chosen(viewer).getParcelableExtra(Intent.EXTRA_STREAM));

		final View photoView = page(2).findViewById(R.id.photo);
		GalleryTest.longPress(viewer, photoView, R.string.photo_context_menu_wallpaper);
		assertEquals(Intent.ACTION_ATTACH_DATA, GalleryTest.chosen(viewer).getAction());
		assertArrayEquals(photo, GalleryTest.bytes(GalleryTest.wallpaperFile("wallpaper1.jpg")));
		GalleryTest.longPress(viewer, photoView, R.string.photo_context_menu_share);
		assertEquals(shared, GalleryTest.chosen(viewer).getParcelableExtra(Intent.EXTRA_STREAM));
		assertEquals(2, mediaStore.cursors.size());
		for (final Cursor cursor : mediaStore.cursors) {
			assertTrue(cursor.isClosed());
		}
	}

	@Test
	public void aWallpaperThatCannotBeCopiedFailsAndWithNoChooserIsSetDirectly() throws Exception {
		MediaStoreFake.install();
		shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
		// Puts a plain file at the path that wallpaperFile gives for an empty name, so the copy
		// cannot be made. The set must then show the failure toast and start no activity.
		GalleryTest.wallpaperFile("").getParentFile().mkdirs();
		assertTrue(GalleryTest.wallpaperFile("").createNewFile());
		shadowOf(viewer).clickMenuItem(R.id.set_as_wallpaper);
		assertEquals(app.getString(R.string.failed_to_set_wallpaper), ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(viewer).getNextStartedActivity());

		assertTrue(GalleryTest.wallpaperFile("").delete());
		// With the blocking file gone and checkActivities on, no activity answers the intent. The
		// viewer must then set the wallpaper itself through WallpaperManager, and the shadow
		// records the bytes.
		shadowOf(app).checkActivities(true);
		shadowOf(viewer).clickMenuItem(R.id.set_as_wallpaper);
		assertArrayEquals(FileAssetProviderTest.asset(GalleryTest.FOLDER + "blue_triangle.jpg"), WallpaperManagerShadow.wallpaper);
		// The viewer must have closed the stream it handed to setStream, so a second read throws.
		assertThrows(Exception.class, WallpaperManagerShadow.stream::read);
	}
}
