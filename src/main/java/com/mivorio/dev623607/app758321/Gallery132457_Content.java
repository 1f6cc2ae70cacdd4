/*
 * Shows one gallery's photos in a swipeable pager and lets the user toggle captions, share the
 * current photo, or set it as wallpaper. The pager adapter builds one viewer fragment per entry of
 * the photo-file array. It also keeps weak references to live fragments, so a caption toggle can
 * reach pages that already exist. Wallpaper requests pass through the storage-permission check,
 * which calls setAsWallpaper either at once or after the permission result. A receiver registered
 * in onCreate and unregistered in onDestroy shows a success toast only while wallpaperPending is
 * set by a direct WallpaperManager write.
 */
package com.mivorio.dev623607.app758321;

import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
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
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

public class Gallery132457_Content extends MivorioActivity implements ViewPager.OnPageChangeListener {
    /**
     * Static, so every instance of this activity shares one helper; isPrivacyConsentNeeded asks it
     * for its answer.
     */
    private static MivorioActivity.SettingsHelper settingsHelper = new MivorioActivity.SettingsHelper();
    PhotoPagerAdapter pagerAdapter;
    PhotoViewPager viewPager;
    int pendingIndex = -1;
    /**
     * When true, onCreate reads the "index_position" extra from the launching intent to pick the
     * first page shown.
     */
    private boolean restoreIndexFromIntent = true;
    /**
     * Fixed when the activity is constructed. It gates the context-menu item, the options-menu
     * item and both branches of setAsWallpaper.
     */
    private boolean wallpaperEnabled = !AppFlags.isWallpaperDisabled();
    private boolean shareEnabled = true;
    private boolean captionsDefault = true;
    private final WallpaperSetReceiver wallpaperReceiver = new WallpaperSetReceiver();
    /**
     * True only from a direct WallpaperManager.setStream call until the next wallpaper-changed
     * broadcast, so the success toast follows changes made here and not other wallpaper changes.
     */
    private boolean wallpaperPending = false;
    /**
     * Caption visibility applied to every page. It is saved and restored under the "CaptionState"
     * key.
     */
    private boolean captionsShown = captionsDefault;
    /**
     * Set in onCreate and handed to every fragment the adapter creates.
     */
    private ImageCache imageCache = null;
    
    private Uri copyToPictures(final int position, boolean isWallpaper) {
        final String photoPath = getPhotoPath(position);
        String fileName = "";
        Uri outputUri = null;
        if (photoPath != "") {
            Uri assetUri = Uri.parse(photoPath);
            if (assetUri != null) {
                fileName = assetUri.getLastPathSegment();
                // The extension keeps its dot, so for "a.png" it is ".png". Wallpaper copies are
                // named "wallpaper" plus that extension, and other copies keep the asset's own
                // name.
                String extension = fileName.substring(fileName.lastIndexOf("."));
                String defFileName = (isWallpaper ? "wallpaper" : fileName);
                if (fileName == null || "".equals(fileName)) {
                    defFileName = (isWallpaper ? "wallpaper" : "image");
                    extension = ".jpg";
                }
                File publicDir;
                // getExternalStoragePublicDirectory exists from API 8. Older devices build the
                // same Pictures path by hand from the storage root.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
                    publicDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                            File.separator + "Fairy Tail Wallpaper");
                } else {
                    publicDir = new File(Environment.getExternalStorageDirectory() +
                            File.separator + "Pictures" + File.separator + "Fairy Tail Wallpaper");
                }
                if (!publicDir.exists()) {
                    publicDir.mkdirs();
                }
                String filePath = publicDir.getAbsolutePath();
                if (filePath != null) {
                    // Picks a file name not yet taken in the folder, so repeated wallpaper
                    // requests create new files.
                    String outputFileUrl = uniqueFileUrl(filePath, defFileName, extension);
                    if (outputFileUrl != null) {
                        outputUri = Uri.parse(outputFileUrl);
                    }
                }
                File outputFile = null;
                if (outputUri != null) {
                    String outputPath = outputUri.getPath();
                    outputFile = new File(outputPath);
                }
                if (outputFile != null) {
                    try {
                        // The asset is streamed through its file descriptor into the new file. The
                        // scan broadcast then lets the media store list the image.
                        copyAssetToFile(getResources().getAssets().openFd(photoPath), outputFile);
                        Intent mediaIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, outputUri);
                        sendBroadcast(mediaIntent);
                    } catch (IOException e) {
                        e.printStackTrace();
                        outputFile.delete();
                        Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                    }
                }
            }
        }
        return outputUri;
    }

    private static String uniqueFileUrl(String baseDir, String fileBase, String fileExt) {
        String fileName = fileBase + fileExt;
        File testFile = new File(baseDir, fileName);
        int appendix = 0;
        while (testFile.exists()) {
            appendix++;
            fileName = fileBase + appendix + fileExt;
            testFile = new File(baseDir, fileName);
        }
        return "file://" + baseDir + File.separator + fileName;
    }

    /**
     * Out-of-range positions are ignored, so onPageScrolled may pass one past the last page.
     * instantiateItem returns the fragment the adapter already holds for the position, or creates
     * one, so the caption state reaches that page.
     */
    private void applyCaptionState(int position, boolean captionsVisible, boolean animate) {
        if (position >= 0 && position < pagerAdapter.getCount()) {
            PhotoViewerFragment fragment = (PhotoViewerFragment) pagerAdapter.instantiateItem(viewPager, position);
            if (fragment != null) {
                fragment.setCaptionsVisible(captionsVisible, animate);
            }
        }
    }

    /**
     * Copies in 8 KB chunks and closes both streams in finally. Any IOException is logged and
     * rethrown, so copyToPictures can delete the partial file.
     */
    private static void copyAssetToFile(AssetFileDescriptor afd, File file) throws IOException {
        InputStream in = null;
        OutputStream out = null;
        try {
            byte[] buf = new byte[8192];
            in = new BufferedInputStream(afd.createInputStream());
            out = new BufferedOutputStream(new FileOutputStream(file));
            int len;
            while ((len = in.read(buf)) != -1) {
                out.write(buf, 0, len);
            }
        } catch (IOException ioe) {
            ioe.printStackTrace();
            throw ioe;
        } finally {
            try {
                if (in != null) in.close();
                if (out != null) out.close();
            } catch (IOException ioe) {
                ioe.printStackTrace();
                throw ioe;
            }
        }
    }

    /**
     * Builds a chooser around an image/jpeg ACTION_SEND whose stream is a content URI made of the
     * app's provider authority plus the asset path, so the receiving app reads the asset through
     * that provider. Returns null when sharing is off or the position has no photo path.
     */
    private Intent createShareIntent(final int position) {
        Intent shareIntent = null;
        if (shareEnabled) {
            Intent sendIntent = null;
            if (shareEnabled) {
                sendIntent = new Intent(Intent.ACTION_SEND);
                sendIntent.setType("image/jpeg");
                String photoPath = getPhotoPath(position);
                Uri assetUri = null;
                if (photoPath != "") {
                    assetUri = Uri.parse("content://com.mivorio.dev623607.app758321.provider.FileAssetProvider/" + photoPath);
                } else {
                    sendIntent = null;
                }
                if (sendIntent != null) {
                    sendIntent.putExtra(Intent.EXTRA_STREAM, assetUri);
                }
            }
            if (sendIntent != null) {
                shareIntent = Intent.createChooser(sendIntent, getString(R.string.share_using));
            }
        }
        return shareIntent;
    }

    /**
     * Maps a pager position to an asset path by putting the gallery folder in front of that entry
     * of the photo-file array. Out-of-range positions give the empty string, which the callers
     * test for.
     */
    private String getPhotoPath(final int position) {
        String[] gallery = getResources().getStringArray(R.array.Gallery132457_photo_files);
        String path = "";
        if (position >= 0 && position < gallery.length && gallery[position] != "") {
            path = "Gallery132457/gallery_758321_623607_132457/" + gallery[position];
        }
        return path;
    }

    /**
     * Takes one of two routes. Before Gingerbread, and only without attach-data support, it
     * streams the asset straight into WallpaperManager. Otherwise it copies the image out, finds
     * or creates its MediaStore row, and lets the user choose an app through an ACTION_ATTACH_DATA
     * chooser.
     */
    private void setAsWallpaper(final int position) {
        if (wallpaperEnabled) {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD && !WallpaperSupport.hasAttachDataSupport()) {
                String photoPath = getPhotoPath(position);
                if (photoPath != "") {
                    InputStream is = null;
                    try {
                        // Set before setStream, so the wallpaper-changed broadcast that follows
                        // finds the flag set and shows the success toast.
                        wallpaperPending = true;
                        is = getResources().getAssets().open(photoPath);
                        WallpaperManager wpManager = WallpaperManager.getInstance(this);
                        wpManager.setStream(is);
                    } catch (IOException e) {
                        // Cleared on failure, so a later unrelated wallpaper change shows no
                        // success toast.
                        wallpaperPending = false;
                        Toast.makeText(Gallery132457_Content.this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                    } finally {
                        try {
                            if (is != null) is.close();
                        } catch (IOException ignored) {
                        }
                    }
                }
            } else if (wallpaperEnabled) {
                String photoPath = getPhotoPath(position);
                if (photoPath != "") {
                    // wallpaperEnabled is true here, so the copy is named "wallpaper",
                    // "wallpaper1" and so on.
                    final Uri filePath = copyToPictures(position, wallpaperEnabled);
                    final File imageFile = new File(filePath.getPath());
                    final String filename = imageFile.getAbsolutePath();
                    final ContentResolver cr = getContentResolver();
                    // Looks for an existing media row whose DATA column equals the copy's absolute
                    // path. A hit gives a content URI built from its ID; otherwise a new row is
                    // inserted for the file when it exists on disk.
                    final Cursor cursor = cr.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                            new String [] {MediaStore.Images.ImageColumns._ID},
                            MediaStore.Images.ImageColumns.DATA + "=? ",
                            new String[] {filename}, null);
                    Uri uri = null;
                    if (cursor != null && cursor.moveToFirst()) {
                        int id = cursor.getInt(cursor.getColumnIndex(MediaStore.MediaColumns._ID));
                        uri = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(id));
                    }
                    else if (imageFile.exists()) {
                        ContentValues values = new ContentValues();
                        values.put(MediaStore.Images.Media.DATA, filename);
                        uri = cr.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                    }
                    if (cursor != null) cursor.close();

                    if (uri != null) {
                        Intent setintent = new Intent(Intent.ACTION_ATTACH_DATA);
                        setintent.setDataAndType(uri, "image/*");
                        setintent.putExtra("mimeType", "image/*");
                        // Lets the chosen app read the media content URI passed as data.
                        setintent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                        Intent chooser = Intent.createChooser(setintent, getString(R.string.set_as_chooser_title));
                        chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        try {
                            startActivity(chooser);
                        } catch (ActivityNotFoundException e) {
                            // Used when no activity handles the chooser. It opens the system
                            // wallpaper picker if one exists, or else writes the asset straight
                            // into WallpaperManager as the older-device branch does.
                            if (WallpaperSupport.hasWallpaperPicker()) {
                                WallpaperSupport.openWallpaperPicker(this);
                            } else {
                                try {
                                    if (photoPath != "") {
                                        InputStream is = null;
                                        try {
                                            wallpaperPending = true;
                                            is = getResources().getAssets().open(photoPath);
                                            WallpaperManager wpManager = WallpaperManager.getInstance(this);
                                            wpManager.setStream(is);
                                        } catch (IOException ex) {
                                            wallpaperPending = false;
                                            Toast.makeText(Gallery132457_Content.this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                                        } finally {
                                            try {
                                                if (is != null) is.close();
                                            } catch (IOException ignored) {
                                            }
                                        }
                                    }
                                } catch (NullPointerException npex) {
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Request code 2, which onRequestPermissionsResult matches to resume setting the wallpaper.
     */
    private int storagePermissionRequest;

    /**
     * Writing to public external storage needs WRITE_EXTERNAL_STORAGE. If the permission is
     * already granted, the current page is set as wallpaper at once. Otherwise the permission is
     * requested, with an explanation dialog first when the system says a rationale should be
     * shown. The wallpaper is then set in onRequestPermissionsResult once the permission is
     * granted; Cancel in the dialog only dismisses it.
     */
    private void checkStoragePermission() {
        storagePermissionRequest = 2;
        if (ContextCompat.checkSelfPermission(this,
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(this,
                    android.Manifest.permission.WRITE_EXTERNAL_STORAGE)) {

                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                String message = getString(R.string.file_save_permission_request);
                DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
                    @Override
                    public final void onClick(DialogInterface dialog, int which) {
                        switch (which){
                            case DialogInterface.BUTTON_POSITIVE:
                                ActivityCompat.requestPermissions(Gallery132457_Content.this,
                                        new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                        storagePermissionRequest);
                                break;

                            case DialogInterface.BUTTON_NEGATIVE:
                                //Dismiss
                                break;
                        }
                    }
                };

                builder.setMessage(message)
                        .setPositiveButton(android.R.string.ok, dialogClickListener)
                        .setNegativeButton(android.R.string.cancel, dialogClickListener)
                        .create().show();

            } else {
                // The literal 2 equals storagePermissionRequest, so both request paths end in the
                // same case of onRequestPermissionsResult.
                ActivityCompat.requestPermissions(this,
                        new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE},
                        2);
            }
        } else {
            //Permission already enabled.
            setAsWallpaper(viewPager.getCurrentItem());
        }
    }

    @Override
    public final void onPageScrollStateChanged(int state) {}

    /**
     * During a swipe the page at position and its right neighbour are both on screen, so both get
     * the current caption state without animation.
     */
    @Override
    public final void onPageScrolled(int position, float offset, int offsetPixels) {
        applyCaptionState(position, captionsShown, false);
        applyCaptionState(position + 1, captionsShown, false);
    }

    @Override
    public final void onPageSelected(int position) {
        viewPager.currentView = null;
        applyCaptionState(position, captionsShown, false);
    }

    @Override
    protected final String getScreenName() {
        return "Photo";
    }

    @Override
    protected final String getTitleText() {
        return getString(R.string.Gallery132457_activity_title);
    }

    @Override
    protected final boolean isDetailActivity() {
        return true;
    }

    @Override
    protected final boolean isPrivacyConsentNeeded() {
        return settingsHelper.check(this, "none");
    }

    @Override
    protected final void setupContentView() {
        setContentView(R.layout.photo_main);
    }

    /**
     * Swaps the two unpinned detail styles, with and without a background image, for their pinned
     * forms. Any other style passes through unchanged.
     */
    @Override
    protected final int getThemeStyle() {
        int result = super.getThemeStyle();
        if (result == R.style.DetailOverrides_UnpinnedWithBackgroundImage) {
            result = R.style.DetailOverrides_PinnedWithBackgroundImage;
        }
        else if (result == R.style.DetailOverrides_UnpinnedNoImage) {
            result = R.style.DetailOverrides_PinnedNoImage;
        }
        return result;
    }

    @Override
    public final String[] getActivityClasses() {
        return getResources().getStringArray(R.array.activity_000_classes);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Dispatches on the group id set in onCreateContextMenu: group 1 sets the wallpaper through
     * the permission check, and group 3 shares. Group 2 is consumed with no action, and other
     * groups go to the superclass.
     */
    @Override
    public boolean onContextItemSelected(MenuItem item) {
        final int position = viewPager.getCurrentItem();
        boolean handled = false;
        if (position != -1) {
            handled = true;
            switch (item.getGroupId()) {
                case 1: {
                    if (wallpaperEnabled) {
                        checkStoragePermission();
                    }
                }
                break;

                case 2: {
                }
                break;

                case 3: {
                    if (shareEnabled) {
                        Intent shareIntent = createShareIntent(position);
                        if (shareIntent != null) {
                            startActivity(shareIntent);
                        }
                    }
                }
                break;

                default:
                    handled = super.onContextItemSelected(item);
            }
        }
        else {
            handled = super.onContextItemSelected(item);
        }
        return handled;
    }

    /**
     * Restores caption visibility before the adapter exists, so fragments built by getItem start
     * in the right state; a missing key means shown. When the launching intent carries
     * index_position, the pager jumps to that page without animation. A missing extra or -1 leaves
     * the first page.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupActivity();
        if (savedInstanceState != null) {
            captionsShown = savedInstanceState.getBoolean("CaptionState", true);
        }
        else {
            captionsShown = captionsDefault;
        }

        imageCache = ImageCache.getInstance(this);

        // Register to receive broadcasts when a wallpaper is set...
        IntentFilter wpFilter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
        registerReceiver(wallpaperReceiver, wpFilter);

        pagerAdapter = new PhotoPagerAdapter(getSupportFragmentManager());
        viewPager = (PhotoViewPager)findViewById(R.id.pager);
        // Converts 16 dp to pixels for the gap between pages. At density 2.0 this gives 32 px.
        int margin = (int)(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                16.0f, getResources().getDisplayMetrics()));
        viewPager.setPageMargin(margin);
        viewPager.setAdapter(pagerAdapter);
        viewPager.setOnPageChangeListener(this);
        if (restoreIndexFromIntent) {
            // Restore the position from the intent.
            Bundle infoBundle = getIntent().getExtras();
            int index = -1;
            if (infoBundle != null) {
                index = infoBundle.getInt("index_position", -1);
            }
            if (index != -1) {
                viewPager.setCurrentItem(index, false);
            }
        }

        // Add banner ad to content layout.
        LinearLayout adContentLayout = (LinearLayout)findViewById(R.id.contentAdLayout);
        AdLoader.showBanner(this, adContentLayout, AdSettings.Placement.CONTENT);
    }

    /**
     * Items use group ids 1 and 3 with item id 0, because onContextItemSelected tells them apart
     * by group.
     */
    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        menu.setHeaderTitle(R.string.photo_context_menu_title);
        if (wallpaperEnabled) {
            menu.add(1, 0, 0, R.string.photo_context_menu_wallpaper);
        }
        if (shareEnabled) {
            menu.add(3, 0, 0, R.string.photo_context_menu_share);
        }
    }

    /**
     * Removes the captions item when captions are off by default and the wallpaper item when
     * wallpaper is disabled. Share is added as an always-visible action with an icon.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.photo_viewer_options_menu, menu);

        if (menu != null) {
            if (!captionsDefault) {
                menu.removeItem(R.id.captions);
            }
            if (!wallpaperEnabled) {
                menu.removeItem(R.id.set_as_wallpaper);
            }
        }

        if (shareEnabled) {
            MenuItem pi = menu.add(0, R.id.share, 0, R.string.options_menu_share);
            if (pi != null) {
                pi.setShowAsAction( MenuItem.SHOW_AS_ACTION_ALWAYS);
                if (pi != null) {
                    pi.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
                    pi.setIcon(R.drawable.ic_share_black_24dp);
                }
            }
        }

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterReceiver(wallpaperReceiver);
    }

    /**
     * A caption toggle animates only the current page. Every other page whose fragment is still
     * held through the adapter's weak references is updated without animation, and cleared or
     * collected references are skipped.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled = true;
        switch (item.getItemId()) {
            case R.id.captions: {
                captionsShown = !captionsShown;
                int curIndex = viewPager.getCurrentItem();
                applyCaptionState(curIndex, captionsShown, true);
                for (int index = 0;  (index < pagerAdapter.getCount()); ++index) {
                    WeakReference<Fragment> ref = pagerAdapter.fragmentRefs.get(index);
                    PhotoViewerFragment frag = null;
                    if (ref != null) {
                        frag = (PhotoViewerFragment) ref.get();
                    }
                    if (index != curIndex && frag != null) {
                        frag.setCaptionsVisible(captionsShown, false);
                    }
                }
            } break;
            case R.id.set_as_wallpaper: {
                checkStoragePermission();
            } break;
            case R.id.share: {
                Intent sendIntent = createShareIntent(viewPager.getCurrentItem());
                startActivity(sendIntent);
            } break;
            default: {
                handled = super.onOptionsItemSelected(item);
            }
        }
        return handled;
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * Request code 2 comes from checkStoragePermission. An empty result array means the request
     * was cancelled, so nothing happens. On a grant, the page current at that moment is set as
     * wallpaper.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String permissions[], int[] grantResults) {
        switch (requestCode) {
            case 2: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                    // Permission was granted, yay!
                    setAsWallpaper(viewPager.getCurrentItem());
                }
                return;
            }

            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Reads the same "CaptionState" key as onCreate and defaults to shown when the key is missing.
     */
    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            captionsShown = savedInstanceState.getBoolean("CaptionState", true);
        }
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        // Stores caption visibility, which onCreate and onRestoreInstanceState read back.
        super.onSaveInstanceState(savedInstanceState);
        if (savedInstanceState != null) {
            savedInstanceState.putBoolean("CaptionState", captionsShown);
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

    /**
     * Handles wallpaper-changed broadcasts. It toasts success once for each pending direct write,
     * then clears the flag.
     */
    private final class WallpaperSetReceiver extends BroadcastReceiver {
        @Override
        public final void onReceive(Context context, Intent intent) {
            if (wallpaperPending) {
                Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
                wallpaperPending = false;
            }
        }
    }

    /**
     * Creates a viewer fragment for each photo. fragmentRefs maps each position to a weak
     * reference to the fragment last instantiated there, so the activity can reach live pages
     * without keeping destroyed ones in memory.
     */
    public final class PhotoPagerAdapter extends FragmentStatePagerAdapter {
        Map<Integer, WeakReference<Fragment>> fragmentRefs = new HashMap<Integer, WeakReference<Fragment>>();

        public PhotoPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public final void destroyItem(ViewGroup container, int position, Object object) {
            super.destroyItem(container, position, object);
            WeakReference<Fragment> ref = fragmentRefs.get(position);
            if (ref != null) {
                ref.clear();
            }
        }

        @Override
        public final int getCount() {
            String[] photos = getResources().getStringArray(R.array.Gallery132457_photo_files);
            return photos.length;
        }

        @Override
        public final Fragment getItem(int position) {
            Fragment frag = null;
            Resources res = getResources();
            if (res != null) {
                String[] files = res.getStringArray(R.array.Gallery132457_photo_files);
                String[] titles = res.getStringArray(R.array.Gallery132457_photo_titles);
                String[] captions = res.getStringArray(R.array.Gallery132457_photo_captions);
                if (files != null && titles != null && captions != null) {
                    frag = PhotoViewerFragment.newInstance("Gallery132457/gallery_758321_623607_132457/" + files[position],
                            titles[position], captions[position], captionsShown, imageCache);
                }
            }
            return frag;
        }

        @Override
        public final Object instantiateItem(ViewGroup container, int position){
            Object obj = super.instantiateItem(container, position);
            if (obj != null) {
                PhotoViewerFragment frag = (PhotoViewerFragment)obj;
                WeakReference<Fragment> ref = fragmentRefs.get(position);
                if (ref != null) {
                    ref.clear();
                }

                fragmentRefs.put(position, new WeakReference<Fragment>(frag));
            }
            return obj;
        }
    }
}
