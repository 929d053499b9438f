/*
 * Static helpers for input checks, click throttling, time formatting, media metadata and ffmpeg
 * progress lines. The click throttle keeps its last accepted time in a static field shared by
 * every caller. The metadata reads open a MediaMetadataRetriever and always release it, falling
 * back to 0 or false on any failure. Progress parsing turns a time= field into milliseconds, or -1
 * when there is none.
 */
package com.galsavan.videomark.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.media.MediaMetadataRetriever;
import android.text.TextUtils;

import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Utils {

    /**
     * Anchored, so the whole string must be exactly those 11 digits.
     */
    private static final Pattern PHONE = Pattern.compile("^1[3-9]\\d{9}$");
    // ffmpeg 进度行中的 time=00:01:02.35
    private static final Pattern PROGRESS_TIME = Pattern.compile("time=(\\d+):(\\d{2}):(\\d{2})(?:\\.(\\d+))?");

    private static final long MIN_CLICK_DELAY_TIME = 1000;
    /**
     * One static value shared by all callers, so an accepted click anywhere throttles clicks
     * everywhere.
     */
    private static long lastClickTime;

    /**
     * 11 位大陆手机号，1 开头，第二位 3-9
     */
    public static boolean isPhone(String phone) {
        return !TextUtils.isEmpty(phone) && PHONE.matcher(phone).matches();
    }

    /**
     * 距上次有效点击不足 1 秒时返回 true
     */
    public static boolean isFastClick() {
        long now = System.currentTimeMillis();
        // A blocked click does not update the time, so the window counts from the last accepted
        // click: clicks at 0, 600 and 1100 ms give false, true, false.
        if (now - lastClickTime < MIN_CLICK_DELAY_TIME) {
            return true;
        }
        lastClickTime = now;
        return false;
    }

    /**
     * 是否安装了微信
     */
    public static boolean isWechatAvailable(Context context) {
        try {
            // Only NameNotFoundException maps to false; flags 0 asks for no extra package data.
            context.getPackageManager().getPackageInfo("com.tencent.mm", 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * 毫秒转为 mm:ss，超过一小时为 h:mm:ss
     */
    public static String stringForTime(long timeMs) {
        // Truncates to whole seconds: 3,725,999 ms gives 1:02:05 and 65,000 ms gives 01:05;
        // Locale.US keeps ASCII digits.
        long totalSeconds = timeMs / 1000;
        long seconds = totalSeconds % 60;
        long minutes = (totalSeconds / 60) % 60;
        long hours = totalSeconds / 3600;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hours, minutes, seconds);
        }
        return String.format(Locale.US, "%02d:%02d", minutes, seconds);
    }

    /**
     * 媒体时长（ms），读不到时为 0
     */
    public static long getMediaDuration(String path) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(path);
            String duration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            // The duration is given in ms as a decimal string; a value that is not numeric throws
            // and is caught below as 0.
            return TextUtils.isEmpty(duration) ? 0 : Long.parseLong(duration);
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        } finally {
            // Runs on success and failure alike, after the return value has been computed.
            release(retriever);
        }
    }

    /**
     * 是否有音轨
     */
    public static boolean hasAudioTrack(String path) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(path);
            // The retriever reports the literal "yes" when audio is present; null or any other
            // value counts as false.
            return "yes".equals(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_HAS_AUDIO));
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            release(retriever);
        }
    }

    /**
     * A failing release is logged, not thrown, so it cannot replace the value the caller's try
     * block returns.
     */
    private static void release(MediaMetadataRetriever retriever) {
        try {
            retriever.release();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * ffmpeg 进度行里 time= 的时间（ms）；没有时返回 -1
     */
    public static long getProgressTime(String line) {
        if (TextUtils.isEmpty(line)) {
            return -1;
        }
        Matcher m = PROGRESS_TIME.matcher(line);
        // find rather than matches, so the field can sit anywhere in a longer line; only the first
        // match is used.
        if (!m.find()) {
            return -1;
        }
        // The hours field may have any number of digits. For time=00:01:02.35 this gives (0*3600 +
        // 1*60 + 2) * 1000 = 62000.
        long ms = (Long.parseLong(m.group(1)) * 3600 + Long.parseLong(m.group(2)) * 60 + Long.parseLong(m.group(3))) * 1000;
        String fraction = m.group(4);
        if (fraction != null) {
            // The fraction is read as a decimal, so .35 adds 350 and .5 adds 500, giving 62350 for
            // the example above.
            ms += Math.round(Double.parseDouble("0." + fraction) * 1000);
        }
        return ms;
    }
}
