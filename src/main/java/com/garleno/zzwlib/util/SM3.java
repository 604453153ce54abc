/*
 * Pure-Java SM3 with helpers built on it. hash pads the message and compresses it block by block
 * into a 32-byte digest, and hashHex renders that digest as 64 lowercase hex characters. getNowKey
 * formats the current hour in the device's default time zone and passes it to getKey, so keys
 * change at each hour boundary. Two devices must agree on both clock and zone to produce the same
 * key.
 */
package com.garleno.zzwlib.util;

import java.nio.charset.Charset;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * SM3 hash (GB/T 32905-2016) and the time-based door key built on it.
 * getNowKey(communityId, buildNum, unitNum, length): the key of the current hour for a community
 * (empty building: the community-wide key) or one building, as `length` decimal digits taken from
 * SM3(communityId + buildNum + unitNum + yyyyMMddHH). Two keys of 3 digits are merged into the
 * 6-digit door password (BluetoothUtil.mergePsw).
 */
public class SM3 {

    /**
     * Starting chaining state; cloned for every call so hash never changes it.
     */
    private static final int[] IV = {0x7380166f, 0x4914b2b9, 0x172442d7, 0xda8a0600,
            0xa96f30bc, 0x163138aa, 0xe38dee4d, 0xb0fb0e4e};

    public static byte[] hash(byte[] msg) {
        long bitLen = (long) msg.length * 8;
        // Room for the message, the 0x80 byte and the 8-byte length, rounded up to whole 64-byte
        // blocks: 3 bytes give 64, 55 give 64, 56 give 128.
        int padLen = ((msg.length + 9 + 63) / 64) * 64;
        byte[] m = new byte[padLen];
        System.arraycopy(msg, 0, m, 0, msg.length);
        // The zero bytes between this marker and the length are already zero in the new array.
        m[msg.length] = (byte) 0x80;
        for (int i = 0; i < 8; i++) {
            // Writes the bit length big-endian into the last 8 bytes: i = 0 fills the final byte
            // with the lowest 8 bits.
            m[padLen - 1 - i] = (byte) (bitLen >>> (8 * i));
        }
        int[] v = IV.clone();
        int[] w = new int[68];
        int[] w1 = new int[64];
        for (int off = 0; off < padLen; off += 64) {
            for (int j = 0; j < 16; j++) {
                int p = off + j * 4;
                w[j] = ((m[p] & 0xff) << 24) | ((m[p + 1] & 0xff) << 16) | ((m[p + 2] & 0xff) << 8) | (m[p + 3] & 0xff);
            }
            // Expands the 16 message words to 68; each new word depends on five earlier ones.
            for (int j = 16; j < 68; j++) {
                w[j] = p1(w[j - 16] ^ w[j - 9] ^ Integer.rotateLeft(w[j - 3], 15))
                        ^ Integer.rotateLeft(w[j - 13], 7) ^ w[j - 6];
            }
            // The second schedule combines each word with the one four places later, so it needs w
            // up to index 67.
            for (int j = 0; j < 64; j++) {
                w1[j] = w[j] ^ w[j + 4];
            }
            int a = v[0], b = v[1], c = v[2], d = v[3], e = v[4], f = v[5], g = v[6], h = v[7];
            for (int j = 0; j < 64; j++) {
                // The round constant switches at round 16 and is rotated by j mod 32, since j runs
                // to 63.
                int t = j < 16 ? 0x79cc4519 : 0x7a879d8a;
                int ss1 = Integer.rotateLeft(Integer.rotateLeft(a, 12) + e + Integer.rotateLeft(t, j % 32), 7);
                int ss2 = ss1 ^ Integer.rotateLeft(a, 12);
                // Rounds 0 to 15 use plain XOR; later rounds use the majority and choose forms.
                int ff = j < 16 ? (a ^ b ^ c) : ((a & b) | (a & c) | (b & c));
                int gg = j < 16 ? (e ^ f ^ g) : ((e & f) | (~e & g));
                int tt1 = ff + d + ss2 + w1[j];
                int tt2 = gg + h + ss1 + w[j];
                // Each assignment reads a register that is not yet overwritten in this round, so
                // the order must stay as written.
                d = c;
                c = Integer.rotateLeft(b, 9);
                b = a;
                a = tt1;
                h = g;
                g = Integer.rotateLeft(f, 19);
                f = e;
                e = p0(tt2);
            }
            // The new chaining value is the old one XORed with the round output, carried into the
            // next block.
            v[0] ^= a; v[1] ^= b; v[2] ^= c; v[3] ^= d;
            v[4] ^= e; v[5] ^= f; v[6] ^= g; v[7] ^= h;
        }
        byte[] out = new byte[32];
        // Each state word is written big-endian, four bytes per word.
        for (int i = 0; i < 8; i++) {
            out[i * 4] = (byte) (v[i] >>> 24);
            out[i * 4 + 1] = (byte) (v[i] >>> 16);
            out[i * 4 + 2] = (byte) (v[i] >>> 8);
            out[i * 4 + 3] = (byte) v[i];
        }
        return out;
    }

    public static String hashHex(String text) {
        StringBuilder sb = new StringBuilder();
        for (byte b : hash(text.getBytes(Charset.forName("UTF-8")))) {
            // Masking with 0xff stops negative bytes being sign-extended, so byte -1 prints as
            // "ff".
            sb.append(String.format("%02x", b & 0xff));
        }
        return sb.toString();
    }

    /**
     * 当前时段的开门密钥
     */
    public static String getNowKey(String communityId, String buildNum, String unitNum, int length) {
        // A key made at 13:05 equals one made at 13:59 on the same day, but not one made at 14:00.
        String hour = new SimpleDateFormat("yyyyMMddHH", Locale.US).format(new Date());
        return getKey(communityId, buildNum, unitNum, hour, length);
    }

    static String getKey(String communityId, String buildNum, String unitNum, String hour, int length) {
        byte[] digest = hash((communityId + buildNum + unitNum + hour).getBytes(Charset.forName("UTF-8")));
        StringBuilder key = new StringBuilder();
        for (int i = 0; i < length; i++) {
            // Each digit is one digest byte modulo 10: byte 0xAB (171) gives 1. length must be at
            // most 32, the digest size.
            key.append((digest[i] & 0xff) % 10);
        }
        return key.toString();
    }

    private static int p0(int x) {
        return x ^ Integer.rotateLeft(x, 9) ^ Integer.rotateLeft(x, 17);
    }

    private static int p1(int x) {
        return x ^ Integer.rotateLeft(x, 15) ^ Integer.rotateLeft(x, 23);
    }
}
