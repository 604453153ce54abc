package com.torrovia.doorbellphone.util.tools;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;
import io.reactivex.schedulers.Schedulers;

/**
 * Photo compressor: get(context).load(file).putGear(gear).setCompressListener(callback).launch()
 * compresses the file off the main thread into the app's cache folder and hands the new file to
 * the callback on the main thread. Gear 1 only shrinks the picture to a size a screen shows;
 * gear 3 (the callers' choice) also lowers the JPEG quality until the file is small. The steps of
 * the chains are the nested FirstGear* and ThirdGear* classes.
 */
public class FileDownloader {
    private static final int FIRST_GEAR = 1;
    /** Longest side a compressed picture keeps. */
    private static final int MAX_SIDE = 1280;
    /** Size gear 3 aims at, and the lowest quality it goes to for it. */
    private static final int THIRD_GEAR_BYTES = 150 * 1024;
    private static final int MIN_QUALITY = 30;

    private final File cacheDir;
    private File file;
    private int gear = 3;
    FileCallback callback;
    private Disposable task;

    private FileDownloader(File cacheDir) {
        this.cacheDir = cacheDir;
    }

    public static FileDownloader get(Context context) {
        return new FileDownloader(new File(context.getCacheDir(), "compress"));
    }

    public FileDownloader load(File file) {
        this.file = file;
        return this;
    }

    public FileDownloader putGear(int gear) {
        this.gear = gear;
        return this;
    }

    public FileDownloader setCompressListener(FileCallback callback) {
        this.callback = callback;
        return this;
    }

    public FileDownloader launch() {
        if (callback != null) {
            callback.onStart();
        }
        if (gear == FIRST_GEAR) {
            task = Observable.just(file).map(new FirstGearCompress(this))
                    .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    .filter(new FirstGearNonNull(this))
                    .subscribe(new FirstGearSuccess(this), new FirstGearError(this));
        } else {
            task = Observable.just(file).map(new ThirdGearCompress(this))
                    .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    .filter(new ThirdGearNonNull(this))
                    .subscribe(new ThirdGearSuccess(this), new ThirdGearError(this));
        }
        return this;
    }

    /** Stops a compression still running; its result is then dropped. */
    public void release() {
        if (task != null) {
            task.dispose();
        }
    }

    /** Gear 1: the picture scaled down to MAX_SIDE, as a JPEG of quality 60. */
    File decodeFile(File source) {
        return write(scaled(source), 60);
    }

    /** Gear 3: scaled down, then the quality lowered until the file is small enough. */
    File convert(File source) {
        Bitmap bitmap = scaled(source);
        int quality = 90;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        while (out.size() > THIRD_GEAR_BYTES && quality > MIN_QUALITY) {
            quality -= 10;
            out.reset();
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        }
        return save(out.toByteArray());
    }

    private Bitmap scaled(File source) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(source.getAbsolutePath(), options);
        int sample = 1;
        while (Math.max(options.outWidth, options.outHeight) / sample > MAX_SIDE) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(source.getAbsolutePath(), options);
        if (bitmap == null) {
            throw new IllegalArgumentException("not a picture: " + source);
        }
        return bitmap;
    }

    private File write(Bitmap bitmap, int quality) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        return save(out.toByteArray());
    }

    private File save(byte[] jpeg) {
        cacheDir.mkdirs();
        File target = new File(cacheDir, System.currentTimeMillis() + ".jpg");
        try (FileOutputStream fos = new FileOutputStream(target)) {
            fos.write(jpeg);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return target;
    }

    static class FirstGearCompress implements Function<File, File> {
        final FileDownloader downloader;

        FirstGearCompress(FileDownloader downloader) {
            this.downloader = downloader;
        }

        /**
         * The stream continues with whatever decodeFile returns for this file.
         */
        @Override
        public File apply(File file) {
            return this.downloader.decodeFile(file);
        }
    }

    static class FirstGearNonNull implements Predicate<File> {
        final FileDownloader downloader;

        FirstGearNonNull(FileDownloader downloader) {
            this.downloader = downloader;
        }

        /**
         * Rejects null files, and every non-null file passes.
         */
        @Override
        public boolean test(File file) {
            return file != null;
        }
    }

    static class FirstGearSuccess implements Consumer<File> {
        final FileDownloader downloader;

        FirstGearSuccess(FileDownloader downloader) {
            this.downloader = downloader;
        }

        /**
         * When no callback is set, the downloaded file is dropped silently.
         */
        @Override
        public void accept(File file) {
            if (this.downloader.callback != null) {
                this.downloader.callback.onSuccess(file);
            }
        }
    }

    static class FirstGearError implements Consumer<Throwable> {
        final FileDownloader downloader;

        FirstGearError(FileDownloader downloader) {
            this.downloader = downloader;
        }

        /**
         * When no callback is set, the error is dropped and nothing is rethrown.
         */
        @Override
        public void accept(Throwable throwable) {
            if (this.downloader.callback != null) {
                this.downloader.callback.onError(throwable);
            }
        }
    }

    static class ThirdGearCompress implements Function<File, File> {
        final FileDownloader downloader;

        ThirdGearCompress(FileDownloader downloader) {
            this.downloader = downloader;
        }

        /**
         * The stream continues with whatever convert returns for this file.
         */
        @Override
        public File apply(File file) {
            return this.downloader.convert(file);
        }
    }

    static class ThirdGearNonNull implements Predicate<File> {
        final FileDownloader downloader;

        ThirdGearNonNull(FileDownloader downloader) {
            this.downloader = downloader;
        }

        /**
         * Rejects null files, and every non-null file passes.
         */
        @Override
        public boolean test(File file) {
            return file != null;
        }
    }

    static class ThirdGearSuccess implements Consumer<File> {
        final FileDownloader downloader;

        ThirdGearSuccess(FileDownloader downloader) {
            this.downloader = downloader;
        }

        /**
         * Success goes to the callback only when one is set, and is otherwise dropped.
         */
        @Override
        public void accept(File file) {
            if (this.downloader.callback != null) {
                this.downloader.callback.onSuccess(file);
            }
        }
    }

    static class ThirdGearError implements Consumer<Throwable> {
        final FileDownloader downloader;

        ThirdGearError(FileDownloader downloader) {
            this.downloader = downloader;
        }

        /**
         * Errors go to the callback only when one is set, and are otherwise dropped.
         */
        @Override
        public void accept(Throwable throwable) {
            if (this.downloader.callback != null) {
                this.downloader.callback.onError(throwable);
            }
        }
    }

    static class UnusedFirstGearCompress implements Function<File, File> {
        final FileDownloader downloader;

        UnusedFirstGearCompress(FileDownloader downloader) {
            this.downloader = downloader;
        }

        /**
         * The stream continues with whatever decodeFile returns for this file.
         */
        @Override
        public File apply(File file) {
            return this.downloader.decodeFile(file);
        }
    }

    static class UnusedThirdGearCompress implements Function<File, File> {
        final FileDownloader downloader;

        UnusedThirdGearCompress(FileDownloader downloader) {
            this.downloader = downloader;
        }

        /**
         * The stream continues with whatever convert returns for this file.
         */
        @Override
        public File apply(File file) {
            return this.downloader.convert(file);
        }
    }
}
