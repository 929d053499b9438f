/*
 * Path and file helpers built around one app folder on external storage. The directory constants
 * are fixed when the class loads, from the storage root at that moment. The space-handling copy
 * writes into the temp folder under that root and creates the folder when it is missing.
 */
package com.galsavan.videomark.utils;

import android.os.Environment;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

public class FileUtils {

    /**
     * 应用目录及其子目录，都以分隔符结尾，调用方直接拼文件名
     */
    public static final String APP_DIR = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "VideoMark" + File.separator;
    public static final String TEMP_DIR = APP_DIR + "temp" + File.separator;
    public static final String CAPTURER_DIR = APP_DIR + "capturer" + File.separator;
    public static final String THUMBNAIL_DIR = APP_DIR + "thumbnail" + File.separator;

    public static boolean isExternalStorageEnable() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    /**
     * 外部存储根目录，不带结尾分隔符
     */
    public static String getExternalStoragePath() {
        return Environment.getExternalStorageDirectory().getAbsolutePath();
    }

    /**
     * 32 位小写 md5
     */
    public static String md5(String string) {
        try {
            // UTF-8 makes the digest the same regardless of the device charset; a null string
            // throws NullPointerException.
            byte[] digest = MessageDigest.getInstance("MD5").digest(string.getBytes(StandardCharsets.UTF_8));
            // Signum 1 reads the digest as a positive number, and %032x restores leading zeros
            // that BigInteger drops, so the result always has 32 characters.
            return String.format("%032x", new BigInteger(1, digest));
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * ffmpeg 命令按空格拆分参数，路径里不能有空格：有空格时复制到 TEMP_DIR 下不带空格的文件名，
     * 返回新路径；复制失败时返回原路径。
     */
    public static String handleSpaceFilePath(String path) {
        if (path == null || !path.contains(" ")) {
            return path;
        }
        File tempDir = new File(TEMP_DIR);
        if (!tempDir.exists()) {
            tempDir.mkdirs();
        }
        // Only spaces in the file name are replaced: a file named "a b.mp4" is copied to TEMP_DIR
        // + a_b.mp4. Two sources with the same name write to the same copy.
        File dest = new File(TEMP_DIR + new File(path).getName().replace(" ", "_"));
        // try-with-resources closes both streams even when the copy fails partway.
        try (InputStream in = new FileInputStream(path); OutputStream out = new FileOutputStream(dest)) {
            byte[] buffer = new byte[8192];
            int count;
            while ((count = in.read(buffer)) != -1) {
                out.write(buffer, 0, count);
            }
        } catch (Exception e) {
            e.printStackTrace();
            // On failure the original path, spaces included, is returned rather than null.
            return path;
        }
        return dest.getAbsolutePath();
    }

    public static boolean fileIsExist(String path) {
        return path != null && new File(path).exists();
    }

    /**
     * 去掉扩展名的文件名，a.mp4 得到 a
     */
    public static String getFileNameNoEx(String filename) {
        if (filename != null) {
            int dot = filename.lastIndexOf('.');
            // Cuts at the last dot, so a.b.mp4 gives a.b; a name with no dot comes back unchanged.
            if (dot > -1) {
                return filename.substring(0, dot);
            }
        }
        return filename;
    }
}
