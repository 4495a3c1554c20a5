/*
 * Shows a Collection's page in a WebView with a progress bar and a collect button. initIntent
 * reads the login flag and the Collection, and initView sets the title and the WebView. initData
 * loads getUrl and shows the collected state, and initListener adds the collect click. Subclasses
 * change only the layout, webViewId and getUrl.
 */
package com.welnovo.fxhealth.base;

import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.welnovo.fxhealth.R;
import com.welnovo.fxhealth.bean.Collection;
import com.welnovo.fxhealth.db.CollectionOp;

/**
 * 网页界面 (云端地址)。extras: "__login__" 登录状态, "__collection__" 要打开/收藏的Collection。
 * 标题栏右侧可收藏到 my_coll。
 */
public class WebViewActivity extends BaseWebActivity {

	protected Collection coll;
	protected boolean isLogin;
	private ProgressBar mProgressBar;
	private ImageView mCollectImage;
	private TextView mCollectText;

	@Override
	public void setContentView() {
		setContentView(R.layout.activity_web_view);
	}

	@Override
	public void initIntent() {
		isLogin = getIntent().getBooleanExtra("__login__", false);
		// Required, because initView, initData and collect all read coll directly.
		coll = (Collection) getIntent().getSerializableExtra("__collection__");
	}

	/** 网页控件的id (本地网页用 local_web_view) */
	protected int webViewId() {
		return R.id.webView;
	}

	/** 要加载的地址 */
	protected String getUrl() {
		return coll.getUrl();
	}

	@Override
	public void initView() {
		((TextView) findViewById(R.id.title_text_view)).setText(coll.getTitle());
		mProgressBar = (ProgressBar) findViewById(R.id.progressbar);
		mCollectImage = (ImageView) findViewById(R.id.collect_image);
		mCollectText = (TextView) findViewById(R.id.collect_textview);
		// 链接在本界面内打开, 加载时显示进度
		initWebView(webViewId(), new InPageClient() {
			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				mProgressBar.setVisibility(View.VISIBLE);
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				mProgressBar.setVisibility(View.GONE);
			}
		});
		mWebView.getSettings().setDomStorageEnabled(true);
		mWebView.setWebChromeClient(new WebChromeClient() {
			@Override
			public void onProgressChanged(WebView view, int newProgress) {
				mProgressBar.setProgress(newProgress);
			}
		});
	}

	@Override
	public void initData() {
		mWebView.loadUrl(getUrl());
		// Runs after the load starts, so the button shows the saved state as the page opens.
		showCollected();
	}

	@Override
	public void initListener() {
		super.initListener();
		findViewById(R.id.collect_layout).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				collect();
			}
		});
	}

	/** 收藏当前页面 (需登录) */
	private void collect() {
		if (!isLogin) {
			Toast.makeText(this, "用户尚未登录,请先登录", Toast.LENGTH_SHORT).show();
			return;
		}
		CollectionOp op = new CollectionOp(this);
		// A page counts as collected per user, action type and URL, so the same URL under another
		// user or actType is a separate entry.
		if (op.isCollected(coll.getUserName(), coll.getActType(), coll.getUrl())) {
			Toast.makeText(this, "已收藏", Toast.LENGTH_SHORT).show();
			return;
		}
		// my_coll 的列不能为NULL
		if (coll.getTitle2() == null) {
			coll.setTitle2("");
		}
		if (coll.getIcon() == null) {
			coll.setIcon("");
		}
		// Success is judged by reading back from the database, not by anything addCollection
		// returns.
		op.addCollection(coll);
		if (showCollected()) {
			Toast.makeText(this, "收藏成功！", Toast.LENGTH_SHORT).show();
		} else {
			Toast.makeText(this, "收藏失败！", Toast.LENGTH_SHORT).show();
		}
	}

	/** 显示是否已收藏 */
	private boolean showCollected() {
		// When not logged in, no query runs and the button shows as not collected.
		boolean collected = isLogin
				&& new CollectionOp(this).isCollected(coll.getUserName(), coll.getActType(), coll.getUrl());
		mCollectImage.setSelected(collected);
		mCollectText.setText(collected ? "已收藏" : "收藏");
		return collected;
	}
}
