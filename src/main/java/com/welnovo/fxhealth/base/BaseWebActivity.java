/*
 * Shared setup for web screens. initWebView binds the WebView by ID, enables JavaScript and
 * installs the given client, and initListener wires the back view to finish. A subclass that
 * overrides initListener must call super to keep back working.
 */
package com.welnovo.fxhealth.base;

import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.welnovo.fxhealth.R;

/**
 * 网页界面的共用部分: 网页控件 (开启JS, 链接在本界面内打开)、标题栏返回
 */
public abstract class BaseWebActivity extends BaseTempleActivity {

	protected WebView mWebView;

	/** 链接在本界面内打开 */
	protected static class InPageClient extends WebViewClient {
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// Loading the link here and returning true keeps navigation inside this WebView.
			view.loadUrl(url);
			return true;
		}
	}

	/** 找到网页控件, 开启JS, 设置 client (InPageClient 或其子类) */
	protected void initWebView(int webViewId, InPageClient client) {
		mWebView = (WebView) findViewById(webViewId);
		mWebView.getSettings().setJavaScriptEnabled(true);
		mWebView.setWebViewClient(client);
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
}
