package com.torrovia.doorbellphone.util.tools;

import io.reactivex.functions.Predicate;

import java.io.File;

class FileDownloader$3 implements Predicate<File> {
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
