/*
 * Shows the gallery's photos in a swipeable pager with one page per entry of the photo files
 * array, and lets the user toggle captions, share the current photo or set it as wallpaper. The
 * adapter builds each page from three parallel string arrays and keeps weak references to live
 * pages, so a caption toggle can reach them. Setting a wallpaper first checks storage permission,
 * then either streams the asset straight to the wallpaper manager or exports a copy, registers it
 * with the media store and offers a "set as" chooser. A receiver registered in onCreate and
 * unregistered in onDestroy shows a success toast after this activity's own wallpaper write.
 * Caption visibility is one activity field that survives recreation through the saved instance
 * state.
 */
package com.mivorio.dev861343.app1023325;

import android.Manifest;
import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.content.res.Resources;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.util.TypedValue;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.mivorio.dev861343.app1023325.ads.AdPlacement;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

public class Gallery214776_Content extends MivorioActivity implements ViewPager.OnPageChangeListener {

    /**
     * Shared by every instance; isParentReachable delegates to it.
     */
    private static MivorioActivity.NavigationHelper activityHelper = new MivorioActivity.NavigationHelper();
    PhotoPagerAdapter pagerAdapter;
    PhotoViewPager pager;
    int selectedPosition = -1;
    /**
     * When true, onCreate jumps to the position passed in the launching intent's extras.
     */
    private boolean restorePosition = true;
    /**
     * Fixed when the activity is constructed; it gates the wallpaper menu items, the context menu
     * entry and setAsWallpaper.
     */
    private boolean wallpaperEnabled = !DeviceCheck.isWallpaperDisabled();
    private boolean shareEnabled = true;
    private boolean captionsEnabled = true;
    /**
     * Set to 2 before each request, and onRequestPermissionsResult matches the literal 2, so the
     * two must stay in step.
     */
    private int permissionRequestCode;
    /**
     * Final, so the same instance is registered in onCreate and unregistered in onDestroy.
     */
    private final BroadcastReceiver wallpaperReceiver = new WallpaperChangedReceiver();
    /**
     * Set just before a direct wallpaper stream write and cleared on failure or by the receiver
     * after its toast. As a result, only a change that follows this activity's own write produces
     * the success message.
     */
    private boolean wallpaperPending = false;
    /**
     * Starts from captionsEnabled, and onCreate then replaces it from the saved bundle when there
     * is one.
     */
    private boolean captionState = captionsEnabled;
    private ImageLoader imageLoader = null;

    private Uri exportImage(int i, boolean forWallpaper) {
        File directory;
        Uri uri;
        String photoPath = getPhotoPath(i);
        File exportFile = null;
        if (photoPath != "") {
            Uri assetUri = Uri.parse(photoPath);
            if (assetUri != null) {
                String lastPathSegment = assetUri.getLastPathSegment();
                // The extension keeps its dot, as it is cut from the last "." of the asset's file
                // name.
                String extension = lastPathSegment.substring(lastPathSegment.lastIndexOf("."));
                if (forWallpaper) {
                    if (lastPathSegment != null && !"".equals(lastPathSegment)) {
                        extension = lastPathSegment.substring(lastPathSegment.lastIndexOf("."));
                        lastPathSegment = "wallpaper";
                    } else {
                        lastPathSegment = "wallpaper";
                        extension = ".jpg";
                    }
                } else if (lastPathSegment == null || "".equals(lastPathSegment)) {
                    lastPathSegment = "image";
                    extension = ".jpg";
                }
                // Newer platforms supply the public Pictures folder directly; older ones get the
                // same folder built by hand under the external storage root.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
                    directory = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), File.separator + "PERSONA 5 Wallpapers");
                } else {
                    directory = new File(Environment.getExternalStorageDirectory() + File.separator + "Pictures" + File.separator + "PERSONA 5 Wallpapers");
                }
                if (!directory.exists()) {
                    directory.mkdirs();
                }
                String absolutePath = directory.getAbsolutePath();
                if (absolutePath != null) {
                    absolutePath = Gallery214776_Content.uniqueFileUrl(absolutePath, lastPathSegment, extension);
                }
                if (absolutePath != null) {
                    uri = Uri.parse(absolutePath);
                    if (uri != null) {
                        exportFile = new File(uri.getPath());
                    }
                } else {
                    uri = null;
                }
                // The scan broadcast goes out only after the copy has finished, so the scanner
                // sees the complete file.
                if (exportFile != null) {
                    try {
                        copyAssetToFile(getResources().getAssets().openFd(photoPath), exportFile);
                        sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));
                        return uri;
                    } catch (IOException e) {
                        e.printStackTrace();
                        return null;
                    }
                }
                return uri;
            }
        }
        return null;
    }

    private static String uniqueFileUrl(String directoryPath, String baseName, String extension) {
        String fileName = baseName + extension;
        File file = new File(directoryPath, fileName);
        int i = 0;
        while (file.exists()) {
            i++;
            fileName = baseName + i + extension;
            file = new File(directoryPath, fileName);
        }
        return "file://" + directoryPath + File.separator + fileName;
    }

    /**
     * Makes sure write storage permission is held before setAsWallpaper runs. If it is already
     * granted, the current page is set at once. Otherwise the system answers in
     * onRequestPermissionsResult with code 2, which sets the page showing at that time. When a
     * rationale is due, a dialog explains first, and choosing cancel ends the flow.
     */
    private void requestStoragePermissionAndSet() {
        this.permissionRequestCode = 2;
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
                    @Override
                    public final void onClick(DialogInterface dialogInterface, int i) {
                        // The same listener serves both dialog buttons. Only the positive button
                        // goes on to request the permission.
                        if (i == DialogInterface.BUTTON_POSITIVE) {
                            ActivityCompat.requestPermissions(Gallery214776_Content.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, Gallery214776_Content.this.permissionRequestCode);
                        }
                    }
                };
                new AlertDialog.Builder(this).setMessage(getString(R.string.file_save_permission_request)).setPositiveButton(android.R.string.ok, listener).setNegativeButton(android.R.string.cancel, listener).create().show();
            } else {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, this.permissionRequestCode);
            }
        } else {
            // The permission is already granted, so the current page is set at once.
            setAsWallpaper(this.pager.getCurrentItem());
        }
    }

    /**
     * The range check lets callers pass i+1 on the last page safely. instantiateItem returns the
     * adapter's existing fragment for i or creates one, and either way it refreshes that
     * position's weak reference.
     */
    private void applyCaptionState(int i, boolean visible, boolean animate) {
        if (i >= 0 && i < this.pagerAdapter.getCount()) {
            PhotoViewerFragment photoViewerFragment = (PhotoViewerFragment) this.pagerAdapter.instantiateItem(this.pager, i);
            if (photoViewerFragment != null) {
                photoViewerFragment.setCaptionVisible(visible, animate);
            }
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public final void onPageScrollStateChanged(int i) {
    }

    /**
     * During a swipe, both the current page and the next one are visible. Both get the caption
     * state without animation, so the incoming page never shows a stale caption.
     */
    @Override
    public final void onPageScrolled(int i, float offset, int offsetPixels) {
        applyCaptionState(i, this.captionState, false);
        applyCaptionState(i + 1, this.captionState, false);
    }

    /**
     * Once paging settles, the selected page is brought into line with the caption state without
     * animation.
     */
    @Override
    public final void onPageSelected(int i) {
        this.pager.e = null;
        applyCaptionState(i, this.captionState, false);
    }

    /**
     * Maps the two unpinned detail styles to their pinned counterparts; any other style passes
     * through unchanged.
     */
    @Override
    protected int getDetailOverridesResId() {
        int detailOverridesResId = super.getDetailOverridesResId();
        if (detailOverridesResId == R.style.DetailOverrides_UnpinnedWithBackgroundImage) {
            return R.style.DetailOverrides_PinnedWithBackgroundImage;
        }
        return detailOverridesResId == R.style.DetailOverrides_UnpinnedNoImage ? R.style.DetailOverrides_PinnedNoImage : detailOverridesResId;
    }

    @Override
    protected boolean isDetailActivity() {
        return true;
    }

    @Override
    public String[] getParentClassNamesArray() {
        return getResources().getStringArray(R.array.activity_000_classes);
    }

    @Override
    protected boolean isToolbarEnabled() {
        return true;
    }

    @Override
    protected boolean getHandleCustomWindowColor() {
        return false;
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.photo_main);
    }

    @Override
    protected boolean isParentReachable() {
        return activityHelper.isParentReachable(this, "material");
    }

    /**
     * captionState and imageLoader are set before the adapter is attached, because getItem reads
     * both when it builds the first pages. A restored bundle defaults captions to shown; a fresh
     * start uses captionsEnabled.
     */
    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setToolbarTitle(R.string.Gallery214776_activity_title);
        this.captionState = bundle != null ? bundle.getBoolean("CaptionState", true) : this.captionsEnabled;
        this.imageLoader = ImageLoader.getInstance(this);
        IntentFilter intentFilter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
        registerReceiver(this.wallpaperReceiver, intentFilter);
        this.pagerAdapter = new PhotoPagerAdapter(getSupportFragmentManager());
        this.pager = findViewById(R.id.pager);
        // Pages are 16 dp apart.
        this.pager.setPageMargin((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16.0f, getResources().getDisplayMetrics()));
        this.pager.setAdapter(this.pagerAdapter);
        this.pager.setOnPageChangeListener(this);
        if (this.restorePosition) {
            Bundle extras = getIntent().getExtras();
            // A missing extra gives -1, which leaves the pager on its first page. Passing false to
            // setCurrentItem jumps there without a scroll animation.
            int i = extras != null ? extras.getInt("index_position", -1) : -1;
            if (i != -1) {
                this.pager.setCurrentItem(i, false);
            }
        }
        // onDelayedAdLoad repeats this same load for the same layout and placement.
        AdLoader.loadAd(this, findViewById(R.id.contentAdLayout), AdPlacement.CONTENT);
    }

    @Override
    protected String getActivityTypeForAnalytics() {
        return "Photo";
    }

    @Override
    protected String getActivityTitleForAnalytics() {
        return getString(R.string.Gallery214776_activity_title);
    }

    @Override
    public void onDelayedAdLoad() {
        super.onDelayedAdLoad();
        AdLoader.loadAd(this, findViewById(R.id.contentAdLayout), AdPlacement.CONTENT);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterReceiver(this.wallpaperReceiver);
    }

    /**
     * The flag is taken from the bundle before super restores the rest of the state; a missing key
     * means captions are shown.
     */
    @Override
    protected void onRestoreInstanceState(Bundle bundle) {
        if (bundle != null) {
            this.captionState = bundle.getBoolean("CaptionState", true);
        }
        super.onRestoreInstanceState(bundle);
    }

    /**
     * Saved under "CaptionState", the key that onCreate and onRestoreInstanceState both read.
     */
    @Override
    public void onSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);
        if (bundle != null) {
            bundle.putBoolean("CaptionState", this.captionState);
        }
    }

    /**
     * Items are told apart by group ID (1 for wallpaper, 3 for share), and each has item ID 0.
     * onContextItemSelected therefore switches on the group, not the item.
     */
    @Override
    public void onCreateContextMenu(ContextMenu contextMenu, View view, ContextMenu.ContextMenuInfo contextMenuInfo) {
        super.onCreateContextMenu(contextMenu, view, contextMenuInfo);
        contextMenu.setHeaderTitle(R.string.photo_context_menu_title);
        if (this.wallpaperEnabled) {
            contextMenu.add(1, 0, 0, R.string.photo_context_menu_wallpaper);
        }
        if (this.shareEnabled) {
            contextMenu.add(3, 0, 0, R.string.photo_context_menu_share);
        }
    }

    /**
     * Group 2 does nothing but still counts as handled. Unknown groups, or no current page, go to
     * super.
     */
    @Override
    public boolean onContextItemSelected(MenuItem menuItem) {
        int currentItem = this.pager.getCurrentItem();
        if (currentItem == -1) {
            return super.onContextItemSelected(menuItem);
        }
        switch (menuItem.getGroupId()) {
            case 1:
                if (this.wallpaperEnabled) {
                    requestStoragePermissionAndSet();
                }
                break;
            case 2:
                break;
            case 3:
                if (this.shareEnabled) {
                    Intent createShareIntent = createShareIntent(currentItem);
                    if (createShareIntent != null) {
                        startActivity(createShareIntent);
                    }
                }
                break;
            default:
                return super.onContextItemSelected(menuItem);
        }
        return true;
    }

    /**
     * Wraps an ACTION_SEND for the page in a chooser. The photo is exposed through the app's asset
     * provider by appending its asset path to the provider URI. The type is always image/jpeg,
     * whatever the file's extension. The result is null when sharing is off or the page has no
     * path.
     */
    private Intent createShareIntent(int i) {
        Intent intent = null;
        if (!this.shareEnabled) {
            return null;
        }
        if (this.shareEnabled) {
            intent = new Intent(Intent.ACTION_SEND);
            intent.setType("image/jpeg");
            String photoPath = getPhotoPath(i);
            if (photoPath != "") {
                intent.putExtra(Intent.EXTRA_STREAM, Uri.parse("content://com.mivorio.dev861343.app1023325.provider.FileAssetProvider/" + photoPath));
            } else {
                intent = null;
            }
        }
        return intent != null ? Intent.createChooser(intent, getString(R.string.share_using)) : null;
    }

    /**
     * Inflated items for disabled features are removed, so the menu only offers what the activity
     * will carry out.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuItem add;
        getMenuInflater().inflate(R.menu.photo_viewer_options_menu, menu);
        if (menu != null) {
            if (!this.captionsEnabled) {
                menu.removeItem(R.id.captions);
            }
            if (!this.wallpaperEnabled) {
                menu.removeItem(R.id.set_as_wallpaper);
            }
        }
        // Share is added in code rather than inflated, and kept always in the toolbar.
        if (this.shareEnabled && (add = menu.add(0, R.id.share, 0, R.string.options_menu_share)) != null) {
            add.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
            add.setIcon(R.drawable.ic_share_black_24dp);
        }
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * For captions, the flag is flipped and the current page is animated. Every other page still
     * reachable through the adapter's weak references is then updated without animation. Pages
     * that are not alive take the new state from getItem when they are created.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        switch (menuItem.getItemId()) {
            case R.id.captions:
                this.captionState = !this.captionState;
                int currentItem = this.pager.getCurrentItem();
                applyCaptionState(currentItem, this.captionState, true);
                for (int i = 0; i < this.pagerAdapter.getCount(); i++) {
                    Fragment fragment = null;
                    // Positions that were never instantiated have no entry, and destroyed ones
                    // hold a cleared reference; both give a null fragment and are skipped.
                    WeakReference<Fragment> reference = this.pagerAdapter.fragmentRefs.get(i);
                    if (reference != null) {
                        fragment = reference.get();
                    }
                    PhotoViewerFragment photoViewerFragment = (PhotoViewerFragment) fragment;
                    if (!(i == currentItem || photoViewerFragment == null)) {
                        photoViewerFragment.setCaptionVisible(this.captionState, false);
                    }
                }
                return true;
            case R.id.set_as_wallpaper:
                requestStoragePermissionAndSet();
                return true;
            case R.id.share:
                startActivity(createShareIntent(this.pager.getCurrentItem()));
                return true;
            default:
                return super.onOptionsItemSelected(menuItem);
        }
    }

    /**
     * Only code 2 is handled here. A denial or an empty result does nothing further.
     */
    @Override
    public void onRequestPermissionsResult(int i, String[] permissions, int[] grantResults) {
        if (i != 2) {
            super.onRequestPermissionsResult(i, permissions, grantResults);
        } else if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            setAsWallpaper(this.pager.getCurrentItem());
        }
    }

    /**
     * Takes one of two routes. On platforms before Gingerbread, unless the helper forces the
     * chooser, the asset is streamed directly into the wallpaper manager. Otherwise a copy is
     * exported, matched to a media store row, and offered through a "set as" chooser. If no
     * activity can take that chooser, a helper fallback runs or the direct stream is used.
     */
    private void setAsWallpaper(int i) {
        if (this.wallpaperEnabled) {
            // Old devices without "set as" support get the asset written to the wallpaper directly.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD && !WallpaperHelper.isChooserForced()) {
                String photoPath = getPhotoPath(i);
                if (photoPath != "") {
                    try {
                        // The flag is raised before setStream, so the wallpaper-changed broadcast
                        // that the write triggers finds it and shows the success toast.
                        this.wallpaperPending = true;
                        InputStream open = getResources().getAssets().open(photoPath);
                        try {
                            WallpaperManager.getInstance(this).setStream(open);
                        } finally {
                            open.close();
                        }
                        getActivityTitleForAnalytics();
                    } catch (IOException e) {
                        this.wallpaperPending = false;
                        Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                    }
                }
                return;
            }
            if (this.wallpaperEnabled) {
                String photoPath = getPhotoPath(i);
                if (photoPath != "") {
                    Uri exportImage = exportImage(i, this.wallpaperEnabled);
                    if (exportImage == null) {
                        Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                        return;
                    }
                    File file = new File(exportImage.getPath());
                    String absolutePath = file.getAbsolutePath();
                    // The scan requested by exportImage may not have finished yet. So when no row
                    // matches the file's path, a row is inserted by hand, provided the file
                    // exists.
                    Cursor query = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[]{MediaStore.MediaColumns._ID}, MediaStore.MediaColumns.DATA + "=? ", new String[]{absolutePath}, null);
                    Uri uri = null;
                    if (query != null && query.moveToFirst()) {
                        // The row's _ID is appended to the images collection URI; for example, ID
                        // 42 gives .../images/media/42.
                        uri = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(query.getInt(query.getColumnIndex(MediaStore.MediaColumns._ID))));
                    } else if (file.exists()) {
                        ContentValues contentValues = new ContentValues();
                        contentValues.put(MediaStore.MediaColumns.DATA, absolutePath);
                        uri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
                    }
                    if (query != null) {
                        query.close();
                    }
                    // Without a media store URI, the method ends with no message.
                    if (uri != null) {
                        Intent intent = new Intent(Intent.ACTION_ATTACH_DATA);
                        intent.setDataAndType(uri, "image/*");
                        intent.putExtra("mimeType", "image/*");
                        // The chosen app gets read and write access to the URI, and the chooser
                        // starts in a new task.
                        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                        Intent chooser = Intent.createChooser(intent, getString(R.string.set_as_chooser_title));
                        chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        getActivityTitleForAnalytics();
                        try {
                            startActivity(chooser);
                        } catch (ActivityNotFoundException e) {
                            // No activity handles the chooser. A registered fallback takes over if
                            // there is one; otherwise the asset is streamed into the wallpaper
                            // manager as on old platforms.
                            if (WallpaperHelper.hasFallbackHandler()) {
                                WallpaperHelper.runFallback(this);
                                return;
                            }
                            try {
                                if (photoPath != "") {
                                    try {
                                        this.wallpaperPending = true;
                                        InputStream open = getResources().getAssets().open(photoPath);
                                        try {
                                            WallpaperManager.getInstance(this).setStream(open);
                                        } finally {
                                            open.close();
                                        }
                                        getActivityTitleForAnalytics();
                                    } catch (IOException e2) {
                                        this.wallpaperPending = false;
                                        Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                                    }
                                }
                            } catch (NullPointerException ignored) {
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Returns the asset path for page i, which is the gallery folder prefix plus the array entry.
     * An index out of range or a blank entry gives "". For example, entry "p1.jpg" gives
     * "Gallery214776/gallery_1023325_861343_214776/p1.jpg".
     */
    private String getPhotoPath(int i) {
        String[] stringArray = getResources().getStringArray(R.array.Gallery214776_photo_files);
        if (i < 0 || i >= stringArray.length || "".equals(stringArray[i])) {
            return "";
        }
        return "Gallery214776/gallery_1023325_861343_214776/" + stringArray[i];
    }

    /**
     * Copies in 8 KB chunks until read returns -1. Both streams are closed in finally. Errors are
     * printed and rethrown, so exportImage reports the failure by returning null.
     */
    private static void copyAssetToFile(AssetFileDescriptor assetFileDescriptor, File file) throws IOException {
        BufferedInputStream bufferedInputStream = null;
        BufferedOutputStream bufferedOutputStream = null;
        try {
            byte[] buffer = new byte[8192];
            bufferedInputStream = new BufferedInputStream(assetFileDescriptor.createInputStream());
            bufferedOutputStream = new BufferedOutputStream(new FileOutputStream(file));
            while (true) {
                int read = bufferedInputStream.read(buffer);
                if (read == -1) {
                    break;
                }
                bufferedOutputStream.write(buffer, 0, read);
            }
        } catch (IOException e) {
            e.printStackTrace();
            throw e;
        } finally {
            try {
                if (bufferedInputStream != null) {
                    bufferedInputStream.close();
                }
                if (bufferedOutputStream != null) {
                    bufferedOutputStream.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
                throw e;
            }
        }
    }

    /**
     * Builds one PhotoViewerFragment per file entry. Weak references let the activity reach live
     * pages without keeping destroyed ones alive.
     */
    public final class PhotoPagerAdapter extends FragmentStatePagerAdapter {
        Map<Integer, WeakReference<Fragment>> fragmentRefs = new HashMap<>();

        public PhotoPagerAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);
        }

        /**
         * Any older reference for the same position is cleared before the new one is stored, so
         * each position maps to at most one fragment.
         */
        @Override
        public final Object instantiateItem(ViewGroup viewGroup, int i) {
            Object instantiateItem = super.instantiateItem(viewGroup, i);
            if (instantiateItem != null) {
                PhotoViewerFragment photoViewerFragment = (PhotoViewerFragment) instantiateItem;
                WeakReference<Fragment> weakReference = this.fragmentRefs.get(i);
                if (weakReference != null) {
                    weakReference.clear();
                }
                this.fragmentRefs.put(i, new WeakReference<Fragment>(photoViewerFragment));
            }
            return instantiateItem;
        }

        /**
         * The reference is cleared but its key stays, so later lookups for this position get a
         * reference whose get() returns null.
         */
        @Override
        public final void destroyItem(ViewGroup viewGroup, int i, Object obj) {
            super.destroyItem(viewGroup, i, obj);
            WeakReference<Fragment> weakReference = this.fragmentRefs.get(i);
            if (weakReference != null) {
                weakReference.clear();
            }
        }

        /**
         * Reads the three arrays on every call and indexes them in parallel, so the titles and
         * captions arrays need at least as many entries as the files array. The current caption
         * state is passed along, so a new page starts in line with the others.
         */
        @Override
        public final Fragment getItem(int i) {
            Resources resources = Gallery214776_Content.this.getResources();
            if (resources == null) {
                return null;
            }
            String[] files = resources.getStringArray(R.array.Gallery214776_photo_files);
            String[] titles = resources.getStringArray(R.array.Gallery214776_photo_titles);
            String[] captions = resources.getStringArray(R.array.Gallery214776_photo_captions);
            if (files == null || titles == null || captions == null) {
                return null;
            }
            return PhotoViewerFragment.newInstance("Gallery214776/gallery_1023325_861343_214776/" + files[i], titles[i], captions[i], Gallery214776_Content.this.captionState, Gallery214776_Content.this.imageLoader);
        }

        /**
         * The count is re-read from the files array on every call.
         */
        @Override
        public final int getCount() {
            return Gallery214776_Content.this.getResources().getStringArray(R.array.Gallery214776_photo_files).length;
        }
    }

    /**
     * Reacts to every wallpaper-changed broadcast but shows a toast only while a write is pending.
     * It then clears the flag, so each attempt gives at most one toast.
     */
    private final class WallpaperChangedReceiver extends BroadcastReceiver {
        private WallpaperChangedReceiver() {
        }

        @Override
        public final void onReceive(Context context, Intent intent) {
            if (Gallery214776_Content.this.wallpaperPending) {
                Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();

                Gallery214776_Content.this.wallpaperPending = false;
            }
        }
    }
}
