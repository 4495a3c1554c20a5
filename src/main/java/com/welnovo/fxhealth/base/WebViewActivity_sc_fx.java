/*
 * Adds its own layout, a URL chosen by actType, and a share button to WebViewActivity.
 */
package com.welnovo.fxhealth.base;

import android.content.Intent;
import android.view.View;

import com.welnovo.fxhealth.R;
import com.welnovo.fxhealth.constant.Constant;

/**
 * 可收藏、分享的网页界面 (列表条目与已收藏条目从这里打开)。actType 为0时是云端地址，否则是本地页面。
 */
public class WebViewActivity_sc_fx extends WebViewActivity {

	@Override
	public void setContentView() {
		setContentView(R.layout.activity_web_view_sc_fx);
	}

	@Override
	protected String getUrl() {
		// actType 0 is a remote address used as is. Any other value is a local page name under
		// LOCAL_WEB_PATH.
		if (coll.getActType() == 0) {
			return coll.getUrl();
		}
		return Constant.LOCAL_WEB_PATH + coll.getUrl();
	}

	@Override
	public void initListener() {
		super.initListener();
		// 分享: 标题与链接交给系统分享
		findViewById(R.id.web_share).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Falls back to title when title2 is null or empty. For example, title2 "" and
				// title "A" share as "A".
				String title = coll.getTitle2() != null && coll.getTitle2().length() > 0 ? coll.getTitle2() : coll.getTitle();
				Intent intent = new Intent(Intent.ACTION_SEND);
				intent.setType("text/plain");
				intent.putExtra(Intent.EXTRA_SUBJECT, title);
				// Shares the WebView's current URL, which after in-page navigation may differ from
				// coll's.
				intent.putExtra(Intent.EXTRA_TEXT, title + " " + mWebView.getUrl());
				startActivity(Intent.createChooser(intent, "分享"));
			}
		});
	}
}
