/*
 * Static string helpers: formatting epoch milliseconds as date-time text, trimming trailing zeros
 * from decimal strings, building mm:ss text from a millisecond duration, copying text to the
 * clipboard, decoding hex text to UTF-8, and checking 11-digit mobile numbers. Most helpers are
 * stateless. getStringToTime stores its work in the class's static fields, which resetData clears
 * at the start of every call, so each call overwrites what the previous one left.
 */
package com.galsavan.videomark.utils;

import android.content.ClipboardManager;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.galsavan.videomark.InitApp;

import java.text.SimpleDateFormat;
import java.util.regex.Pattern;

public class StringUtils {

    /**
     * Scratch state for getStringToTime, shared by every caller of the class and cleared by
     * resetData before each use.
     */
    private static long 	second;
    private static boolean secondNotAlready;

    private static long 	minute;
    private static boolean minuteNotAlready;

    private static long 	hour;
    private static boolean hourNotAlready;

    private static long 	day;
    private static boolean dayNotAlready;

    /**
     * Builds a new SimpleDateFormat on each call because that class keeps mutable state and is not
     * thread-safe. The long is taken as epoch milliseconds in the device's default zone, so 0
     * gives "1970-01-01 00:00:00" when the zone is UTC.
     */
    public static String stringLauchDay(long i) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return simpleDateFormat.format(i);
    }

    // Returns the pattern text itself; the time value is not formatted
    public static String stringLauch(long i) {
        return "yyyy";
    }

    /**
     * Only normalises null to "". A null or "" input returns "", and anything else comes back
     * unchanged, so "0" stays "0".
     */
    public static String getNotZeroString(String input){
        if (TextUtils.isEmpty(input)) {
            return "";
        }
        return input;
    }

    public static String getNotZeroStringNew(String input){
        if (TextUtils.isEmpty(input)) {
            return "";
        }
        int index = input.indexOf(".");

        // Trims only when a dot appears after position 0. "12.500" becomes "12.5", and "3.000"
        // becomes "3." and then "3". "100" has no dot and keeps its zeros; ".50" has its dot at
        // index 0 and is returned as is.
        if (index > 0) {
            //去掉结尾的0和.
            input = input.replaceAll("0+?$", "");
            //如果携带了.就去掉
            input = input.replaceAll("[.]$", "");
        }
        return input;
    }

    // Formats a duration in milliseconds as mm:ss
    public static String getStringToTime(long time) {
        // The fields are static, so they must be cleared first or a shorter duration would print
        // minutes left over from the previous call.
        resetData();
        // Zero or negative input skips the split, leaves every field at 0, and yields "00:00".
        if (time > 0)
        {
            secondNotAlready = true;
            // Integer division drops the milliseconds, so 125999 gives 125 seconds.
            second = time / 1000;
            if (second >= 60)
            {
                minuteNotAlready = true;
                // 125 seconds becomes minute 2 and second 5, which prints as "02:05".
                minute = second / 60;
                second = second % 60;
                if (minute >= 60)
                {
                    hourNotAlready = true;
                    hour = minute / 60;
                    minute = minute % 60;
                    if (hour > 24)
                    {
                        dayNotAlready = true;
                        day = hour / 24;
                        hour = hour % 24;
                    }
                }
            }
        }

        StringBuilder builder = new StringBuilder();

        // Pads each part to two digits: 2 becomes "02", and 10 or more is printed as is.
        String minuteString = minute < 10 ? "0" + minute : "" + minute;
        builder.append(minuteString + ":");
        String secondString = second < 10 ? "0" + second : "" + second;
        builder.append(secondString);
        return builder.toString();
    }

    private static void resetData(){
        day = 0;
        hour = 0;
        minute = 0;
        second = 0;

        dayNotAlready = false;
        hourNotAlready = false;
        minuteNotAlready = false;
        secondNotAlready = false;
    }

    public static void copy(String content, Context context) {
        // 得到剪贴板管理器
        ClipboardManager cmb = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // Trims surrounding whitespace and replaces whatever the clipboard held before.
        cmb.setText(content.trim());
    }

    /**
     * 16进制转字符串
     */
    public static String hexStringToString(String hexString) {
        // A null input returns null before any replacement is tried.
        if (hexString == null) {
            return null;
        }
        hexString = hexString.replace("000000000000000000000000000000000000000000000000000000000000000200000000000000000000000000000000000000000000000000000000000000022",""  );
        hexString = hexString.replace("000000000000000000000000000000000000000000000000000000000000",""  );
        // Returns null, not "", when the removals leave nothing to decode.
        if (hexString == null || hexString.equals("")) {
            return null;
        }
        hexString = hexString.replace(" ", "");
        // Two hex characters make one byte, and integer division drops an odd trailing character,
        // so "414" yields a single byte.
        byte[] baKeyword = new byte[hexString.length() / 2];
        for (int i = 0; i < baKeyword.length; i++) {
            try {
                // Each pair is parsed in base 16. A pair that isn't hex, such as "zz", is logged,
                // its byte stays 0, and the loop carries on.
                baKeyword[i] = (byte) (0xff & Integer.parseInt(
                        hexString.substring(i * 2, i * 2 + 2), 16));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        try {
            hexString = new String(baKeyword, "UTF-8");
        } catch (Exception e1) {
            e1.printStackTrace();
        }

        // If the decoded text contains a double quote, only the piece between the first and second
        // quote is kept. For a"bc"d the split gives [a, bc, d] and the result is bc.
        if (hexString.split("\"").length >= 2) {
            hexString = hexString.split("\"")[1];
        }

        return hexString;
    }

    /**
     * Accepts exactly 11 characters: a leading 1 followed by ten digits. The length check runs
     * first and shows the same toast the regex failure does, and the toast uses the application
     * context, not the view. The match result is also logged.
     */
    public static boolean isPhone(View view,String phoneString){
        if (phoneString.length()!=11){
            Toast.makeText(InitApp.AppContext,"请输入正确的手机号码！",Toast.LENGTH_SHORT).show();
            return false;
        }
        String regPhone = "^[1]\\d{10}$";
        boolean pMatches = Pattern.compile(regPhone).matcher(phoneString).matches();//手机号是否符合规则
        LogUtils.e(pMatches+"");
        if (!pMatches) {
            Toast.makeText(InitApp.AppContext,"请输入正确的手机号码！",Toast.LENGTH_SHORT).show();
        }
        return pMatches;

    }

    /**
     * Applies the same 11-character, leading-1 rule as isPhone but shows no toast, so it suits
     * silent checks.
     */
    public static boolean isPhoneLogin(String phoneString){
        if (phoneString.length()!=11){
            return false;
        }
        String regPhone = "^[1]\\d{10}$";
        boolean pMatches = Pattern.compile(regPhone).matcher(phoneString).matches();//手机号是否符合规则
        LogUtils.e(pMatches+"");
        return pMatches;

    }
}
