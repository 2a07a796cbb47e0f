/*
 * Hosts a WebView that loads the page URL passed in the launching intent's extra named url.
 * JavaScript is enabled on it. The system back key walks back through the page history before
 * leaving the activity.
 */
package com.cyrelin.wisdombookstore.module.member.memberpage.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.cyrelin.wisdombookstore.R;
import com.cyrelin.wisdombookstore.common.base.BaseActivity;

/**
 * 我的智慧卡：在页面内打开 extra "url" 给出的智慧卡网页
 */
public class MyWisdomCardActivity extends BaseActivity implements View.OnClickListener {

    private WebView wv_wisdom_card;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.member_my_wisdom_card_activity);
        initView();
        initData();
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void initView() {
        findViewById(R.id.back).setOnClickListener(this);
        wv_wisdom_card = (WebView) findViewById(R.id.wv_wisdom_card);
        wv_wisdom_card.getSettings().setJavaScriptEnabled(true);
        // 页面内的链接留在本页打开
        wv_wisdom_card.setWebViewClient(new WebViewClient());
    }

    @Override
    protected void initData() {
        // initView must have run first, since this uses the WebView it found.
        wv_wisdom_card.loadUrl(getIntent().getStringExtra("url"));
    }

    @Override
    public void onBackPressed() {
        // The back key steps back one page while history exists; the activity closes only at the
        // first page.
        if (wv_wisdom_card.canGoBack()) {
            wv_wisdom_card.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The toolbar back button closes the activity at once, whatever the page history.
            case R.id.back:
                finish();
                break;
        }
    }
}
