// Stand-in for the Transferee library (com.hitomi.tilibrary): the "n/N" index shown at the top of the
// preview.
package com.hitomi.tilibrary.transfer;

import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

public class NumberIndexIndicatorNew {
    private TextView indexText;

    void attach(FrameLayout parent) {
        float density = parent.getResources().getDisplayMetrics().density;
        indexText = new TextView(parent.getContext());
        indexText.setTextColor(Color.WHITE);
        indexText.setTextSize(16);
        indexText.setBackgroundColor(0x80000000);
        indexText.setPadding((int) (12 * density), (int) (4 * density), (int) (12 * density), (int) (4 * density));
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.CENTER_HORIZONTAL);
        params.topMargin = (int) (32 * density);
        parent.addView(indexText, params);
    }

    void onShow(int position, int count) {
        indexText.setText((position + 1) + "/" + count);
    }
}
