/*
 * Shows the page whose url arrives in the url extra, with JavaScript and DOM storage enabled. Link
 * taps stay inside the same WebView, and each received page title is copied into the title bar.
 * start is the entry point that puts the extra in place.
 */
package com.altevik.huibaike.web;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.altevik.huibaike.R;
import com.altevik.huibaike.base.BaseActivity;

/**
 * 网页页面（用户协议、隐私政策等），标题跟随网页标题。
 */
public class WebActivity extends BaseActivity {

    WebView mWebView;
    TextView mtvTitle;

    public static void start(Context context, String url) {
        Intent intent = new Intent(context, WebActivity.class);
        intent.putExtra("url", url);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_content);
        mWebView = findViewById(R.id.web_content);
        mtvTitle = findViewById(R.id.tv_activity_title);

        WebSettings webSettings = mWebView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        // 页面内的链接继续在本页面打开
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning true after loading the link here stops the system from handing it to
                // another app.
                view.loadUrl(url);
                return true;
            }
        });
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                mtvTitle.setText(title);
            }
        });
        // Loading starts last, after both clients are installed, so the first page's links and
        // title already pass through them.
        mWebView.loadUrl(getIntent().getStringExtra("url"));
    }

}
