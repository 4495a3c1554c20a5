/*
 * Loads the detailed check report for the stored user name, the record date and the subject number
 * from the intent, then fills a header and a list. The header shows name, age, sex and the date
 * part of CheckTime. The list keeps only subjects whose number, mapped through
 * CheckupDataTrans.DetailNo2, equals the intent's subjectName. Each matching subject contributes a
 * title row followed by its detail rows. A loading indicator covers the request from initView
 * until the handler runs.
 */
package com.welnovo.fxhealth.health.document;

import android.app.Dialog;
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
import com.welnovo.fxhealth.adapter.CheckReportAdapter;
import com.welnovo.fxhealth.base.BaseFragmentV4;
import com.welnovo.fxhealth.bean.CheckRecord;
import com.welnovo.fxhealth.bean.CheckRecordDetail;
import com.welnovo.fxhealth.bean.CheckRecordSubject;
import com.welnovo.fxhealth.constant.CheckupDataTrans;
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
public class RecordCheckFrag extends BaseFragmentV4 {

	private RecordHeaderView mHeaderView;
	private TextView tvDate;
	private ListView mListView;
	private String subjectno;
	private CheckReportAdapter mAdapter;
	private List<CheckRecordDetail> mDataList = new ArrayList<CheckRecordDetail>();
	private String phone;
	/**
	 * Filter key from the intent; it must be non-null once data arrives, because processData calls
	 * equals on it.
	 */
	private String subjectName;

	Dialog dialog;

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
		// The loader stays up until the handler receives DATA_OK or DATA_ERR, and both branches dismiss
		// it.
		showLoad("加载中...");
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

		// The date shown is the raw "date" extra; the header later shows the record's own
		// CheckTime instead.
		tvDate.setText("体检日期：" + strDate);

		// The reply goes to _Handler, which parses it into a CheckRecord for processData.
		ApiUtil.getCRecordDetail(getActivity(), phone,strDate, subjectno, _Handler);

	}

	@Override
	public void initListener() {

	}

	private void processData(CheckRecord checkRecord) {

		// 加载头像;
		int imgId = ImageUtils.getResIDByName(getActivity(), "tab_wode_icon_default");

		// CheckTime must have at least ten characters. For a value such as yyyy-MM-dd HH:mm:ss,
		// substring(0, 10) keeps only the yyyy-MM-dd part.
		mHeaderView.InitView(imgId, checkRecord.Name, "年龄:　"
				+ checkRecord.Age, "性别:　"
				+ StringUtils.intSex2Str(checkRecord.Sex), "", checkRecord.CheckTime.substring(0, 10));

		// The list is cleared and a new adapter is built on every call, so a later reply replaces
		// the rows instead of adding to them.
		mDataList.clear();
		mAdapter = new CheckReportAdapter(getActivity());

		if (checkRecord.data != null) {
			for (CheckRecordSubject subject : checkRecord.data) {
				if (subjectName.equals(CheckupDataTrans
						.DetailNo2(subject.SubjectNo))) {
					// Synthetic header row carrying the subject number and an empty Value, placed
					// ahead of that subject's detail rows.
					CheckRecordDetail titleRow = new CheckRecordDetail();
					titleRow.DetailNo = subject.SubjectNo;
					titleRow.Value = "";
					mDataList.add(titleRow);
					for (CheckRecordDetail item : subject
							.detail) {
						mDataList.add(item);
					}
					// Hands the same shared list to the adapter again after each matching subject.
					mAdapter.setList(mDataList);
				}

			}

			// Only reached when data is non-null; a record without data leaves the list's previous
			// adapter in place.
			mListView.setAdapter(mAdapter);
		}
	}

	private Handler _Handler = new Handler(new Handler.Callback() {
		@Override
		public boolean handleMessage(Message msg) {
			if (getActivity() == null || getActivity().isFinishing()) {
				return true;
			}
			switch (msg.what) {
			case ApiUtil.DATA_OK:
				disMisLoad();
				String retStr = (String) msg.obj;
				// The body is parsed and serialised again to get JSON text for Gson, which maps it
				// into CheckRecord fields such as Name, Age, Sex, CheckTime and data.
				String json = JSONObject.parse(retStr).toString();
				if (!StringUtils.isEmpty(json)) {
					Gson gson = new Gson();
					CheckRecord checkRecord = gson.fromJson(json,
							CheckRecord.class);
					processData(checkRecord);
				}
				break;
			case ApiUtil.DATA_ERR:
				disMisLoad();
				ViewHelper.showToast(getActivity(), "获取体检报告失败");
				break;
			}

			return true;
		}
	});

}
