/*
 * Encrypts UTF-8 strings to Base64 text and back with AES/CBC/PKCS5Padding, keyed by the static
 * mKey and IV mBVector that every caller shares. getInstance lazily creates one object that keeps
 * no state of its own, so changing mKey affects all later calls. Failures return null instead of
 * throwing.
 */
package com.brarolin.sdk.utils;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import android.util.Base64;

/**
 * AES/CBC 加解密
 */
@SuppressWarnings("all")
public class AesCbcUtils {

    /**
     * Its raw bytes become the AES key: 16, 24 or 32 bytes pick the key size, and any other length
     * makes init throw, so both methods return null.
     */
    public static String mKey = "YOUR_32_CHAR_AES_KEY_PLACEHOLDER";//16,24,32位

    // CBC模式使用的向量iv
    private static byte[] mBVector = new byte[]{0, 0, 0, 0, 0, 0, 0, 0,
            0, 0, 0, 0, 0, 0, 0, 0};

    private static AesCbcUtils instance = null;

    private AesCbcUtils() {

    }

    /**
     * 单例
     */
    public static AesCbcUtils getInstance() {
        if (instance == null) {
            instance = new AesCbcUtils();
        }
        return instance;
    }

    /**
     * 加密
     *
     * @param content 需要加密的内容
     */
    public String encrypt(String content) {

        try {
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");// 创建密码器

            byte[] raw = mKey.getBytes();

            SecretKeySpec skeySpec = new SecretKeySpec(raw, "AES");

            IvParameterSpec iv = new IvParameterSpec(mBVector);// 使用CBC模式，需要一个向量iv

            cipher.init(Cipher.ENCRYPT_MODE, skeySpec, iv);

            byte[] byteContent = content.getBytes("utf-8");

            byte[] encryptedData = cipher.doFinal(byteContent);
            // 采用base64算法进行转码（每76个字符换行，最后一行不满时不带换行）
            String result = Base64.encodeToString(encryptedData, Base64.DEFAULT);
            // DEFAULT wraps every 76 characters, which is 57 input bytes; unless the ciphertext
            // length is a multiple of 57, the final character is cut. PKCS5 output is a multiple
            // of 16, so only lengths that are multiples of 912 bytes keep it.
            return encryptedData.length % 57 == 0 ? result : result.substring(0, result.length() - 1);

        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * 解密
     *
     * @param content 待解密内容
     */
    public String decrypt(String content) {

        try {
            byte[] raw = mKey.getBytes("ASCII");

            SecretKeySpec skeySpec = new SecretKeySpec(raw, "AES");
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");

            IvParameterSpec iv = new IvParameterSpec(mBVector);

            cipher.init(Cipher.DECRYPT_MODE, skeySpec, iv);

            byte[] encryptedData1 = Base64.decode(content, Base64.DEFAULT);

            byte[] originalData = cipher.doFinal(encryptedData1);

            String originalString = new String(originalData, "utf-8");
            return originalString;
        } catch (Exception ex) {
            // Unlike encrypt, a failure here is not logged.
            return null;
        }
    }
}
