/*
 * Shows the advice part of a check record with the same header as the evaluation view. It follows
 * the same path: the user name from XmlDB and the intent's "date" extra go to
 * ApiUtil.getCheckSummary, which answers on _Handler. The JSON is then parsed into an
 * EvaluationRecord, whose Advise field and header data reach the views.
 */
package com.welnovo.fxhealth.health.document;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.welnovo.fxhealth.R;
import com.welnovo.fxhealth.base.BaseFragmentV4;
import com.welnovo.fxhealth.bean.EvaluationRecord;
import com.welnovo.fxhealth.utils.ApiUtil;
import com.welnovo.fxhealth.utils.XmlDB;
import com.google.gson.Gson;
import com.jasonchen.base.utils.ImageUtils;
import com.jasonchen.base.utils.StringUtils;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.welnovo.fxhealth.utils.String2HealthModel;

/*
 * 记录详情 ↙…建议…↘
 */
public class RecordMellFrag extends BaseFragmentV4 {

	private RecordHeaderView mHeaderView;
	private TextView mSuggestion;
	
	/**
	 * Read in setContentView and used in initData, so that order is required; it is null when no
	 * "userName" is stored.
	 */
	private String phone;
	
	@Override
	public View setContentView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		//获取用户名
		phone = XmlDB.getInstance(getActivity()).getKeyString("userName", null);
				
		return inflater.inflate(R.layout.fragment_record_mell, container, false);
	}

	@Override
	public void initView(View currentView) {
		mSuggestion = (TextView) currentView.findViewById(R.id.suggestion);
		mHeaderView = new RecordHeaderView(currentView, R.id.layout_header);
	}

	@Override
	public void initData() {
		String strDate = getActivity().getIntent().getExtras().getString("date");
		// 评估摘要
		ApiUtil.getCheckSummary(getActivity(), phone, strDate, _Handler);
	}

	@Override
	public void initListener() {
	}

	// 消息处理
	private Handler _Handler = new Handler(new Handler.Callback() {

		@Override
		public boolean handleMessage(Message msg) {

			// Replies after detach or while finishing are consumed without touching the views.
			if(getActivity() == null || getActivity().isFinishing()){
				return true;
			}
			switch (msg.what) {
			// Only DATA_OK carries a response string; other codes are consumed and ignored.
			case ApiUtil.DATA_OK:
				// 判断是否有数据返回
				String jsonStr = (String) msg.obj;

				String json = String2HealthModel.unwrap(jsonStr);

				if (!StringUtils.isEmpty(json)) {
					Gson gson = new Gson();
					EvaluationRecord item = 
							NBSGsonInstrumentation.fromJson(gson, json, EvaluationRecord.class);
					processData(item);
				}

				break;
			}
			return true;
		}

	});

	private void processData(EvaluationRecord item){
		// 更新界面
		String indent = "\u3000\u3000";

		// Two full-width spaces indent the text; a null Advise shows "无" after them.
		String suggestion = indent + (item.Advise == null ? "无" : item.Advise);

		mSuggestion.setText(suggestion);

		int img = ImageUtils.getResIDByName(getActivity(),
				"tab_wode_icon_default");
		// Needs a CheckTime of at least 10 characters; otherwise substring throws.
		String date = item.CheckTime.substring(0, 10);
		// The date goes to the check-time view, while check-date is set empty.
		mHeaderView.InitView(img, item.Name, "年龄:\u3000"
				+ item.Age, "性别:\u3000" + StringUtils.intSex2Str(item.Sex), "", date);
	}
}
