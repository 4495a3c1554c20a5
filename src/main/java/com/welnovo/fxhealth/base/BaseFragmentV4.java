/*
 * Base for the app's fragments. onCreateView inflates through the subclass, binds views, and then
 * runs the init hooks, so bound views exist in initView and listeners are set last. It also shows
 * and closes a loading dialog built by BaseTempleActivity.showLoadDialog.
 */
package com.welnovo.fxhealth.base;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

/**
 * 所有Fragment的基类: setContentView -> 注入 -> initView -> initData -> initListener
 */
public abstract class BaseFragmentV4 extends Fragment {

	protected Activity fatherActivity;
	private Dialog dialog;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		fatherActivity = activity;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		fatherActivity = getActivity();
		View v = setContentView(inflater, container, savedInstanceState);
		// Injection must follow inflation and come before initView, which reads the bound fields.
		ButterKnife.inject(this, v);
		initView(v);
		initData();
		initListener();
		return v;
	}

	public abstract View setContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

	public abstract void initView(View currentView);

	public abstract void initData();

	public abstract void initListener();

	/** 显示加载框 */
	public void showLoad(String title) {
		// Only the latest dialog is kept, so disMisLoad closes that one.
		dialog = BaseTempleActivity.showLoadDialog(getActivity(), title);
	}

	/** 关闭加载框 */
	public void disMisLoad() {
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
	}
}
