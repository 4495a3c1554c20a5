/*
 * Wraps the inflated record-footer layout so callers can show, hide or reword its hint line; both
 * constructors build the same content.
 */
package com.welnovo.fxhealth.health.document;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welnovo.fxhealth.R;

public class RecordFooterView extends LinearLayout {

	private TextView mHintView;
	private Context mContext;
	
	public RecordFooterView(Context context) {
		super(context);
		initView(context);
	}

	public RecordFooterView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	/**
	 * Only the hint text collapses; the wrapper stays in place.
	 */
	public void hide() {
		mHintView.setVisibility(View.GONE);
	}

	public void show() {
		mHintView.setVisibility(View.VISIBLE);
	}

	private void initView(Context context) {
		mContext = context;
		// Inflated without a parent, so its root layout params are dropped; the lines below attach
		// it with full width and content height.
		LinearLayout moreView = (LinearLayout) LayoutInflater.from(mContext)
				.inflate(R.layout.common_health_record_footer, null);
		addView(moreView);
		moreView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT));
		mHintView = (TextView) moreView.findViewById(R.id.text_footer);
	}

	public void setText(String str) {
		mHintView.setText(str);
	}
}
