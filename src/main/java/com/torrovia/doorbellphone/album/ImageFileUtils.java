package com.torrovia.doorbellphone.album;

import java.util.Locale;

/** Picture files the photo wall lists: the types it asks the media store for (jpg, jpeg, png). */
public class ImageFileUtils {
    public static boolean isImage(String fileName) {
        String name = fileName.toLowerCase(Locale.US);
        return name.endsWith(".jpg") || name.endsWith(".jpeg") || name.endsWith(".png");
    }
}
