package com.torrovia.doorbellphone.util.tools;

import io.reactivex.functions.Function;

import java.io.File;

class FileDownloader$2 implements Function<File, File> {
    final FileDownloader mImp;

    FileDownloader$2(FileDownloader downloader) {
        this.mImp = downloader;
    }

    /**
     * The stream continues with whatever decodeFile returns for this file.
     */
    @Override
    public File apply(File file) {
        return this.mImp.decodeFile(file);
    }
}
