/*
 * Opens a plain page from the "url" and "title" extras, using the shared WebView setup with
 * in-page navigation but without progress or collecting. The extras are read where they are used,
 * so initIntent is empty.
 */
package com.welnovo.fxhealth.base;

import android.widget.TextView;

import com.welnovo.fxhealth.R;

/**
 * 简单网页界面: extras "url" 地址, "title" 标题
 */
public class WebViewActivity3 extends BaseWebActivity {

	@Override
	public void setContentView() {
		setContentView(R.layout.activity_web_view_th);
	}

	@Override
	public void initIntent() {
	}

	@Override
	public void initView() {
		((TextView) findViewById(R.id.title_text_view)).setText(getIntent().getStringExtra("title"));
		initWebView(R.id.webView, new InPageClient());
	}

	@Override
	public void initData() {
		mWebView.loadUrl(getIntent().getStringExtra("url"));
	}
}
