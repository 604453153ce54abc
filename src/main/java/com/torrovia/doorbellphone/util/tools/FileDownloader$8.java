package com.torrovia.doorbellphone.util.tools;

import io.reactivex.functions.Consumer;

class FileDownloader$8 implements Consumer<Throwable> {
    final FileDownloader downloader;

    FileDownloader$8(FileDownloader downloader) {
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
