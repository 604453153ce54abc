/*
 * Converts bytes to lower-case hex text, two digits per byte with the high nibble first, and
 * parses such text back, rejecting odd lengths and characters that are not hex digits.
 */
package com.torrovia.doorbellphone.util;

/** Hex text of bytes and back (the AppWeb payload encoding used by CipherUtils). */
public class HexUtils {
    private static final char[] DIGITS = "0123456789abcdef".toCharArray();

    public static String encodeHexStr(byte[] data) {
        char[] out = new char[data.length * 2];
        for (int i = 0; i < data.length; i++) {
            // Masking after the shift undoes sign extension: byte 0xA5 gives the digits 'a' and
            // '5'.
            out[2 * i] = DIGITS[(data[i] >> 4) & 0x0f];
            out[2 * i + 1] = DIGITS[data[i] & 0x0f];
        }
        return new String(out);
    }

    public static byte[] decodeHex(char[] data) {
        if ((data.length & 1) != 0) {
            throw new IllegalArgumentException("odd number of hex digits");
        }
        byte[] out = new byte[data.length / 2];
        for (int i = 0; i < out.length; i++) {
            // Character.digit accepts upper or lower case and returns -1 for any other character.
            int hi = Character.digit(data[2 * i], 16), lo = Character.digit(data[2 * i + 1], 16);
            if (hi < 0 || lo < 0) {
                throw new IllegalArgumentException("not a hex digit");
            }
            out[i] = (byte) ((hi << 4) | lo);
        }
        return out;
    }
}
