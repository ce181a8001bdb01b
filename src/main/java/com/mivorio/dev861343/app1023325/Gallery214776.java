/*
 * Shows a grid of bundled asset photos and lets the user open one, set it as the wallpaper or
 * share it. onCreate sizes square cells from the display and attaches PhotoAdapter, whose view
 * holders report taps through onPhotoClick and build a context menu whose item id is the adapter
 * position. onContextItemSelected sends group 1 through a storage-permission check to
 * setAsWallpaper and group 3 to a share chooser. setAsWallpaper either streams the asset straight
 * to WallpaperManager or copies it to public Pictures through prepareImageUri and offers a
 * MediaStore URI to a chooser. wallpaperPending lets the registered receiver show a success toast
 * once.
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
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ContextMenu;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.mivorio.dev861343.app1023325.ads.AdPlacement;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class Gallery214776 extends MivorioActivity implements PhotoClickListener {

    /**
     * Both flags are static and set once when the class loads, so PhotoViewHolder can read them to
     * decide whether to register a context menu and which entries to add.
     */
    private static boolean wallpaperEnabled = !DeviceCheck.isWallpaperDisabled();
    private static boolean shareEnabled = true;

    /**
     * A value of -1 means not yet resolved; onCreate resolves it only in that case.
     */
    int activityIndex = -1;
    private int lastSelected = -1;
    /**
     * Saved before a permission request so onRequestPermissionsResult can finish the action;
     * request code 2 is the only one handled there.
     */
    int pendingRequestCode;
    private int pendingPosition;

    protected RecyclerView recyclerView;
    protected RecyclerView.LayoutManager layoutManager;
    PhotoAdapter adapter;
    /**
     * Set to true just before a wallpaper is applied and cleared by WallpaperChangeReceiver or by
     * an IOException, so only wallpapers set here produce the success toast.
     */
    private boolean wallpaperPending = false;
    private final BroadcastReceiver wallpaperReceiver = new WallpaperChangeReceiver();
    /**
     * Filled in by onCreate from the display size; itemSize is the square cell edge in pixels
     * handed to PhotoAdapter.
     */
    private int itemSize = 0;
    private int spanCount = 0;
    /**
     * 1 selects the grid layout with spacing; 0 or any other value gives a single-column list.
     */
    private int layoutType = 1;

    private static MivorioActivity.NavigationHelper parentChecker = new MivorioActivity.NavigationHelper();

    private Uri prepareImageUri(int position, boolean isWallpaper) {
        String assetName = getAssetPath(position);
        Uri imageUri = null;

        if (assetName != "") {
            imageUri = Uri.parse(assetName);

            if (imageUri != null) {
                String utilizedName = imageUri.getLastPathSegment();

                String fileName = utilizedName;
                // Takes the extension from the last dot, so "sunset.png" gives ".png".
                String fileType = utilizedName.substring(utilizedName.lastIndexOf("."));

                // Wallpaper copies are all named "wallpaper" plus the asset's extension;
                // uniqueFileName then adds a number if that name is taken.
                if (isWallpaper) {
                    if ((utilizedName == null) || ("".equals(utilizedName))) {
                        fileName = "wallpaper";
                        fileType = ".jpg";
                    } else {
                        fileName = "wallpaper";
                        fileType = utilizedName.substring(utilizedName.lastIndexOf("."));
                    }
                } else {
                    if ((utilizedName == null) || ("".equals(utilizedName))) {
                        fileName = "image";
                        fileType = ".jpg";
                    }
                }

                File targetDirectory;

                // Older platforms lack getExternalStoragePublicDirectory, so the same Pictures
                // path is built by hand from the storage root.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO)
                    targetDirectory = new File(Environment.getExternalStoragePublicDirectory(
                            Environment.DIRECTORY_PICTURES), File.separator + "PERSONA 5 Wallpapers");
                else
                    targetDirectory = new File(Environment.getExternalStorageDirectory() + File.separator + "Pictures" +
                            File.separator + "PERSONA 5 Wallpapers");

                // Creates the whole folder chain when missing, so the FileOutputStream in
                // copyAsset has a parent directory to write into.
                if (!targetDirectory.exists())
                    targetDirectory.mkdirs();

                String filePath = targetDirectory.getAbsolutePath();

                if (filePath != null)
                    filePath = uniqueFileName(filePath, fileName, fileType);

                Uri finalUri = null;

                if (filePath != null) {
                    finalUri = Uri.parse(filePath);

                    File outputFile = null;
                    if (finalUri != null)
                        outputFile = new File(finalUri.getPath());

                    if (outputFile != null) {
                        try {
                            // openFd throws for assets stored compressed in the package; that
                            // IOException lands in the catch below and the method returns null.
                            AssetFileDescriptor afd = getResources().getAssets().openFd(assetName);
                            copyAsset(afd, outputFile);

                            // The scan broadcast lets MediaStore pick up the new file;
                            // setAsWallpaper still inserts a row itself if the scan has not
                            // finished when it queries.
                            Intent notifyScanner = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, finalUri);
                            sendBroadcast(notifyScanner);
                        } catch (IOException e) {
                            e.printStackTrace();
                            finalUri = null;
                        }
                    }
                }

                imageUri = finalUri;
            }
        }

        return imageUri;
    }

    private static String uniqueFileName(String parent, String name, String ext) {
        String testName = name + ext;
        File temp = new File(parent, testName);

        int index = 0;
        while (temp.exists()) {
            index++;
            testName = name + index + ext;
            temp = new File(parent, testName);
        }

        return "file://" + parent + File.separator + testName;
    }

    /**
     * Streams the asset into target in 8 KB chunks until read returns -1, creating or overwriting
     * the file; any IOException is printed and rethrown to the caller.
     */
    private static void copyAsset(AssetFileDescriptor source, File target) throws IOException {
        InputStream input = null;
        OutputStream output = null;

        try {
            byte[] buffer = new byte[8192];

            input = new BufferedInputStream(source.createInputStream());
            output = new BufferedOutputStream(new FileOutputStream(target));

            int read = 0;
            do {
                read = input.read(buffer);

                if (read != -1)
                    output.write(buffer, 0, read);
            } while (read != -1);
        } catch (IOException e) {
            e.printStackTrace();
            throw e;
        } finally {
            try {
                if (input != null)
                    input.close();

                if (output != null)
                    output.close();
            } catch (IOException e) {
                e.printStackTrace();
                throw e;
            }
        }
    }

    /**
     * Maps a position to "Gallery214776/gallery_1023325_861343_214776/<name>" from the photo_files
     * array, or to "" when that entry is empty; position must lie inside the array or the lookup
     * throws.
     */
    private String getAssetPath(int position) {
        String fileToUse;

        String[] allFiles = getResources().getStringArray(R.array.Gallery214776_photo_files);

        if (!"".equals(allFiles[position]))
            fileToUse = "Gallery214776/gallery_1023325_861343_214776/" + allFiles[position];
        else
            fileToUse = "";

        return fileToUse;
    }

    /**
     * Does nothing unless wallpaperEnabled is set. On pre-Gingerbread devices, unless
     * WallpaperHelper forces the chooser, it streams the asset straight to WallpaperManager.
     * Otherwise it copies the asset to public storage and opens a "set as" chooser on its
     * MediaStore URI. Callers must hold storage write permission first, which
     * onContextItemSelected and onRequestPermissionsResult ensure.
     */
    private void setAsWallpaper(int position) {
        WallpaperManager manager;
        String fileToUse = "";

        if (wallpaperEnabled) {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD &&
                    !WallpaperHelper.isChooserForced()) {
                fileToUse = getAssetPath(position);

                if (fileToUse != "") {
                    try {
                        // Raised before setStream so the wallpaper-changed broadcast that follows
                        // finds it set and shows the success toast.
                        wallpaperPending = true;
                        InputStream imageDataStream = getResources().getAssets().open(fileToUse);

                        manager = WallpaperManager.getInstance(this);
                        try {
                            manager.setStream(imageDataStream);
                        } finally {
                            imageDataStream.close();
                        }

                        getActivityTitleForAnalytics();
                    } catch (IOException e) {
                        wallpaperPending = false;
                        Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                    }
                }
            } else {
                // From here the image goes through the system "set as" flow, which needs a content
                // URI rather than an asset path.
                if (wallpaperEnabled) {
                    fileToUse = getAssetPath(position);
                    if (fileToUse != "") {
                        Uri wallpaperPrep = prepareImageUri(position, wallpaperEnabled);
                        if (wallpaperPrep == null) {
                            Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                            return;
                        }

                        String localPath = new File(wallpaperPrep.getPath()).getAbsolutePath();
                        // Looks up an existing MediaStore row whose DATA column equals the copied
                        // file's absolute path, taking the first match's _ID.
                        Cursor contentCursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                                new String[]{MediaStore.MediaColumns._ID},
                                MediaStore.MediaColumns.DATA + "=? ",
                                new String[]{localPath}, null);
                        Uri mediaUri = null;
                        if (contentCursor != null && contentCursor.moveToFirst()) {
                            int idIndex = contentCursor.getColumnIndex(MediaStore.MediaColumns._ID);
                            int id = contentCursor.getInt(idIndex);

                            Uri cUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                            mediaUri = Uri.withAppendedPath(cUri, String.valueOf(id));
                        } else if (new File(localPath).exists()) {
                            ContentValues val = new ContentValues();
                            val.put(MediaStore.MediaColumns.DATA, localPath);

                            mediaUri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, val);
                        }

                        if (contentCursor != null)
                            contentCursor.close();

                        if (mediaUri != null) {
                            // ACTION_ATTACH_DATA with an image type lets wallpaper setters and
                            // other "set as" handlers offer themselves; the mimeType extra repeats
                            // the type for handlers that read it there.
                            Intent intent = new Intent(Intent.ACTION_ATTACH_DATA);

                            intent.setDataAndType(mediaUri, "image/*");

                            intent.putExtra("mimeType", "image/*");
                            // The grant flags let whichever app is chosen read the MediaStore URI.
                            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);

                            Intent chooseIntent = Intent.createChooser(intent, getString(R.string.set_as_chooser_title));

                            // NEW_TASK starts the chooser in its own task.
                            chooseIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                            getActivityTitleForAnalytics();

                            try {
                                startActivity(chooseIntent);
                            } catch (ActivityNotFoundException e) {
                                // With no activity to take the chooser, an available
                                // WallpaperHelper fallback runs; otherwise the asset is streamed
                                // to WallpaperManager as on older devices.
                                if (WallpaperHelper.hasFallbackHandler())
                                    WallpaperHelper.runFallback(this);
                                else {
                                    // No chooser available: set the wallpaper directly.
                                    try {
                                        if (fileToUse != "") {
                                            try {
                                                wallpaperPending = true;
                                                InputStream imageDataStream = getResources().getAssets().open(fileToUse);

                                                manager = WallpaperManager.getInstance(this);
                                                try {
                                                    manager.setStream(imageDataStream);
                                                } finally {
                                                    imageDataStream.close();
                                                }

                                                getActivityTitleForAnalytics();
                                            } catch (IOException e2) {
                                                wallpaperPending = false;
                                                Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                                            }
                                        }
                                    } catch (NullPointerException e2) {
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    @Override
    protected String getActivityTitleForAnalytics() {
        return getString(R.string.Gallery214776_activity_title);
    }

    @Override
    protected String getActivityTypeForAnalytics() {
        return "Photo Index";
    }

    @Override
    protected boolean getHandleCustomWindowColor() {
        return false;
    }

    /**
     * Supplies the class names used by the base activity for parent navigation.
     */
    @Override
    public String[] getParentClassNamesArray() {
        return getResources().getStringArray(R.array.activity_000_classes);
    }

    @Override
    protected boolean isDetailActivity() {
        return false;
    }

    @Override
    protected boolean isParentReachable() {
        // Delegates to the shared NavigationHelper with the "material" key.
        return parentChecker.isParentReachable(this, "material");
    }

    @Override
    protected boolean isToolbarEnabled() {
        return true;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * The menu item id is the adapter position chosen in PhotoViewHolder.onCreateContextMenu and
     * the group id selects the action: 1 sets the wallpaper, 3 shares, 2 is consumed with no
     * action. Other groups go to the base class.
     */
    @Override
    public boolean onContextItemSelected(MenuItem item) {
        int sourceIndex = item.getItemId();

        // -1 is RecyclerView's NO_POSITION, which a holder reports while detached; such items are
        // passed to the base class.
        if (sourceIndex != -1) {
            switch (item.getGroupId()) {
                case 1:
                    if (wallpaperEnabled) {
                        // Request code and position are stored first so both the dialog callback
                        // and onRequestPermissionsResult can pick them up later.
                        pendingRequestCode = 2;
                        pendingPosition = sourceIndex;

                        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                                != PackageManager.PERMISSION_GRANTED) {
                            if (ActivityCompat.shouldShowRequestPermissionRationale(this,
                                    Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                                String title = getString(R.string.file_save_permission_request);

                                // Both dialog buttons share this listener; only the positive
                                // button goes on to request the permission, so cancelling drops
                                // the action.
                                DialogInterface.OnClickListener dialogResponse = new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        if (which == DialogInterface.BUTTON_POSITIVE) {
                                            ActivityCompat.requestPermissions(Gallery214776.this,
                                                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                                    pendingRequestCode);
                                        }
                                    }
                                };

                                new AlertDialog.Builder(this)
                                        .setMessage(title)
                                        .setPositiveButton(android.R.string.ok, dialogResponse)
                                        .setNegativeButton(android.R.string.cancel, dialogResponse)
                                        .create()
                                        .show();
                            } else {
                                ActivityCompat.requestPermissions(this,
                                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, pendingRequestCode);
                            }

                            // Returns at once because the wallpaper is set later in
                            // onRequestPermissionsResult, once the user grants access.
                            return true;
                        } else {
                            // Permission already granted, so the wallpaper is set right away.
                            setAsWallpaper(pendingPosition);
                        }
                    }
                    break;
                case 2:
                    break;
                case 3:
                    if (shareEnabled) {
                        Intent shareIntent = null;
                        String assetName = "";

                        if (shareEnabled) {
                            shareIntent = new Intent(Intent.ACTION_SEND);
                            shareIntent.setType("image/jpeg");

                            assetName = getAssetPath(sourceIndex);

                            if (assetName != "") {
                                // Shares through a content URI under the app's FileAssetProvider
                                // authority with the asset path appended, so the receiving app
                                // reads the asset through that provider; an empty asset path means
                                // no share is offered.
                                shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.parse("content://com.mivorio.dev861343.app1023325.provider.FileAssetProvider/" +
                                        assetName));

                                shareIntent = Intent.createChooser(shareIntent, getString(R.string.share_using));
                            } else {
                                shareIntent = null;
                            }
                        }

                        if (shareIntent != null) {
                            startActivity(shareIntent);

                            return true;
                        }
                    }
                    break;
                default:
                    return super.onContextItemSelected(item);
            }

            return true;
        } else {
            return super.onContextItemSelected(item);
        }
    }

    /**
     * Registers the wallpaper receiver, resolves the activity index once, builds the list or grid
     * with its adapter, and requests the content ad. The receiver registered here is removed in
     * onDestroy.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        IntentFilter intentFilter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
        registerReceiver(wallpaperReceiver, intentFilter);

        if (this.activityIndex == -1)
            this.activityIndex = ActivityIndexResolver.resolve(this);

        setToolbarTitle(R.string.Gallery214776_activity_title);

        this.recyclerView = findViewById(R.id.recycler);
        if (this.recyclerView != null) {
            WindowManager window = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
            Display display = window.getDefaultDisplay();
            // The cell is a third of the shorter screen side; for a 1000x2000 display that is
            // min(333, 666) = 333, giving 1000 / 333 = 3 columns.
            this.itemSize = Math.min(display.getWidth() / 3, display.getHeight() / 3);
            this.spanCount = display.getWidth() / this.itemSize;
            // Integer division rounds down, so when the width is not an exact multiple a column is
            // added; 3 < 1000 / 333.0 = 3.003, so the example becomes 4 columns.
            if (this.spanCount < (double) display.getWidth() / this.itemSize)
                this.spanCount++;
            // Cells are resized so the columns fill the width exactly; the example gives 1000 / 4
            // = 250 pixels.
            this.itemSize = display.getWidth() / this.spanCount;

            this.recyclerView.setHasFixedSize(true);

            // 0: single column list, 1: grid
            switch (this.layoutType) {
                case 0: {
                    this.layoutManager = new LinearLayoutManager(this);
                    break;
                }
                case 1: {
                    this.layoutManager = new GridLayoutManager(this, this.spanCount);
                    break;
                }
                default: {
                    this.layoutManager = new LinearLayoutManager(this);
                }
            }

            this.recyclerView.setLayoutManager(this.layoutManager);

            this.adapter = new PhotoAdapter(this, this.itemSize, this);

            if (this.layoutType == 1) {
                // Spacing is added only in grid mode, with 4f passed as the gap.
                RecyclerView.ItemDecoration gapDecoration = new SpacingItemDecoration(this, 4f);

                this.recyclerView.addItemDecoration(gapDecoration);
            }

            this.recyclerView.setAdapter(this.adapter);
        }

        LinearLayout contentAdLayout = findViewById(R.id.contentAdLayout);
        // Loads the content ad into contentAdLayout; onDelayedAdLoad repeats the same call later.
        AdLoader.loadAd(this, contentAdLayout, AdPlacement.CONTENT);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onDelayedAdLoad() {
        // Runs the base delayed loading, then requests the content ad again into the same layout.
        super.onDelayedAdLoad();

        LinearLayout contentAdLayout = findViewById(R.id.contentAdLayout);
        AdLoader.loadAd(this, contentAdLayout, AdPlacement.CONTENT);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate so the receiver does not outlive the activity.
        unregisterReceiver(wallpaperReceiver);
    }

    /**
     * Listens for ACTION_WALLPAPER_CHANGED while the activity exists.
     */
    private final class WallpaperChangeReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Wallpaper changes made elsewhere arrive with wallpaperPending false and are ignored;
            // a change made here shows the toast once and then clears the flag.
            if (wallpaperPending) {
                Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();

                wallpaperPending = false;
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        switch (requestCode) {
            case 2: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                    setAsWallpaper(pendingPosition);
                }
                break;
            }
            default: {
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Opens the detail activity for the tapped photo, passing the position as "index_position".
     */
    @Override
    public void onPhotoClick(int position) {
        try {
            Class<?> activityClass;
            Intent activityIntent;

            // The detail class is looked up by name at runtime; if it cannot be found the
            // exception is swallowed and the tap does nothing.
            activityClass = Class.forName(
                    "com.mivorio.dev861343.app1023325.Gallery214776" +
                    "_" +
                    "Content");
            activityIntent = new Intent(this, activityClass);
            // CLEAR_TOP reuses an existing detail activity in the task instead of stacking another
            // copy.
            activityIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

            activityIntent.putExtra("index_position", position);

            ActivityLauncher.launch(this, activityIntent);
        } catch (ClassNotFoundException e) {
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    //  Use this method to setup the view hierarchy in your activity.
    @Override
    protected void setContentView() {
        setContentView(R.layout.photo_index_main);
    }

    /**
     * Binds the names in the photo_index_files array to square thumbnails through the shared
     * ImageLoader. The activity's menu actions look up the same position in the separate
     * photo_files array, so a position here selects the entry at that index there.
     */
    public static final class PhotoAdapter extends RecyclerView.Adapter {
        private final LayoutInflater inflater;
        private ImageLoader imageLoader;
        Resources resources;
        String[] fileNames;
        private int thumbnailSize;
        private PhotoClickListener clickListener;
        int photoFilesResId = R.array.Gallery214776_photo_index_files;

        public PhotoAdapter(Context context, int thumbSize, PhotoClickListener listener) {
            inflater = LayoutInflater.from(context);
            this.imageLoader = ImageLoader.getInstance(context);

            resources = context.getResources();
            fileNames = resources.getStringArray(photoFilesResId);

            this.thumbnailSize = thumbSize;
            this.clickListener = listener;
        }

        @Override
        public final int getItemCount() {
            return fileNames.length;
        }

        @Override
        public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            PhotoViewHolder item = (PhotoViewHolder) holder;
            if ((item != null) && (item.thumbnail != null)) {
                // The tag marks the view as waiting for this path; when the loader returns a
                // drawable immediately it is shown and the tag cleared, otherwise the
                // ImageLoadTask given to the loader is left to supply it.
                String fullPath = "Gallery214776/gallery_1023325_861343_214776/" + fileNames[position];
                ImageLoadTask task = new ImageLoadTask(item.thumbnail, fullPath);

                item.thumbnail.setTag(fullPath);
                BitmapDrawable bm = imageLoader.load(fullPath, task);
                if (bm != null) {
                    item.thumbnail.setImageDrawable(bm);
                    item.thumbnail.setTag(null);
                }
            }
        }

        @Override
        public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.index_grid_entry, parent, false);
            return new PhotoViewHolder(v, thumbnailSize, clickListener);
        }

        public static final class PhotoViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnCreateContextMenuListener {
            ImageView thumbnail = null;
            private PhotoClickListener listener;

            /**
             * Registers the tap handler, adds a context menu only when wallpaper or share is
             * enabled, and forces the thumbnail to a thumbSize square.
             */
            public PhotoViewHolder(View itemView, int thumbSize, PhotoClickListener listener) {
                super(itemView);

                this.listener = listener;
                itemView.setOnClickListener(this);

                if (wallpaperEnabled || shareEnabled)
                    itemView.setOnCreateContextMenuListener(this);

                this.thumbnail = itemView.findViewById(R.id.thumbnail);

                if (this.thumbnail != null)
                    this.thumbnail.setLayoutParams(new LinearLayout.LayoutParams(thumbSize, thumbSize));
            }

            @Override
            public final void onClick(View view) {
                if (null != this.listener) {
                    // getAdapterPosition may return NO_POSITION (-1) while the holder is detached,
                    // and that value is passed to the listener unchanged.
                    final int position = getAdapterPosition();
                    listener.onPhotoClick(position);
                }
            }

            @Override
            public final void onCreateContextMenu(ContextMenu contextMenu, View view, ContextMenu.ContextMenuInfo contextMenuInfo) {
                final int position = getAdapterPosition();
                contextMenu.setHeaderTitle(R.string.photo_context_menu_title);

                // Group ids 1 and 3 and the position used as item id are exactly what
                // onContextItemSelected decodes, so changing them here means changing them there
                // too.
                if (wallpaperEnabled)
                    contextMenu.add(1, position, 0, R.string.photo_context_menu_wallpaper);
                if (shareEnabled)
                    contextMenu.add(3, position, 0, R.string.photo_context_menu_share);
            }
        }
    }
}
