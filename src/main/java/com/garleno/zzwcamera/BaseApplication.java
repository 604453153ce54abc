/*
 * Keeps a static handle to the running Application and sets up the global image loader when the
 * process starts. onCreate stores the instance, builds a disk cache in the app's cache directory,
 * and passes the loader a configuration that limits decode size, threads, memory and disk use. Any
 * ImageLoader use elsewhere depends on this init having run first.
 */
package com.garleno.zzwcamera;

import android.app.Application;

import com.nostra13.universalimageloader.cache.disc.DiskCache;
import com.nostra13.universalimageloader.cache.disc.impl.ext.LruDiskCache;
import com.nostra13.universalimageloader.cache.disc.naming.HashCodeFileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.LruMemoryCache;
import com.nostra13.universalimageloader.utils.StorageUtils;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;

import java.io.File;
import java.io.IOException;

public class BaseApplication extends Application {
    /**
     * Assigned in onCreate, so getInstance() returns null until the Application has been created.
     */
    private static BaseApplication context;

    public static boolean mIsPush = false;
    public static int mAlarmMsgCount = 0;
    private static int roomCount;

    public static BaseApplication getInstance() {
        return context;
    }

    @Override
    public Object getSystemService(String name) {
        return super.getSystemService(name);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        context = this;
        // StorageUtils chooses the app's cache directory, which the disk cache below writes into.
        File cacheDir = StorageUtils.getCacheDirectory(getApplicationContext());
        // Images are decoded at no more than 480x800, on 3 threads below normal priority, in FIFO
        // order. The memory cache is 2 * 1024 * 1024 = 2097152 bytes; the disk cache holds 50 *
        // 1024 * 1024 = 52428800 bytes or 100 files.
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(
                getApplicationContext())
                .memoryCacheExtraOptions(480, 800).diskCacheExtraOptions(480, 800, null).threadPoolSize(3)
                .threadPriority(Thread.NORM_PRIORITY - 2).tasksProcessingOrder(QueueProcessingType.FIFO)
                .denyCacheImageMultipleSizesInMemory()
                .memoryCache(new LruMemoryCache(2 * 1024 * 1024))
                .memoryCacheSize(2 * 1024 * 1024)//缓存到内存的最大数据
                .memoryCacheSizePercentage(13).diskCache(createDiskCache(cacheDir))
                .diskCacheSize(50 * 1024 * 1024).diskCacheFileCount(100)
                .defaultDisplayImageOptions(DisplayImageOptions.createSimple()).writeDebugLogs()
                .build();
        // Must run before any screen asks ImageLoader for an image, because the singleton has no
        // configuration until this call.
        ImageLoader.getInstance().init(config);
    }

    public static void Syste(){
    }

    private static DiskCache createDiskCache(File cacheDir) {
        try {
            // Names files by the URI hash code and caps the cache at 50 MB and 100 files, the same
            // limits given to the builder.
            return new LruDiskCache(cacheDir, null, new HashCodeFileNameGenerator(), 50 * 1024 * 1024, 100);
        } catch (IOException e) {
            // An IOException from opening the cache directory yields null instead of an exception.
            return null;
        }
    }
    }
