/*
 * Checks the content provider behind sharing. The context menu item in group 3 must start a
 * chooser around ACTION_SEND whose stream URI points into the provider. That URI must return the
 * asset's bytes, a JPEG type, and a row with the display name and size. A missing asset gets a row
 * without size and fails to open with the app's message. Insert, update and delete must change
 * nothing.
 */
package com.mivorio.dev868879.app997931;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.FileNotFoundException;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class ShareTest
{
    /**
     * Content URIs are this authority followed by the asset path under the assets folder.
     */
    private static final String PROVIDER = "content://com.mivorio.dev868879.app997931.provider.FileAssetProvider/";

    private final ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();

    @Test
    public void shareHandsOnEachPhotoThroughTheProvider() throws Exception
    {
        Gallery207829 gallery = Screens.startGallery();
        String[] files = gallery.getResources().getStringArray(R.array.Gallery207829_photo_files);
        for (int position = 1; position <= 2; position++)
        {
            // Positions 1 and 2 show that the URI follows the tapped cell and not the first one.
            assertTrue(gallery.onContextItemSelected(Screens.contextItem(gallery, position, 3)));

            Intent chooser = shadowOf(gallery).getNextStartedActivity();
            assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
            // The chooser wraps the actual send intent in EXTRA_INTENT.
            Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
            assertEquals(Intent.ACTION_SEND, send.getAction());
            assertEquals("image/jpeg", send.getType());
            Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
            // For example, position 1 must give the authority, then FOLDER, then files[1].
            assertEquals(PROVIDER + Screens.FOLDER + files[position], stream.toString());

            byte[] photo = Screens.read(gallery.getAssets().open(Screens.FOLDER + files[position]));
            AssetFileDescriptor descriptor = resolver.openAssetFileDescriptor(stream, "r");
            // The provider must return exactly the asset's bytes, compared byte for byte.
            assertArrayEquals(photo, Screens.read(descriptor.createInputStream()));
            assertEquals("image/jpeg", resolver.getType(stream));
            try (Cursor cursor = resolver.query(stream, null, null, null, null))
            {
                assertTrue(cursor.moveToFirst());
                assertEquals(files[position], cursor.getString(cursor.getColumnIndex(MediaStore.MediaColumns.DISPLAY_NAME)));
                // The size column must match the number of bytes read from the asset.
                assertEquals(photo.length, cursor.getLong(cursor.getColumnIndex(MediaStore.MediaColumns.SIZE)));
            }
        }
    }

    @Test
    public void aMissingAssetHasNoSizeAndCannotBeOpened() throws Exception
    {
        Uri missing = Uri.parse(PROVIDER + Screens.FOLDER + "missing.jpg");
        try (Cursor cursor = resolver.query(missing, null, null, null, null))
        {
            // Without a readable asset the row has no SIZE column, only name, type and data in
            // this order.
            assertEquals(Arrays.asList(MediaStore.MediaColumns.DISPLAY_NAME, MediaStore.MediaColumns.MIME_TYPE, MediaStore.MediaColumns.DATA),
                    Arrays.asList(cursor.getColumnNames()));
            assertTrue(cursor.moveToFirst());
            // The display name is the last segment of the path even when the file does not exist.
            assertEquals("missing.jpg", cursor.getString(0));
        }
        try
        {
            resolver.openAssetFileDescriptor(missing, "r");
            fail();
        }
        catch (FileNotFoundException e)
        {
            // The message is the unable_to_open_file string formatted with the requested URI.
            assertEquals(RuntimeEnvironment.getApplication().getString(R.string.unable_to_open_file, missing), e.getMessage());
        }
    }

    @Test
    public void theProviderIsReadOnly() throws Exception
    {
        Uri photo = Uri.parse(PROVIDER + Screens.FOLDER + "photo_01.jpg");
        byte[] before = Screens.read(resolver.openInputStream(photo));
        ContentValues values = new ContentValues();
        values.put(MediaStore.MediaColumns.DISPLAY_NAME, "other.jpg");

        // Insert returns no URI, and update and delete report zero rows.
        assertNull(resolver.insert(photo, values));
        assertEquals(0, resolver.update(photo, values, null, null));
        assertEquals(0, resolver.delete(photo, null, null));
        // The asset is read again after the write attempts and must still be byte for byte the
        // same.
        assertArrayEquals(before, Screens.read(resolver.openInputStream(photo)));
        try (Cursor cursor = resolver.query(photo, null, null, null, null))
        {
            assertTrue(cursor.moveToFirst());
            // Column 0 is the display name, which keeps the asset's file name rather than the name
            // offered in the values.
            assertEquals("photo_01.jpg", cursor.getString(0));
        }
    }
}
