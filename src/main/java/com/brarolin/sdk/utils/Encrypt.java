/*
 * Converts a string to Base64 of its UTF-8 bytes without line breaks and back, so
 * decode(encode(s)) returns s; a null argument throws NullPointerException.
 */
package com.brarolin.sdk.utils;

import android.util.Base64;

import java.nio.charset.Charset;

/**
 * SP 存储的 key、value 编码（可还原）
 */
public class Encrypt {

    private static final Charset UTF8 = Charset.forName("utf-8");

    public static String encode(String content) {
        return Base64.encodeToString(content.getBytes(UTF8), Base64.NO_WRAP);
    }

    public static String decode(String content) {
        return new String(Base64.decode(content, Base64.NO_WRAP), UTF8);
    }
}
