package com.torrovia.doorbellphone.util.tools;

import io.reactivex.d.g;

import java.io.File;

class FileDownloader$6 implements g<File> {
    final FileDownloader downloader;

    FileDownloader$6(FileDownloader downloader) {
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
