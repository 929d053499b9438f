/*
 * Base activity for editing screens. It sets the status bar color, shows toasts, and shows one
 * reusable progress dialog whose cancel button stops the running ffmpeg job. The dialog is built
 * on the first showVideoLoadingDialog call and reused afterwards; updateVideoLoadingDialog and
 * dismiss do nothing before then.
 */
package com.galsavan.videomark.ui.activity;

import android.app.Activity;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.galsavan.videomark.ffmpeg.FunctionWrapper;
import com.galsavan.videomark.ui.dialog.VideoLoadingDialog;

/**
 * 视频编辑页的基类：状态栏颜色、处理中对话框、提示。
 */
public class BaseVideoActivity extends AppCompatActivity {

    private VideoLoadingDialog mVideoLoadingDialog;

    public void setStatusBarColor(Activity activity, int colorId) {
        // colorId is a color resource id; it is resolved to a color value for this activity's
        // theme.
        activity.getWindow().setStatusBarColor(ContextCompat.getColor(activity, colorId));
    }

    /**
     * 显示处理中对话框，点取消会停止正在执行的 ffmpeg 任务
     */
    public void showVideoLoadingDialog(String msg) {
        if (mVideoLoadingDialog == null) {
            mVideoLoadingDialog = new VideoLoadingDialog(this);
            // The back key cannot close the dialog.
            mVideoLoadingDialog.setCancelable(false);
            // Cancel stops ffmpeg first, then hides the dialog.
            mVideoLoadingDialog.setOnCancelClickListener(v -> {
                FunctionWrapper.cancelFFmpeg();
                dismiss();
            });
        }
        mVideoLoadingDialog.setTitleText(msg);
        // Calling again while the dialog is shown only changes its title.
        if (!mVideoLoadingDialog.isShowing()) {
            mVideoLoadingDialog.show();
        }
    }

    public void updateVideoLoadingDialog(String msg) {
        if (mVideoLoadingDialog != null) {
            mVideoLoadingDialog.setTitleText(msg);
        }
    }

    public void dismiss() {
        if (mVideoLoadingDialog != null && mVideoLoadingDialog.isShowing()) {
            mVideoLoadingDialog.dismiss();
        }
    }

    public void showToast(View view, String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }
}
