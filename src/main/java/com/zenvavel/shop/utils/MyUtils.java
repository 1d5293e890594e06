/*
 * Collects standalone helpers: text checks for emoji, mainland mobile numbers and blank strings,
 * DES decryption of Base64 text, reading the app's versionName, cropping a bitmap to a circle, and
 * writing a bitmap to a PNG file. The methods share no state apart from the constant phone
 * pattern.
 */
package com.zenvavel.shop.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.net.Uri;
import android.util.Base64;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.regex.Pattern;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

/**
 * 常用工具
 */
public class MyUtils {

    /**
     * Eleven digits in all: a 1, then a digit from 3 to 9, then nine more. "13812345678" matches,
     * but "12812345678" and "+8613812345678" do not.
     */
    private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");

    /**
     * 是否含有表情字符
     */
    public static boolean containsEmoji(String source) {
        if (source == null) {
            return false;
        }
        int i = 0;
        while (i < source.length()) {
            // Reads whole code points because code points from 0x1F000 up arrive as surrogate
            // pairs, and charCount then advances by 2 for those and by 1 otherwise.
            int codePoint = source.codePointAt(i);
            if (isEmoji(codePoint)) {
                return true;
            }
            i += Character.charCount(codePoint);
        }
        return false;
    }

    private static boolean isEmoji(int codePoint) {
        // Matching is by range alone, so a lone 0x200D or 0xFE0F, or a plain symbol in these
        // blocks, also counts.
        return (codePoint >= 0x1F000 && codePoint <= 0x1FAFF)  //表情、符号、国旗等
                || (codePoint >= 0x2600 && codePoint <= 0x27BF) //杂项符号、装饰符号
                || (codePoint >= 0x2300 && codePoint <= 0x23FF) //杂项技术符号（如⌚）
                || (codePoint >= 0x2B00 && codePoint <= 0x2BFF) //箭头、星形（如⭐）
                || codePoint == 0x200D                          //表情连接符
                || codePoint == 0xFE0F;                         //表情变体选择符
    }

    /**
     * 大陆11位手机号
     */
    public static boolean isMobileNumber(String mobile) {
        return mobile != null && MOBILE.matcher(mobile).matches();
    }

    public static boolean isNotEmpty(String str) {
        // Whitespace-only text counts as empty, so "  " gives false and " a " gives true.
        return str != null && !"".equals(str.trim());
    }

    /**
     * DES解密（DES/ECB/PKCS5Padding，密钥为 key 的8个字节，密文为Base64）
     */
    public static String decryptDES(String data, String key) throws Exception {
        // DESKeySpec takes the first 8 bytes and throws InvalidKeyException if there are fewer.
        // Bytes are counted in UTF-8, where a non-ASCII character takes more than one.
        byte[] keyBytes = key.getBytes(StandardCharsets.UTF_8);
        DESKeySpec keySpec = new DESKeySpec(keyBytes);
        SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("DES");
        Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, keyFactory.generateSecret(keySpec));
        // A wrong key or damaged ciphertext usually fails the padding check and throws here, and
        // the exception goes to the caller.
        byte[] plain = cipher.doFinal(Base64.decode(data, Base64.DEFAULT));
        return new String(plain, StandardCharsets.UTF_8);
    }

    /**
     * 版本号（versionName）
     */
    public static String getVersion(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * 裁成圆形图片（取中间的正方形）
     */
    public static Bitmap toRoundBitmap(Bitmap bitmap, Uri uri) {
        if (bitmap == null) {
            return null;
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int size = Math.min(width, height);
        // Centres the square. For example, a 300x200 bitmap gives size 200, left 50 and top 0, so
        // the source rect is (50,0)-(250,200).
        int left = (width - size) / 2;
        int top = (height - size) / 2;

        Bitmap output = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        canvas.drawARGB(0, 0, 0, 0);
        canvas.drawCircle(size / 2f, size / 2f, size / 2f, paint);
        // With SRC_IN set after the circle is drawn, the bitmap keeps only the pixels where the
        // circle is opaque, so the corners of the ARGB_8888 output stay transparent.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        Rect src = new Rect(left, top, left + size, top + size);
        Rect dst = new Rect(0, 0, size, size);
        canvas.drawBitmap(bitmap, src, dst, paint);
        return output;
    }

    /**
     * 保存为PNG，返回文件路径，失败返回null
     */
    public static String savePhoto(Bitmap bitmap, String dirPath, String fileName) {
        if (bitmap == null || dirPath == null || fileName == null) {
            return null;
        }
        File dir = new File(dirPath);
        if (!dir.exists() && !dir.mkdirs()) {
            return null;
        }
        // The .png suffix is added here, so fileName is given without it. For example, "avatar"
        // becomes avatar.png inside dirPath, and any file already there is overwritten.
        File file = new File(dir, fileName + ".png");
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            if (!bitmap.compress(Bitmap.CompressFormat.PNG, 100, out)) {
                return null;
            }
            out.flush();
            return file.getAbsolutePath();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
