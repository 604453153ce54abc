package com.torrovia.doorbellphone.gallery;

/**
 * Paths of picked pictures as the image loader takes them.
 */
public class FileUtils {

    /** A local file path as a file:// address; an address with a scheme stays as it is. */
    public static String getImageUrl(String path) {
        if (path == null || path.isEmpty() || path.contains("://")) {
            return path;
        }
        return "file://" + path;
    }
}
