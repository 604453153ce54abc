package com.torrovia.doorbellphone.util;

import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;
import java.security.InvalidKeyException;
import java.security.Key;
import java.security.NoSuchAlgorithmException;
import java.security.spec.InvalidKeySpecException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.KeyGenerator;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

import com.torrovia.doorbellphone.model.AppConstants;

public class CipherUtils {
    /**
     * 根据密钥对数据进行解密
     *
     * @param data 原始数据
     * @param key  密钥
     * @return 解密后的数据
     * @throws InvalidKeyException
     * @throws NoSuchAlgorithmException
     * @throws BadPaddingException
     * @throws IllegalBlockSizeException
     * @throws NoSuchPaddingException
     */
    public static byte[] decrypt(byte[] data, Key key) throws InvalidKeyException,
            NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException,
            NoSuchPaddingException {
        return decrypt(data, key, "DES/ECB/PKCS5Padding");
    }

    /**
     * 根据密钥对数据进行解密
     *
     * @param data      原始数据
     * @param key       密钥
     * @param algorithm 解密类型
     * @return 原始数据
     * @throws InvalidKeyException
     * @throws NoSuchAlgorithmException
     * @throws BadPaddingException
     * @throws IllegalBlockSizeException
     * @throws NoSuchPaddingException
     */
    public static byte[] decrypt(byte[] data, Key key, String algorithm)
            throws InvalidKeyException, NoSuchAlgorithmException, BadPaddingException,
            IllegalBlockSizeException, NoSuchPaddingException {
        final Cipher cipher = Cipher.getInstance(algorithm);

        // 用密钥初始化Cipher对象
        cipher.init(Cipher.DECRYPT_MODE, key);
        // 执行解密操作
        return cipher.doFinal(data);
    }

    /**
     * 根据密钥对数据进行解密
     *
     * @param data 原始数据
     * @param key  密钥
     * @return 解密后的数据
     * @throws InvalidKeyException
     * @throws NoSuchAlgorithmException
     * @throws InvalidKeySpecException
     * @throws BadPaddingException
     * @throws IllegalBlockSizeException
     * @throws NoSuchPaddingException
     */
    public static byte[] decrypt(byte[] data, byte[] key) throws InvalidKeyException,
            NoSuchAlgorithmException, InvalidKeySpecException, BadPaddingException,
            IllegalBlockSizeException, NoSuchPaddingException {
        return decrypt(data, key, "DES/ECB/PKCS5Padding");
    }

    /**
     * 根据密钥对数据进行解密
     *
     * @param data      原始数据
     * @param key       密钥
     * @param algorithm 解密类型
     * @return 解密后的数据
     * @throws InvalidKeyException
     * @throws NoSuchAlgorithmException
     * @throws BadPaddingException
     * @throws IllegalBlockSizeException
     * @throws NoSuchPaddingException
     * @throws InvalidKeySpecException
     */
    public static byte[] decrypt(byte[] data, byte[] key, String algorithm)
            throws InvalidKeyException, NoSuchAlgorithmException, InvalidKeySpecException,
            BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {

        return decrypt(data, toKey(key), algorithm);
    }

    /**
     * 根据密钥对数据进行加密
     *
     * @param data 原始数据
     * @param key  密钥
     * @return 加密后的数据
     * @throws InvalidKeyException
     * @throws NoSuchAlgorithmException
     * @throws BadPaddingException
     * @throws IllegalBlockSizeException
     * @throws NoSuchPaddingException
     */
    public static byte[] encrypt(byte[] data, Key key)
            throws InvalidKeyException, NoSuchAlgorithmException, BadPaddingException,
            IllegalBlockSizeException, NoSuchPaddingException {
        return encrypt(data, key, "DES/ECB/PKCS5Padding");
    }

    /**
     * 根据密钥对数据进行加密
     *
     * @param data      原始数据
     * @param key       密钥
     * @param algorithm 加密类型
     * @return 加密后的数据
     * @throws InvalidKeyException
     * @throws NoSuchAlgorithmException
     * @throws BadPaddingException
     * @throws IllegalBlockSizeException
     * @throws NoSuchPaddingException
     */
    public static byte[] encrypt(byte[] data, Key key, String algorithm)
            throws InvalidKeyException, NoSuchAlgorithmException, BadPaddingException,
            IllegalBlockSizeException, NoSuchPaddingException {
        final Cipher cipher = Cipher.getInstance(algorithm);

        // 用密钥初始化Cipher对象
        cipher.init(Cipher.ENCRYPT_MODE, key);
        // 执行加密操作
        return cipher.doFinal(data);
    }

    /**
     * 根据密钥对数据进行加密
     *
     * @param data 原始数据
     * @param key  密钥
     * @return 加密后的数据
     * @throws InvalidKeyException
     * @throws NoSuchAlgorithmException
     * @throws InvalidKeySpecException
     * @throws BadPaddingException
     * @throws IllegalBlockSizeException
     * @throws NoSuchPaddingException
     */
    public static byte[] encrypt(byte[] data, byte[] key)
            throws InvalidKeyException, NoSuchAlgorithmException, InvalidKeySpecException,
            BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        return encrypt(data, key, "DES/ECB/PKCS5Padding");
    }

    /**
     * 根据密钥对数据进行加密
     *
     * @param data      原始数据
     * @param key       密钥
     * @param algorithm 加密类型
     * @return 加密后的数据
     * @throws InvalidKeyException
     * @throws NoSuchAlgorithmException
     * @throws BadPaddingException
     * @throws IllegalBlockSizeException
     * @throws NoSuchPaddingException
     * @throws InvalidKeySpecException
     */
    public static byte[] encrypt(byte[] data, byte[] key, String algorithm)
            throws InvalidKeyException, NoSuchAlgorithmException, InvalidKeySpecException,
            BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        return encrypt(data, toKey(key), algorithm);
    }

    /**
     * 解密十六进制消息
     *
     * @param message
     * @return
     */
    public static String enmake(String message) throws UnsupportedEncodingException,
            InvalidKeyException, NoSuchAlgorithmException, InvalidKeySpecException,
            BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        Key key = toKey(AppConstants.productTag.getBytes("UTF-8"));
        byte[] enMessage = HexUtils.decodeHex(message.toCharArray());
        byte[] data = decrypt(enMessage, key);
        return new String(data, Charset.forName("UTF-8"));
    }

    /**
     * 解密门口机消息
     *
     * @param message
     * @return
     */
    public static String enmakeDoor(String message, String productTag) throws UnsupportedEncodingException,
            InvalidKeyException, NoSuchAlgorithmException, InvalidKeySpecException,
            BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        Key key = toKey(productTag.getBytes("UTF-8"));
        byte[] enMessage = HexUtils.decodeHex(message.toCharArray());
        byte[] data = decrypt(enMessage, key);
        return new String(data, Charset.forName("UTF-8"));
    }

    public static byte[] initSecretKey() throws NoSuchAlgorithmException {
        KeyGenerator generator = KeyGenerator.getInstance("DES");
        generator.init(56);
        SecretKey secretKey = generator.generateKey();
        return secretKey.getEncoded();
    }

    /**
     * 单次make 加密，失败时返回原文
     * @param message
     * @return
     */
    public static String make(String message) {
        byte[] productTagByte = AppConstants.productTag.getBytes();
        try {
            Key key = toKey(productTagByte);
            byte[] returnbyte = encrypt(message.getBytes("UTF-8"), key);
            return HexUtils.encodeHexStr(returnbyte);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return message;
    }


    /**
     * 单次make 门口机消息的加密
     * @param message
     * @param productTag
     * @return
     */
    public static String makeDoor(String message, String productTag) {
        try {
            Key key = toKey(productTag.getBytes("UTF-8"));
            byte[] returnbyte = encrypt(message.getBytes("UTF-8"), key);
            return HexUtils.encodeHexStr(returnbyte);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return message;
    }


    public static String showByteArray(byte[] bytes) {
        if (bytes == null)
            return null;
        StringBuilder sb = new StringBuilder("{");
        for (byte b : bytes) {
            sb.append(b).append(",");
        }
        if (bytes.length > 0)
            sb.deleteCharAt(sb.length() - 1);
        sb.append("}");
        return sb.toString();
    }

    /**
     * 生成key
     *
     * @param key
     * @return
     * @throws InvalidKeyException
     * @throws NoSuchAlgorithmException
     * @throws InvalidKeySpecException
     */
    public static Key toKey(byte[] key)
            throws InvalidKeyException, NoSuchAlgorithmException, InvalidKeySpecException {
        // 实例化DES密钥材料
        DESKeySpec dks = new DESKeySpec(key);
        // 实例化秘密密钥工厂
        SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("DES");
        // 生成秘密密钥
        SecretKey secretKey = keyFactory.generateSecret(dks);

        return secretKey;
    }


}
