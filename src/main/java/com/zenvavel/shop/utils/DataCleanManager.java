/*
 * Measures and empties the app's internal cache directory, plus the external cache directory when
 * external storage is mounted. Sizes come from a recursive walk of each tree and are shown in KB,
 * MB or GB. Clearing deletes everything inside the directories but keeps the directories
 * themselves.
 */
package com.zenvavel.shop.utils;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * 缓存大小与清除缓存（内部缓存目录和外部缓存目录）
 */
public class DataCleanManager {

    public static String getTotalCacheSize(Context context) throws Exception {
        long cacheSize = getFolderSize(context.getCacheDir());
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            // getExternalCacheDir can return null, and getFolderSize counts null as size 0.
            cacheSize += getFolderSize(context.getExternalCacheDir());
        }
        return getFormatSize(cacheSize);
    }

    public static void clearAllCache(Context context) {
        deleteDirContent(context.getCacheDir());
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            deleteDirContent(context.getExternalCacheDir());
        }
    }

    private static void deleteDirContent(File dir) {
        if (dir == null || !dir.isDirectory()) {
            return;
        }
        File[] children = dir.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            // A subdirectory is emptied first because File.delete removes a directory only when it
            // is empty.
            if (child.isDirectory()) {
                deleteDirContent(child);
            }
            child.delete();
        }
    }

    private static long getFolderSize(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        if (!file.isDirectory()) {
            return file.length();
        }
        long size = 0;
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += getFolderSize(child);
            }
        }
        return size;
    }

    /**
     * 格式化大小，如 0.0KB、1.2MB
     */
    private static String getFormatSize(double size) {
        // Even small sizes are shown in KB. For example, 512 bytes give 0.5KB, 0 gives 0.0KB, and
        // 1,572,864 bytes give 1536 KB, which is at least 1024, so the result is 1.5MB.
        double kiloByte = size / 1024;
        if (kiloByte < 1024) {
            return format(kiloByte) + "KB";
        }
        double megaByte = kiloByte / 1024;
        if (megaByte < 1024) {
            return format(megaByte) + "MB";
        }
        double gigaByte = megaByte / 1024;
        return format(gigaByte) + "GB";
    }

    private static String format(double value) {
        // Going through Double.toString keeps the decimal value as printed rather than the
        // double's exact binary expansion, and HALF_UP to one place turns 1.25 into 1.3.
        return new BigDecimal(Double.toString(value)).setScale(1, RoundingMode.HALF_UP).toPlainString();
    }
}
