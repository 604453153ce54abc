package com.garleno.blelib.util;

public class ConvertUtil {
    /**
     * The unsigned value of a byte (0..255).
     */
    public static int getIntFromByte(byte b) {
        return b & 0xFF;
    }
}
