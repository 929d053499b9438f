/*
 * Shows a centered, full-width progress dialog with a donut ring and a title that cannot be
 * dismissed by touching outside it. The views are looked up in onCreate, so setProgress and
 * setText work only after the dialog has been shown; before that both fields are null.
 */
package com.galsavan.videomark.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.TextView;

import com.galsavan.videomark.R;
import com.github.lzyzsd.circleprogress.DonutProgress;

import java.util.Locale;

public class DownloadProgressDialog extends Dialog {

    private DonutProgress downloadProgress;
    private TextView tvTitle;

    public DownloadProgressDialog(Context context) {
        super(context, R.style.DialogTransparentTheme);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setCanceledOnTouchOutside(false);
        setContentView(R.layout.dialog_download_progress);
        downloadProgress = findViewById(R.id.download_progress);
        tvTitle = findViewById(R.id.tv_title);
        setWidth();
    }

    private void setWidth() {
        // Without a window, sizing is skipped and the theme's defaults apply.
        if (getWindow() == null) return;
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.gravity = Gravity.CENTER;
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        getWindow().setAttributes(params);
        setCanceledOnTouchOutside(false);
    }


    public void setProgress(int progress) {
        downloadProgress.setProgress(progress);
        // The value goes to the ring unchanged and shows as, e.g., 45 → "45%". Locale.CHINA keeps
        // the digits independent of the device locale.
        downloadProgress.setText(String.format(Locale.CHINA, "%d%s", progress, "%"));
    }

    public void setText(String content) {
        tvTitle.setText(content);
    }
}
