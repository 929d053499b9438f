/*
 * Help and feedback screen that turns typed text into an email draft. onCreate sets the title and
 * the back and send buttons. sendFeedback trims the text, refuses empty input with a toast, and
 * hands a mailto intent carrying a subject and a body to a chooser.
 */
package com.galsavan.videomark.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.azhon.basic.utils.AnimUtil;
import com.galsavan.videomark.R;

/**
 * 帮助与反馈：常见问题说明，反馈内容通过邮件发送
 */
public class FeedBackActivity extends AppCompatActivity {

    //与"我的"页面的反馈邮箱相同
    private static final String FEEDBACK_EMAIL = "feedback@mail.example";

    /**
     * Read only when send is tapped.
     */
    private EditText mFeedbackEt;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feed_back);
        TextView titleTv = findViewById(R.id.title_tv);
        titleTv.setText("帮助与反馈");
        findViewById(R.id.back_button).setOnClickListener(v -> finish());
        mFeedbackEt = findViewById(R.id.feedback_et);
        TextView sendBtn = findViewById(R.id.send_btn);
        sendBtn.setOnClickListener(v -> sendFeedback());
        AnimUtil.setAnimView(sendBtn);
    }

    private void sendFeedback() {
        // Trimming makes input that is all whitespace count as empty.
        String content = mFeedbackEt.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            Toast.makeText(this, "请输入反馈内容！", Toast.LENGTH_SHORT).show();
            return;
        }
        //用系统邮件发送，带入收件人和内容
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + FEEDBACK_EMAIL));
        intent.putExtra(Intent.EXTRA_SUBJECT, "帮助与反馈");
        intent.putExtra(Intent.EXTRA_TEXT, content);
        // The chooser lets the user pick an email app; this activity sends nothing itself.
        startActivity(Intent.createChooser(intent, "发送邮件"));
    }
}
