/*
 * Shows the meal plans of one type in a swipe list whose rows can be deleted. The type comes from
 * the INDEX argument set by PlanEditActivity and picks both the tip text and which plans
 * MealPlanOp returns. A delete first removes the plan from the database. Only if that succeeds
 * does it stop the plan's PlanReceiver alarm under the same id and drop the row. refreshData
 * reloads the list for the same type and is called by the host activity after a plan is added.
 */
package com.welnovo.fxhealth.share.meal;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import com.fortysevendeg.swipelistview.BaseSwipeListViewListener;
import com.fortysevendeg.swipelistview.SwipeListView;
import com.welnovo.fxhealth.R;
import com.welnovo.fxhealth.adapter.MealPlanListAdapter;
import com.welnovo.fxhealth.alarm.PollingUtils;
import com.welnovo.fxhealth.base.BaseFragmentV4;
import com.welnovo.fxhealth.bean.MealPlan;
import com.welnovo.fxhealth.broadcastReceiver.PlanReceiver;
import com.welnovo.fxhealth.db.MealPlanOp;

import java.util.ArrayList;
import java.util.List;

public class PlanListFrag extends BaseFragmentV4 {

	private SwipeListView mListView;
	private TextView mTips;
	private MealPlanListAdapter mAdapter;

	private List<MealPlan> mDataList = new ArrayList<MealPlan>();
	private int type;

	@Override
	public View setContentView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_meal_plan_list, container,
				false);
	}

	@Override
	public void initView(View currentView) {
		mListView = (SwipeListView) currentView.findViewById(R.id.list_plan);
		mTips = (TextView) currentView.findViewById(R.id.text_tips);
		// This is read here so that initData, which depends on type, sees it; a missing INDEX
		// gives 0.
		type = getArguments().getInt("INDEX");
	}

	@Override
	public void initData() {
		mDataList.clear();
		switch (type) {
		case 0:
			mTips.setText("多喝水有益身体健康");
			break;
		case 1:
			mTips.setText("每天三个水果有益身体健康");
			break;
		case 2:
			mTips.setText("按时吃饭有益身体健康");
			break;
		case 3:
			mTips.setText("按时睡觉有益身体健康");
			break;
		}
		MealPlanOp planOp = new MealPlanOp(getActivity());
		mDataList = planOp.getMealPlans("", type);
		mAdapter = new MealPlanListAdapter(getActivity(), mDataList);
		mAdapter.setType(type);
		// 设置右侧Item的位置
		WindowManager windowManager = (WindowManager) getActivity()
				.getWindowManager();
		Display display = windowManager.getDefaultDisplay();
		// The offset is the screen width minus 60 dp. On a 1080 px wide screen with density 3, 60
		// dp is 180 px and the offset is 900 px.
		int offset = display.getWidth() - dipToPx(getActivity(), 60);
		mListView.setOffsetLeft(offset);
		mListView.setAdapter(mAdapter);
	}

	@Override
	public void initListener() {
		mListView.setSwipeListViewListener(new BaseSwipeListViewListener());
		mAdapter.setListener(new MealPlanListAdapter.DelListener() {
			@Override
			public void onDelete(int position) {
				MealPlanOp planOp = new MealPlanOp(getActivity());
				// position indexes mDataList, so that list must match the rows the adapter shows
				// for the right plan to be deleted.
				int id = mDataList.get(position).getId();
				boolean res = planOp.delMealPlan(id);
				if (res) {
					// 停止定时任务
					PollingUtils.stopPollingService(getActivity(), id,
							PlanReceiver.class,
							"com.welnovo.fxhealth.share.meal");
					// The row is removed only after the database delete succeeds; a failed delete
					// leaves the screen unchanged.
					mDataList.remove(position);
					mAdapter.setList(mDataList);
					mAdapter.notifyDataSetChanged();
					// Closes any row left swiped open.
					mListView.closeOpenedItems();
				}
			}
		});
	}

	// 刷新数据
	public void refreshData() {
		Log.i("refresh", "##type is: " + type);
		MealPlanOp planOp = new MealPlanOp(getActivity());
		// Replaces the whole list, so the rows match the database for this type.
		mDataList = planOp.getMealPlans("", type);
		mAdapter.setList(mDataList);
		mAdapter.notifyDataSetChanged();
	}

	/**
	 * 根据手机的分辨率从 dip 的单位 转成为 px(像素)
	 */
	public static int dipToPx(Context context, float dipValue) {
		float scale = context.getResources().getDisplayMetrics().density;
		// Adding 0.5 before the int cast rounds to the nearest pixel: 25 dip at density 1.5 is
		// 37.5, plus 0.5 gives 38.
		return (int) (dipValue * scale + 0.5f);
	}

	/**
	 * 根据手机的分辨率从 px(像素) 的单位 转成为 dip
	 */
	public static int pxToDip(Context context, float pxValue) {
		float scale = context.getResources().getDisplayMetrics().density;
		// Same rounding in reverse: 100 px at density 3 is 33.3, plus 0.5 gives 33.
		return (int) (pxValue / scale + 0.5f);
	}
}
