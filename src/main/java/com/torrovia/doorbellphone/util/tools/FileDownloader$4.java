package com.torrovia.doorbellphone.util.tools;

import io.reactivex.functions.Consumer;

class FileDownloader$4 implements Consumer<Throwable> {
    final FileDownloader mImp;

    FileDownloader$4(FileDownloader downloader) {
        this.mImp = downloader;
    }

    /**
     * When no callback is set, the error is dropped and nothing is rethrown.
     */
    @Override
    public void accept(Throwable throwable) {
        if (this.mImp.callback != null) {
            this.mImp.callback.onError(throwable);
        }
    }
}
