/*
 * Collects a new meal plan's type, title, description and time, saves it through MealPlanOp and
 * schedules its reminder. The time picker keeps the chosen hour and minute in mHour and mMinute
 * and writes them as text to tvTime. The confirm button reads that text as the plan's time, which
 * is also the key for the duplicate check and for finding the saved plan's id. That id names the
 * PlanReceiver alarm set through PollingUtils, and the plan type goes back to the caller in the
 * launching intent with RESULT_OK.
 */
package com.welnovo.fxhealth.share.meal;

import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.TimePicker;

import com.welnovo.fxhealth.R;
import com.welnovo.fxhealth.alarm.PollingUtils;
import com.welnovo.fxhealth.base.BaseTempleActivity;
import com.welnovo.fxhealth.bean.MealPlan;
import com.welnovo.fxhealth.broadcastReceiver.PlanReceiver;
import com.welnovo.fxhealth.db.MealPlanOp;
import com.welnovo.fxhealth.utils.ViewHelper;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

import java.util.Calendar;

public class PlanAddActivity extends BaseTempleActivity {

	private Spinner mTypeSpinner;
	private EditText mTitleEdit, mDescEdit;
	private TextView tvTime;
	private Button mOkBtn;
	/**
	 * The intent that started this screen, set in initIntent and reused as the result intent so
	 * that plan_type reaches the caller.
	 */
	private Intent lastIntent;

	/**
	 * -1 means no time has been picked yet; showDialogTime fills both from the clock the first
	 * time it opens.
	 */
	private int mHour = -1;
	private int mMinute = -1;

	@Override
	public void setContentView() {
		setContentView(R.layout.activity_meal_plan_add);
	}

	@Override
	public void initView() {
		mTypeSpinner = (Spinner) findViewById(R.id.spinner_plan_type);
		mTitleEdit = (EditText) findViewById(R.id.edit_plan_title);
		mDescEdit = (EditText) findViewById(R.id.edit_plan_desc);
		tvTime = (TextView) findViewById(R.id.tv_plan_time);
		mOkBtn = (Button) findViewById(R.id.btn_confirm);
	}

	@Override
	public void initData() {
		mTypeSpinner.setSelection(0);
	}

	@Override
	public void initListener() {
		tvTime.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				NBSEventTrace.onClickEvent(v);
				showDialogTime();
			}
		});
		mOkBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				NBSEventTrace.onClickEvent(v);
				String title = mTitleEdit.getText().toString();
				String desc = mDescEdit.getText().toString();
				String time = tvTime.getText().toString();
				// The spinner position is the plan type. PlanEditActivity uses it as a tab index,
				// so the spinner order must match its four tabs.
				int type = mTypeSpinner.getSelectedItemPosition();
				// The checks run in the order title, description, time, and only the first missing
				// field is reported.
				if (TextUtils.isEmpty(title)) {
					ViewHelper.showToast(context, "请输入标题");
				} else if (TextUtils.isEmpty(desc)) {
					ViewHelper.showToast(context, "请输入描述");
				} else if (TextUtils.isEmpty(time)) {
					ViewHelper.showToast(context, "请选择时间");
				} else {
					MealPlanOp planOp = new MealPlanOp(context);
					MealPlan plan = new MealPlan(0, "", time, type, title, desc);
					// Any result other than -1 means a plan already uses this time, so nothing is
					// saved.
					int result = planOp.queryMealPlan(time);
					if (-1 != result) {
						ViewHelper.showToast(context, "两次计划时间不能一样");
						return;
					}
					boolean suc = planOp.addMealPlan(plan);
					if (suc) {
						// The new plan's id is looked up again by time, which the check above
						// keeps unique for plans added here; that id becomes the alarm id.
						int id = planOp.queryMealPlan(time);
						if (-1 != id) {
							// 开启定时任务
							PollingUtils.startPollingService(context, id,
									mHour, mMinute, PlanReceiver.class,
									"com.welnovo.fxhealth.share.meal");
							lastIntent.putExtra("plan_type", type);
							PlanAddActivity.this.setResult(RESULT_OK, lastIntent);
							finish();
						} else {
							ViewHelper.showToast(context, "添加计划失败");
						}
					} else {
						ViewHelper.showToast(context, "添加计划失败");
					}
				}
			}
		});
	}

	@Override
	public void initIntent() {
		lastIntent = getIntent();
	}

	// 显示时间选择器框（选择时间）
	private void showDialogTime() {
		// 设置默认显示时间
		Calendar c = Calendar.getInstance();
		// This default applies only before any pick; later openings start at the last chosen time.
		// For example, a first opening at 14:30 preselects 14:30.
		if (mHour == -1 && mMinute == -1) {
			mHour = c.get(Calendar.HOUR_OF_DAY);
			mMinute = c.get(Calendar.MINUTE);
		}
		Dialog time = new TimePickerDialog(this,
				new TimePickerDialog.OnTimeSetListener() {
					@Override
					public void onTimeSet(TimePicker v, int hour, int minute) {
						mHour = hour;
						mMinute = minute;
						// Uses 24-hour time with padded hour and minutes, so hour 9 and minute 5
						// give "09:05" and plan times sort as text.
						tvTime.setText(((hour < 10) ? ("0" + hour) : hour) + ":" + ((minute < 10) ? ("0" + minute) : minute));
					}
				}, mHour, mMinute, true);
		time.show();
	}

}
