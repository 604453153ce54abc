/*
 * Holds mutable static camera-type settings; defaultCameraType becomes 1 when the class loads.
 */
package app.call;

public class RtcDefaults {
    public static int defaultCameraType;
    public static int cameraTypeFallback = 0;

    static {
        defaultCameraType = 1;
    }
}
