/*
 * Bundles the string fields of a payment request so they can be filled from JSON with Gson and
 * passed between Android components as a Parcelable. writeToParcel writes the seven fields in a
 * fixed order, and the Parcel constructor reads them back in that same order. CREATOR is the hook
 * Android calls to rebuild single instances and arrays from a parcel.
 */
package com.galsavan.videomark.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class WXPayParams implements Parcelable {

    public String appid;
    public String partnerid;
    public String prepayid;
    /**
     * Gson maps the JSON key "package" to this field, because package is a reserved word in Java
     * and cannot be used as a field name.
     */
    @SerializedName("package")
    public String _package;
    public String noncestr;
    public String timestamp;
    public String sign;

    @Override
    public String toString() {
        return "WXPayParams{" +
                "appid='" + appid + '\'' +
                ", partnerid='" + partnerid + '\'' +
                ", prepayid='" + prepayid + '\'' +
                ", _package='" + _package + '\'' +
                ", noncestr='" + noncestr + '\'' +
                ", timestamp='" + timestamp + '\'' +
                ", sign='" + sign + '\'' +
                '}';
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order here must match the read order in the Parcel constructor exactly; adding
        // a field in one place only shifts every later value into the wrong field on the receiving
        // side.
        dest.writeString(this.appid);
        dest.writeString(this.partnerid);
        dest.writeString(this.prepayid);
        dest.writeString(this._package);
        dest.writeString(this.noncestr);
        dest.writeString(this.timestamp);
        dest.writeString(this.sign);
    }

    public WXPayParams() {
    }

    protected WXPayParams(Parcel in) {
        this.appid = in.readString();
        this.partnerid = in.readString();
        this.prepayid = in.readString();
        this._package = in.readString();
        this.noncestr = in.readString();
        this.timestamp = in.readString();
        this.sign = in.readString();
    }

    @Override
    public int describeContents() {
        // Zero tells Android that the parcel holds no special objects such as file descriptors.
        return 0;
    }

    public static final Parcelable.Creator<WXPayParams> CREATOR = new Parcelable.Creator<WXPayParams>() {
        @Override
        public WXPayParams createFromParcel(Parcel source) {
            return new WXPayParams(source);
        }

        @Override
        public WXPayParams[] newArray(int size) {
            return new WXPayParams[size];
        }
    };
}
