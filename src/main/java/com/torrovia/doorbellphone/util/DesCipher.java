/*
 * Encrypts and decrypts strings with DES in CBC mode with PKCS5 padding and carries the ciphertext
 * as Base64 text. Both methods build the key the same way, from the UTF-8 bytes of strKey through
 * DESKeySpec, which reads the first eight bytes and throws InvalidKeyException on fewer. Both also
 * use the same fixed IV, so text from EncryptAsDoNet comes back through DecryptDoNet with the same
 * key.
 */
package com.torrovia.doorbellphone.util;

import android.util.Base64;

import java.io.UnsupportedEncodingException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.spec.AlgorithmParameterSpec;
import java.security.spec.InvalidKeySpecException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.IvParameterSpec;

public class DesCipher {
    /**
     * Eight bytes, the DES block size that the CBC IV must match; both methods share it, so
     * changing it makes existing ciphertext unreadable.
     */
    private static byte[] iv = {0x50, 0x6f, 0x69, 0x6e, 0x74, 0x65, 0x72, 0x44};
    // 解密
    public static String DecryptDoNet(String message, String strKey)
            throws UnsupportedEncodingException,
            InvalidAlgorithmParameterException, InvalidKeyException,
            NoSuchAlgorithmException, InvalidKeySpecException,
            BadPaddingException, IllegalBlockSizeException,
            NoSuchPaddingException {

        // Base64.DEFAULT decoding accepts the line breaks that EncryptAsDoNet's DEFAULT encoding
        // inserts into long output.
        byte[] data =  Base64.decode(message.getBytes(),Base64.DEFAULT);
        Cipher cipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
        SecretKey key;
        DESKeySpec dks = new DESKeySpec(strKey.getBytes("UTF-8"));
        SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("DES");
        key = keyFactory.generateSecret(dks);
        AlgorithmParameterSpec paramSpec = new IvParameterSpec(iv);
        cipher.init(Cipher.DECRYPT_MODE, key, paramSpec);
        byte[] bytes = cipher.doFinal(data);
        // Plaintext bytes use the platform default charset here and in show.getBytes() when
        // encrypting, while the key is always read as UTF-8.
        return new String(bytes);
    }

    /**
     * DES加密
     *
     * @param show  被加密的字符串
     * @param strKey 密钥
     * @return Base64编码的密文
     */
    public static String EncryptAsDoNet(String show, String strKey)
            throws UnsupportedEncodingException,
            InvalidAlgorithmParameterException, InvalidKeyException,
            NoSuchAlgorithmException, InvalidKeySpecException,
            BadPaddingException, IllegalBlockSizeException,
            NoSuchPaddingException {
        Cipher cipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
        SecretKey key;
        DESKeySpec dks = new DESKeySpec(strKey.getBytes("UTF-8"));
        SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("DES");
        key = keyFactory.generateSecret(dks);
        AlgorithmParameterSpec paramSpec = new IvParameterSpec(iv);
        cipher.init(Cipher.ENCRYPT_MODE, key, paramSpec);
        byte[] bytes = cipher.doFinal(show.getBytes());
        return new String(Base64.encode(bytes,Base64.DEFAULT));
    }
}
