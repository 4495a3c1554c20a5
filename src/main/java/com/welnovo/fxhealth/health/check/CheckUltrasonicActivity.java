/*
 * Collects free-text ultrasound findings for ten organs, plus a summary, and submits them together
 * as one record. initView builds one CheckViewHolder per organ from the layout that setContentView
 * sets and scrolls the form to the top; initData labels the rows from a string array; initListener
 * wires the save and upload buttons. The save click checks the login, the stored user name and
 * that at least one finding is filled in, then sends a CheckSaveSend through ApiUtil, and _Handler
 * receives the reply. Unlike the tumor form, this screen sets up no reference values, range
 * markers or popup, so each row is only a label and a text field.
 */
package com.welnovo.fxhealth.health.check;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.InputType;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;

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

/**
 * 超声波检查
 */
public class CheckUltrasonicActivity extends BaseTempleActivity {

	private CheckViewHolder mGalactophore;//乳腺
	private CheckViewHolder mProstate;//前列腺
	private CheckViewHolder mUterus;//子宫（阳性）
	private CheckViewHolder mUterusNegative;//子宫（阴性）
	private CheckViewHolder mKidneyRight;//右侧肾脏
	private CheckViewHolder mKidneyLeft;//左侧肾脏
	private CheckViewHolder mLiver;//肝脏
	private CheckViewHolder mGall;//胆囊
	private CheckViewHolder mPancreas;//胰腺
	private CheckViewHolder mMilt;//脾脏
	private EditText mSummaryEdit;
	private Button mSaveBtn;
	private LinearLayout upload;
	/**
	 * User name stored in XmlDB under "userName"; the save click returns early when StringIsEmpty
	 * reports it empty.
	 */
	private String phone;
	/**
	 * DATA_ERR means the request failed; DATA_OK carries the JSON reply in obj. Only a
	 * result of "1" counts as saved, and then the activity finishes. An empty reply only dismisses
	 * the loading dialog.
	 */
	private Handler _Handler = new Handler(new Handler.Callback() {
		public boolean handleMessage(Message msg) {
			if (this != null || !isFinishing()) {
				switch (msg.what) {
				case ApiUtil.DATA_ERR:
					disMisLoad();
					ViewHelper.showToast(CheckUltrasonicActivity.this, "保存失败");
					break;
				case ApiUtil.DATA_OK:
					disMisLoad();
					String result = (String) msg.obj;
					if (!StringUtils.isEmpty(result)) {
						Gson gson = new Gson();
						// Only the result field of the parsed ReturnResult decides between the
						// success and failure toasts.
						ReturnResult returnResult = NBSGsonInstrumentation.fromJson(gson, result, ReturnResult.class);
						if("1".equals(returnResult.result)){/** 提交成功，返回结果为1 */
							ViewHelper.showToast(CheckUltrasonicActivity.this, "保存成功");
							// finish() only schedules the close, so clearEdit still finds the
							// views in place and empties them.
							finish();
							clearEdit();
						}else{
							ViewHelper.showToast(CheckUltrasonicActivity.this, "保存失败");
						}
					}
					break;
				}
			}
			return true;
		}
	});
	/**
	 * Row labels from R.array.check_ultrasonic_projects; initData reads indices 0 to 9, so the
	 * array needs at least ten entries, and each label belongs to a row by position alone.
	 */
	private String[] texts;

	@Override
	public void setContentView() {
		setContentView(R.layout.activity_check_ultrasonic);
		// Read only here, so a user name stored while this screen is open is not seen by its save
		// click.
		phone = XmlDB.getInstance(this).getKeyString("userName", null);
	}

	@Override
	public void initView() {
		mGalactophore = new CheckViewHolder(this, R.id.layout_galactophore);
		mProstate = new CheckViewHolder(this, R.id.layout_prostate);
		mUterus = new CheckViewHolder(this, R.id.layout_uterus);
		mUterusNegative = new CheckViewHolder(this, R.id.layout_uterus_negative);
		mKidneyRight = new CheckViewHolder(this, R.id.layout_kidney_right);
		mKidneyLeft = new CheckViewHolder(this, R.id.layout_kidney_left);
		mLiver = new CheckViewHolder(this, R.id.layout_liver);
		mGall = new CheckViewHolder(this, R.id.layout_gall);
		mPancreas = new CheckViewHolder(this, R.id.layout_pancreas);
		mMilt = new CheckViewHolder(this, R.id.layout_milt);
		mSummaryEdit = (EditText) findViewById(R.id.edit_summary);
		mSaveBtn = (Button) findViewById(R.id.btn_save);
		upload = (LinearLayout) findViewById(R.id.upload);
		/** 设置滚动条置顶 */
		ScrollView recordScroll = (ScrollView) findViewById(R.id.check_scroll);
		// Runs after all holders are bound, so the form opens at its first row.
		recordScroll.smoothScrollTo(0, 0);
	}

	@Override
	public void initData() {
		texts=getResources().getStringArray(R.array.check_ultrasonic_projects);
		// Each row gets only a label, an empty unit and text input; InitViewNotUltrasonic leaves
		// the reference texts and mark image as the layout defines them.
		mGalactophore.InitViewNotUltrasonic(texts[0], "", InputType.TYPE_CLASS_TEXT);
		mProstate.InitViewNotUltrasonic(texts[1], "", InputType.TYPE_CLASS_TEXT);
		mUterus.InitViewNotUltrasonic(texts[2], "", InputType.TYPE_CLASS_TEXT);
		mUterusNegative.InitViewNotUltrasonic(texts[3], "", InputType.TYPE_CLASS_TEXT);
		mKidneyRight.InitViewNotUltrasonic(texts[4], "", InputType.TYPE_CLASS_TEXT);
		mKidneyLeft.InitViewNotUltrasonic(texts[5], "", InputType.TYPE_CLASS_TEXT);
		mLiver.InitViewNotUltrasonic(texts[6], "", InputType.TYPE_CLASS_TEXT);
		mGall.InitViewNotUltrasonic(texts[7], "", InputType.TYPE_CLASS_TEXT);
		mPancreas.InitViewNotUltrasonic(texts[8], "", InputType.TYPE_CLASS_TEXT);
		mMilt.InitViewNotUltrasonic(texts[9], "", InputType.TYPE_CLASS_TEXT);
	}

	@Override
	public void initListener() {
		// No holder's InitListener is called on this screen, so no row ever shows a high or low
		// marker.
		mSaveBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				NBSEventTrace.onClickEvent(v);
				if (!checkLoginStatus()) { /** 检测用户是否已经登录 */
					return;
				}
				// Without a stored user name the click does nothing, with no message shown.
				if (StringUtils.StringIsEmpty(phone)){
					return;
				}
				// validateEditVal returns true only when all ten fields are empty, after showing a
				// dialog, so true here means stop.
				if (validateEditVal()) { /** 必须填写至少一个检查项目 */
					return;
				}
				// Ten entries are always sent in this fixed order, empty ones included. Each
				// Constant code is paired by hand with its holder, so adding a row needs a holder,
				// a label index, an entry here, and a term in validateEditVal and in clearEdit.
				List<CheckData> infoList = new ArrayList<CheckData>();
				infoList.add(new CheckData(Constant.NO_GALACTOPHORE, mGalactophore.resultEdit.getText().toString()));//乳腺
				infoList.add(new CheckData(Constant.NO_PROSTATE, mProstate.resultEdit.getText().toString()));//前列腺
				infoList.add(new CheckData(Constant.NO_UTERUS, mUterus.resultEdit.getText().toString()));//子宫（阳性）
				infoList.add(new CheckData(Constant.NO_UTERUSNEGATIVE, mUterusNegative.resultEdit.getText().toString()));//子宫（阴性）
				infoList.add(new CheckData(Constant.NO_KIDNEY_RIGHT, mKidneyRight.resultEdit.getText().toString()));//右侧肾脏
				infoList.add(new CheckData(Constant.NO_KIDNEY_LEFT, mKidneyLeft.resultEdit.getText().toString()));//左侧肾脏
				infoList.add(new CheckData(Constant.NO_LIVER, mLiver.resultEdit.getText().toString()));//肝脏
				infoList.add(new CheckData(Constant.NO_GALL, mGall.resultEdit.getText().toString()));//胆囊
				infoList.add(new CheckData(Constant.NO_PANCREAS, mPancreas.resultEdit.getText().toString()));//胰腺
				infoList.add(new CheckData(Constant.NO_MILT, mMilt.resultEdit.getText().toString()));//脾脏
				// Constant.NO_CHECK_ULTRASONIC marks the check type, and the date comes from
				// StringUtils.date2String at the moment of the click.
				CheckSaveSend resp = new CheckSaveSend(phone, Constant.NO_CHECK_ULTRASONIC,
						StringUtils.date2String(), mSummaryEdit.getText().toString(), infoList);
				
				// _Handler dismisses this loading dialog whether the request ends in DATA_OK or
				// DATA_ERR.
				showLoad("正在保存..."); /** 显示预提示框 */
				ApiUtil.submitCheckData(context, resp, _Handler);
			}
		});
		upload.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				NBSEventTrace.onClickEvent(v);
				Intent intent = new Intent();
				// Passes the same subject number that the save path uses, so both paths name the
				// same check type.
				intent.putExtra("SubjectNo", Constant.NO_CHECK_ULTRASONIC);
				intent.setClass(CheckUltrasonicActivity.this, UploadActivity.class);
				startActivity(intent);
			}
		});
	}

	@Override
	public void initIntent() {
		
	}
	/** 验证界面输入数据有效性 */
	private boolean validateEditVal() {
		boolean isEmpty = false;
		// The && chain stops at the first holder with text. For example, with only the liver
		// filled, the six rows before it are empty, the liver returns true, the whole condition
		// becomes false, and no dialog is shown.
		if (!mGalactophore.validateEditVal(this) && !mProstate.validateEditVal(this) && !mUterus.validateEditVal(this)
				&& !mUterusNegative.validateEditVal(this) && !mKidneyRight.validateEditVal(this) && !mKidneyLeft.validateEditVal(this)
				&& !mLiver.validateEditVal(this) && !mGall.validateEditVal(this) && !mPancreas.validateEditVal(this)
				&& !mMilt.validateEditVal(this)) {
			isEmpty = true;
			new AlertDialog.Builder(this).setMessage("请至少填写一个项目!").setPositiveButton("确定", null).show();
		}
		return isEmpty;
	}
	/** 清空输入框内容 */
	private void clearEdit() {
		// Every row and the summary are emptied; no other holder state is reset.
		mGalactophore.clearEditVal(this);
		mProstate.clearEditVal(this);
		mUterus.clearEditVal(this);
		mUterusNegative.clearEditVal(this);
		mKidneyRight.clearEditVal(this);
		mKidneyLeft.clearEditVal(this);
		mLiver.clearEditVal(this);
		mGall.clearEditVal(this);
		mPancreas.clearEditVal(this);
		mMilt.clearEditVal(this);
		mSummaryEdit.setText("");
	}

	/* 检测用户是否已经登录 */
	private boolean checkLoginStatus() {
		return ViewHelper.checkLoginStatus(this);
	}
}
