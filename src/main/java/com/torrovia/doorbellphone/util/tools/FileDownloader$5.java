package com.torrovia.doorbellphone.util.tools;

import io.reactivex.functions.Function;

import java.io.File;

class FileDownloader$5 implements Function<File, File> {
    final FileDownloader downloader;

    FileDownloader$5(FileDownloader downloader) {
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
