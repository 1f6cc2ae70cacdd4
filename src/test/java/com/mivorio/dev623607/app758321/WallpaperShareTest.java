/*
 * Drives the wallpaper and share actions of the index and content screens through their context
 * and options menus and checks what follows: the copy saved under public Pictures, the intents
 * started, toasts, the permission dialog and request, and what the asset provider answers.
 * Thumbnail positions are zero-based while asset names are one-based, so position 1 means
 * photo_02.jpg. Storage is granted per test with grantPermissions; tests that leave it out
 * exercise the request path.
 */
package com.mivorio.dev623607.app758321;

import android.Manifest;
import android.app.Application;
import android.app.WallpaperManager;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.OpenableColumns;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.ContextMenu;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.Arrays;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WallpaperShareTest {
    private static final String STORAGE = Manifest.permission.WRITE_EXTERNAL_STORAGE;
    /**
     * Asset subfolder holding photo_01.jpg onward; share URIs carry this path after the provider
     * prefix.
     */
    private static final String FOLDER = "Gallery132457/gallery_758321_623607_132457/";
    private static final String AUTHORITY = "content://com.mivorio.dev623607.app758321.provider.FileAssetProvider/";

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void legacyMediaStore() {
        // Robolectric's media store refuses _data as a scoped-storage device does; the app targets
        // legacy storage, for which Robolectric's plain resolver stands in.
        ShadowContentResolver.registerProviderInternal("media", null);
    }

    /**
     * The file of that name in the one subfolder that the app made under public Pictures; before
     * the app made it, the name in Pictures itself, where nothing is saved.
     */
    private static File savedCopy(String name) {
        // listFiles gives null while Pictures does not exist yet; the fallback path then lets
        // exists() report false.
        File pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        File[] folders = pictures.listFiles(File::isDirectory);
        if (folders == null || folders.length == 0) {
            return new File(pictures, name);
        }
        // Exactly one subfolder keeps the lookup unambiguous; a second one made by the app fails
        // the test here.
        assertEquals(1, folders.length);
        return new File(folders[0], name);
    }

    private byte[] asset(String name) throws Exception {
        try (InputStream in = app.getAssets().open(FOLDER + name)) {
            return in.readAllBytes();
        }
    }

    /** Long-presses the thumbnail and picks the menu item of the group (1 wallpaper, 3 share). */
    private static void pick(Gallery132457 index, int position, int group) {
        // Every item of the group is selected, not only the first; the group ids are whatever the
        // activity's context-menu code assigned.
        RecyclerView grid = index.findViewById(R.id.recycler);
        ContextMenu menu = TestSupport.longPress(grid.getChildAt(position));
        for (int i = 0; i < menu.size(); i++) {
            if (menu.getItem(i).getGroupId() == group) {
                index.onContextItemSelected(menu.getItem(i));
            }
        }
    }

    @Test
    public void setAsWallpaperSavesANumberedCopyAndOffersSetAs() throws Exception {
        // Granting storage up front skips the permission request, so the first pick saves straight
        // away.
        shadowOf(app).grantPermissions(STORAGE);
        Gallery132457 index = TestSupport.launchIndex().get();
        pick(index, 1, 1);
        assertArrayEquals(asset("photo_02.jpg"), Files.readAllBytes(savedCopy("wallpaper.jpg").toPath()));
        // The chooser wraps the set-as intent; its data is the media store entry for the saved
        // copy, and it carries a read grant for whichever app handles it.
        Intent chooser = shadowOf(index).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent setAs = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_ATTACH_DATA, setAs.getAction());
        assertEquals("image/*", setAs.getType());
        assertTrue(setAs.getData().toString().startsWith("content://media/external/images/media"));
        assertTrue((setAs.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);

        // A second save of the same photo finds wallpaper.jpg taken and writes wallpaper1.jpg.
        pick(index, 1, 1);
        assertTrue(savedCopy("wallpaper1.jpg").exists());
    }

    @Test
    public void withoutASetAsHandlerTheWallpaperIsSetDirectlyAndToastedOnceChanged() throws Exception {
        shadowOf(app).grantPermissions(STORAGE);
        // checkActivities(true) makes startActivity throw for an intent that no activity resolves,
        // as on a device without a set-as handler; none is registered here.
        shadowOf(app).checkActivities(true);
        Gallery132457 index = TestSupport.launchIndex().get();
        // A change broadcast before the app set anything must not toast, which ties the toast to
        // the app's own set.
        index.sendBroadcast(new Intent(Intent.ACTION_WALLPAPER_CHANGED));
        ShadowLooper.idleMainLooper();
        assertEquals(0, ShadowToast.shownToastCount());

        pick(index, 0, 1);
        assertNotNull(shadowOf(WallpaperManager.getInstance(app)).getBitmap(WallpaperManager.FLAG_SYSTEM));
        index.sendBroadcast(new Intent(Intent.ACTION_WALLPAPER_CHANGED));
        ShadowLooper.idleMainLooper();
        assertEquals("Wallpaper set successfully", ShadowToast.getTextOfLatestToast());
        // A later change that the app did not make adds no toast, so the count stays at 1.
        index.sendBroadcast(new Intent(Intent.ACTION_WALLPAPER_CHANGED));
        ShadowLooper.idleMainLooper();
        assertEquals(1, ShadowToast.shownToastCount());
    }

    @Test
    public void withoutASetAsHandlerTheSystemPickerOpensWhenThereIsOne() {
        shadowOf(app).grantPermissions(STORAGE);
        shadowOf(app).checkActivities(true);
        // Only the wallpaper action resolves, to a made-up picker, so set-as still has no handler
        // while the system picker does.
        ResolveInfo picker = new ResolveInfo();
        picker.activityInfo = new ActivityInfo();
        picker.activityInfo.packageName = "wallpaper.picker";
        picker.activityInfo.name = "wallpaper.picker.Picker";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_SET_WALLPAPER), picker);
        Gallery132457 index = TestSupport.launchIndex().get();
        pick(index, 0, 1);
        assertEquals(Intent.ACTION_SET_WALLPAPER, shadowOf(index).getNextStartedActivity().getAction());
    }

    @Test
    public void theRationaleAsksForStorageAndAGrantResumesForThatPhoto() throws Exception {
        // Storage is not granted and the rationale flag is on, so picking shows the explaining
        // dialog instead of requesting at once.
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(STORAGE, true);
        Gallery132457 index = TestSupport.launchIndex().get();
        pick(index, 2, 1);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // Negative closes the dialog without a request; the same dialog object is then used for
        // the positive button, which does request.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertNull(shadowOf(index).getLastRequestedPermission());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        // The request code equals the picked position, 2, and the result handler below saves
        // photo_03.jpg for that code; nothing is saved while the request is pending.
        assertEquals(2, shadowOf(index).getLastRequestedPermission().requestCode);
        assertFalse(savedCopy("wallpaper.jpg").exists());

        // An empty result array, as a cancelled request delivers, and -1, PERMISSION_DENIED, both
        // save nothing; only 0, PERMISSION_GRANTED, saves the photo.
        index.onRequestPermissionsResult(2, new String[]{STORAGE}, new int[0]);
        index.onRequestPermissionsResult(2, new String[]{STORAGE}, new int[]{-1});
        assertFalse(savedCopy("wallpaper.jpg").exists());
        index.onRequestPermissionsResult(2, new String[]{STORAGE}, new int[]{0});
        assertArrayEquals(asset("photo_03.jpg"), Files.readAllBytes(savedCopy("wallpaper.jpg").toPath()));
    }

    @Test
    public void withoutRationaleStorageIsRequestedAtOnce() {
        // Without a grant and with the rationale flag at its default of false, the permission is
        // requested directly and no dialog appears.
        Gallery132457 index = TestSupport.launchIndex().get();
        pick(index, 0, 1);
        assertEquals(Arrays.asList(STORAGE), Arrays.asList(shadowOf(index).getLastRequestedPermission().requestedPermissions));
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void shareSendsTheAssetUriWhoseBytesTheProviderServes() throws Exception {
        // No storage grant is needed: sharing serves the asset through the provider and writes
        // nothing to Pictures.
        Gallery132457 index = TestSupport.launchIndex().get();
        pick(index, 3, 3);
        Intent chooser = shadowOf(index).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/jpeg", send.getType());
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // Position 3 gives photo_04.jpg; the URI is the provider prefix followed by the asset
        // path.
        assertEquals(AUTHORITY + FOLDER + "photo_04.jpg", stream.toString());
        // Reading back through the resolver shows the provider streams the asset's exact bytes.
        try (InputStream in = app.getContentResolver().openAssetFileDescriptor(stream, "r").createInputStream()) {
            assertArrayEquals(asset("photo_04.jpg"), in.readAllBytes());
        }
    }

    @Test
    public void contentScreenSetsTheCurrentPageAsWallpaperAndSharesIt() throws Exception {
        shadowOf(app).grantPermissions(STORAGE);
        // The content screen opens at the page of the tapped thumbnail, so its menu actions act on
        // photo_02.jpg.
        Gallery132457_Content content = TestSupport.openPhoto(1).get();
        shadowOf(content).clickMenuItem(R.id.set_as_wallpaper);
        assertArrayEquals(asset("photo_02.jpg"), Files.readAllBytes(savedCopy("wallpaper.jpg").toPath()));
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(content).getNextStartedActivity().getAction());

        shadowOf(content).clickMenuItem(R.id.share);
        // The share chooser's inner intent carries the asset URI of the current page.
        Intent send = shadowOf(content).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Uri.parse(AUTHORITY + FOLDER + "photo_02.jpg"), send.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void providerDescribesServesAndRefusesAssets() throws Exception {
        ContentResolver resolver = app.getContentResolver();
        Uri photo = Uri.parse(AUTHORITY + FOLDER + "photo_01.jpg");
        // A query returns one row with display name, size and mime type, the columns a receiving
        // app reads for a shared file.
        try (Cursor cursor = resolver.query(photo, null, null, null, null)) {
            assertTrue(cursor.moveToFirst());
            assertEquals("photo_01.jpg", cursor.getString(cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME)));
            assertEquals(asset("photo_01.jpg").length, cursor.getLong(cursor.getColumnIndex(OpenableColumns.SIZE)));
            assertEquals("image/jpeg", cursor.getString(cursor.getColumnIndex("mime_type")));
        }
        assertEquals("image/jpeg", resolver.getType(photo));
        try (InputStream in = resolver.openTypedAssetFileDescriptor(photo, "image/*", null).createInputStream()) {
            assertArrayEquals(asset("photo_01.jpg"), in.readAllBytes());
        }
        // The provider is read-only: insert returns null, and update and delete change 0 rows.
        assertNull(resolver.insert(photo, new ContentValues()));
        assertEquals(0, resolver.update(photo, new ContentValues(), null, null));
        assertEquals(0, resolver.delete(photo, null, null));

        Uri missing = Uri.parse(AUTHORITY + FOLDER + "missing.jpg");
        // For a missing asset the cursor has no size column, so getColumnIndex gives -1, and
        // opening the file throws with this message.
        try (Cursor cursor = resolver.query(missing, null, null, null, null)) {
            assertEquals(-1, cursor.getColumnIndex(OpenableColumns.SIZE));
        }
        try {
            resolver.openAssetFileDescriptor(missing, "r");
            fail();
        } catch (FileNotFoundException e) {
            assertEquals("Unable to open file: " + missing, e.getMessage());
        }
    }
}
