/*
 * Lists the plan types from MealPlanOp and links to the plan editor. initData binds an adapter to
 * mTypes, and onResume replaces that list with a fresh query and refreshes the adapter, so changes
 * made in the editor show up when the user returns.
 */
package com.welnovo.fxhealth.share.meal;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.welnovo.fxhealth.R;
import com.welnovo.fxhealth.adapter.MealMyPlanAdapter;
import com.welnovo.fxhealth.base.BaseTempleActivity;
import com.welnovo.fxhealth.db.MealPlanOp;
import com.welnovo.fxhealth.utils.ViewHelper;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

import java.util.ArrayList;
import java.util.List;

public class MyPlanActivity extends BaseTempleActivity {

	private ListView mListView;
	private TextView mEditPlan;
	/**
	 * Starts empty so the adapter has a list before the first onResume query fills it.
	 */
	private List<Integer> mTypes = new ArrayList<Integer>();
	private MealMyPlanAdapter mAdapter;

	@Override
	public void setContentView() {
		setContentView(R.layout.activity_meal_my_plan);
	}

	@Override
	public void initView() {
		mListView = (ListView) findViewById(R.id.list_my_plan);
		mEditPlan = (TextView) findViewById(R.id.plan_edit);
	}

	@Override
	public void initData() {
		mAdapter = new MealMyPlanAdapter(this);
		mAdapter.setList(mTypes);
		mListView.setAdapter(mAdapter);
	}

	@Override
	public void initListener() {
		mEditPlan.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				NBSEventTrace.onClickEvent(v);
				ViewHelper.showPlanEdit(MyPlanActivity.this);
			}
		});
	}

	@Override
	public void initIntent() {
	}

	@Override
	public void onResume() {
		super.onResume();
		MealPlanOp planOp = new MealPlanOp(context);
		// The returned list replaces mTypes, so the adapter must be given it again before
		// notifyDataSetChanged.
		mTypes = planOp.getPlanTypes("");
		mAdapter.setList(mTypes);
		mAdapter.notifyDataSetChanged();
	}

}
