/*
 * Application that, in onCreate, stores itself and its context in static fields, initialises
 * DeviceUtil and Pay, and starts UMConfigure when the stored first_dialog_tag flag is true. The
 * static helpers read and write one private SharedPreferences file named by SP_NAME, including the
 * saved user as Gson JSON and the token that the Api interceptor sends. They all go through
 * AppContext, so they work only after onCreate has run.
 */
package com.galsavan.videomark;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.galsavan.videomark.bean.UserBean;
import com.galsavan.videomark.pay.Pay;
import com.galsavan.videomark.pay.PayConstants;
import com.galsavan.videomark.utils.DeviceUtil;
import com.google.gson.Gson;
import com.umeng.commonsdk.UMConfigure;

/**
 * Application. Keeps the app context and every saved value in one SharedPreferences file.
 */
public class InitApp extends Application {

    public static final String UMENG_APP_KEY = "YOUR_UMENG_APP_KEY";

    private static final String SP_NAME = "videomark_config";

    public static Context AppContext;
    public static InitApp initApp;

    @Override
    public void onCreate() {
        super.onCreate();
        // Must be set before the getBoolean call below, because getSp reads AppContext.
        AppContext = getApplicationContext();
        initApp = this;
        DeviceUtil.init(this);
        Pay.initWXAPI(this, PayConstants.WX_APP_ID);
        // 已同意用户协议后，每次启动都初始化友盟；首次同意时由 StartUpActivity 调用
        if (getBoolean("first_dialog_tag", false)) {
            initUmeng();
        }
    }

    /**
     * 友盟统计，只在用户同意协议后调用
     */
    public void initUmeng() {
        // 1: 手机设备
        UMConfigure.init(this, UMENG_APP_KEY, "Umeng", 1, "");
    }

    private static SharedPreferences getSp() {
        return AppContext.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    public static boolean getBoolean(String key, boolean defValue) {
        return getSp().getBoolean(key, defValue);
    }

    public static void saveBoolean(String key, boolean value) {
        // apply() writes to disk in the background, while the in-memory value is visible to the
        // getters at once; the other save methods work the same way.
        getSp().edit().putBoolean(key, value).apply();
    }

    public static int getInt(String key, int defValue) {
        return getSp().getInt(key, defValue);
    }

    public static void saveInt(String key, int value) {
        getSp().edit().putInt(key, value).apply();
    }

    public static String getString(String key, String defValue) {
        return getSp().getString(key, defValue);
    }

    public static void saveString(String key, String value) {
        getSp().edit().putString(key, value).apply();
    }

    /**
     * 保存的用户（"user_bean"），未登录时为 null
     */
    public static UserBean getUserBean() {
        String json = getString("user_bean", "");
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        // The user is stored as a JSON string and parsed again on each call.
        return new Gson().fromJson(json, UserBean.class);
    }

    /**
     * 0：未登录或非会员；1：会员（vip > 0）
     */
    public static int getUserType() {
        UserBean userBean = getUserBean();
        // A missing user or a vip of 0 or less gives 0; vip 3 gives 1.
        if (userBean == null || userBean.getVip() <= 0) {
            return 0;
        }
        return 1;
    }

    public static void setToken(String token) {
        saveString("token", token);
    }

    public static String getToken() {
        // Returns an empty string when no token is stored, and the Api interceptor then sends no
        // token header.
        return getString("token", "");
    }
}
