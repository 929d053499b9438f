/*
 * Gathers app-wide constants in one place: document address strings, advertising app and slot
 * identifiers, string tags, integer request codes and a few mutable flags. Most members are plain
 * strings that other code can match on by value, so changing a value changes every place that
 * compares against it. getPravacy and getUserAgree differ from the fixed address constants by
 * building their result at call time, with the localized app name added as a query parameter.
 */
package com.galsavan.videomark.config;

import android.content.Context;

import com.galsavan.videomark.R;

public class Config {

    public static final String USER_AGREE = "https://docs.host.example/html/app/agreement.html";
    public static final String USER_AGREE_ONEKEY = "https://docs.host.example/html/app/agreement_v1.html";

    public static final String PRAVACY = "https://docs.host.example/html/app/conceal.html";
    public static final String PRAVACY_ONEKEY = "https://docs.host.example/html/app/conceal_v1.html";
    public static final String CANCEL_AGREE = "https://docs.host.example/html/logout.html";

    public static final String CSJ_ID = "YOUR_CSJ_APP_ID";

    public static final String CSJ_CP = "YOUR_CSJ_CP_SLOT_ID";

    public static final String CSJ_JL = "YOUR_CSJ_JL_SLOT_ID";

    public static final String CSJ_JL1 = "YOUR_CSJ_JL1_SLOT_ID";

    public static final String CSJ_KP = "YOUR_CSJ_KP_SLOT_ID";

    public static final String CSJ_EXIT = "YOUR_CSJ_EXIT_SLOT_ID";

    public static final String CSJ_LTRW = "YOUR_CSJ_LTRW_SLOT_ID";

    public static final String GDT_ID = "YOUR_GDT_APP_ID";

    public static final String GDT_JL = "YOUR_GDT_JL_SLOT_ID";
    public static final String GDT_KP = "YOUR_GDT_KP_SLOT_ID";
    public static final String GDT_EXIT = "YOUR_GDT_EXIT_SLOT_ID";
    public static final String GDT_LTRW ="YOUR_GDT_LTRW_SLOT_ID";

    /**
     * Not final, so this value and IS_DEBUG can be reassigned at runtime, unlike the final
     * identifiers above.
     */
    public static String BUGYLY_ID = "YOUR_BUGLY_APP_ID";

    public static boolean IS_DEBUG = false;

    /**
     * 后台地址，以 / 结尾；启动命令和测试把它指向本机的后台替身。
     */
    public static String BASE_URL = "http://127.0.0.1:8090/";

    /**
     * Reads the app name from string resources on every call, so the result follows the current
     * locale; this is why a Context is required here rather than a constant.
     */
    public static String getPravacy(Context context) {
        return "https://docs.host.example/html/fileadmin/conceal.html?title=" + context.getString(R.string.app_name) + "&subject=示例工作室";

    }

    /**
     * Built the same way as getPravacy, with only the page path differing.
     */
    public static String getUserAgree(Context context) {
        return "https://docs.host.example/html/fileadmin/agreement.html?title=" + context.getString(R.string.app_name) + "&subject=示例工作室";
    }

    /**
     * These tags are non-final statics, so any code in the process can reassign them and later
     * readers see the new value.
     */
    public static String USER_INFO = "user_info";

    public static String USER_LEVEL_DATA = "user_level_data";

    public static String SEARCH_TAG = "search_tag";

    public static String NETWORK_IP = "network_ip";

    public static String SOURCE_TAG = "source_tag";

    public static String SPEED_TAG = "speed_tag";

    public static String WITHDRAW_MIN = "withdraw_min";

    public static String BEISU_CODE_TAG = "beisu_code_tag";

    /**
     * An ARGB int: the top byte 0xCC is 204 of 255, about 80% opacity, and the remaining bytes
     * give the RGB color 0x1771E3.
     */
    public static int SnackBarColor = 0xCC1771E3;

    public static String PLAY_TO_INSTENTEL_APPNAME = "play_to_instentel_app_name";

    public static String API_USER_NAME_TAG = "api_userName";

    public static String API_TOKEN_TAG = "api_token";

    public static String INVITE_CODE = "invite_code";

    public static String TOP_INVITE_CODE = "top_invite_code";

    public static String NETWORK_TOUWEI_FLAG = "is_touwei_toast";

    public static String NETWORK_TOAST_FLAG = "is_wifi_toast";

    public static String NETWORK_TUISONG_FLAG = "is_tuisong_toast";

    public static String CONVERSION_LIST = "conversion_list";

    public static String TASK_DAY_TAG ="task_day_flag";

    public static String AD_TODAY_TAG = "ad_flag";

    public static String MOVIES_SHARE = "movies_share";

    public static String PLAYER_COUNT_TAG = "player_count_tag";

    /**
     * Plain int codes; code that tells them apart relies on 67 and 68 staying distinct from each
     * other and from other codes they are compared with.
     */
    public static final int UPDATE_LOCAL_USER = 67;

    public static final int UPDATE_ADDVIP = 68;

    /**
     * Mutable and non-final, so every reader sees whatever value was last assigned anywhere in the
     * process.
     */
    public static boolean showAd = true;

    public static String PLAYER_TIME_TAG = "player_time_tag";

    public static String LOOK_AD_COUNT_TAG = "look_aad_cont_tag";

    public static String LOOK_AD_FULI_COUNT_TAG = "look_aad_fuli_cont_tag";


    public static String BANNER = "video_banner";

    public static String CATEGORYALLRESULTBEAN = "CategoryAllResultBean";

    /**
     * A compile-time constant, so its value is copied into the code that uses it; changing it
     * takes effect only once those users are recompiled.
     */
    public final static int RESULT_CODE = 2134;

    public static String BITRATE_TAG = "bitrate_tag";
}
