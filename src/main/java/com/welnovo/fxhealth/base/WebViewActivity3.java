package com.welnovo.fxhealth.base;

import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.welnovo.fxhealth.R;

/**
 * 简单网页界面: extras "url" 地址, "title" 标题
 */
public class WebViewActivity3 extends BaseTempleActivity {

	private WebView mWebView;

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
		mWebView = (WebView) findViewById(R.id.webView);
		mWebView.getSettings().setJavaScriptEnabled(true);
		mWebView.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				view.loadUrl(url);
				return true;
			}
		});
	}

	@Override
	public void initData() {
		mWebView.loadUrl(getIntent().getStringExtra("url"));
	}

	@Override
	public void initListener() {
		findViewById(R.id.backview).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	@Override
	public void onBackPressed() {
		if (mWebView.canGoBack()) {
			mWebView.goBack();
		} else {
			super.onBackPressed();
		}
	}
}
