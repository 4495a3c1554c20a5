/*
 * Shows the meal records for the phone value stored under "userName" and the date from
 * StringUtils.date2String(), with a date line and a statistics line above the list. The phone
 * value is read when the layout is set. onResume then re-queries MealRecordOp each time the screen
 * returns, so records added elsewhere appear without a restart. The adapter built in initData
 * wraps mDataList, and the list trades places with an empty-state view when the query returns
 * nothing. Tapping the plan text opens the plan screen through ViewHelper.
 */
package com.welnovo.fxhealth.share.meal;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.welnovo.fxhealth.R;
import com.welnovo.fxhealth.adapter.MealRecordAdapter;
import com.welnovo.fxhealth.base.BaseTempleActivity;
import com.welnovo.fxhealth.bean.MealMainRecord;
import com.welnovo.fxhealth.db.MealRecordOp;
import com.welnovo.fxhealth.utils.ViewHelper;
import com.welnovo.fxhealth.utils.XmlDB;
import com.jasonchen.base.utils.StringUtils;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

import java.util.ArrayList;
import java.util.List;

public class MealMgrActivity extends BaseTempleActivity {

	private TextView mPlan, mCurTime, mStatistics;
	private ListView mListView;
	private View mNoRecordView;
	private List<MealMainRecord> mDataList = new ArrayList<MealMainRecord>();
	private MealRecordAdapter mAdapter;
	private String phone;

	@Override
	public void setContentView() {
		// phone stays null when no "userName" is stored; it must be read before onResume, which
		// passes it to the record query.
		phone = XmlDB.getInstance(this).getKeyString("userName", null);
		setContentView(R.layout.activity_meal_mgr);
	}

	@Override
	public void initView() {
		mPlan = (TextView) findViewById(R.id.plan);
		mCurTime = (TextView) findViewById(R.id.text_cur_time);
		mStatistics = (TextView) findViewById(R.id.text_statistics);
		mListView = (ListView) findViewById(R.id.list_plan);
		mNoRecordView = findViewById(R.id.img_no_record);
	}

	@Override
	public void initData() {
		// imgV is a full-width space used to separate the three parts of the statistics line.
		String imgV = "　";
		mCurTime.setText("今天是" + StringUtils.date2String1());
		mStatistics.setText("20天" + imgV + "56份美食" + imgV + "260次健康打卡");
		mAdapter = new MealRecordAdapter(this);
		mAdapter.setList(mDataList);
		mListView.setAdapter(mAdapter);
	}

	@Override
	public void initListener() {
		mPlan.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				NBSEventTrace.onClickEvent(v);
				ViewHelper.showMyPlan(MealMgrActivity.this);
			}
		});
	}

	@Override
	public void initIntent() {
	}

	@Override
	public void onResume() {
		super.onResume();
		// onResume needs the adapter created in initData, so initData has to run before the first
		// onResume.
		MealRecordOp recordOp = new MealRecordOp(context);
		// The query result replaces mDataList instead of filling it, so the adapter is handed the
		// new list before it is notified.
		mDataList = recordOp.getMainRecords(phone, StringUtils.date2String());
		mAdapter.setList(mDataList);
		mAdapter.notifyDataSetChanged();
		// An empty result hides the list and shows mNoRecordView instead.
		if (mDataList.size() > 0) {
			mNoRecordView.setVisibility(View.GONE);
			mListView.setVisibility(View.VISIBLE);
		} else {
			mNoRecordView.setVisibility(View.VISIBLE);
			mListView.setVisibility(View.GONE);
		}
	}

}
