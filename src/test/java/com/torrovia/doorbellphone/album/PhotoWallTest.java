/*
 * Tests the photo picker against a content provider registered as the media store, which lists
 * three pictures in DCIM/Camera, oldest first. The wall shows them newest first, and the picked
 * paths come back with result 302 and code 100. The back key opens the album list, which forwards
 * its result and offers "latest" plus the Camera folder. The folder wall shows the same three
 * pictures, skipping a text file kept on disk, and returns an empty list when nothing is picked.
 */
package com.torrovia.doorbellphone.album;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.widget.GridView;
import android.widget.ListView;

import com.torrovia.doorbellphone.APP;
import com.torrovia.doorbellphone.ActivityPhotoAlbum;
import com.torrovia.doorbellphone.ActivityPhotoWall;
import com.torrovia.smarthouse.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

/** Pick photos from the media store (newest or one folder) and return them; the album list. */
@RunWith(RobolectricTestRunner.class)
public class PhotoWallTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Recreated in setUp under the cache directory, so its last path part is the "Camera" the
     * album list shows.
     */
    private File folder;

    /** The device's media store as the test sees it: pictures in one folder, oldest first. */
    public static class MediaStoreProvider extends ContentProvider {
        /**
         * Static so setUp can fill it before the app queries the provider; setUp clears it first,
         * because the list outlives each test.
         */
        static final ArrayList<String> pictures = new ArrayList<>();

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            // The query ignores the URI, the selection and the sort, and returns one DATA column
            // with each path in list order.
            MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.Images.ImageColumns.DATA});
            for (String p : pictures) cursor.addRow(new Object[]{p});
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            // The remaining methods are not used by the picker, so they return empty values.
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Before
    public void setUp() throws Exception {
        APP.init(app);
        folder = new File(app.getCacheDir(), "DCIM/Camera");
        folder.mkdirs();
        MediaStoreProvider.pictures.clear();
        // Added in the order a, b, c, so c.jpeg is the newest once the wall reverses the list.
        for (String name : new String[]{"a.jpg", "b.png", "c.jpeg"}) {
            File f = new File(folder, name);
            f.createNewFile();
            MediaStoreProvider.pictures.add(f.getPath());
        }
        // Lies in the folder but not in the media store, to check that the folder view shows only
        // pictures.
        new File(folder, "notes.txt").createNewFile();
        // "media" is the authority of MediaStore URIs, so the app's media queries reach this
        // provider.
        Robolectric.setupContentProvider(MediaStoreProvider.class, "media");
    }

    @Test
    public void newestPhotosArePickedAndReturnedAndBackGoesToTheAlbums() {
        // as ActivityAddFeedBack opens it (request 301)
        Intent intent = new Intent(app, ActivityPhotoWall.class);
        intent.putExtra("imgSize", 0);
        intent.putExtra("code", 200);
        ActivityPhotoWall wall = Robolectric.buildActivity(ActivityPhotoWall.class, intent).setup().get();
        GridView grid = wall.findViewById(R.id.photo_wall_grid);
        assertEquals(3, grid.getAdapter().getCount());
        // Index 0 is the last path the provider lists, which shows the order is reversed.
        assertEquals(folder.getPath() + "/c.jpeg", grid.getAdapter().getItem(0)); // newest first
        grid.getAdapter().getView(0, null, grid).performClick();
        // Picks indexes 0 and 2, which are c.jpeg and a.jpg; the result below lists them in that
        // order.
        grid.getAdapter().getView(2, null, grid).performClick();
        wall.findViewById(R.id.but_menu_right).performClick();
        ShadowActivity shadow = shadowOf(wall);
        // The wall answers with result 302 and code 100, not with the 200 it was sent.
        assertEquals(302, shadow.getResultCode());
        assertEquals(100, shadow.getResultIntent().getIntExtra("code", -1));
        assertEquals(Arrays.asList(folder.getPath() + "/c.jpeg", folder.getPath() + "/a.jpg"),
                shadow.getResultIntent().getStringArrayListExtra("paths"));

        // The same intent opens a second wall, so the back key starts from the latest view.
        ActivityPhotoWall again = Robolectric.buildActivity(ActivityPhotoWall.class, intent).setup().get();
        again.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        Intent album = shadowOf(again).getNextStartedActivity();
        assertEquals(ActivityPhotoAlbum.class.getName(), album.getComponent().getClassName());
        assertEquals(3, album.getIntExtra("latest_count", 0));
        // FORWARD_RESULT lets the album list's result reach the screen that opened the wall, since
        // the wall finishes itself.
        assertTrue((album.getFlags() & Intent.FLAG_ACTIVITY_FORWARD_RESULT) != 0);
        assertTrue(again.isFinishing());

        ActivityPhotoAlbum albums = Robolectric.buildActivity(ActivityPhotoAlbum.class, album).setup().get();
        ListView list = albums.findViewById(R.id.photo_album_list);
        // Row 0 is the latest view; row 1 is the folder, labeled with its name and picture count.
        assertEquals(2, list.getAdapter().getCount()); // latest + DCIM/Camera
        assertTrue(list.getAdapter().getItem(1).toString().startsWith("Camera (3)"));
        shadowOf(list).performItemClick(1);
        Intent folderWall = shadowOf(albums).getNextStartedActivity();
        // The folder wall gets code 100, the same code the first wall returned.
        assertEquals(100, folderWall.getIntExtra("code", -1));

        // The folder wall counts 3 even though the folder holds four files on disk.
        ActivityPhotoWall one = Robolectric.buildActivity(ActivityPhotoWall.class, folderWall).setup().get();
        GridView folderGrid = one.findViewById(R.id.photo_wall_grid);
        assertEquals(3, folderGrid.getAdapter().getCount()); // the text file is not a picture
        assertEquals("Camera", ((android.widget.TextView) one.findViewById(R.id.tv_title)).getText().toString());
        one.findViewById(R.id.but_menu_right).performClick();
        // With nothing picked it still returns 302, with an empty path list.
        assertEquals(302, shadowOf(one).getResultCode());
        assertTrue(shadowOf(one).getResultIntent().getStringArrayListExtra("paths").isEmpty());
    }
}
