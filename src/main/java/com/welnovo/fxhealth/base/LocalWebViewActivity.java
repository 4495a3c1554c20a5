/*
 * Reuses WebViewActivity's title, progress and collect logic with its own layout and WebView ID.
 * The Collection's URL is loaded as a page name under Constant.LOCAL_WEB_PATH.
 */
package com.welnovo.fxhealth.base;

import com.welnovo.fxhealth.R;
import com.welnovo.fxhealth.constant.Constant;

/**
 * 本地网页界面: 加载 assets/www/ 下的页面 (Collection 的 url 为页面名，如 bmi.html)
 */
public class LocalWebViewActivity extends WebViewActivity {

	@Override
	public void setContentView() {
		setContentView(R.layout.activity_local_web_view);
	}

	@Override
	protected int webViewId() {
		return R.id.local_web_view;
	}

	@Override
	protected String getUrl() {
		return Constant.LOCAL_WEB_PATH + coll.getUrl();
	}
}
