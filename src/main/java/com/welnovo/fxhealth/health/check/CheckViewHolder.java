/*
 * Binds one check row inside an activity's layout: from a row container id it looks up a fixed set
 * of child views, which callers then fill with labels and an input type and may give a range
 * marker. Activities read resultEdit directly when building a saved record, and call
 * validateEditVal and clearEditVal to test and empty it.
 */
package com.welnovo.fxhealth.health.check;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welnovo.fxhealth.R;

/***
 * 检查界面布局元素操作辅助类
 */
public class CheckViewHolder {

	public View layout;
	public TextView projectText;//项目名称
	public LinearLayout resultLayout;//检查结果布局
	public EditText resultEdit;//检查结果输入框
	public TextView resultText;//结果单位
	public ImageView markImg;
	public LinearLayout referenceLayout;//参考值布局
	public TextView refValText;//参考值
	public TextView refUnitText;//参考值单位

	/**
	 * Every field stays null, so the other methods, which all use resultEdit or the text views,
	 * fail on an instance built this way unless its fields are assigned first.
	 */
	public CheckViewHolder() {
		layout = null;
		projectText = null;
		resultLayout = null;
		resultEdit = null;
		resultText = null;
		markImg = null;
		referenceLayout = null;
		refValText = null;
		refUnitText = null;
	}

	/**
	 * parent is the id of a row container in the activity's current layout, and each child id is
	 * looked up inside it, so every row needs its own container holding these same child ids. Call
	 * only after setContentView.
	 */
	public CheckViewHolder(Activity context, int parent) {
		layout = context.findViewById(parent);
		projectText = (TextView) layout.findViewById(R.id.text_project);
		resultLayout = (LinearLayout) layout.findViewById(R.id.layout_result);
		resultEdit = (EditText) layout.findViewById(R.id.edit_result);
		resultText = (TextView) layout.findViewById(R.id.text_result);
		markImg = (ImageView) layout.findViewById(R.id.img_mark);
		referenceLayout = (LinearLayout) layout.findViewById(R.id.layout_reference);
		refValText = (TextView) layout.findViewById(R.id.text_reference_value);
		refUnitText = (TextView) layout.findViewById(R.id.text_result_unit);
	}

	/**
	 * res_val goes to refValText and res_unit to refUnitText, while result_unit is the unit shown
	 * next to the input.
	 */
	public void InitView(String project, String result_unit, String res_val, String res_unit,int input) {
		projectText.setText(project);
		resultText.setText(result_unit);
		refValText.setText(res_val);
		refUnitText.setText(res_unit);
		resultEdit.setInputType(input);
	}
	public void InitViewNotUltrasonic(String project, String result_unit,int input) {
		projectText.setText(project);
		resultText.setText(result_unit);
		resultEdit.setInputType(input);
	}
	
	//监听事件
	public void InitListener(Context context, final float min, final float max) {
		// The check runs only when focus leaves the field and its text is non-empty. The bounds
		// are exclusive: with min 0 and max 35, "35" hides the mark and "35.1" shows the up arrow.
		resultEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {

			@SuppressLint("NewApi")
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (!hasFocus) {/** 失去焦点 */
					String string = resultEdit.getText().toString();
					if (!string.isEmpty()) {/** 输入框非空 */
						if (Float.parseFloat(string) < min) {
							markImg.setBackgroundResource(R.drawable.arrow_down);
							markImg.setVisibility(View.VISIBLE);
							Log.e("TEST", "### TOO LOW");
						} else if (Float.parseFloat(string) > max) {
							markImg.setBackgroundResource(R.drawable.arrow_up);
							markImg.setVisibility(View.VISIBLE);
							Log.e("TEST", "### TOO HIGH");
						} else {
							// INVISIBLE keeps the image's space in the row, so the row does not
							// shift when the mark appears or disappears.
							markImg.setVisibility(View.INVISIBLE);
						}
					}
				}
			}
		});
	}
	/** 验证界面输入数据有效性 */
	public boolean validateEditVal(Context context) {
		// True when the field holds any text at all, whitespace included, because
		// TextUtils.isEmpty only checks for zero length.
		boolean isEmpty = TextUtils.isEmpty(resultEdit.getText().toString());
		return !isEmpty;
	}
	/* 清空输入框内容 */
	public void clearEditVal(Context context) {
		// Only the text is reset; a mark already shown by InitListener stays visible.
		resultEdit.setText("");
	}
}
