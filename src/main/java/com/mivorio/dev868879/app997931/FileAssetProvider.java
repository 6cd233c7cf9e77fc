/*
 * Serves files from the app's assets through content URIs; the URI path, minus its leading slash,
 * is the asset name. Both open methods return a descriptor from AssetManager.openFd, or throw
 * FileNotFoundException with a localized message. query reports the name, the size when it is
 * known, and a fixed JPEG type. insert, update and delete change nothing, and openFile returns
 * null.
 */
package com.mivorio.dev868879.app997931;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;

import java.io.FileNotFoundException;
import java.io.IOException;

public class FileAssetProvider extends ContentProvider
{
    /**
     * Set in onCreate; the open and query methods rely on it.
     */
    private AssetManager assetManager;

    private static String createErrorMessage(Uri uri)
    {
        Context context = MivorioApplication.getInstance();
        // The URI is formatted into the string resource's message.
        return context.getString(R.string.unable_to_open_file, uri);
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs)
    {
        return 0;
    }

    @Override
    public String getType(Uri uri)
    {
        // Every URI is reported as JPEG, whatever the asset holds.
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
        assetManager = getContext().getAssets();
        return true;
    }

    @Override
    public AssetFileDescriptor openAssetFile(Uri uri, String mode)
            throws FileNotFoundException
    {
        // Example: the path /photos/a.jpg gives the asset name photos/a.jpg.
        String path = uri.getPath().substring(1);
        if (path != null)
        {
            try
            {
                // openFd works only for assets stored uncompressed in the package; others raise
                // IOException and end in FileNotFoundException.
                return assetManager.openFd(path);
            }
            catch (IOException ex)
            {
                // Do nothing
            }
        }

        // Reached on every open failure.
        throw new FileNotFoundException(createErrorMessage(uri));
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode)
    {
        return null;
    }

    @Override
    public AssetFileDescriptor openTypedAssetFile(Uri uri, String mimeTypeFilter, Bundle opts)
        throws FileNotFoundException
    {
        // Same lookup as openAssetFile; the type filter and options are not consulted.
        String path = uri.getPath().substring(1);
        if (path != null)
        {
            try
            {
                return assetManager.openFd(path);
            }
            catch (IOException ex)
            {
                // Do nothing
            }
        }

        throw new FileNotFoundException(createErrorMessage(uri));
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection,
            String[] selectionArgs, String sortOrder)
    {
        String path = uri.getPath().substring(1);
        // A size of 0 means unknown: either the asset could not be opened or it is empty.
        long fileSize = 0;
        if (path != null)
        {
            try
            {
                // The descriptor is opened only to read its length and is closed at once.
                AssetFileDescriptor afd = assetManager.openFd(path);
                if (afd != null)
                {
                    fileSize = afd.getLength();
                    try
                    {
                        afd.close();
                    }
                    catch (IOException e)
                    {
                        // Do nothing
                    }
                }
            }
            catch (IOException ex)
            {
                // Do nothing
            }
        }

        // With an unknown size, the SIZE column is left out rather than reporting 0; each row's
        // values must follow the column order.
        String[] columns = fileSize == 0 ? new String[] { MediaStore.MediaColumns.DISPLAY_NAME, MediaStore.MediaColumns.MIME_TYPE, MediaStore.MediaColumns.DATA } : new String[] { MediaStore.MediaColumns.DISPLAY_NAME, MediaStore.MediaColumns.SIZE, MediaStore.MediaColumns.MIME_TYPE, MediaStore.MediaColumns.DATA };

        MatrixCursor cursor = new MatrixCursor(columns);
        // DISPLAY_NAME and DATA both hold the last path segment, such as a.jpg; the projection,
        // selection and sort order are ignored.
        cursor.addRow(fileSize == 0 ? new Object[] { uri.getLastPathSegment(), "image/jpeg", uri.getLastPathSegment() } : new Object[] { uri.getLastPathSegment(), fileSize, "image/jpeg", uri.getLastPathSegment() });

        return cursor;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection,
            String[] selectionArgs)
    {
        return 0;
    }
}
