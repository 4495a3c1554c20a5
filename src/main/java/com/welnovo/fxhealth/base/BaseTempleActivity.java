/*
 * Base for the app's activities. onCreate sets the layout through the subclass, binds views with
 * ButterKnife, and then calls the four init hooks in a fixed order. It also owns a loading dialog,
 * which disMisLoad and onDestroy close.
 */
package com.welnovo.fxhealth.base;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.welnovo.fxhealth.R;

/**
 * 所有界面的基类: setContentView -> 注入 -> initIntent -> initView -> initData -> initListener
 */
public abstract class BaseTempleActivity extends FragmentActivity {

	protected Context context;
	private Dialog dialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		setContentView();
		// Needs the layout set on the line before; injecting any earlier would find no views.
		ButterKnife.inject(this);
		initIntent();
		initView();
		initData();
		initListener();
	}

	public abstract void setContentView();

	public abstract void initIntent();

	public abstract void initView();

	public abstract void initData();

	public abstract void initListener();

	/** 标题栏返回(布局中 android:onClick) */
	public void onFinishBack(View v) {
		finish();
	}

	/** 显示加载框 */
	public void showLoad(String title) {
		dialog = showLoadDialog(context, title);
	}

	/** 显示加载框并返回它 (界面与 BaseFragmentV4 共用) */
	static Dialog showLoadDialog(Context context, String title) {
		// Touching outside does not close the dialog, so it stays until code dismisses it or the
		// back key cancels it.
		Dialog dialog = new Dialog(context, R.style.MyDialog);
		dialog.setCanceledOnTouchOutside(false);
		View view = LayoutInflater.from(context).inflate(R.layout.load, null);
		((TextView) view.findViewById(R.id.showLoadTitle)).setText(title);
		dialog.setContentView(view);
		dialog.show();
		return dialog;
	}

	/** 关闭加载框 */
	public void disMisLoad() {
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
	}

	@Override
	protected void onDestroy() {
		// Closes any loading dialog still showing before the activity goes.
		disMisLoad();
		super.onDestroy();
	}
}
