/*
 * Shows a web page in a WebView under a title bar. The title comes from the "quest" extra and the
 * page from the "URL" extra; the back button finishes the Activity.
 */
package com.cyrelin.wisdombookstore.module;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.cyrelin.wisdombookstore.R;
import com.cyrelin.wisdombookstore.common.base.BaseActivity;

/**
 * 网页详情：标题取"quest"，加载"URL"
 */
public class DetailActivity extends BaseActivity {
	private WebView webview;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_webdetail);
		// initView must run first, since initData uses the webview it looks up.
		initView();
		initData();
	}

	@Override
	protected void initView() {
		((TextView) findViewById(R.id.title)).setText(getIntent().getStringExtra("quest"));
		findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		webview = (WebView) findViewById(R.id.webview);
	}

	@SuppressLint("SetJavaScriptEnabled")
	@Override
	protected void initData() {
		webview.getSettings().setJavaScriptEnabled(true);
		// 页面内的链接留在本页打开
		webview.setWebViewClient(new WebViewClient());
		webview.loadUrl(getIntent().getStringExtra("URL"));
	}
}
