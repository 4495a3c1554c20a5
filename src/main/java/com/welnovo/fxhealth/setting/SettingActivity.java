/*
 * Builds the settings menu. Six SetViewHolder rows take their text and icon, by index, from two
 * parallel resource arrays. One onClick routes each row's id to its screen, and the feedback row
 * opens only when a stored login flag is true. initListener also creates mJpushhandler, which
 * shows a toast when push setup reports failure.
 */
package com.welnovo.fxhealth.setting;

import android.content.Intent;
import android.content.res.TypedArray;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.welnovo.fxhealth.R;
import com.welnovo.fxhealth.WebList.CompanyDynamicAvtivity;
import com.welnovo.fxhealth.WebList.SpecialServiceAvtivity;
import com.welnovo.fxhealth.base.BaseTempleActivity;
import com.welnovo.fxhealth.utils.JPushUtil;
import com.welnovo.fxhealth.utils.ViewHelper;
import com.welnovo.fxhealth.utils.XmlDB;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

/**
 * 设置Activity
 *
 */
public class SettingActivity extends BaseTempleActivity implements View.OnClickListener{

	/**
	 * Only JPushUtil.MSG_SET_FAIL (push setting failed) is handled. Other codes are ignored.
	 */
	private Handler mJpushhandler;// 处理可推送消息

	private SetViewHolder mPushMsgView;
	private SetViewHolder mSpecialServiceView;
	private SetViewHolder mCompanyDynamicView;
	private SetViewHolder mServiceOutletsView;
	private SetViewHolder mFeedbackView;
	private SetViewHolder mVersionView;

	/**
	 * Parallel with iconTypeArray: index i in both belongs to the same row, so each array needs at
	 * least six entries.
	 */
	private String[] texts;
	private TypedArray iconTypeArray;

	@Override
	public void setContentView() {
		setContentView(R.layout.activity_setting);
	}

	@Override
	public void initView() {
		mPushMsgView = new SetViewHolder(this, R.id.layout_push_msg);
		mSpecialServiceView = new SetViewHolder(this, R.id.layout_tese);
		mCompanyDynamicView = new SetViewHolder(this, R.id.layout_dongtai);
		mServiceOutletsView = new SetViewHolder(this, R.id.layout_wangdian);
		mFeedbackView = new SetViewHolder(this, R.id.layout_feedback);
		mVersionView = new SetViewHolder(this, R.id.layout_banben);
	}

	@Override
	public void initData() {
		texts = getResources().getStringArray(R.array.setting_strings);
		// getResourceId(i, -1) returns -1 when no resource is at that index. The array is recycled
		// after the six reads and must not be read again.
		iconTypeArray = getResources().obtainTypedArray(R.array.setting_icons);
		
		mPushMsgView.InitRes(texts[0], iconTypeArray.getResourceId(0, -1));
		mSpecialServiceView.InitRes(texts[1], iconTypeArray.getResourceId(1, -1));
		mCompanyDynamicView.InitRes(texts[2], iconTypeArray.getResourceId(2, -1));
		mServiceOutletsView.InitRes(texts[3], iconTypeArray.getResourceId(3, -1));
		mFeedbackView.InitRes(texts[4], iconTypeArray.getResourceId(4, -1));
		mVersionView.InitRes(texts[5], iconTypeArray.getResourceId(5, -1));
		
		iconTypeArray.recycle();
	}


	@Override
	public void initIntent() {
	}

	@Override
	public void initListener() {
		// All six rows share this activity as listener. onClick tells them apart by the id of the
		// row container, which is the clicked view.
		mSpecialServiceView.layout.setOnClickListener(this);
		mPushMsgView.layout.setOnClickListener(this);
		mCompanyDynamicView.layout.setOnClickListener(this);
		mVersionView.layout.setOnClickListener(this);
		mFeedbackView.layout.setOnClickListener(this);
		mServiceOutletsView.layout.setOnClickListener(this);
		
		// A Handler made without a Looper is bound to the looper of the thread that runs
		// initListener.
		mJpushhandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				switch (msg.what) {
				case JPushUtil.MSG_SET_FAIL:
					ViewHelper.showToast(context, "消息推算设置失败");
					break;
				}
			}
		};
	}

	@Override
	public void onClick(View v) {
		// The click is reported first, then routed by id.
		NBSEventTrace.onClickEvent(v);
		switch (v.getId()) {
		case R.id.layout_push_msg:
			ViewHelper.showPushMsg(this);// 推送消息
			break;
		case R.id.layout_tese://特色服务
			Intent intent = new Intent(getApplicationContext(),
					SpecialServiceAvtivity.class);
			startActivity(intent);
			break;
		case R.id.layout_dongtai:// 企业动态
			startActivity(new Intent(SettingActivity.this, CompanyDynamicAvtivity.class));
			break;
		case R.id.layout_wangdian:
			ViewHelper.showServiceOutlets(this);// 服务网点
			break;
		case R.id.layout_feedback:
			if (checkLoginStatus()) {
				ViewHelper.showFeedback(this);
			}
			break;
		case R.id.layout_banben:
			ViewHelper.showVersion(this);
			break;
		}
	}

	private boolean checkLoginStatus() {
		// The key is spelled "loign" and must match the key used where login state is saved. A
		// missing key counts as not logged in.
		boolean logined = XmlDB.getInstance(this).getKeyBooleanValue("loign",
				false);
		if (!logined) {
			ViewHelper.showToast(this, "用户尚未登录");
			return false;
		}
		return true;
	}

}
