package com.torrovia.doorbellphone.util.compress;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import com.torrovia.doorbellphone.util.tools.FileCallback;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Picture compressor of the work-order screen: get(context).load(file).putGear(gear)
 * .setCompressListener(listener).launch() compresses the picture on a worker thread into the app's
 * cache and reports start, the compressed file or the error on the main thread. The third gear
 * scales the longer side down to at most 1280 px and lowers the JPEG quality until the file is at
 * most 200 KB; the first gear only scales to 1280 px at quality 60. release() drops the results
 * still to come.
 */
public class FaceRecognizer {
    public static final int FIRST_GEAR = 1;
    public static final int THIRD_GEAR = 3;
    private static final int MAX_SIDE = 1280;
    private static final int MAX_KB = 200;

    private final File cacheDir;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private File file;
    private int gear = THIRD_GEAR;
    private FileCallback listener;
    private volatile boolean released;

    private FaceRecognizer(File cacheDir) {
        this.cacheDir = cacheDir;
    }

    public static FaceRecognizer get(Context context) {
        return new FaceRecognizer(new File(context.getCacheDir(), "luban_disk_cache"));
    }

    public FaceRecognizer load(File file) {
        this.file = file;
        return this;
    }

    public FaceRecognizer putGear(int gear) {
        this.gear = gear;
        return this;
    }

    public FaceRecognizer setCompressListener(FileCallback listener) {
        this.listener = listener;
        return this;
    }

    public FaceRecognizer launch() {
        deliver(new Runnable() {
            @Override
            public void run() {
                listener.onStart();
            }
        });
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    final File out = compress();
                    deliver(new Runnable() {
                        @Override
                        public void run() {
                            listener.onSuccess(out);
                        }
                    });
                } catch (final Exception e) {
                    deliver(new Runnable() {
                        @Override
                        public void run() {
                            listener.onError(e);
                        }
                    });
                }
            }
        }, "compress").start();
        return this;
    }

    public void release() {
        released = true;
    }

    private void deliver(final Runnable callback) {
        if (listener == null) {
            return;
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (!released) {
                    callback.run();
                }
            }
        });
    }

    private File compress() throws IOException {
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getAbsolutePath(), bounds);
        if (bounds.outWidth <= 0 || bounds.outHeight <= 0) {
            throw new IOException("not a picture: " + file);
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        int longer = Math.max(bounds.outWidth, bounds.outHeight);
        options.inSampleSize = 1;
        while (longer / options.inSampleSize > MAX_SIDE) {
            options.inSampleSize *= 2;
        }
        Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath(), options);
        if (bitmap == null) {
            throw new IOException("cannot decode " + file);
        }
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        int quality = 60;
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, bytes);
        while (gear == THIRD_GEAR && bytes.size() > MAX_KB * 1024 && quality > 10) {
            quality -= 10;
            bytes.reset();
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, bytes);
        }
        bitmap.recycle();
        if (!cacheDir.exists() && !cacheDir.mkdirs()) {
            throw new IOException("no cache folder " + cacheDir);
        }
        File out = new File(cacheDir, System.currentTimeMillis() + "_" + file.getName().replaceAll("\\.\\w+$", "") + ".jpg");
        FileOutputStream fos = new FileOutputStream(out);
        try {
            bytes.writeTo(fos);
        } finally {
            fos.close();
        }
        return out;
    }
}
