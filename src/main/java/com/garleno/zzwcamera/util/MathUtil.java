package com.garleno.zzwcamera.util;

public class MathUtil {
    /**
     * Angle in degrees (0 to 360) of the point (x, y) around the origin, in screen coordinates
     * (y grows downwards, so 90 is straight below).
     */
    public static float getTouchAngle(float x, float y) {
        double angle = Math.toDegrees(Math.atan2(y, x));
        if (angle < 0) {
            angle += 360;
        }
        return (float) angle;
    }
}
