/*
 * Read-only purchase record: four private fields with getters only, so nothing in this class
 * assigns them.
 */
package com.galsavan.videomark.bean;

/**
 * 充值记录。paytype 1 为微信；type 1 为月会员。
 */
public class MemberOrder {

    private int paytype;
    private int type;
    /**
     * price and updated_at stay unparsed strings.
     */
    private String price;
    private String updated_at;

    public int getPaytype() {
        return paytype;
    }

    public int getType() {
        return type;
    }

    public String getPrice() {
        return price;
    }

    public String getUpdated_at() {
        return updated_at;
    }
}
