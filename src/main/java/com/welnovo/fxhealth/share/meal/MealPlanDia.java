/*
 * A dialog-styled activity for clocking in a meal plan. It shows the plan passed as the
 * Serializable MealPlan extra, and on confirm it writes a new MealBranchRecord through
 * MealRecordOp. Both buttons close it, so the screen never stays open after a choice.
 */
package com.welnovo.fxhealth.share.meal;

import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.welnovo.fxhealth.R;
import com.welnovo.fxhealth.base.BaseTempleActivity;
import com.welnovo.fxhealth.bean.MealBranchRecord;
import com.welnovo.fxhealth.bean.MealPlan;
import com.welnovo.fxhealth.db.MealRecordOp;
import com.jasonchen.base.utils.StringUtils;

import java.util.UUID;

/**
 * 计划提醒的打卡对话框: 确认后记下今天这一计划的完成记录(同一天同一计划时间只记一次)
 */
public class MealPlanDia extends BaseTempleActivity implements View.OnClickListener {

	private MealPlan mealPlan;

	@Override
	public void setContentView() {
		setContentView(R.layout.activity_meal_plan_dialog);
	}

	@Override
	public void initIntent() {
		mealPlan = (MealPlan) getIntent().getSerializableExtra("MealPlan");
	}

	@Override
	public void initView() {
		((TextView) findViewById(R.id.plan_title)).setText(mealPlan.getPlanTitle());
		((TextView) findViewById(R.id.plan_desc)).setText(mealPlan.getPlanDesc());
		((TextView) findViewById(R.id.plan_time)).setText(mealPlan.getPlanTime());
	}

	@Override
	public void initData() {
	}

	@Override
	public void initListener() {
		findViewById(R.id.btn_confirm).setOnClickListener(this);
		findViewById(R.id.btn_cancel).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.btn_confirm) {
			// Each record gets a fresh random UUID as its id. It also carries the plan's user
			// name, the date string from StringUtils.date2String, and the plan's time and type.
			MealBranchRecord record = new MealBranchRecord(UUID.randomUUID().toString(),
					mealPlan.getUserName(), StringUtils.date2String(), mealPlan.getPlanTime(),
					mealPlan.getPlanType());
			// A false result from addMealRecord is reported as an already-clocked-in toast, not as
			// an error.
			if (new MealRecordOp(this).addMealRecord(record)) {
				Toast.makeText(this, "打卡成功", Toast.LENGTH_SHORT).show();
			} else {
				Toast.makeText(this, "今天已经打过卡了", Toast.LENGTH_SHORT).show();
			}
		}
		// This runs for cancel as well as confirm.
		finish();
	}
}
