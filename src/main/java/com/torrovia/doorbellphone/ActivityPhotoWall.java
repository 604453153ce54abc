/*
 * Lets the user pick photos from a grid and returns their paths to the screen that asked for them.
 * onCreate picks the source from the "code" extra: 200 loads up to 100 of the newest images from
 * the MediaStore, 100 lists the image files in the "folderPath" folder, and any other code leaves
 * photoPaths null. PhotoAdapter keeps the selection by grid position, and getSelectedPhotos maps
 * those positions back onto photoPaths, so both must stay in the same order. OK returns the choice
 * and closes, while the back button and the back key replace this screen with the album list.
 */
package com.torrovia.doorbellphone;

import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.SparseBooleanArray;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;

import com.torrovia.doorbellphone.album.ImageFileUtils;
import com.torrovia.doorbellphone.album.PhotoAdapter;
import com.torrovia.smarthouse.R;

import java.io.File;
import java.util.ArrayList;

public class ActivityPhotoWall extends BaseActivity {
    private GridView photoGrid;
    private ArrayList<String> photoPaths;
    private PhotoAdapter adapter;
    private TextView titleView;
    private int imageSize;
    /**
     * Makes sure the newest-photo count and first path are handed to the album only on the first
     * openAlbum call of this instance.
     */
    private boolean firstLaunch = true;

    /**
     * 倒序列出文件夹中的图片文件，没有文件时返回 null
     */
    private ArrayList<String> listImageFiles(final String folderPath) {
        // File.list gives null for a missing or unreadable folder. That case and an empty folder
        // both return null, while a folder with files but no images returns an empty list.
        String[] fileNames = new File(folderPath).list();
        if (fileNames == null || fileNames.length == 0) return null;

        ArrayList<String> list = new ArrayList<String>();
        // Walks the names from last to first, so the list is the reverse of File.list's order.
        for (int i = fileNames.length - 1; i >= 0; i--) {
            String name = fileNames[i];
            if (ImageFileUtils.isImage(name)) {
                list.add(folderPath + File.separator + name);
            }
        }

        return list;
    }

    /**
     * Starts the album and finishes this screen, so the wall is not left under it in the stack.
     */
    final void openAlbum() {
        Intent intent = new Intent(this, ActivityPhotoAlbum.class);
        // the album opens the wall again, whose choice goes to the screen that asked for photos
        intent.addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
        if (firstLaunch) {
            // Sent only when there are photos, so the album gets no count or first image for an
            // empty or missing list.
            if (photoPaths != null && photoPaths.size() > 0) {
                intent.putExtra("latest_count", photoPaths.size());
                intent.putExtra("latest_first_img", photoPaths.get(0));
            }
            firstLaunch = false;
        }
        intent.putExtra("imgSize", imageSize);
        startActivity(intent);
        overridePendingTransition(R.anim.in_from_left, R.anim.out_from_right);
        finish();
    }

    final ArrayList<String> getSelectedPhotos() {
        // Selection positions index photoPaths. An empty map returns null, which the OK listener
        // turns into an empty list.
        SparseBooleanArray array = adapter.getSelectionMap();
        if (array.size() == 0) return null;

        ArrayList<String> list = new ArrayList<String>();
        for (int i = 0; i < photoPaths.size(); i++) {
            // Positions missing from the map read as false, so only marked entries are copied, in
            // grid order.
            if (array.get(i)) {
                list.add(photoPaths.get(i));
            }
        }

        return list;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_wall);

        titleView = (TextView) findViewById(R.id.tv_title);
        titleView.setText(R.string.picture);
        Button backBtn = (Button) findViewById(R.id.btn_back);
        Button okBtn = (Button) findViewById(R.id.but_menu_right);
        backBtn.setText(R.string.photo_album);
        backBtn.setVisibility(View.VISIBLE);
        okBtn.setText(R.string.button_ok);
        okBtn.setVisibility(View.VISIBLE);
        // imgSize defaults to 0 when the key is missing and is passed both to the adapter and back
        // to the album in openAlbum.
        imageSize = getIntent().getExtras().getInt("imgSize", 0);
        photoGrid = (GridView) findViewById(R.id.photo_wall_grid);

        int code = getIntent().getIntExtra("code", -1);
        if (code == 200) {
            photoPaths = loadLatestPhotos(100);
        } else if (code == 100) {
            String fp = getIntent().getStringExtra("folderPath");
            // The title is the last path segment, so "/sdcard/DCIM/Camera" shows "Camera".
            int last = fp.lastIndexOf(File.separator);
            String name = fp.substring(last + 1);
            titleView.setText(name);
            photoPaths = listImageFiles(fp);
        }

        adapter = new PhotoAdapter(this, photoPaths, imageSize);
        photoGrid.setAdapter(adapter);

        okBtn.setOnClickListener(new PhotoWallOkClickListener(this));

        backBtn.setOnClickListener(new PhotoWallBackClickListener(this));
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed and sent to the album, the same as the back button, instead of closing
        // to the caller.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back键被点击后需要执行的代码
            openAlbum();
            return true; // 已处理
        }
        return super.onKeyDown(keyCode, event);
    }

    private ArrayList<String> loadLatestPhotos (int maxCount) {
        Uri contentUri;
        contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        ContentResolver resolver = getContentResolver();
        // Only JPEG and PNG rows match, sorted by modification time in ascending order.
        Cursor cursor = resolver.query(contentUri, new String[]{MediaStore.Images.ImageColumns.DATA,},
                MediaStore.Images.Media.MIME_TYPE + "=? or " + MediaStore.Images.Media.MIME_TYPE + "=? or " +
                        MediaStore.Images.Media.MIME_TYPE + "=?",
                new String[]{"image/jpg", "image/jpeg", "image/png"}, MediaStore.Images.Media.DATE_MODIFIED);
        ArrayList<String> ret = null;
        if (cursor != null) {
            // Starting at the last row and stepping back gives the newest first. The do-while adds
            // the current row before checking, and stops once maxCount paths, e.g. 100, are
            // collected or the first row is passed. With no cursor or no rows the method returns
            // null.
            if (cursor.moveToLast()) {
                ret = new ArrayList<>();
                do {
                    String path = cursor.getString(0);
                    ret.add(path);
                } while (ret.size() < maxCount && cursor.moveToPrevious());
            }
            cursor.close();
        }
        return ret;
    }

    /** OK hands the chosen photos to the caller (result 302, code 100, "paths"). */
    static final class PhotoWallOkClickListener implements View.OnClickListener {
        private final ActivityPhotoWall activity;

        PhotoWallOkClickListener(ActivityPhotoWall activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View v) {
            ArrayList<String> paths = activity.getSelectedPhotos();
            Intent data = new Intent();
            data.putExtra("code", 100);
            // The caller always gets a list under "paths", empty when nothing was selected.
            data.putStringArrayListExtra("paths", paths == null ? new ArrayList<String>() : paths);
            activity.setResult(302, data);
            activity.finish();
        }
    }

    /** The back button goes to the album list. */
    static final class PhotoWallBackClickListener implements View.OnClickListener {
        private final ActivityPhotoWall activity;

        PhotoWallBackClickListener(ActivityPhotoWall activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View v) {
            activity.openAlbum();
        }
    }
}
