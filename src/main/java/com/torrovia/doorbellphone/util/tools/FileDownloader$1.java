package com.torrovia.doorbellphone.util.tools;

import io.reactivex.functions.Consumer;

import java.io.File;

class FileDownloader$1 implements Consumer<File> {
    final FileDownloader mImp;

    FileDownloader$1(FileDownloader downloader) {
        this.mImp = downloader;
    }

    /**
     * When no callback is set, the downloaded file is dropped silently.
     */
    @Override
    public void accept(File file) {
        if (this.mImp.callback != null) {
            this.mImp.callback.onSuccess(file);
        }
    }
}
