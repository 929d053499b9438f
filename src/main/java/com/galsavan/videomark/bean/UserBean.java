/*
 * Read-only user profile with getters only, so nothing in this class assigns its four fields.
 */
package com.galsavan.videomark.bean;

/**
 * 用户信息，字段名与后台返回的 JSON 一致。vip 大于 0 为会员。
 */
public class UserBean {

    private String token;
    private String name;
    private int vip;
    /**
     * Kept as a raw string; no date parsing happens in this class.
     */
    private String vip_expire;

    public String getToken() {
        return token;
    }

    public String getName() {
        return name;
    }

    public int getVip() {
        return vip;
    }

    public String getVip_expire() {
        return vip_expire;
    }
}
