/*
 * Makes files visible to the media database. The refresh overloads all end in a
 * MediaScannerConnection scan; the File and List forms scan one path per call.
 * insertImageToMediaStore instead writes an image row directly through the ContentResolver. Its
 * shared columns come from initCommonContentValues, image-specific columns are added after that,
 * and the MIME type is guessed from the file suffix.
 */
package com.galsavan.videomark.utils;

import android.content.ContentValues;
import android.content.Context;
import android.media.MediaScannerConnection;
import android.os.Build;
import android.provider.MediaStore;

import java.io.File;
import java.util.List;


public class MediaScannerConnectionUtils {

    public static void refresh(Context context, String... paths) {
        // The application context is passed so the scan does not hold a reference to a
        // shorter-lived context. No callback is given, so the caller is not told when the scan
        // finishes.
        MediaScannerConnection.scanFile(context.getApplicationContext(), paths, null, null);
    }

    public static void refresh(Context context, File... files) {
        for (File f : files) {
            refresh(context, f.getAbsolutePath());
        }
    }

    public static void refresh(Context context, List<String> paths) {
        for (String f : paths) {
            refresh(context, f);
        }
    }

    public static void insertImageToMediaStore(Context context, String file, long createdDate) {
        // A width and height of 0 mean neither column is written, because the overload only stores
        // positive values.
        insertImageToMediaStore(context, file, createdDate, 0, 0);
    }

    public static void insertImageToMediaStore(Context context, String file, long createdDate, int width, int height) {

        // A missing file inserts nothing and reports nothing to the caller.
        if (!FileUtils.fileIsExist(file)) {
            return;
        }
        // A createdDate of zero or less is replaced with the current time, so every inserted row
        // gets a real timestamp.
        long timeWrap = getTimeWrap(createdDate);
        ContentValues values = initCommonContentValues(file, timeWrap);
        // DATE_TAKEN is in milliseconds; DATE_ADDED and DATE_MODIFIED hold the same time in seconds.
        values.put(MediaStore.Images.Media.DATE_TAKEN, timeWrap);
        values.put(MediaStore.Images.ImageColumns.ORIENTATION, 0);
        // WIDTH and HEIGHT are written only on releases newer than JELLY_BEAN and only when they
        // are positive; otherwise those columns are left unset.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN) {
            if (width > 0) {
                values.put(MediaStore.Images.ImageColumns.WIDTH, width);
            }
            if (height > 0) {
                values.put(MediaStore.Images.ImageColumns.HEIGHT, height);
            }
        }

        values.put(MediaStore.Images.Media.MIME_TYPE, getPhotoMimeType(file));

        context.getApplicationContext().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);

    }


    private static String getPhotoMimeType(String path) {
        String tmp = path.toLowerCase();
        // The suffix test ignores case, so "IMG.PNG" maps to image/png. Any other suffix, such as
        // webp, falls back to image/jpeg.
        if (tmp.endsWith("jpg")
                || tmp.endsWith("jpeg")) {
            return "image/jpeg";
        } else if (tmp.endsWith("png")) {
            return "image/png";
        } else if (tmp.endsWith("gif")) {
            return "image/gif";
        }
        return "image/jpeg";
    }


    private static long getTimeWrap(long createdDate) {
        if (createdDate <= 0) {
            createdDate = System.currentTimeMillis();
        }
        return createdDate;
    }

    private static ContentValues initCommonContentValues(String file, long createdDate) {
        ContentValues values = new ContentValues();
        File f = new File(file);
        // getTimeWrap runs again here, which changes nothing for a value that has already been
        // adjusted, so direct callers also get the current-time fallback.
        createdDate = getTimeWrap(createdDate);
        values.put(MediaStore.MediaColumns.TITLE, f.getName());
        values.put(MediaStore.MediaColumns.DISPLAY_NAME, f.getName());
        // The column takes seconds, so milliseconds are divided with truncation; for example,
        // 12345 ms is stored as 12.
        values.put(MediaStore.MediaColumns.DATE_MODIFIED, createdDate / 1000);
        values.put(MediaStore.MediaColumns.DATE_ADDED, createdDate / 1000);
        values.put(MediaStore.Images.ImageColumns.DATA, f.getAbsolutePath());
        values.put(MediaStore.Images.ImageColumns.SIZE, f.length());
        return values;

    }
}
