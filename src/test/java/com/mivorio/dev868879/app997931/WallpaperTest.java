/*
 * Drives Gallery207829 under Robolectric through its set-as-wallpaper context action. It checks
 * the permission request and rationale dialog, the copy of the photo in the public Pictures
 * folder, the media-store row lookup or insert, and the chooser intent. It also checks the direct
 * wallpaper fallback and its one-time toast. Each test starts the activity itself; the helpers
 * work out the expected file paths and the asset bytes for a list position.
 */
package com.mivorio.dev868879.app997931;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.WallpaperManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v7.app.AlertDialog;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class WallpaperTest
{
    /**
     * Used both to grant the permission and to match the activity's requests and rationale checks.
     */
    private static final String PERMISSION = "android.permission.WRITE_EXTERNAL_STORAGE";

    private final Application application = RuntimeEnvironment.getApplication();
    private MediaStoreStandIn mediaStore;

    @Before
    public void setUp()
    {
        // Registered under MediaStore.AUTHORITY so the activity's media-store calls reach it; the
        // tests read its paths list to see which files were recorded.
        mediaStore = Robolectric.setupContentProvider(MediaStoreStandIn.class, MediaStore.AUTHORITY);
    }

    /**
     * Test stand-in for the device's WallpaperManager: Robolectric 4.18.1's own shadow of it needs a
     * class that SDK 35 does not have. It keeps the bytes it is given.
     */
    @Implements(WallpaperManager.class)
    public static class WallpaperManagerStandIn
    {
        /**
         * Static because the test reads it after the shadowed manager has been used, with no
         * handle to that instance.
         */
        static byte[] wallpaper;

        @Implementation
        protected void setStream(InputStream data) throws IOException
        {
            wallpaper = Screens.read(data);
        }
    }

    /**
     * The file the activity is expected to write for a photo, under a fixed subfolder of Pictures.
     */
    private static File copy(String name)
    {
        return new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "Native Wallpapers 2020/" + name);
    }

    /**
     * Expected bytes for a list position: the asset file that the string array names at that
     * index, read from Screens.FOLDER.
     */
    private static byte[] asset(Gallery207829 gallery, int position) throws Exception
    {
        String name = gallery.getResources().getStringArray(R.array.Gallery207829_photo_files)[position];
        return Screens.read(gallery.getAssets().open(Screens.FOLDER + name));
    }

    private static void chooseWallpaper(Gallery207829 gallery, int position)
    {
        // The handler must report the item as consumed; the position picks the photo.
        assertTrue(gallery.onContextItemSelected(Screens.contextItem(gallery, position, 1)));
    }

    @Test
    public void setAsWallpaperCopiesEachPhotoAndStartsTheChooser() throws Exception
    {
        shadowOf(application).grantPermissions(PERMISSION);
        Gallery207829 gallery = Screens.startGallery();

        String[] names = { "wallpaper.jpg", "wallpaper1.jpg" };
        // Positions 1 and 2 are expected as wallpaper.jpg and wallpaper1.jpg, each inserted as the
        // next row; for example the second pass expects paths.get(1) and a content URI ending in
        // /2.
        for (int i = 0; i < 2; i++)
        {
            chooseWallpaper(gallery, i + 1);

            File copy = copy(names[i]);
            assertArrayEquals(asset(gallery, i + 1), Files.readAllBytes(copy.toPath()));
            assertEquals(copy.getAbsolutePath(), mediaStore.paths.get(i));
            Intent chooser = shadowOf(gallery).getNextStartedActivity();
            assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
            Intent attach = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
            assertEquals(Intent.ACTION_ATTACH_DATA, attach.getAction());
            assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI + "/" + (i + 1), attach.getData().toString());
        }
    }

    @Test
    public void aCopyTheMediaStoreHoldsIsLookedUpNotInserted()
    {
        shadowOf(application).grantPermissions(PERMISSION);
        // Seeding the path before the activity starts makes it row 1, so a size still at 1 after
        // the action shows a lookup and no insert.
        mediaStore.paths.add(copy("wallpaper.jpg").getAbsolutePath());
        Gallery207829 gallery = Robolectric.buildActivity(Gallery207829.class).setup().get();

        chooseWallpaper(gallery, 0);
        assertEquals(1, mediaStore.paths.size());
        Intent attach = shadowOf(gallery).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI + "/1", attach.getData().toString());
    }

    @Test
    public void theWallpaperIsSetOnlyOnceThePermissionIsGranted() throws Exception
    {
        Gallery207829 gallery = Robolectric.buildActivity(Gallery207829.class).setup().get();
        ShadowActivity shadow = shadowOf(gallery);

        chooseWallpaper(gallery, 1);
        // Without the grant, the action only requests the permission, with code 2.
        assertEquals(2, shadow.getLastRequestedPermission().requestCode);
        // A denial must write nothing; the later grant alone triggers the copy of the photo chosen
        // before the request.
        gallery.onRequestPermissionsResult(2, new String[] { PERMISSION }, new int[] { PackageManager.PERMISSION_DENIED });
        assertFalse(copy("wallpaper.jpg").exists());

        gallery.onRequestPermissionsResult(2, new String[] { PERMISSION }, new int[] { PackageManager.PERMISSION_GRANTED });
        assertArrayEquals(asset(gallery, 1), Files.readAllBytes(copy("wallpaper.jpg").toPath()));
    }

    @Test
    public void theRationaleDialogRequestsThePermissionFromItsPositiveButtonOnly()
    {
        shadowOf(application.getPackageManager()).setShouldShowRequestPermissionRationale(PERMISSION, true);
        Gallery207829 gallery = Robolectric.buildActivity(Gallery207829.class).setup().get();

        // The negative button comes first, so the final assertion shows that only the positive
        // click led to a request.
        int[] buttons = { DialogInterface.BUTTON_NEGATIVE, DialogInterface.BUTTON_POSITIVE };
        for (int button : buttons)
        {
            chooseWallpaper(gallery, 1);
            AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
            TextView message = dialog.findViewById(android.R.id.message);
            assertEquals(gallery.getString(R.string.file_save_permission_request), message.getText().toString());
            // This also holds on the second pass, because the negative click requested nothing.
            assertNull(shadowOf(gallery).getLastRequestedPermission());

            dialog.getButton(button).performClick();
            // Runs the work posted by the click before the next pass or assertion.
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(2, shadowOf(gallery).getLastRequestedPermission().requestCode);
    }

    @Test
    @Config(shadows = WallpaperManagerStandIn.class)
    public void withoutAChooserTheWallpaperIsSetDirectlyAndItsChangeToastedOnce() throws Exception
    {
        shadowOf(application).grantPermissions(PERMISSION);
        // With this on, starting an activity that nothing resolves fails, so the chooser cannot
        // open and the direct path is taken.
        shadowOf(application).checkActivities(true);
        ActivityController<Gallery207829> controller = Robolectric.buildActivity(Gallery207829.class).setup();
        Gallery207829 gallery = controller.get();
        Intent changed = new Intent(Intent.ACTION_WALLPAPER_CHANGED);

        // A change broadcast before any wallpaper was set must not toast.
        application.sendBroadcast(changed);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, ShadowToast.shownToastCount());

        chooseWallpaper(gallery, 2);
        assertNull(shadowOf(gallery).getNextStartedActivity());
        assertArrayEquals(asset(gallery, 2), WallpaperManagerStandIn.wallpaper);

        // Two broadcasts after setting still give one toast.
        application.sendBroadcast(changed);
        application.sendBroadcast(changed);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, ShadowToast.shownToastCount());
        assertEquals(gallery.getString(R.string.wallpaper_set_successfully), ShadowToast.getTextOfLatestToast());

        // Exactly one receiver is registered while the activity runs, and destroying it removes
        // that receiver.
        assertEquals(1, shadowOf(application).getReceiversForIntent(changed).size());
        controller.pause().stop().destroy();
        assertTrue(shadowOf(application).getReceiversForIntent(changed).isEmpty());
    }
}
