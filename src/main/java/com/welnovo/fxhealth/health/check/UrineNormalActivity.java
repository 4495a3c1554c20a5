/*
 * Lets a signed-in user enter three routine urine test results and a summary, then submit them
 * together as one check record. initView binds three CheckViewHolder rows, and initData fills
 * their labels from a string array and attaches one shared popup that shows each row's reference
 * text. The save button builds a CheckSaveSend request and passes it to ApiUtil.submitCheckData
 * along with _Handler. The handler gets the reply on the main thread, closes the loading dialog,
 * and either shows a toast or finishes. The upload area opens UploadActivity for the same subject.
 */
package com.welnovo.fxhealth.health.check;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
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
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;

import java.util.ArrayList;
import java.util.List;

public class UrineNormalActivity extends BaseTempleActivity implements OnClickListener {

	private CheckViewHolder mUrineWBC, mUrineMirrorWBC, mUrineMirrorRBC;
	private EditText mSummaryEdit;
	private Button mSaveBtn;
	private LinearLayout upload;
	private String phone;
	private String[] texts;
	private PopupWindow pop;
	private RelativeLayout popRoot;
	/**
	 * Receives the outcome of submitCheckData: DATA_OK carries the response JSON in msg.obj, and
	 * DATA_ERR means the request failed. Both paths close the dialog opened by showLoad in the
	 * save handler.
	 */
	private Handler _Handler = new Handler(new Handler.Callback() {
		@Override
		public boolean handleMessage(Message msg) {
			if (this == null)
				return true;
			switch (msg.what) {
			case ApiUtil.DATA_OK:
				disMisLoad();
				String jsonStr = (String) msg.obj;
				// An empty body on DATA_OK still closes the dialog, but it shows no toast and
				// keeps the screen open.
				if (!StringUtils.isEmpty(jsonStr)) {
					ReturnResult resp = NBSGsonInstrumentation.fromJson(new Gson(), jsonStr, ReturnResult.class);
					// Only a result of "1" counts as saved; any other value, null included, shows
					// the failure toast.
					if ("1".equals(resp.result)) {
						ViewHelper.showToast(UrineNormalActivity.this, "保存成功");
						finish();
						clearEdit();
					}else {
						ViewHelper.showToast(UrineNormalActivity.this, "保存失败");
					}
				}
				break;
			case ApiUtil.DATA_ERR:
				disMisLoad();
				ViewHelper.showToast(UrineNormalActivity.this, "保存失败");
				break;
			default:
				break;
			}
			return true;
		}
	});

	@Override
	public void setContentView() {
		setContentView(R.layout.activity_check_urine_normal);
		// Read once here. The save click refuses to send when this is empty, so a user with no
		// stored "userName" cannot submit.
		phone = XmlDB.getInstance(this).getKeyString("userName", null);
	}

	@Override
	public void initView() {
		mUrineWBC = new CheckViewHolder(this, R.id.layout_urine_WBC);
		mUrineMirrorWBC = new CheckViewHolder(this, R.id.layout_urine_mirror_WBC);
		mUrineMirrorRBC = new CheckViewHolder(this, R.id.layout_urine_mirror_RBC);
		mSummaryEdit = (EditText) findViewById(R.id.edit_summary);
		mSaveBtn = (Button) findViewById(R.id.btn_save);

		upload = (LinearLayout) findViewById(R.id.upload);
	}

	@Override
	public void initData() {
		
		// The array needs at least three entries, read at indexes 0 to 2 for the three rows in
		// layout order.
		texts = getResources().getStringArray(R.array.normal_urine_projects);
		mUrineWBC.InitView(texts[0], "", "", "阴性", 1);
		mUrineMirrorWBC.InitView(texts[1], "/HP", "", "0-4/HP", 2);
		mUrineMirrorRBC.InitView(texts[2], "/HP", "", "0-2/HP", 2);
		
		// One popup serves all three rows, so bubble_text is rewritten before each showing to
		// match the row that was clicked.
		View view = LayoutInflater.from(this).inflate(R.layout.overlay_pop, null);
		final TextView bubble_text = (TextView) view.findViewById(R.id.bubble_text);
		popRoot = (RelativeLayout) view.findViewById(R.id.dd);
		popRoot.setOnClickListener(this);
		pop = new PopupWindow(view, RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT, false);
		// A background drawable is set so that touches outside the popup can dismiss it.
		pop.setBackgroundDrawable(new BitmapDrawable());
		// 设置外部可点击
		pop.setOutsideTouchable(true); 
		// 获得焦点
		pop.setFocusable(true);
		
		mUrineWBC.referenceLayout.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				NBSEventTrace.onClickEvent(v);
				// Clicking any row while the popup is open only closes it, so a second click is
				// needed to show it for another row.
				if (pop.isShowing()) {
					pop.dismiss();
				} else {
					bubble_text.setText("阴性");
					pop.showAsDropDown(v);
				}
			}
		});
		mUrineMirrorWBC.referenceLayout.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				NBSEventTrace.onClickEvent(v);
				if (pop.isShowing()) {
					pop.dismiss();
				} else {
					bubble_text.setText("0-4/HP");
					pop.showAsDropDown(v);
				}
			}
		});
		mUrineMirrorRBC.referenceLayout.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				NBSEventTrace.onClickEvent(v);
				if (pop.isShowing()) {
					pop.dismiss();
				} else {
					bubble_text.setText("0-2/HP");
					pop.showAsDropDown(v);
				}
			}
		});
	}

	@Override
	public void initIntent() {
	}

	@Override
	public void initListener() {
		
		// These pairs match the reference ranges 0-4/HP and 0-2/HP given in initData. The first
		// row gets no such listener.
		mUrineMirrorWBC.InitListener(this, 0, 4);
		mUrineMirrorRBC.InitListener(this, 0, 2);
		
		mSaveBtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				NBSEventTrace.onClickEvent(v);
				// Login is checked before input, so a logged-out user never sees the empty-input
				// prompt.
				if(!checkLoginStatus()||StringUtils.StringIsEmpty(phone)){
					return;
				}
				// validateEditVal returns true when nothing was entered and has already shown the
				// dialog, so the handler just stops here.
				if (validateEditVal()) {
					return;
				} 

				// All three rows are sent, empty ones included, in a fixed order, each paired with
				// its own subject constant.
				List<CheckData> dataList = new ArrayList<CheckData>();
				dataList.add(new CheckData(Constant.NO_URINE_WBC, mUrineWBC.resultEdit.getText().toString()));
				dataList.add(new CheckData(Constant.NO_URINE_MIRRORWBC, mUrineMirrorWBC.resultEdit.getText().toString()));
				dataList.add(new CheckData(Constant.NO_URINE_MIRRORRBC, mUrineMirrorRBC.resultEdit.getText().toString()));
				// The check date is the current date as formatted by StringUtils.date2String.
				CheckSaveSend saveResp = new CheckSaveSend(phone, Constant.NO_URINE_NORMAL, StringUtils.date2String(), mSummaryEdit.getText().toString(),dataList);
				showLoad("正在保存...");
				ApiUtil.submitCheckData(context,saveResp,_Handler);
			}
		});
		upload.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				NBSEventTrace.onClickEvent(v);
				Intent mIntent = new Intent();
				mIntent.putExtra("SubjectNo", Constant.NO_URINE_NORMAL);
				mIntent.setClass(UrineNormalActivity.this, UploadActivity.class);
				startActivity(mIntent);
				
			}
		});
	}


	/**
	 * 校验输入内容，如果一个项目都没有填写，弹出提示并返回true
	 */
	private boolean validateEditVal() {
		// The check short-circuits: once one holder returns true, the later holders are not asked.
		if (mUrineWBC.validateEditVal(this)|| mUrineMirrorWBC.validateEditVal(this)|| mUrineMirrorRBC.validateEditVal(this)) {
			return false;
		} else {
			new AlertDialog.Builder(this).setMessage("请至少填写一个项目!").setPositiveButton("确定", null).show();
			return true;
		}
	}

	/**
	 * Resets all three rows and the summary field; it is called after a successful save.
	 */
	private void clearEdit() {
		mUrineWBC.clearEditVal(this);
		mUrineMirrorWBC.clearEditVal(this);
		mUrineMirrorRBC.clearEditVal(this);
		mSummaryEdit.setText("");
	}
	
	private boolean checkLoginStatus(){
		return ViewHelper.checkLoginStatus(this);
	}

	/**
	 * Handles clicks on the popup root only, so tapping the bubble closes it.
	 */
	@Override
	public void onClick(View v) {
		NBSEventTrace.onClickEvent(v);
		switch (v.getId()) {
		case R.id.dd:
			pop.dismiss();
			break;
		default:
			break;
		}
	}
}
