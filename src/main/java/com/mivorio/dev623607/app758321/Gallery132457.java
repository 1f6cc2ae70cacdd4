/*
 * Shows a grid of asset thumbnails and lets the user open one, set it as wallpaper or share it
 * from a long-press context menu. onCreate derives the cell size and column count from the
 * display, and GalleryAdapter binds each cell through ImageCache. The wallpaper action first needs
 * write-external-storage permission. onContextItemSelected stores the position in pendingItemId,
 * and setAsWallpaper runs once access is held. It copies the asset into public Pictures, finds or
 * inserts its MediaStore row and offers an attach-data chooser. wallpaperSetPending links a direct
 * WallpaperManager write to the toast that WallpaperReceiver shows on the system's
 * wallpaper-changed broadcast.
 */
package com.mivorio.dev623607.app758321;

import android.app.Activity;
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

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class Gallery132457 extends MivorioActivity
{
    /**
     * Shared by all instances; decides whether privacy consent must be asked.
     */
    private static PrivacyChecker helper = new PrivacyChecker();
    GalleryAdapter adapter;
    protected RecyclerView recyclerView;
    /**
     * Set to 2 before asking and reused by the rationale dialog's request, matching the case
     * handled in onRequestPermissionsResult.
     */
    int permissionRequestCode;
    /**
     * Position waiting on the permission result; setAsWallpaper reads it once access is granted.
     */
    private int pendingItemId;
    protected RecyclerView.LayoutManager layoutManager;
    /**
     * Resolved once in onCreate while still -1.
     */
    int activityIndex = -1;
    private int selectedIndex = -1;
    /**
     * Fixed at construction from the app flag; it gates the wallpaper menu item, the context-menu
     * listener and setAsWallpaper.
     */
    private boolean canSetWallpaper = !AppFlags.isWallpaperDisabled();
    private boolean canShare = true;
    /**
     * Set just before a direct WallpaperManager write. It is cleared on failure or when the
     * receiver shows the success toast.
     */
    private boolean wallpaperSetPending = false;
    private final BroadcastReceiver wallpaperReceiver = new WallpaperReceiver();
    /**
     * Pixel edge of each square cell, computed in onCreate and applied in ThumbnailHolder.
     */
    private int thumbnailSize = 0;
    private int spanCount = 0;
    /**
     * 1 selects the spaced grid; 0 or any other value gives a single-column list.
     */
    private int layoutType = 1;

    /**
     * Copies the asset at this position into the public Pictures subfolder under a unique name and
     * asks the media scanner to index it. The returned URI is set before the copy; when the copy
     * throws, the partial file is deleted and the failure toast shown, so no file is offered.
     */
    private Uri saveImageToGallery(int position, boolean isWallpaper)
    {
        Uri destUri = null;
        String assetPath = getAssetPath(position);
        if (assetPath != "") {
            Uri assetUri = Uri.parse(assetPath);
            if (assetUri != null) {
                String baseName;
                String file_ext;
                File destFile = null;
                String fileName = assetUri.getLastPathSegment();
                int lastIndexOf = fileName.lastIndexOf(".");

                // The extension keeps its dot, so "sunset.jpg" yields ".jpg".
                String extension = fileName.substring(lastIndexOf);

                // In wallpaper mode the base name is "wallpaper" with the asset's extension, so
                // repeated saves become wallpaper.jpg, wallpaper1.jpg and so on.
                if (isWallpaper)
                {
                    if (fileName != null && !"".equals(fileName))
                    {
                        file_ext = extension;
                        baseName = "wallpaper";
                    }
                    else
                    {
                        file_ext = ".jpg";
                        baseName = "wallpaper";
                    }
                }
                else if (fileName != null && !"".equals(fileName))
                {
                    file_ext = extension;
                    baseName = fileName;
                }
                else
                {
                    file_ext = ".jpg";
                    baseName = "image";
                }

                // Before Froyo, the same Pictures path is built by hand from the external storage
                // root; both routes end in the same app subfolder.
                File picturesDir = Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO ? new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), File.separator + "Fairy Tail Wallpaper") : new File(Environment.getExternalStorageDirectory() + File.separator + "Pictures" + File.separator + "Fairy Tail Wallpaper");
                if (!picturesDir.exists()) {
                    // The mkdirs result is not checked; a missing folder shows up later as an
                    // IOException from opening the output file.
                    picturesDir.mkdirs();
                }


                String filePath = picturesDir.getAbsolutePath();
                String destUrl = null;
                if (filePath != null)
                {
                    destUrl = uniqueFileUri(filePath, baseName, file_ext);
                }

                if (destUrl != null) {
                    destUri = Uri.parse(destUrl);
                    if (destUri != null) {
                        destFile = new File(destUri.getPath());
                    }
                }


                if (destFile != null) {
                    try {
                        copyAssetToFile(getResources().getAssets().openFd(assetPath), destFile);
                        // The scan broadcast follows only a complete copy, so the media store
                        // indexes the finished file.
                        sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, destUri));
                    }
                    catch (IOException e) {
                        e.printStackTrace();
                        // Removes the partly written file; destUri is still the value returned.
                        destFile.delete();
                        Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                    }
                }
            }
        }

        return destUri;
    }

    /**
     * Maps a grid position to its asset path through the photo-files array. An empty entry gives
     * an empty string, which callers test before acting, and an index past the array throws.
     */
    private String getAssetPath(int i) {
        String assetPath = null;

        String[] stringArray = getResources().getStringArray(R.array.Gallery132457_photo_files);
        if (stringArray[i] != "") {
            assetPath = "Gallery132457/gallery_758321_623607_132457/" + stringArray[i];
        } else
            assetPath = "";
        return assetPath;
    }

    private static String uniqueFileUri(String path, String name, String suffix)
    {
        int count = 0;
        String title = name + suffix;
        File file = new File(path, title);
        while (file.exists())
        {
            count++;
            title = name + count + suffix;
            file = new File(path, title);
        }

        return "file://" + path + File.separator + title;
    }

    /**
     * Streams the asset through an 8 KB buffer until read returns -1. Both streams are closed in
     * finally, input first. An IOException from copying or closing is logged and rethrown so the
     * caller can delete the partial file.
     */
    private static void copyAssetToFile(AssetFileDescriptor sourceAsset, File dest)
            throws IOException
    {
        InputStream fin = null;
        OutputStream fout = null;

        try
        {
            byte[] buffer = new byte[8192];
            fin = new BufferedInputStream(sourceAsset.createInputStream());
            fout = new BufferedOutputStream(new FileOutputStream(dest));
            int count;
            while ( (count = fin.read(buffer)) != -1)
            {
                fout.write(buffer, 0, count);
            }
        }
        catch (IOException ioe)
        {
            ioe.printStackTrace();
            throw ioe;
        }
        finally
        {
            try
            {
                if (fin != null)
                {
                    fin.close();
                }
                if (fout != null)
                {
                    fout.close();
                }
            }
            catch (IOException ioe)
            {
                ioe.printStackTrace();
                throw ioe;
            }
        }
    }

    /**
     * Before Gingerbread without attach-data support, the asset stream goes straight to
     * WallpaperManager. Otherwise the image is saved to Pictures and its MediaStore URI is looked
     * up or inserted. An ACTION_ATTACH_DATA chooser then lets another app set it. When no activity
     * answers, the wallpaper picker is opened, and failing that the direct WallpaperManager write
     * is used.
     */
    private void setAsWallpaper(int position)
    {
        Uri uri = null;

        if (this.canSetWallpaper) {
            InputStream legacySource = null;
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD && !WallpaperSupport.hasAttachDataSupport()) {
                legacySource = null;

                String legacyAssetPath = getAssetPath(position);

                if (legacyAssetPath != "") {
                    try {
                        // Set before writing so the wallpaper-changed broadcast that follows shows
                        // the success toast; reset when opening or writing fails.
                        this.wallpaperSetPending = true;
                        legacySource = getResources().getAssets().open(legacyAssetPath);
                        WallpaperManager wallMgr = WallpaperManager.getInstance(this);
                        wallMgr.setStream(legacySource);
                    } catch (IOException e) {
                        this.wallpaperSetPending = false;
                        Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                    } finally {
                        try {
                            if (legacySource != null) legacySource.close();
                        } catch (IOException ignored) {
                        }
                    }

                    return;

                }

                return;
            }


            if (this.canSetWallpaper) {

                String assetPath = getAssetPath(position);
                if (assetPath != "") {

                    // canSetWallpaper is already true here, so the copy is saved under the
                    // "wallpaper" base name.
                    Uri src = saveImageToGallery(position, this.canSetWallpaper);

                    File srcFile = new File(src.getPath());

                    String absolutePath = srcFile.getAbsolutePath();
                    int imageId = -1;

                    String idColumn = "_id";

                    String selection = "_data=? ";

                    // Looks for a MediaStore row whose data column equals the saved file's
                    // absolute path, so a file the scan has already indexed reuses its id.
                    Cursor cur = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                            new String[]{idColumn},
                            selection, new String[]{absolutePath}, null);
                    if (cur != null && cur.moveToFirst()) {
                        imageId = cur.getInt(cur.getColumnIndex(idColumn));
                        uri = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(imageId));
                    } else if (srcFile.exists()) {
                        ContentValues values = new ContentValues();
                        values.put(MediaStore.Images.Media.DATA, absolutePath);
                        uri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                    }
                    if (cur != null) {
                        cur.close();
                    }

                    if (uri != null) {
                        Intent intent = new Intent(Intent.ACTION_ATTACH_DATA);
                        intent.setDataAndType(uri, "image/*");
                        intent.putExtra("mimeType", "image/*");
                        // The read and write grants let the chosen app open the MediaStore item.
                        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                        Intent chooserIntent = Intent.createChooser(intent, getString(R.string.set_as_chooser_title));
                        chooserIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                        try {
                            startActivity(chooserIntent);
                        } catch (ActivityNotFoundException e) {
                            // Fallback order when no app handles attach-data: the system wallpaper
                            // picker first, then a direct write from the asset stream.
                            if (WallpaperSupport.hasWallpaperPicker()) {
                                WallpaperSupport.openWallpaperPicker(this);
                            } else {
                                try {
                                    if (assetPath != "") {
                                        try {
                                            this.wallpaperSetPending = true;
                                            legacySource = getResources().getAssets().open(assetPath);
                                            WallpaperManager wallMgr = WallpaperManager.getInstance(this);
                                            wallMgr.setStream(legacySource);
                                        } catch (IOException legacyError) {
                                            this.wallpaperSetPending = false;
                                            Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                                        } finally {
                                            try {
                                                if (legacySource != null) legacySource.close();
                                            } catch (IOException ignored) {
                                            }
                                        }

                                        return;
                                    }

                                    return;
                                } catch (NullPointerException npe) {
                                    return;
                                }
                            }

                        }
                    }
                }

                return;
            }
        }
    }

    @Override
    protected final boolean isDrawerEnabled() {
        return false;
    }

    @Override
    public final String[] getActivityClasses() {
        return getResources().getStringArray(R.array.activity_000_classes);
    }

    @Override
    protected final String getScreenName() {
        return "Photo Index";
    }

    @Override
    protected final String getTitleText() {
        return getString(R.string.Gallery132457_activity_title);
    }

    @Override
    protected final boolean isPrivacyConsentNeeded() {
        return helper.check(this, "none");
    }

    @Override
    protected final void setupContentView() {
        setContentView(R.layout.photo_index_main);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * The menu item id carries the grid position, and the group id carries the action: 1 is
     * wallpaper and 3 is share, as added in onCreateContextMenu. For example, long-pressing the
     * fifth cell and choosing share arrives with group 3 and id 4.
     */
    @Override
    public boolean onContextItemSelected(MenuItem item) {
        boolean handled = true;
        int position = item.getItemId();
        Intent intent;
        if (position != -1) {
            switch (item.getGroupId()) {
                case 1:
                    if (this.canSetWallpaper) {
                        // Stored so the rationale dialog and onRequestPermissionsResult resume
                        // with the same position.
                        this.permissionRequestCode = 2;
                        this.pendingItemId = position;
                        if (ContextCompat.checkSelfPermission(this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                            // When the user has denied the permission before, a dialog explains
                            // the request first, and the request waits for the dialog's answer.
                            if (ActivityCompat.shouldShowRequestPermissionRationale(this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                                String msg = getString(R.string.file_save_permission_request);
                                DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {

                                    @Override
                                    public final void onClick(DialogInterface dialog, int which) {
                                        switch (which) {
                                            // Only the positive button leads to the permission
                                            // request.
                                            case DialogInterface.BUTTON_POSITIVE:
                                                ActivityCompat.requestPermissions(Gallery132457.this, new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE}, permissionRequestCode);
                                                break;
                                            default:
                                                break;
                                        }
                                    }
                                };
                                new AlertDialog.Builder(this).setMessage(msg).setPositiveButton(android.R.string.ok, listener).setNegativeButton(android.R.string.cancel, listener).create().show();
                                break;
                            }
                            // Direct request with code 2, routed back to
                            // onRequestPermissionsResult.
                            ActivityCompat.requestPermissions(this, new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE}, 2);
                            break;
                        }
                        // Permission already held, so the wallpaper flow runs at once.
                        setAsWallpaper(this.pendingItemId);
                        break;
                    }
                // Group 1 falls through to here when wallpaper is disabled and ends without
                // action.
                case 2:
                    break;
                case 3:
                    if (this.canShare) {
                        if (this.canShare) {
                            intent = new Intent(Intent.ACTION_SEND);
                            intent.setType("image/jpeg");
                            String assetPath = getAssetPath(position);
                            if (assetPath != "") {
                                // The asset path follows this app's provider authority, so the
                                // receiving app reads the image through FileAssetProvider, which
                                // strips the leading slash back to the asset path.
                                intent.putExtra(Intent.EXTRA_STREAM, Uri.parse("content://com.mivorio.dev623607.app758321.provider.FileAssetProvider/" + assetPath));
                                intent = Intent.createChooser(intent, getString(R.string.share_using));
                            } else {
                                intent = null;
                            }
                        } else {
                            intent = null;
                        }

                        if (intent != null) {
                            startActivity(intent);
                        }
                    }
                    break;

                default:
                    handled = super.onContextItemSelected(item);
                    break;
            }
        } else {
            // An id of -1 carries no position, so the base class handles the item.
            handled = super.onContextItemSelected(item);
        }

        return handled;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Registered here and unregistered in onDestroy, so the toast can only appear while this
        // activity exists.
        IntentFilter wallpaperFilter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
        registerReceiver(this.wallpaperReceiver, wallpaperFilter);

        if (activityIndex == -1)
            activityIndex = NavigationHelper.findActivityIndex(this);

        setupAdapter();
        recyclerView = (RecyclerView) findViewById(R.id.recycler);

        if (recyclerView != null)
        {

            Display display = ((WindowManager) getSystemService(Activity.WINDOW_SERVICE)).getDefaultDisplay();

            // The cell edge starts at a third of the smaller display side: on 1080x1000 that is
            // min(360, 333) = 333.
            thumbnailSize = Math.min(display.getWidth() / 3, display.getHeight() / 3);
            spanCount = display.getWidth() / thumbnailSize;

            // Rounds the column count up when the width is not a whole multiple: 1080 / 333 = 3,
            // but 3.24 > 3, so there are 4 columns.
            if (spanCount < (double) display.getWidth() / thumbnailSize)
                spanCount++;

            // Cells then shrink to fill the width exactly: 1080 / 4 = 270 px.
            thumbnailSize = display.getWidth() / spanCount;

            recyclerView.setHasFixedSize(true);

            switch (layoutType) {
                case 0:
                    layoutManager = new LinearLayoutManager(this);
                    break;
                case 1:
                    layoutManager = new GridLayoutManager(this, spanCount);
                    break;
                default:
                    layoutManager = new LinearLayoutManager(this);
            }

            recyclerView.setLayoutManager(layoutManager);

            adapter = new GalleryAdapter(this);

            if (layoutType == 1)
                recyclerView.addItemDecoration(new SpacingItemDecoration(this));

            recyclerView.setAdapter(adapter);

        }

        LinearLayout adLayout = (LinearLayout) findViewById(R.id.contentAdLayout);
        AdLoader.load(this, adLayout);

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate.
        unregisterReceiver(this.wallpaperReceiver);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * Only code 2 is handled here; a denied or empty result drops the wallpaper action without a
     * message.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 2:
                // grantResults can be empty when the request is interrupted.
                if (grantResults.length <= 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                    break;
                }
                // Resumes with the position saved when the menu item was chosen.
                setAsWallpaper(this.pendingItemId);
                break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * One cell per entry of the photo-index array. The context-menu actions resolve the same
     * positions against the photo-files array, so both arrays must line up by index.
     */
    public final class GalleryAdapter extends RecyclerView.Adapter {

        int photoIndexArrayId = R.array.Gallery132457_photo_index_files;
        Resources resources = getResources();
        String[] photoIndexFiles = resources.getStringArray(photoIndexArrayId);
        private Context context;
        private ImageCache imageCache = null;
        private final LayoutInflater inflater;

        public GalleryAdapter(Context context) {
            this.context = context;

            this.inflater = LayoutInflater.from(context);
            this.imageCache = ImageCache.getInstance(context);
        }

        @Override
        public final int getItemCount() {
            return this.photoIndexFiles.length;
        }

        @Override
        public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            ThumbnailHolder thumbnailHolder = (ThumbnailHolder) holder;
            if (thumbnailHolder != null && thumbnailHolder.thumbnail != null) {
                // Same folder prefix as getAssetPath.
                String uri = "Gallery132457/gallery_758321_623607_132457/" + this.photoIndexFiles[position];

                ImageViewTarget target = new ImageViewTarget(thumbnailHolder.thumbnail, uri);

                // The tag marks the asset this view is waiting on.
                thumbnailHolder.thumbnail.setTag(uri);

                BitmapDrawable drawable = this.imageCache.load(uri, target);
                // A non-null result is applied now and the tag is cleared; a null result leaves
                // the view to the target passed in.
                if (drawable != null) {
                    thumbnailHolder.thumbnail.setImageDrawable(drawable);
                    thumbnailHolder.thumbnail.setTag(null);
                }
            }
        }

        @Override
        public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.index_grid_entry, parent, false);
            return new ThumbnailHolder(view);
        }

        public final class ThumbnailHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnCreateContextMenuListener {
            ImageView thumbnail = null;

            public ThumbnailHolder(View itemView) {
                super(itemView);
                itemView.setOnClickListener(this);

                // The context menu is attached only when at least one of its actions is enabled.
                if (canSetWallpaper || canShare)
                    itemView.setOnCreateContextMenuListener(this);

                thumbnail = (ImageView) itemView.findViewById(R.id.thumbnail);

                if (thumbnail != null) {
                    // Squares each thumbnail to the cell edge computed in onCreate.
                    thumbnail.setLayoutParams((new LinearLayout.LayoutParams(thumbnailSize, thumbnailSize)));
                }

            }

            @Override
            public final void onClick(View v) {
                // Passes the adapter position as "index_position" to the content activity, which
                // is loaded by name; if the class is absent the click does nothing.
                int position = getAdapterPosition();
                try {
                    Class contentActivity = Class.forName("com.mivorio.dev623607.app758321.Gallery132457_Content");
                    Intent intent = new Intent(Gallery132457.this, contentActivity);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.putExtra("index_position", position);

                    IntentLauncher.launch(Gallery132457.this, intent);
                } catch (ClassNotFoundException e) {
                }
            }


            @Override
            public final void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
                int position = getAdapterPosition();
                menu.setHeaderTitle(R.string.photo_context_menu_title);

                if (canSetWallpaper) {
                    // The item id carries the adapter position, and the group id selects the
                    // branch in onContextItemSelected.
                    menu.add(1, position, 0, R.string.photo_context_menu_wallpaper);
                }

                if (canShare) {
                    menu.add(3, position, 0, R.string.photo_context_menu_share);
                }
            }
        }
    }

    private final class WallpaperReceiver extends BroadcastReceiver {
        private WallpaperReceiver() {
        }

        @Override
        public final void onReceive(Context context, Intent intent) {
            // The toast appears only for writes this screen made directly; the attach-data route
            // never sets the flag.
            if (Gallery132457.this.wallpaperSetPending) {
                Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
                Gallery132457.this.wallpaperSetPending = false;
            }
        }
    }
}
