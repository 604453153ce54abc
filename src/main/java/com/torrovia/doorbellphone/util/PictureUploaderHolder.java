/*
 * Holds the single PictureUploader, created when this class is first initialized.
 */
package com.torrovia.doorbellphone.util;

class PictureUploaderHolder {
    static final PictureUploader INSTANCE = new PictureUploader();
}
