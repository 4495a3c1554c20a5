/*
 * Hosts four plan lists, one per plan type, behind four type icons, and opens the add screen from
 * the add button. initData creates all four PlanListFrag instances up front, tags each with its
 * INDEX, adds them to one container and hides every one but the current one. Switching tabs
 * therefore only toggles visibility, and each list keeps its state. currentTabIndex ties the
 * selected icon to the shown fragment and is saved across recreation. When the add screen returns
 * RESULT_OK, the returned plan type chooses which list to reload.
 */
package com.welnovo.fxhealth.share.meal;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.welnovo.fxhealth.R;
import com.welnovo.fxhealth.base.BaseTempleActivity;
import com.welnovo.fxhealth.utils.ViewHelper;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

import java.util.ArrayList;

public class PlanEditActivity extends BaseTempleActivity implements
		View.OnClickListener {

	private ImageView iconWater, iconFruit, iconDinner, iconSleep;
	private TextView mAddPlan;

	/**
	 * Index 0 to 3 into both mTypeIcons and fragList, which share one order: water, fruit, dinner,
	 * sleep.
	 */
	private int currentTabIndex;
	private ImageView[] mTypeIcons;
	private FragmentManager fragmentManager;
	private ArrayList<Fragment> fragList = new ArrayList<Fragment>();
	/**
	 * After initData this holds the last fragment created, index 3; tabs are reached through
	 * fragList.
	 */
	private PlanListFrag mPlanListFrag;

	@Override
	public void setContentView() {
		setContentView(R.layout.activity_meal_plan_edit);
	}

	@Override
	public void initView() {
		mAddPlan = (TextView) findViewById(R.id.plan_add);
		iconWater = (ImageView) findViewById(R.id.icon_water);
		iconFruit = (ImageView) findViewById(R.id.icon_fruit);
		iconDinner = (ImageView) findViewById(R.id.icon_dinner);
		iconSleep = (ImageView) findViewById(R.id.icon_sleep);
		mTypeIcons = new ImageView[] { iconWater, iconFruit, iconDinner,
				iconSleep };
	}

	@Override
	public void initData() {
		currentTabIndex = 0;
		mTypeIcons[currentTabIndex].setSelected(true);

		fragmentManager = this.getSupportFragmentManager();
		FragmentTransaction fragTr = fragmentManager.beginTransaction();
		// i becomes the INDEX argument, which PlanListFrag uses as its plan type.
		for (int i = 0; i < 4; ++i) {
			mPlanListFrag = new PlanListFrag();
			Bundle bundle = new Bundle();
			bundle.putInt("INDEX", i);
			mPlanListFrag.setArguments(bundle);
			fragList.add(mPlanListFrag);
			fragTr.add(R.id.layout_plan_list, mPlanListFrag);
			if (i == currentTabIndex) {
				fragTr.show(mPlanListFrag);
			} else {
				fragTr.hide(mPlanListFrag);
			}
		}
		fragTr.commit();
	}

	@Override
	public void initListener() {
		iconWater.setOnClickListener(this);
		iconFruit.setOnClickListener(this);
		iconDinner.setOnClickListener(this);
		iconSleep.setOnClickListener(this);
		mAddPlan.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				NBSEventTrace.onClickEvent(v);
				ViewHelper.showPlanAdd(PlanEditActivity.this);
			}
		});
	}

	@Override
	public void initIntent() {
	}

	@Override
	public void onClick(View v) {
		NBSEventTrace.onClickEvent(v);
		// A view id not matched below leaves index at 0.
		int index = 0;
		switch (v.getId()) {
		case R.id.icon_water: {
			index = 0;
			break;
		}
		case R.id.icon_fruit: {
			index = 1;
			break;
		}
		case R.id.icon_dinner: {
			index = 2;
			break;
		}
		case R.id.icon_sleep: {
			index = 3;
			break;
		}
		}
		// Tapping the icon of the tab already shown does nothing.
		if (currentTabIndex != index) {
			FragmentTransaction trx = fragmentManager.beginTransaction();
			trx.hide(fragList.get(currentTabIndex));
			if (!fragList.get(currentTabIndex).isAdded()) {
				trx.add(R.id.layout_doc_mgr, fragList.get(currentTabIndex));
			}
			// The old icon is cleared before currentTabIndex changes, so only the new tab's icon
			// stays selected.
			mTypeIcons[currentTabIndex].setSelected(false);
			currentTabIndex = index;
			mTypeIcons[currentTabIndex].setSelected(true);
			trx.show(fragList.get(currentTabIndex)).commit();
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		// Stored under "index" and read back in onRestoreInstanceState.
		outState.putInt("index", currentTabIndex);
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		// Switches to the saved tab as a tap on its icon does.
		onClick(mTypeIcons[savedInstanceState.getInt("index")]);
	}

	@Override
	public void onResume() {
		super.onResume();
		// Re-marks the current tab's icon each time the screen comes back.
		mTypeIcons[currentTabIndex].setSelected(true);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			// A plan add result. plan_type indexes fragList, so it must be 0 to 3; it defaults to
			// tab 0.
			case ViewHelper.CODE_ADD_PLAN: {
				int type = data.getIntExtra("plan_type", 0);
				((PlanListFrag) fragList.get(type)).refreshData();
				break;
			}
			}
			super.onActivityResult(requestCode, resultCode, data);
		}
	}

}
