package com.torrovia.doorbellphone.util;

public class NumberUtils {
    /** Zero-pads a number to a width: (12, 4) gives "0012". */
    public static String frontCompWithZore(int number, int width) {
        return String.format("%0" + width + "d", number);
    }
}
