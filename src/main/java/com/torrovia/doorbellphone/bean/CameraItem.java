package com.torrovia.doorbellphone.bean;

/** One app that can show the cameras, as offered in the camera-app chooser. */
public class CameraItem {
    public final String name;
    public final String packageName;

    public CameraItem(String name, String packageName) {
        this.name = name;
        this.packageName = packageName;
    }
}
