/*
 * Hashes the string's UTF-8 bytes with MD5 and returns the 16-byte digest as 32 lowercase hex
 * characters. If hashing throws, it returns an empty string.
 */
package com.brarolin.sdk.utils;

import java.security.MessageDigest;

/**
 * MD5 加密，返回32位小写
 */
public class Md5Util {

    public static String md5(String content) {
        try {
            byte[] bytes = MessageDigest.getInstance("MD5").digest(content.getBytes("utf-8"));
            StringBuilder builder = new StringBuilder();
            for (byte b : bytes) {
                // Masking with 0xff turns the signed byte into 0 to 255, so -1 prints as ff, and
                // %02x pads 5 to 05.
                builder.append(String.format("%02x", b & 0xff));
            }
            return builder.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }
}
