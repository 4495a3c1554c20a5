/*
 * Shows a kidney function check form with creatinine, BUN and uric acid rows, a summary box, a
 * reference-range popup and an upload link. initData picks the creatinine and uric acid reference
 * ranges from the stored gender and from a year difference taken from the stored birth date. The
 * popup handlers repeat those choices so that the bubble matches the row text. Saving builds the
 * same three-item request as the other check forms and sends it through ApiUtil.submitCheckData.
 * _Handler reports the reply, and onClick lets a tap on the popup close it.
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

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class CheckKidneyActivity extends BaseTempleActivity implements OnClickListener {
	
	/**
	 * One holder per measured item; the activity reads their resultEdit and referenceLayout fields
	 * directly.
	 */
	private CheckViewHolder mCreatinine;
	
	private CheckViewHolder mBUN;
	
	private CheckViewHolder mSUAN;
	
	private EditText mSummaryEdit;
	
	private Button mSaveBtn;
	
	private LinearLayout upload;
	
	/**
	 * Labels from the check_kidney_projects array, read at indexes 0 to 2 in creatinine, BUN, uric
	 * acid order.
	 */
	private String[] texts;
	
	private PopupWindow pop;
	private RelativeLayout overlayLayout;
	
	private String phone;
	/**
	 * birthday and sex are read from XmlDB under birthDate and gender; initData calls replace on
	 * birthday and equals on sex, so a null value for either throws a NullPointerException there.
	 */
	private String birthday;
	private String sex;

	/**
	 * Formats only the year, so the current year comes out as a four-digit string that is parsed
	 * for the age difference.
	 */
	DateFormat df = new SimpleDateFormat("yyyy");
	@Override
	public void setContentView() {
		setContentView(R.layout.activity_check_kidney);
		phone = XmlDB.getInstance(this).getKeyString("userName", null);
		birthday = XmlDB.getInstance(this).getKeyString("birthDate", null);
		sex = XmlDB.getInstance(this).getKeyString("gender", null);

	}

	@Override
	public void initView() {
		mCreatinine = new CheckViewHolder(this,R.id.layout_creatinine);
		mBUN = new CheckViewHolder(this,R.id.layout_BUN);
		mSUAN = new CheckViewHolder(this,R.id.layout_SUAN);
		mSummaryEdit = (EditText) findViewById(R.id.edit_summary);
		mSaveBtn = (Button) findViewById(R.id.btn_save);
		upload = (LinearLayout) findViewById(R.id.upload);
		

	}

	@Override
	public void initData() {
		texts = getResources().getStringArray(R.array.check_kidney_projects);
		Date dt = new Date();
		// time is the current year minus the first four digits of birthday after its dashes are
		// removed. Month and day are ignored, so years 59 apart give 59 and the under-60 ranges,
		// whether or not the birthday has passed.
		int startTime = Integer.parseInt(df.format(dt));
		int endTime = Integer.parseInt(birthday.replace("-", "").substring(0, 4));
		int time = startTime - endTime;
		// Only the exact value 男 takes the first creatinine range; any other gender value gets the
		// second one.
		if (sex.equals("男")){
			mCreatinine.InitView(texts[0], "umol/L", "", "79.6~132.6umol/L",
				InputType.TYPE_CLASS_TEXT);
		}else{
			mCreatinine.InitView(texts[0], "umol/L", "", "70.7~106.1umol/L",
				InputType.TYPE_CLASS_TEXT);
		}
		// The BUN reference gives two ranges, one for each named assay method, joined in one
		// string with non-breaking spaces.
		mBUN.InitView(texts[1], "mmol/L", "", "二乙酰－肟显色法\u00a01.8~6.8mmol/L，尿素酶－钠氏显色法\u00a03.2~6.1mmol/L",
				InputType.TYPE_CLASS_TEXT);
			// The range is chosen by gender and by whether the year difference is under 60 or
			// not. The popup handler below repeats the same four conditions.
			if (sex.equals("男")&&time<60){
			mSUAN.InitView(texts[2], "umol/L", "", "149~417umol/L",
					InputType.TYPE_CLASS_TEXT);
			}else if (sex.equals("女")&&time<60){
				mSUAN.InitView(texts[2], "umol/L", "", "89~357umol/L",
						InputType.TYPE_CLASS_TEXT);
			}else if (sex.equals("男")&&time>=60){
				mSUAN.InitView(texts[2], "umol/L", "", "250~476umol/L",
						InputType.TYPE_CLASS_TEXT);
			}else if (sex.equals("女")&&time>=60){
				mSUAN.InitView(texts[2], "umol/L", "", "190~434umol/L",
						InputType.TYPE_CLASS_TEXT);
			}
		LayoutInflater layoutInflater = LayoutInflater.from(this);
		View view = layoutInflater.inflate(R.layout.overlay_pop, null);
		TextView bubble_text = (TextView) view.findViewById(R.id.bubble_text);
		overlayLayout = (RelativeLayout) view.findViewById(R.id.dd);
		// Taps on the popup's dd layout reach this activity's onClick, which dismisses the popup.
		overlayLayout.setOnClickListener(this);
		int width = WindowManager.LayoutParams.WRAP_CONTENT;
		int height = WindowManager.LayoutParams.WRAP_CONTENT;
		// A single popup is shared by all three reference rows. It is made focusable and
		// outside-touchable with a background drawable, so an outside touch also dismisses it.
		pop = new PopupWindow(view, width, height, false);
		pop.setBackgroundDrawable(new BitmapDrawable());
		pop.setOutsideTouchable(true);
		pop.setFocusable(true);
		//设置点击中部显示布局
		mBUN.referenceLayout.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// A tap while the popup is showing only dismisses it, even when that popup was
				// opened from another row; the next tap shows this row's text.
				if (pop.isShowing()) {
					pop.dismiss();
				} else {
					bubble_text.setText("二乙酰－肟显色法\u00a01.8～6.8mmol/L,尿素酶－钠氏显色法\u00a03.2～6.1mmol/L");
					pop.showAsDropDown(v);
				}
			}
		});	
		mSUAN.referenceLayout.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (pop.isShowing()) {
					pop.dismiss();
				} else {
					// These are the same four cases as in initData; with any other sex value the
					// bubble keeps whatever text it was last given.
					if  (sex.equals("男")&&time<60){
					bubble_text.setText("149~417umol/L");
					} else if (sex.equals("女")&&time<60){
						bubble_text.setText("89~357umol/L");
					} else if (sex.equals("男")&&time>=60){
					bubble_text.setText("250~476umol/L");
					}	else if (sex.equals("女")&&time>=60){
						bubble_text.setText("190~434umol/L");
					}
					pop.showAsDropDown(v);
				}
			}
		});
		mCreatinine.referenceLayout.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (pop.isShowing()) {
					pop.dismiss();
				} else {
					// This matches the creatinine choice in initData, where any value other than 男
					// shows the second range.
					if (sex.equals("男")){
					bubble_text.setText("79.6~132.6umol/L");}else{
						bubble_text.setText("70.7~106.1umol/L");
					}
					pop.showAsDropDown(v);
				}
			}
		});	
		
	}

	@Override
	public void initListener() {
		mSaveBtn.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The checks run left to right, so the "at least one item" dialog appears only
				// after the login check passes and phone is non-empty.
				if (checkLoginStatus() && !StringUtils.StringIsEmpty(phone) && !validateEditVal()) {
					List<CheckData> dataList = new ArrayList<CheckData>();
					// All three items are sent, each keyed by its Constant code with its current
					// text, even when that text is empty.
					dataList.add(new CheckData(Constant.NO_CREATININE, mCreatinine.resultEdit.getText().toString()));
					dataList.add(new CheckData(Constant.NO_BUN, mBUN.resultEdit.getText().toString()));
					dataList.add(new CheckData(Constant.NO_SUAN, mSUAN.resultEdit.getText().toString()));
					CheckSaveSend saveResp = new CheckSaveSend(phone, Constant.NO_CHECK_KIDNEY,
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
				// UploadActivity receives the kidney subject code, the same one used in the save
				// request.
				intent.putExtra("SubjectNo", Constant.NO_CHECK_KIDNEY);
				intent.setClass(CheckKidneyActivity.this,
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
			if(this==null && isFinishing()) return true;
			switch (msg.what) {
			// DATA_ERR marks a failed request, and DATA_OK carries the server's JSON text in obj.
			case ApiUtil.DATA_ERR: {
				disMisLoad();
				ViewHelper.showToast(CheckKidneyActivity.this, "保存失败");
				break;
			}	
			case ApiUtil.DATA_OK: {
				disMisLoad();
				String result = (String) msg.obj;
				// An empty DATA_OK body closes the loader without a toast and leaves the form
				// open.
				if(!StringUtils.isEmpty(result)){
					Gson gson = new Gson();
					ReturnResult resp = gson.fromJson(result,ReturnResult.class);
					// Only a result field equal to "1" counts as a successful save.
					if("1".equals(resp.result)){
						ViewHelper.showToast(CheckKidneyActivity.this, "保存成功");
						// finish() only schedules the close, so clearEdit still runs right after
						// it.
						finish();
						clearEdit();
					}else{
						ViewHelper.showToast(CheckKidneyActivity.this, "保存失败");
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
		// short-circuits, the later holders are not asked once one holder reports a value.
		boolean r = false;
		if (!mCreatinine.validateEditVal(this) && !mBUN.validateEditVal(this)
				&& !mSUAN.validateEditVal(this)) {
			r = true;
			new AlertDialog.Builder(this).setMessage("请至少填写一个项目!").setPositiveButton("确定", null).show();
		}
		return r;
	}
	
	private void clearEdit() {	
		
		mCreatinine.clearEditVal(this);
		mBUN.clearEditVal(this);
		mSUAN.clearEditVal(this);
		mSummaryEdit.setText("");
	}
	private boolean checkLoginStatus() {
		return ViewHelper.checkLoginStatus(this);
	}
	@Override
	public void onClick(View v) {
		// Only the popup's dd content area is handled; any other view id falls through with no
		// effect.
		switch (v.getId()) {

		case R.id.dd:
			pop.dismiss();
			break;
		default:
			break;
		}		
	}
}
