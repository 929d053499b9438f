/*
 * Bottom-aligned, full-width dialog with one action that hands the image URL given to the
 * constructor to a listener and then closes. The listener is read at click time, so it may be set
 * before or after show().
 */
package com.galsavan.videomark.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.galsavan.videomark.R;

public class SavePicDialog extends Dialog {

    private TextView tvCardDelete;
    private String imageUrl;

    public SavePicDialog(@NonNull Context context, String image) {
        super(context, R.style.DialogTransparentTheme);
        imageUrl = image;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setWidth later turns outside-touch cancelling back on, so in the end the dialog can be
        // cancelled by touching outside it.
        setCanceledOnTouchOutside(false);
        setContentView(R.layout.dialog_save_pic);
        tvCardDelete = findViewById(R.id.tv_card_delete);

        // The listener is optional; the dialog is dismissed whether or not one was set.
        tvCardDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onNextCallListener != null) {
                    onNextCallListener.toSavePic(imageUrl);
                }
                dismiss();
            }
        });

        setWidth();
    }


    SavePicDialog.OnNextCallListener onNextCallListener;

    public void setOnNextCallListener(SavePicDialog.OnNextCallListener onNextCallListener) {
        this.onNextCallListener = onNextCallListener;
    }

    public interface OnNextCallListener {
        void toSavePic(String url);
    }

    private void setWidth() {
        // Without a window the layout attributes cannot be applied, so the method returns early.
        if (getWindow() == null) {
            return;
        }
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.gravity = Gravity.BOTTOM;
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        getWindow().setAttributes(params);
        setCancelable(true);
        setCanceledOnTouchOutside(true);
    }


}
