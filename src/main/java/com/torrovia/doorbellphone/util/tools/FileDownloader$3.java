package com.torrovia.doorbellphone.util.tools;

import io.reactivex.d.q;

import java.io.File;

class FileDownloader$3 implements q<File> {
    final FileDownloader downloader;

    FileDownloader$3(FileDownloader downloader) {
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
