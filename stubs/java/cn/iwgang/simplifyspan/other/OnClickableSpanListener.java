// Stand-in for the SimplifySpan library (cn.iwgang.simplifyspan): the click callback of a clickable span.
package cn.iwgang.simplifyspan.other;

import android.widget.TextView;

public interface OnClickableSpanListener {

    void onClick(TextView tv, String clickText);
}
