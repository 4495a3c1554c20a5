/*
 * Loads the same check report as RecordCheckFrag, using the stored user name, the date and the
 * subject number from the intent, and fills the same header. Unlike RecordCheckFrag, it lists
 * every CheckSubject from the record's subject field through CheckReportAdapter2, with no
 * filtering and no title rows. No loading indicator is shown. RecordDetailActivity uses this
 * variant when the subject number equals Constant.NO_CHECK_OTHER.
 */
package com.welnovo.fxhealth.health.document;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.welnovo.fxhealth.R;
import com.welnovo.fxhealth.adapter.CheckReportAdapter2;
import com.welnovo.fxhealth.base.BaseFragmentV4;
import com.welnovo.fxhealth.bean.CheckRecord;
import com.welnovo.fxhealth.bean.CheckSubject;
import com.welnovo.fxhealth.utils.ApiUtil;
import com.welnovo.fxhealth.utils.ViewHelper;
import com.welnovo.fxhealth.utils.XmlDB;
import com.google.gson.Gson;
import com.jasonchen.base.utils.ImageUtils;
import com.jasonchen.base.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 历史报告
 *
 */
public class RecordCheckFrag2 extends BaseFragmentV4 {

	private RecordHeaderView mHeaderView;
	private TextView tvDate;
	private ListView mListView;
	private String subjectno;
	private CheckReportAdapter2 mAdapter;
	/**
	 * Holds whole subjects, one row each, rather than individual detail rows.
	 */
	private List<CheckSubject> mDataList = new ArrayList<CheckSubject>();
	private String phone;
	private String subjectName;


	@Override
	public View setContentView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// 获取保存的手机号
		phone = XmlDB.getInstance(getActivity()).getKeyString(
				"userName", null);

		return inflater
				.inflate(R.layout.fragment_record_check, container, false);
	}

	@Override
	public void initView(View currentView) {
		tvDate = (TextView) currentView.findViewById(R.id.tv_date);
		mHeaderView = new RecordHeaderView(currentView, R.id.layout_header);
		mListView = (ListView) currentView
				.findViewById(R.id.list_record_report);

	}

	@Override
	public void initData() {
		Intent intent = getActivity().getIntent();

		subjectName = intent.getStringExtra("subjectName");
		subjectno = intent.getStringExtra("subjectno");

		String strDate = getActivity().getIntent().getExtras()
				.getString("date");

		tvDate.setText("体检日期：" + strDate);

		// The reply arrives on _Handler as DATA_OK with the body, or as DATA_ERR.
		ApiUtil.getCRecordDetail(getActivity(), phone, strDate, subjectno,
				_Handler);

	}

	@Override
	public void initListener() {

	}

	private void processData(CheckRecord checkRecord) {

		// 加载头像;
		int imgId = ImageUtils
				.getResIDByName(getActivity(), "tab_wode_icon_default");
		// Same header as RecordCheckFrag. CheckTime needs at least ten characters, and only its
		// first ten (the yyyy-MM-dd part) are shown.
		mHeaderView.InitView(imgId, checkRecord.Name, "年龄:　"
				+ checkRecord.Age, "性别:　"
				+ StringUtils.intSex2Str(checkRecord.Sex), "", checkRecord.CheckTime.substring(0, 10));

		// The list is cleared and a new adapter is built on each reply, so rows are replaced
		// rather than appended.
		mDataList.clear();
		mAdapter = new CheckReportAdapter2(getActivity());

		// Subjects are added in the order the server sent them, and the same list is passed to
		// setList after each one.
		if (checkRecord.subject != null) {
			for (CheckSubject subject : checkRecord.subject) {
					mDataList.add(subject);
					mAdapter.setList(mDataList);
			}
		}

		// Set even when subject is null, in which case the list shows no rows.
		mListView.setAdapter(mAdapter);
	}

	private Handler _Handler = new Handler(new Handler.Callback() {
		@Override
		public boolean handleMessage(Message msg) {
			// A reply that arrives after the activity is gone or finishing is dropped.
			if (getActivity() == null || getActivity().isFinishing()) {
				return true;
			}
			switch (msg.what) {
			case ApiUtil.DATA_OK:
				String retStr = (String) msg.obj;
				// The body is parsed and re-serialised to get JSON text for Gson to map into
				// CheckRecord.
				String json = JSONObject.parse(retStr).toString();
				if (!StringUtils.isEmpty(json)) {
					Gson gson = new Gson();
					CheckRecord checkRecord = gson.fromJson(json, CheckRecord.class);
					processData(checkRecord);
				}
				break;
			case ApiUtil.DATA_ERR:
				ViewHelper.showToast(getActivity(), "获取体检报告失败");
				break;
			}

			return true;
		}
	});

}
