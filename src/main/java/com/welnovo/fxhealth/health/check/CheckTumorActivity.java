/*
 * Shows a form for three tumor marker results and a free-text summary, and submits them together
 * as one record. Each result row is a CheckViewHolder built in initView from the layout that
 * setContentView sets, so the layout must be in place first; initData and initListener then fill
 * and wire the holders that initView built. Tapping a row's reference area opens or closes one
 * popup shared by all three rows, with its bubble text rewritten for that row. The save click
 * checks the login, the stored user name and that at least one result is filled in, then posts a
 * CheckSaveSend through ApiUtil; the reply comes back on _Handler.
 */
package com.welnovo.fxhealth.health.check;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Message;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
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
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;

import java.util.ArrayList;
import java.util.List;

/**
 * 肿瘤标志物(含甲胎蛋白、癌胚抗原、糖蜷抗原)
 */
public class CheckTumorActivity extends BaseTempleActivity implements View.OnClickListener{
	
	/**
	 * Row holder labelled by texts[0]; its text is sent under Constant.NO_AFP.
	 */
	private CheckViewHolder mAFP;
	private CheckViewHolder mCEA;//癌胚抗原
	private CheckViewHolder mCA125;//糖蜷抗原
	private EditText mSummaryEdit;
	private Button mSaveBtn;
	private EditText btn;
	private RelativeLayout dd;
	/**
	 * One popup serves all three reference rows, so at most one bubble is open at a time.
	 */
	private PopupWindow pop;
	private LinearLayout upload;
	/**
	 * Row labels from R.array.check_tumor_projects; initData reads indices 0 to 2, so the array
	 * needs at least three entries, matched to the rows by position.
	 */
	private String[] texts;
	/**
	 * DATA_ERR means the request failed; DATA_OK carries the server reply as a JSON string
	 * in obj. Both dismiss the loading dialog. An empty reply shows no toast.
	 */
	private Handler _Handler = new Handler(new Handler.Callback() {
		public boolean handleMessage(Message msg) {
			// Nothing is done once the activity is finishing, so no toast or dialog is raised on a
			// closing screen.
			if (!isFinishing()) {
				switch (msg.what) {
				case ApiUtil.DATA_ERR:
					disMisLoad();
					ViewHelper.showToast(CheckTumorActivity.this, "保存失败");
					break;
				case ApiUtil.DATA_OK:
					disMisLoad();
					String result = (String) msg.obj;
					if (!StringUtils.isEmpty(result)) {
						Gson gson = new Gson();
						// Only the result field of the parsed ReturnResult is read.
						ReturnResult returnResult = NBSGsonInstrumentation.fromJson(gson, result, ReturnResult.class);
						if("1".equals(returnResult.result)){/** 提交成功，返回结果为1 */
							ViewHelper.showToast(CheckTumorActivity.this, "保存成功");
							// finish() only schedules the close, so the views still exist when
							// clearEdit empties them right after.
							finish();
							clearEdit();
						}else{
							ViewHelper.showToast(CheckTumorActivity.this, "保存失败");
						}
					}
					break;
				}
			}
			return true;
		}
	});
	/**
	 * User name stored in XmlDB under "userName"; the save click returns early when StringIsEmpty
	 * reports this value empty.
	 */
	private String phone;

	@Override
	public void setContentView() {
		setContentView(R.layout.activity_check_tumor);
		// Read only here, so a user name stored after this point is not seen by this instance's
		// save click.
		phone = XmlDB.getInstance(this).getKeyString("userName", null);
	}

	@Override
	public void initView() {
		mAFP = new CheckViewHolder(this, R.id.layout_AFP);
		mCEA = new CheckViewHolder(this, R.id.layout_CEA);
		mCA125 = new CheckViewHolder(this, R.id.layout_CA125);
		mSummaryEdit = (EditText) findViewById(R.id.edit_summary);
		mSaveBtn = (Button) findViewById(R.id.btn_save);
		upload=(LinearLayout) findViewById(R.id.upload);
	}

	@Override
	public void initData() {
		texts=getResources().getStringArray(R.array.check_tumor_projects);
		// AFP passes an empty res_val, so its reference text lands in refUnitText, and it gets
		// text input because no range check is attached to it.
		mAFP.InitView(texts[0], "", "", "定性:双向对流琼脂扩散法,阴性;定量:反向被动血凝法＜25μg/L(＜25ng/ml)", InputType.TYPE_CLASS_TEXT);
		mCEA.InitView(texts[1], "ng/ml", "", "0~5ng/ml",InputType.TYPE_CLASS_TEXT);
		// Number input matters on this row because initListener attaches a float range check to
		// CA125 only.
		mCA125.InitView(texts[2], "ku/L", "", "微粒子酶免疫法、RIA、EIA：正常女性：＜35.0ku/L，绝经期女性：＜25ku/L",InputType.TYPE_CLASS_NUMBER);
		
		// The popup content is inflated once and reused; the three click listeners below all write
		// into this same bubble_text.
		View inflate = LayoutInflater.from(CheckTumorActivity.this).inflate(R.layout.overlay_pop, null);
		TextView bubble_text = (TextView) inflate.findViewById(R.id.bubble_text);
		// A tap on the view with id dd inside the popup reaches this activity's onClick, which
		// dismisses the popup.
		dd = (RelativeLayout)inflate.findViewById(R.id.dd);
		dd.setOnClickListener(CheckTumorActivity.this);
		pop = new PopupWindow(inflate, WindowManager.LayoutParams.WRAP_CONTENT,WindowManager.LayoutParams.WRAP_CONTENT, false);
		// With a background drawable set, setOutsideTouchable(true) lets a touch outside the popup
		// close it.
		pop.setBackgroundDrawable(new BitmapDrawable());  
		pop.setOutsideTouchable(true);
		
		pop.setFocusable(true);
		//甲胎蛋白
		mAFP.referenceLayout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				NBSEventTrace.onClickEvent(v);
				// Toggle: a second tap, on this row or any other reference row, closes the open
				// popup instead of moving it.
				if (pop.isShowing()) {
					pop.dismiss();
				}else{
					bubble_text.setText("双向对流琼脂扩散法,阴性;定量:反向被动血凝法＜25μg/L(＜25ng/ml)");
					pop.showAsDropDown(v);
				}
			}
		});
		//糖蜷抗原
		mCA125.referenceLayout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				NBSEventTrace.onClickEvent(v);
				if (pop.isShowing()) {
					pop.dismiss();
				}else{
					bubble_text.setText("正常女性血清＜35.0ku/L,绝经期女性小于25ku/L");
					pop.showAsDropDown(v);
				}
			}
		});
		//癌胚抗原
		mCEA.referenceLayout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				NBSEventTrace.onClickEvent(v);
				if (pop.isShowing()) {
					pop.dismiss();
				}else{
					bubble_text.setText("0~5ng/ml");
					pop.showAsDropDown(v);
				}
			}
		});
	}

	@Override
	public void initListener() {
		// Only CA125 gets a range marker. When focus leaves its field, a value below 0 shows a
		// down arrow and one above 35 shows an up arrow; for example 40 shows the up arrow and 20
		// hides the mark.
		mCA125.InitListener(CheckTumorActivity.this, 0, 35);
		mSaveBtn.setOnClickListener(new View.OnClickListener() {
			/** 保存按钮 */
			@Override
			public void onClick(View v) {
				NBSEventTrace.onClickEvent(v);
				if (!checkLoginStatus()) { /** 检测用户是否已经登录 */
					return;
				}
				if (StringUtils.StringIsEmpty(phone)){
					return;
				}
				// validateEditVal returns true only when every field is empty, after it has shown
				// a dialog, so true here means stop.
				if (validateEditVal()) { /** 必须填写至少一个检查项目 */
					return;
				}
				// All three entries are always sent, in this order, including any left empty.
				List<CheckData> infoList = new ArrayList<CheckData>();
				infoList.add(new CheckData(Constant.NO_AFP, mAFP.resultEdit.getText().toString()));//甲胎蛋白
				infoList.add(new CheckData(Constant.NO_CEA, mCEA.resultEdit.getText().toString()));//癌胚抗原
				infoList.add(new CheckData(Constant.NO_CA125, mCA125.resultEdit.getText().toString()));//糖蜷抗原
				// Constant.NO_CHECK_TUMOR marks the check type, and the date comes from
				// StringUtils.date2String at click time.
				CheckSaveSend resp = new CheckSaveSend(phone, Constant.NO_CHECK_TUMOR,
						StringUtils.date2String(), mSummaryEdit.getText().toString(), infoList);
				
				// _Handler dismisses this loading dialog on both DATA_OK and DATA_ERR.
				showLoad("正在保存..."); /** 显示预提示框 */
				ApiUtil.submitCheckData(context, resp, _Handler);
			}
		});
		upload.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {//点击上传文档
				NBSEventTrace.onClickEvent(v);
				Intent intent = new Intent();
				// Passes the same subject number that the save path uses for this check.
				intent.putExtra("SubjectNo", Constant.NO_CHECK_TUMOR);
				intent.setClass(CheckTumorActivity.this, UploadActivity.class);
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
		// The && chain stops at the first holder that has text, so one filled field is enough to
		// skip the dialog and return false.
		if (!mAFP.validateEditVal(this) && !mCEA.validateEditVal(this) && !mCA125.validateEditVal(this)) {
			isEmpty = true;
			new AlertDialog.Builder(this).setMessage("请至少填写一个项目!").setPositiveButton("确定", null).show();
		}
		return isEmpty;
	}
	/** 清空输入框内容 */
	private void clearEdit() {
		mAFP.clearEditVal(this);
		mCEA.clearEditVal(this);
		mCA125.clearEditVal(this);
		mSummaryEdit.setText("");
	}

	/* 检测用户是否已经登录 */
	private boolean checkLoginStatus() {
		return ViewHelper.checkLoginStatus(this);
	}

	@Override
	public void onClick(View v) {
		NBSEventTrace.onClickEvent(v);
		// This activity is registered as a click listener only on the popup's dd view; any other
		// id falls through.
		switch (v.getId()) {
		case R.id.dd:
			pop.dismiss();
			break;
		default:
			break;
		}
		
	}

}
