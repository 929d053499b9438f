/*
 * Holds string constants used as analytics event ids, plus one helper that reports an event with a
 * single "type" attribute through the Umeng MobclickAgent SDK. Callers pass one of these constants
 * as the event id and a free-form string as its type.
 */
package com.galsavan.videomark.utils;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

public class UmengEvent {
    /**
     * The string values, not the constant names, are what get reported, so changing a value starts
     * a new event id and separates its data from earlier reports.
     */
    public static final String ZIP = "zip"; //手机资源压缩事件id
    public static final String ZIP_AD = "zip_ad"; //手机资源压缩视频广告事件id

    public static final String PARSE_SAVE = "parse_save"; //手机资源解析保存事件id
    public static final String PARSE_SAVE_AD = "parse_save_ad"; //手机资源解析保存视频广告事件id
    public static final String PARSE_SAVE_AD1 = "parse_save_ad1"; //手机资源解析保存插屏广告事件id

    public static final String COMPRESS = "compress"; //视频压缩事件
    /**
     * Paired with COMPRESS. GIF_OUT, PICTURE_OUT, ANALYSIS_OUT and INVERTED_OUT follow the same
     * naming as the commented VARIABLE_SPEED_OUT.
     */
    public static final String COMPRESS_OUT = "compress_out";

    public static final String GIF = "gif"; //视频转gif事件id
    public static final String GIF_SAVE = "gif_save"; //视频转gif保存事件id
    public static final String GIF_SAVE_AD = "gif_save_ad"; //视频转gif保存广告事件id
    public static final String GIF_OUT = "gif_out";

    public static final String PICTURE = "picture";
    public static final String PICTURE_OUT = "picture_out";

    public static final String ANALYSIS_OUT = "analysis_out";
    public static final String ANALYSIS = "analysis";

    public static final String VARIABLE_SPEED = "variable_speed"; //视频转变速事件
    public static final String VARIABLE_SPEED_OUT = "variable_speed_out"; //视频转变速返回事件

    public static final String INVERTED = "inverted";    //视频转倒放事件
    public static final String INVERTED_SAVE = "inverted_save";  //视频转倒放保存事件id
    public static final String INVERTED_SAVE_AD = "inverted_save_ad";  //视频转倒放保存广告事件id
    public static final String INVERTED_OUT = "inverted_out";


    public static final String  SPEED_SAVE = "speed_save";  //参数界面进入保存事件
    public static final String  SPEED_SAVE_AD = "speed_save_ad";  //参数界面进入保存广告事件

    public static final String  HOME_PAGE = "home_page";  //打开app主页面事件
    public static final String  HOME_PAGE_VIP = "home_page_vip";  //打开普通vip页面事件





    public static final String  MY_VIP = "my_vip";  //购买vip点击事件
    /**
     * Unlike the other ids this value is upper case, and it must be sent exactly as written to
     * match earlier reports.
     */
    public static final String  VIP = "VIP";  //购买vip支付成功事件
    public static final String  ENTER_MEMBER = "enter_member";  //进入会员中心界面事件

    //存图事件
    public static final String SAVE_MAP = "save_map";  //视频保存存图事件
    public static final String SAVE_MAP_AD = "save_map_ad";  //视频保存存图广告事件
    public static final String SAVE_MAP_AD1 = "save_map_ad1";  //视频保存存图插屏广告事件


    public static final String TO_THE_HOME_PAGE = "to_the_home_page";  //返回首页事件id


    /**
     * Builds a new map per call holding only the "type" entry, and passes it with the event id to
     * MobclickAgent.onEventObject. Any other attributes would have to go into this same map.
     */
    public static void addUmengLogString(Context context,String eventString,String typeString){
        Map<String, Object> map = new HashMap<>();
        map.put("type", typeString);
        MobclickAgent.onEventObject(context, eventString, map);
    }
}
