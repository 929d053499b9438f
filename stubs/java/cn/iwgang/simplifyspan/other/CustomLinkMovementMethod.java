// Stand-in for the SimplifySpan library (cn.iwgang.simplifyspan): link movement that also shows the
// press colour of the CustomClickableSpan under the finger.
package cn.iwgang.simplifyspan.other;

import android.text.Layout;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.view.MotionEvent;
import android.widget.TextView;

import cn.iwgang.simplifyspan.customspan.CustomClickableSpan;

public class CustomLinkMovementMethod extends LinkMovementMethod {
    private static CustomLinkMovementMethod instance;
    private CustomClickableSpan pressedSpan;

    public static CustomLinkMovementMethod getInstance() {
        if (instance == null) {
            instance = new CustomLinkMovementMethod();
        }
        return instance;
    }

    @Override
    public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
        int action = event.getAction();
        if (action == MotionEvent.ACTION_DOWN) {
            int x = (int) event.getX() - widget.getTotalPaddingLeft() + widget.getScrollX();
            int y = (int) event.getY() - widget.getTotalPaddingTop() + widget.getScrollY();
            Layout layout = widget.getLayout();
            int offset = layout.getOffsetForHorizontal(layout.getLineForVertical(y), x);
            CustomClickableSpan[] spans = buffer.getSpans(offset, offset, CustomClickableSpan.class);
            if (spans.length > 0) {
                pressedSpan = spans[0];
                pressedSpan.setPressed(true);
                widget.invalidate();
            }
        } else if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) && pressedSpan != null) {
            pressedSpan.setPressed(false);
            pressedSpan = null;
            widget.invalidate();
        }
        return super.onTouchEvent(widget, buffer, event);
    }
}
