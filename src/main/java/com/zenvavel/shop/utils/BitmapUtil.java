/*
 * Turns a file path into the two pieces an image upload needs: the extension after the last dot,
 * and the file's bytes as one unbroken Base64 string.
 */
package com.zenvavel.shop.utils;

import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 上传图片用：文件后缀和文件内容的Base64
 */
public class BitmapUtil {

    /**
     * 后缀（不带点），没有时返回""
     */
    public static String getSuffix(String path) {
        if (path == null) {
            return "";
        }
        int slash = path.lastIndexOf('/');
        int dot = path.lastIndexOf('.');
        // Only '/' counts as a separator. "/a/b.jpg" gives "jpg", while "/a.b/c" (dot before
        // slash), "/a/b." (trailing dot) and a path with no dot all give "".
        if (dot <= slash || dot == path.length() - 1) {
            return "";
        }
        return path.substring(dot + 1);
    }

    /**
     * 文件内容转Base64（不换行），读取失败返回""
     */
    public static String fileToString(String path) {
        InputStream in = null;
        try {
            in = new FileInputStream(path);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int len;
            // The whole file is gathered in memory before encoding, and Base64 makes four
            // characters for every three bytes, so a 3 MB file becomes about 4 MB of text.
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
        } catch (IOException e) {
            e.printStackTrace();
            return "";
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
