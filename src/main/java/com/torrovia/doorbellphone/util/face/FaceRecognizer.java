package com.torrovia.doorbellphone.util.face;

/**
 * Face detector of the face-entry screen. FaceEnteringActivity only releases it when it closes;
 * nothing in the tree creates one, so it holds nothing to free.
 */
public class FaceRecognizer {

    public void release() {
    }
}
