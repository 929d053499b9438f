// Stand-in for the SimplifySpan library (cn.iwgang.simplifyspan): a coloured, underline-free link span
// that reports its text to the unit's listener.
package cn.iwgang.simplifyspan.customspan;

import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import cn.iwgang.simplifyspan.unit.SpecialClickableUnit;

public class CustomClickableSpan extends ClickableSpan {
    private final SpecialClickableUnit unit;
    private boolean pressed;

    public CustomClickableSpan(SpecialClickableUnit unit) {
        this.unit = unit;
    }

    /**
     * CustomLinkMovementMethod 在按下/松开时设置
     */
    public void setPressed(boolean pressed) {
        this.pressed = pressed;
    }

    @Override
    public void onClick(@NonNull View widget) {
        String clickText = "";
        CharSequence text = ((TextView) widget).getText();
        if (text instanceof Spanned) {
            Spanned spanned = (Spanned) text;
            clickText = spanned.subSequence(spanned.getSpanStart(this), spanned.getSpanEnd(this)).toString();
        }
        unit.getListener().onClick(unit.getTextView(), clickText);
    }

    @Override
    public void updateDrawState(@NonNull TextPaint ds) {
        ds.setColor(pressed ? unit.getPressTextColor() : unit.getNormalTextColor());
        ds.setUnderlineText(false);
    }
}
