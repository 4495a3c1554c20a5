/*
 * Shows a blood lipid and glucose check form with three measured items (CHO, TG, BS), a summary
 * box, a reference-range popup and an upload link. initView builds a CheckViewHolder for each item
 * row. initData then gives each row its label, unit, reference text and input type, and wires one
 * shared popup to the three reference rows. initListener attaches the save and upload actions.
 * Saving sends every item through ApiUtil.submitCheckData, and _Handler receives the server reply.
 */
package com.welnovo.fxhealth.health.check;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Handler.Callback;
import android.os.Message;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welnovo.fxhealth.R;
import com.welnovo.fxhealth.base.BaseTempleActivity;
import com.welnovo.fxhealth.bean.CheckData;
import com.welnovo.fxhealth.bean.CheckSaveSend;
import com.welnovo.fxhealth.bean.ReturnResult;
import com.welnovo.fxhealth.health.document.UploadActivity;
import com.welnovo.fxhealth.utils.ApiUtil;
import com.welnovo.fxhealth.utils.ViewHelper;
import com.welnovo.fxhealth.utils.XmlDB;
import com.welnovo.fxhealth.constant.Constant;
import com.google.gson.Gson;
import com.jasonchen.base.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class CheckBloodActivity extends BaseTempleActivity implements
		OnClickListener {

	/**
	 * One holder per measured item, built from the included row layout id; the activity reads its
	 * resultEdit and referenceLayout fields directly.
	 */
	private CheckViewHolder mCHO;

	private CheckViewHolder mTG;

	private CheckViewHolder mBS;

	private EditText mSummaryEdit;

	private Button mSaveBtn;

	private LinearLayout upload;

	/**
	 * Item labels from the check_blood_projects array, used by index 0 to 2 in CHO, TG, BS order,
	 * so the array must hold at least three entries.
	 */
	private String[] texts;

	/**
	 * A single popup shared by all three reference rows; only its bubble text changes between
	 * them.
	 */
	private PopupWindow pop;
	private RelativeLayout overlayLayout;

	/**
	 * Stored user name from XmlDB, or null when none is stored; the save action refuses to submit
	 * while it is null or empty.
	 */
	private String phone;

	@Override
	public void setContentView() {
		setContentView(R.layout.activity_check_blood);
		phone = XmlDB.getInstance(this).getKeyString(
				"userName", null);
	}

	@Override
	public void initView() {

		// The holders must exist before initData configures them and initListener attaches to
		// them.
		mCHO = new CheckViewHolder(this, R.id.layout_CHO);
		mTG = new CheckViewHolder(this, R.id.layout_TG);
		mBS = new CheckViewHolder(this, R.id.layout_BS);
		mSummaryEdit = (EditText) findViewById(R.id.edit_summary);
		mSaveBtn = (Button) findViewById(R.id.btn_save);
		upload = (LinearLayout) findViewById(R.id.upload);

	}

	@Override
	public void initData() {
		texts = getResources().getStringArray(R.array.check_blood_projects);
		// CHO and TG get a decimal number keyboard, while BS is set up with a plain text input
		// type.
		mCHO.InitView(texts[0], "mmol/L", "", "2.33~5.70mmol/L",
				InputType.TYPE_CLASS_NUMBER
						| InputType.TYPE_NUMBER_FLAG_DECIMAL);
		mTG.InitView(texts[1], "mmol/L", "", "0.56~1.7mmol/L",
				InputType.TYPE_CLASS_NUMBER
						| InputType.TYPE_NUMBER_FLAG_DECIMAL);
		mBS.InitView(texts[2], "mmol/L", "", "3.89～6.1mmol/L",
				InputType.TYPE_CLASS_TEXT);
		LayoutInflater layoutInflater = LayoutInflater.from(this);
		View view = layoutInflater.inflate(R.layout.overlay_pop, null);
		TextView bubble_text = (TextView) view.findViewById(R.id.bubble_text);
		overlayLayout = (RelativeLayout) view.findViewById(R.id.dd);
		overlayLayout.setOnClickListener(this);
		int width = WindowManager.LayoutParams.WRAP_CONTENT;
		int height = WindowManager.LayoutParams.WRAP_CONTENT;
		// The popup is built non-focusable and then made focusable; with outside touches enabled
		// and a background drawable set, touching outside the window dismisses it.
		pop = new PopupWindow(view, width, height, false);
		pop.setBackgroundDrawable(new BitmapDrawable());
		pop.setOutsideTouchable(true);
		pop.setFocusable(true);

		// Each reference row toggles the same popup. A tap while it is showing only dismisses it,
		// even when the tap comes from another row, and the next tap shows that row's range under
		// the tapped view.
		mCHO.referenceLayout.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (pop.isShowing()) {
					pop.dismiss();
				} else {
					bubble_text.setText("2.33~5.70mmol/L");
					pop.showAsDropDown(v);
				}
			}
		});
		mTG.referenceLayout.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (pop.isShowing()) {
					pop.dismiss();
				} else {
					bubble_text.setText("0.56~1.7mmol/L");
					pop.showAsDropDown(v);

				}
			}
		});
		mBS.referenceLayout.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (pop.isShowing()) {
					pop.dismiss();
				} else {
					bubble_text.setText("3.89～6.1mmol/L");
					pop.showAsDropDown(v);

				}

			}
		});

	}

	@Override
	public void initListener() {

		// CHO and TG get numeric bounds equal to their reference ranges, 2.33 to 5.7 and 0.56 to
		// 1.7; BS gets no InitListener call.
		mCHO.InitListener(this, 2.33f, 5.7f);
		mTG.InitListener(this, 0.56f, 1.7f);
		mSaveBtn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// The checks run left to right, so validateEditVal and its dialog are reached only
				// after the login check passes and phone is non-empty.
				if (checkLoginStatus() && !StringUtils.StringIsEmpty(phone)
						&& !validateEditVal()) {
					// All three items are sent, each keyed by its Constant code with its current
					// text, even when that text is empty.
					List<CheckData> dataList = new ArrayList<CheckData>();
					dataList.add(new CheckData(Constant.NO_CHO, mCHO.resultEdit.getText().toString()));
					dataList.add(new CheckData(Constant.NO_TG, mTG.resultEdit.getText().toString()));
					dataList.add(new CheckData(Constant.NO_BS, mBS.resultEdit.getText().toString()));
					CheckSaveSend saveResp = new CheckSaveSend(phone, Constant.NO_CHECK_BLOOD,
							StringUtils.date2String(),
							mSummaryEdit.getText().toString(), dataList);
					// _Handler closes this loading indicator on both DATA_ERR and DATA_OK.
					showLoad("正在保存...");
					ApiUtil.submitCheckData(context, saveResp,
							_Handler);
				}
			}
		});
		upload.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				// UploadActivity receives the same blood subject code that the save request uses,
				// under the SubjectNo extra.
				intent.putExtra("SubjectNo", Constant.NO_CHECK_BLOOD);
				intent.setClass(CheckBloodActivity.this,
						UploadActivity.class);
				startActivity(intent);

			}
		});

	}

	@Override
	public void initIntent() {

	}

	/***
	 * 保存到服务器返回数据
	 * */
	private Handler _Handler = new Handler(new Callback() {

		@Override
		public boolean handleMessage(final Message msg) {
			if (this == null && isFinishing())
				return true;
			switch (msg.what) {
			// DATA_ERR marks a failed request, and DATA_OK carries the server's JSON text in obj.
			case ApiUtil.DATA_ERR: {
				disMisLoad();
				ViewHelper.showToast(CheckBloodActivity.this, "保存失败");
				break;
			}
			case ApiUtil.DATA_OK: {
				disMisLoad();
				String result = (String) msg.obj;
				// An empty DATA_OK body closes the loader without a toast and leaves the form
				// open.
				if (!StringUtils.isEmpty(result)) {
					Gson gson = new Gson();
					ReturnResult resp = gson.fromJson(result,
							ReturnResult.class);
					// Only a result field equal to "1" counts as a successful save.
					if ("1".equals(resp.result)) {
						ViewHelper.showToast(CheckBloodActivity.this, "保存成功");
						// finish() only schedules the close, so clearEdit still runs right after
						// it.
						finish();
						clearEdit();
					} else {
						ViewHelper.showToast(CheckBloodActivity.this, "保存失败");
					}
				}
				break;
			}
			}
			return true;
		}
	});

	/**
	 * 点击提交按钮，校验输入信息
	 */
	private boolean validateEditVal() {
		// Returns true, which blocks saving, when no holder reports a value. Because &&
		// short-circuits, the remaining holders are not asked once one holder reports a value.
		boolean r = false;
		if (!mCHO.validateEditVal(this) && !mTG.validateEditVal(this)
				&& !mBS.validateEditVal(this)) {
			r = true;
			new AlertDialog.Builder(this).setMessage("请至少填写一个项目!")
					.setPositiveButton("确定", null).show();
		}
		return r;
	}

	private void clearEdit() {

		mCHO.clearEditVal(this);
		mTG.clearEditVal(this);
		mBS.clearEditVal(this);
		mSummaryEdit.setText("");
	}

	private boolean checkLoginStatus() {
		return ViewHelper.checkLoginStatus(this);
	}

	/**
	 * This method handles no view, so the overlay tap registered in initData does nothing here;
	 * the popup closes through the reference rows or an outside touch.
	 */
	@Override
	public void onClick(View v) {

	}

}
