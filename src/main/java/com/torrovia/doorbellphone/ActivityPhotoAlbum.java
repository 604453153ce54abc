/*
 * Builds the album list shown before the photo wall: a fixed first row for the latest pictures,
 * counted by the caller, then one row per folder found by scanning the media store. folders and
 * rows stay index-aligned, with a null folder marking the latest row, so a tapped position maps
 * straight to what the wall should open. The chosen album is launched with the requested image
 * size and this screen closes, so its result passes through to whoever started it.
 */
package com.torrovia.doorbellphone;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.torrovia.doorbellphone.album.ImageFileUtils;
import com.torrovia.smarthouse.R;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The photo albums the photo wall goes back to: the newest pictures first, then every folder that
 * holds pictures (from the media store). A tap opens that album in ActivityPhotoWall, which hands
 * its choice on to the screen that asked for photos.
 */
public class ActivityPhotoAlbum extends BaseActivity {
    private final ArrayList<String> folders = new ArrayList<>();
    /**
     * Image size passed on unchanged to the photo wall; 0 when the caller sent none.
     */
    private int imageSize;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_album);
        imageSize = getIntent().getIntExtra("imgSize", 0);
        findViewById(R.id.btn_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        ArrayList<String> rows = new ArrayList<>();
        int latest = getIntent().getIntExtra("latest_count", 0);
        // The null placeholder keeps index 0 of folders aligned with the latest-photos row.
        folders.add(null);
        rows.add(getString(R.string.latest_photos) + " (" + latest + ")");
        for (Map.Entry<String, Integer> e : loadFolders().entrySet()) {
            folders.add(e.getKey());
            rows.add(new File(e.getKey()).getName() + " (" + e.getValue() + ")");
        }
        ListView list = (ListView) findViewById(R.id.photo_album_list);
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, rows));
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(ActivityPhotoAlbum.this, ActivityPhotoWall.class);
                // With result forwarding, whatever the wall returns goes to this screen's caller,
                // which is why this screen can finish right away.
                intent.addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
                intent.putExtra("imgSize", imageSize);
                if (folders.get(position) == null) {
                    // Code 200 asks the wall for the latest pictures; 100 asks for one folder,
                    // given by folderPath.
                    intent.putExtra("code", 200);
                } else {
                    intent.putExtra("code", 100);
                    intent.putExtra("folderPath", folders.get(position));
                }
                startActivity(intent);
                finish();
            }
        });
    }

    /** Folders holding pictures, with their picture count. */
    private Map<String, Integer> loadFolders() {
        // Insertion order keeps folders as first met in the cursor, which is sorted by
        // modification time ascending, so the folder holding the oldest picture comes first.
        Map<String, Integer> result = new LinkedHashMap<>();
        Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.ImageColumns.DATA}, null, null, MediaStore.Images.Media.DATE_MODIFIED);
        if (cursor != null) {
            while (cursor.moveToNext()) {
                String path = cursor.getString(0);
                if (path != null && ImageFileUtils.isImage(path)) {
                    String folder = new File(path).getParent();
                    Integer n = result.get(folder);
                    // Counts pictures per parent folder: three images under .../DCIM/Camera give
                    // the entry 3, shown as "Camera (3)".
                    result.put(folder, n == null ? 1 : n + 1);
                }
            }
            cursor.close();
        }
        return result;
    }
}
