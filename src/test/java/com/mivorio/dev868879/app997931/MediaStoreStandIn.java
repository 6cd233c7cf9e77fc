/*
 * Answers media store style requests in tests by keeping inserted file paths in a list. A row's id
 * is its list index plus one. An insert stores the _data value and returns that id appended to the
 * URI. A query looks up its first selection argument as a path and returns either a single _ID row
 * or no rows.
 */
package com.mivorio.dev868879.app997931;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;

import java.util.ArrayList;
import java.util.List;

/**
 * Test stand-in for the device's media store as an app targeting SDK 28 sees it: rows keyed by
 * their file path (_data). Robolectric's own media store refuses _data, as it does for newer apps.
 */
public class MediaStoreStandIn extends ContentProvider
{
    /**
     * Duplicate paths are kept. A query finds the first of them, because indexOf returns the
     * lowest match.
     */
    final List<String> paths = new ArrayList<>();

    @Override
    public boolean onCreate()
    {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder)
    {
        // Only _ID is returned, so callers can read nothing but the id from this cursor.
        MatrixCursor cursor = new MatrixCursor(new String[] { MediaStore.MediaColumns._ID });
        // Only the first selection argument is read and the selection text itself is ignored. A
        // missing path leaves the cursor empty.
        int index = paths.indexOf(selectionArgs[0]);
        if (index >= 0)
        {
            cursor.addRow(new Object[] { index + 1 });
        }
        return cursor;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values)
    {
        paths.add(values.getAsString(MediaStore.MediaColumns.DATA));
        // Right after the add, size() equals the new index plus one, which is the same id that
        // query returns for this path.
        return ContentUris.withAppendedId(uri, paths.size());
    }

    @Override
    public String getType(Uri uri)
    {
        // No MIME type is given for any URI.
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs)
    {
        // Nothing is ever removed, so ids stay valid for the whole test.
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs)
    {
        return 0;
    }
}
