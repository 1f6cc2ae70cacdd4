/*
 * Serves files packaged in the app's assets through content URIs, so other apps can read them by
 * URI. The URI path minus its first character is the asset path. openAssetFile and
 * openTypedAssetFile open that asset as a descriptor, while query returns a one-row cursor with
 * the name, size when known, a fixed JPEG type and a data column. Insert, update and delete change
 * nothing, and assets must be set in onCreate before any other call reads it.
 */
package com.mivorio.dev623607.app758321;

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

public class FileAssetProvider extends ContentProvider
{
    /**
     * Obtained in onCreate; every open and query reads through it.
     */
    private AssetManager assets;

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs)
    {
        return 0;
    }

    @Override
    public String getType(Uri uri)
    {
        // Every URI reports the same JPEG type, whatever asset it names.
        return "image/jpeg";
    }

    @Override
    public Uri insert(Uri uri, ContentValues values)
    {
        return null;
    }

    @Override
    public boolean onCreate()
    {
        assets = getContext().getAssets();
        return true;
    }

    @Override
    public AssetFileDescriptor openAssetFile(Uri uri, String mode) throws FileNotFoundException
    {
        // Dropping the first character turns "/dir/a.jpg" into the asset-relative "dir/a.jpg" that
        // AssetManager expects; the mode argument is not consulted.
        String filePath = uri.getPath().substring(1);
        if (filePath != null)
        {
            try
            {
                return assets.openFd(filePath);
            }
            catch (IOException e)
            {
                // reported below as FileNotFoundException
            }

        }
        // Any open failure surfaces as FileNotFoundException carrying a localized message that
        // includes the URI.
        throw new FileNotFoundException(buildErrorMessage(uri));
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode)
    {
        return null;
    }

    @Override
    public AssetFileDescriptor openTypedAssetFile(Uri uri, String mimeTypeFilter, Bundle opts) throws FileNotFoundException
    {
        // Same lookup as openAssetFile; the MIME filter and options are not consulted.
        String filePath = uri.getPath().substring(1);
        if (filePath != null)
        {
            try
            {
                return assets.openFd(filePath);
            }
            catch (IOException e)
            {
                // reported below as FileNotFoundException
            }
        }

        throw new FileNotFoundException(buildErrorMessage(uri));
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder)
    {
        // Zero doubles as "size unknown": it stays zero when the asset cannot be opened, and the
        // SIZE column is then left out entirely.
        long fileSize = 0;
        String filePath = uri.getPath().substring(1);
        if (filePath != null)
        {
            try
            {
                // The descriptor is opened only to read its length and is closed right after.
                AssetFileDescriptor afd = assets.openFd(filePath);
                if (afd != null)
                {
                    fileSize = afd.getLength();
                    afd.close();
                }
            }
            catch (IOException e)
            {
                // size stays unknown
            }
        }

        MatrixCursor cursor;

        // For example, a 48213-byte asset gets four columns with the size second; an unreadable
        // one gets three.
        if (fileSize == 0)
        {
            cursor = new MatrixCursor(new String[]{
                    OpenableColumns.DISPLAY_NAME,
                    MediaStore.MediaColumns.MIME_TYPE,
                    MediaStore.MediaColumns.DATA
            });
        }
        else
        {
            cursor = new MatrixCursor(
                    new String[]{
                            OpenableColumns.DISPLAY_NAME,
                            OpenableColumns.SIZE,
                            MediaStore.MediaColumns.MIME_TYPE,
                            MediaStore.MediaColumns.DATA
                    });
        }

        if (fileSize == 0)
        {
            // The last path segment fills both the display name and the data column.
            cursor.addRow(new Object[]
                    {
                            uri.getLastPathSegment(),
                            "image/jpeg",
                            uri.getLastPathSegment()
                    });
        }
        else
        {
            cursor.addRow(new Object[]
                    {
                            uri.getLastPathSegment(),
                            fileSize,
                            "image/jpeg",
                            uri.getLastPathSegment()
                    });
        }

        return cursor;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs)
    {
        return 0;
    }

    private static String buildErrorMessage(Uri uri)
    {
        // Needs the application singleton to exist; the URI is formatted into the string resource.
        return MivorioApplication.getInstance().getString(R.string.unable_to_open_file, uri);
    }
}
