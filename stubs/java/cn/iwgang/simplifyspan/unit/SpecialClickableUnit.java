// Stand-in for the SimplifySpan library (cn.iwgang.simplifyspan): what a clickable span needs (its
// TextView, listener and colours).
package cn.iwgang.simplifyspan.unit;

import android.widget.TextView;

import cn.iwgang.simplifyspan.other.OnClickableSpanListener;

public class SpecialClickableUnit {
    private final TextView textView;
    private final OnClickableSpanListener listener;
    private int normalTextColor;
    private int pressTextColor;

    public SpecialClickableUnit(TextView textView, OnClickableSpanListener listener) {
        this.textView = textView;
        this.listener = listener;
    }

    public SpecialClickableUnit setNormalTextColor(int color) {
        this.normalTextColor = color;
        return this;
    }

    public SpecialClickableUnit setPressTextColor(int color) {
        this.pressTextColor = color;
        return this;
    }

    public TextView getTextView() {
        return textView;
    }

    public OnClickableSpanListener getListener() {
        return listener;
    }

    public int getNormalTextColor() {
        return normalTextColor;
    }

    public int getPressTextColor() {
        return pressTextColor;
    }
}
