/*
 * A loading dialog in the dialog_loading style whose message can be changed. A touch outside the
 * dialog does not cancel it.
 */
package com.welnovo.fxhealth.view;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import com.welnovo.fxhealth.R;

/**
 * 加载中提示框
 */
public class LoadingDialog extends Dialog {

	private TextView mLoadText;

	public LoadingDialog(Context context) {
		super(context, R.style.dialog_loading);
		setContentView(R.layout.dialog_loading);
		setCanceledOnTouchOutside(false);
		// The content view is set before this lookup, so mLoadText is ready as soon as the
		// constructor returns.
		mLoadText = (TextView) findViewById(R.id.loading_text);
	}

	public void setLoadText(String text) {
		mLoadText.setText(text);
	}
}
