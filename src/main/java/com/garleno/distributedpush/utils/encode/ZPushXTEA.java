package com.garleno.distributedpush.utils.encode;

import java.nio.charset.Charset;

/**
 * XTEA (32 rounds, 64-bit blocks) for the alias in the server-address request of
 * ZZWPushInterface.getTCPLink. The key the push servers share is not in the tree: KEY is a
 * placeholder, so that request only works against a server holding the same key.
 */
public class ZPushXTEA {
    private static final int DELTA = 0x9E3779B9;
    private static final int[] KEY = {0, 0, 0, 0};

    /**
     * UTF-8 bytes, zero-padded to whole blocks, encrypted and written as upper-case hex.
     */
    public static String encryptZ(String text) {
        byte[] plain = text == null ? new byte[0] : text.getBytes(Charset.forName("UTF-8"));
        byte[] data = new byte[Math.max(8, (plain.length + 7) / 8 * 8)];
        System.arraycopy(plain, 0, data, 0, plain.length);
        StringBuilder hex = new StringBuilder(data.length * 2);
        for (int off = 0; off < data.length; off += 8) {
            int v0 = readInt(data, off);
            int v1 = readInt(data, off + 4);
            int sum = 0;
            for (int i = 0; i < 32; i++) {
                v0 += (((v1 << 4) ^ (v1 >>> 5)) + v1) ^ (sum + KEY[sum & 3]);
                sum += DELTA;
                v1 += (((v0 << 4) ^ (v0 >>> 5)) + v0) ^ (sum + KEY[(sum >>> 11) & 3]);
            }
            hex.append(String.format("%08X%08X", v0, v1));
        }
        return hex.toString();
    }

    private static int readInt(byte[] b, int off) {
        return ((b[off] & 0xFF) << 24) | ((b[off + 1] & 0xFF) << 16) | ((b[off + 2] & 0xFF) << 8) | (b[off + 3] & 0xFF);
    }
}
