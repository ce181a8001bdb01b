package com.mivorio.dev861343.app1023325;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.android.internal.view.menu.ContextMenuBuilder;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileInputStream;

@RunWith(RobolectricTestRunner.class)
public class GalleryTest {
	static final String FOLDER = "Gallery214776/gallery_1023325_861343_214776/";

	private final Application app = RuntimeEnvironment.getApplication();
	private ActivityController<Gallery214776> controller;
	private Gallery214776 gallery;
	private RecyclerView grid;
	private MediaStoreFake mediaStore;

	@Before
	public void setUp() {
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		mediaStore = MediaStoreFake.install();
		WallpaperManagerShadow.reset();
		controller = Robolectric.buildActivity(Gallery214776.class).setup();
		gallery = controller.get();
		grid = (RecyclerView) gallery.findViewById(R.id.recycler);
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Long-presses the view and picks the context menu's item with that title. */
	static void longPress(final Activity activity, final View view, final int title) {
		final ContextMenuBuilder menu = new ContextMenuBuilder(activity);
		view.createContextMenu(menu);
		for (int i = 0; i < menu.size(); i++) {
			if (menu.getItem(i).getTitle().equals(activity.getString(title))) {
				activity.onContextItemSelected(menu.getItem(i));
			}
		}
	}

	/** The intent that the chooser, started last, offers. */
	static Intent chosen(final Activity activity) {
		final Intent chooser = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		return chooser.getParcelableExtra(Intent.EXTRA_INTENT);
	}

	static File wallpaperFile(final String name) {
		return new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "PERSONA 5 Wallpapers/" + name);
	}

	static byte[] bytes(final File file) throws Exception {
		return FileAssetProviderTest.read(new FileInputStream(file));
	}

	private View cell(final int position) {
		return grid.findViewHolderForAdapterPosition(position).itemView;
	}

	@Test
	public void theGridShowsAThumbnailPerPhotoInItsColumns() {
		assertEquals(3, grid.getAdapter().getItemCount());
		// 320 pixels wide: a third of the shorter side is 106, so 4 columns of 80.
		assertEquals(4, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
		for (int i = 0; i < 3; i++) {
			final ImageView thumbnail = (ImageView) cell(i).findViewById(R.id.thumbnail);
			assertEquals(80, thumbnail.getLayoutParams().width);
			assertEquals(4, grid.getLayoutManager().getLeftDecorationWidth(cell(i)));
			assertTrue(thumbnail.getDrawable() instanceof BitmapDrawable);
		}
	}

	@Test
	public void aLoadedImageIsCachedButLeftOffAViewThatNowWaitsForAnother() {
		final String path = FOLDER + "green_square.jpg";
		final ImageView recycled = new ImageView(gallery);
		recycled.setTag(FOLDER + "red_circle.jpg");
		new ImageLoadTask(recycled, path).execute();
		shadowOf(Looper.getMainLooper()).idle();
		assertNull(recycled.getDrawable());
		assertTrue(ImageLoader.getInstance(gallery).load(path, null) instanceof BitmapDrawable);
	}

	@Test
	public void aTapOpensTheViewerOnThatPhoto() {
		cell(1).performClick();
		final Intent intent = shadowOf(gallery).getNextStartedActivity();
		assertEquals(Gallery214776_Content.class.getName(), intent.getComponent().getClassName());
		assertEquals(1, intent.getIntExtra("index_position", -1));
	}

	@Test
	public void setAsWallpaperCopiesThePhotoAndOffersItOnceStorageIsGranted() throws Exception {
		longPress(gallery, cell(1), R.string.photo_context_menu_wallpaper);
		final ShadowActivity.PermissionsRequest request = shadowOf(gallery).getLastRequestedPermission();
		assertEquals(2, request.requestCode);
		assertArrayEquals(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, request.requestedPermissions);
		assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", shadowOf(gallery).getNextStartedActivity().getAction());

		shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
		gallery.onRequestPermissionsResult(2, request.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
		final Intent attach = chosen(gallery);
		assertEquals(Intent.ACTION_ATTACH_DATA, attach.getAction());
		assertEquals("image/*", attach.getType());
		assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI + "/1", attach.getDataString());
		assertArrayEquals(FileAssetProviderTest.asset(FOLDER + "green_square.jpg"), bytes(wallpaperFile("wallpaper.jpg")));
		assertEquals(wallpaperFile("wallpaper.jpg").getAbsolutePath(), mediaStore.paths.get(0));

		longPress(gallery, cell(0), R.string.photo_context_menu_wallpaper);
		assertEquals(Intent.ACTION_ATTACH_DATA, chosen(gallery).getAction());
		assertArrayEquals(FileAssetProviderTest.asset(FOLDER + "red_circle.jpg"), bytes(wallpaperFile("wallpaper1.jpg")));
		assertEquals(2, mediaStore.cursors.size());
		for (final Cursor cursor : mediaStore.cursors) {
			assertTrue(cursor.isClosed());
		}
	}

	@Test
	public void aPhotoThatCannotBeCopiedShowsTheFailure() throws Exception {
		shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
		wallpaperFile("").getParentFile().mkdirs();
		assertTrue(wallpaperFile("").createNewFile());
		longPress(gallery, cell(0), R.string.photo_context_menu_wallpaper);
		assertEquals(app.getString(R.string.failed_to_set_wallpaper), ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(gallery).getNextStartedActivity());
	}

	@Test
	public void withNoAppForTheChooserTheFallbackRunsElseTheWallpaperIsSet() throws Exception {
		shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
		shadowOf(app).checkActivities(true);
		longPress(gallery, cell(2), R.string.photo_context_menu_wallpaper);
		assertArrayEquals(FileAssetProviderTest.asset(FOLDER + "blue_triangle.jpg"), WallpaperManagerShadow.wallpaper);
		assertThrows(Exception.class, WallpaperManagerShadow.stream::read);
		assertNull(ShadowToast.getLatestToast());
		app.sendBroadcast(new Intent(Intent.ACTION_WALLPAPER_CHANGED));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(app.getString(R.string.wallpaper_set_successfully), ShadowToast.getTextOfLatestToast());

		final ResolveInfo picker = new ResolveInfo();
		picker.activityInfo = new ActivityInfo();
		picker.activityInfo.packageName = "com.example.wallpapers";
		picker.activityInfo.name = "Picker";
		shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_SET_WALLPAPER), picker);
		WallpaperManagerShadow.reset();
		longPress(gallery, cell(0), R.string.photo_context_menu_wallpaper);
		assertEquals(Intent.ACTION_SET_WALLPAPER, shadowOf(gallery).getNextStartedActivity().getAction());
		assertNull(WallpaperManagerShadow.wallpaper);
	}

	@Test
	public void aRefusedStoragePermissionSetsNoWallpaper() {
		shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE, true);
		longPress(gallery, cell(0), R.string.photo_context_menu_wallpaper);
		final AlertDialog rationale = (AlertDialog) ShadowDialog.getLatestDialog();
		rationale.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		final ShadowActivity.PermissionsRequest request = shadowOf(gallery).getLastRequestedPermission();
		assertEquals(2, request.requestCode);

		assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", shadowOf(gallery).getNextStartedActivity().getAction());
		gallery.onRequestPermissionsResult(2, request.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED});
		assertNull(shadowOf(gallery).getNextStartedActivity());
		assertFalse(wallpaperFile("wallpaper.jpg").exists());
		assertNull(WallpaperManagerShadow.wallpaper);
	}

	@Test
	public void shareOffersThePhotoThroughTheProvider() {
		longPress(gallery, cell(2), R.string.photo_context_menu_share);
		final Intent send = chosen(gallery);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals(Uri.parse("content://com.mivorio.dev861343.app1023325.provider.FileAssetProvider/" + FOLDER + "blue_triangle.jpg"), send.getParcelableExtra(Intent.EXTRA_STREAM));
	}

	@Test
	public void theListDropsItsAdapterWhenTheScreenGoesAway() {
		controller.pause().stop().destroy();
		assertNull(grid.getAdapter());
	}
}
