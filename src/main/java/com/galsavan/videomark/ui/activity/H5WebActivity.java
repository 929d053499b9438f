/*
 * Shows a titled web page. startH5WebActivity packs a title and a url as extras, and onCreate
 * reads them back to set the header and load the page.
 */
package com.galsavan.videomark.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.galsavan.videomark.R;

/**
 * 网页页面：用户协议、隐私政策、注销协议
 */
public class H5WebActivity extends AppCompatActivity {

    /**
     * Keys shared by startH5WebActivity and onCreate; both sides must use the same names.
     */
    private static final String EXTRA_TITLE = "title";
    private static final String EXTRA_URL = "url";

    public static void startH5WebActivity(Context context, String title, String url) {
        Intent intent = new Intent(context, H5WebActivity.class);
        intent.putExtra(EXTRA_TITLE, title);
        intent.putExtra(EXTRA_URL, url);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_h5_web);
        TextView titleTv = findViewById(R.id.title_tv);
        // A missing extra yields null, which the TextView shows as an empty title.
        titleTv.setText(getIntent().getStringExtra(EXTRA_TITLE));
        findViewById(R.id.back_button).setOnClickListener(v -> finish());

        WebView webView = findViewById(R.id.web_view);
        //页面内的链接仍在本页打开
        webView.setWebViewClient(new WebViewClient());
        // The url comes straight from the starting intent.
        webView.loadUrl(getIntent().getStringExtra(EXTRA_URL));
    }
}
