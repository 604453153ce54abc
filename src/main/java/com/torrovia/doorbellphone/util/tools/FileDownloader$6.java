package com.torrovia.doorbellphone.util.tools;

import io.reactivex.functions.Consumer;

import java.io.File;

class FileDownloader$6 implements Consumer<File> {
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
