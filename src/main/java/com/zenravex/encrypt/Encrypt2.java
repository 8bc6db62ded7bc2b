/*
 * Converts request and reply text for the server. encode turns UTF-8 bytes into Base64 without
 * line breaks, decode reverses it, and compress writes GZIP data of the UTF-8 bytes into the
 * caller's stream.
 */
package com.zenravex.encrypt;

import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.util.zip.GZIPOutputStream;

/**
 * 与服务器通讯的编码：encode/decode 为一对可逆的编码（UTF-8 文本的 Base64），compress 写出 GZIP 数据
 */
public class Encrypt2 {

    public static String encode(String text, String keyVer) throws Exception {
        return Base64.encodeToString(text.getBytes("UTF-8"), Base64.NO_WRAP);
    }

    public static String decode(String text, String keyVer) throws Exception {
        // trim removes surrounding whitespace such as a trailing newline. Invalid Base64 throws
        // IllegalArgumentException.
        return new String(Base64.decode(text.trim(), Base64.NO_WRAP), "UTF-8");
    }

    public static void compress(ByteArrayOutputStream out, String text, String flag) throws Exception {
        GZIPOutputStream gzip = new GZIPOutputStream(out);
        gzip.write(text.getBytes("UTF-8"));
        // close writes the GZIP trailer, so out holds complete data only after this call. Closing
        // a ByteArrayOutputStream has no effect, so the caller can still call toByteArray.
        gzip.close();
    }
}
