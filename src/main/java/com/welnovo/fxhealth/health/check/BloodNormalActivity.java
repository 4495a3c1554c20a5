/*
 * Form for a routine blood test with four values: white cells, red cells, platelets and
 * hemoglobin, each shown through a CheckViewHolder. Phone, birth date and gender are read from
 * XmlDB first; initData derives an age in years and uses it (white cells) and gender (red cells,
 * hemoglobin) to choose the reference ranges shown and checked. A single popup shows the matching
 * range under whichever reference row is tapped. Saving sends all four values through ApiUtil, and
 * _Handler reports the result. initData and initListener use the holders from initView and the
 * stored profile values, so they must run after both.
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
import android.view.ViewGroup.LayoutParams;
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

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class BloodNormalActivity extends BaseTempleActivity implements View.OnClickListener{
	
	private Button mSaveBtn;
	private LinearLayout upload;
	
	private CheckViewHolder mWBCNum;//白细胞计数
	private CheckViewHolder mRBCNum;//红细胞计数
	private CheckViewHolder mPt_BPCNum;//血小板计数
	private CheckViewHolder mHbNum;//血红蛋白计数
	
	private EditText mSummaryEdit;//校验备注信息
	
	/**
	 * Item names from normal_blood_projects, read by index 0 to 3, so the array needs at least
	 * four entries.
	 */
	private String[] texts;

	private String phone;
	private PopupWindow pop;
	private RelativeLayout dd;

	/**
	 * Expected with the year as its first four digits once dashes are removed, e.g. "1990-05-12"
	 * becomes "19900512" and then 1990.
	 */
	private String birthday;

	private String sex;

	@Override
	public void setContentView() {
		setContentView(R.layout.activity_check_blood_normal);
		// Missing keys give null; initData then fails on a null birthday or sex.
		phone=XmlDB.getInstance(this).getKeyString("userName", null);
		birthday = XmlDB.getInstance(this).getKeyString("birthDate", null);
		sex = XmlDB.getInstance(this).getKeyString("gender", null);
	}

	@Override
	public void initView() {
		mWBCNum = new CheckViewHolder(this,R.id.layout_WBC_num);
		mRBCNum = new CheckViewHolder(this,R.id.layout_RBC_num);
		mPt_BPCNum = new CheckViewHolder(this,R.id.layout_Pt_BPC_num);
		mHbNum = new CheckViewHolder(this,R.id.layout_Hb);
		
		mSummaryEdit = (EditText)findViewById(R.id.edit_summary);
		mSaveBtn =(Button)findViewById(R.id.btn_save);
		upload =(LinearLayout)findViewById(R.id.upload);
	}

	@Override
	public void initData() {
		Date dt = new Date();
		// df formats only the year, so startTime is a four-digit year.
		int startTime = Integer.parseInt(df.format(dt));
		// first four digits of the birth date are the birth year
		int endTime = Integer.parseInt(birthday.replace("-", "").substring(0,4));
		// Age counts whole calendar years and ignores month and day, so someone whose birthday has
		// not yet come counts one year older.
		final int time = startTime-endTime;
		texts = getResources().getStringArray(R.array.normal_blood_projects);
		//白细胞计数
		if(time>12){
			mWBCNum.InitView(texts[0], "/L","","(4.0~10.0)*10^9/L", InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
			mWBCNum.InitListener(this, 4, 10);
		}else{
			mWBCNum.InitView(texts[0], "/L","", "(5.0~12.0)*10^9/L",InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
			mWBCNum.InitListener(this, 5, 12);
		}
		//红细胞计数
		if(sex.equals("男")){
			mRBCNum.InitView(texts[1], "/L","","(4.0~5.5)*10^12/L",InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
		}else{
			mRBCNum.InitView(texts[1], "/L","","(3.5~5.0)*10^12/L",InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
		}
		//血小板计数
		mPt_BPCNum.InitView(texts[2], "/L","","(100~300)*10^9/L",InputType.TYPE_CLASS_NUMBER);
		//血红蛋白计数
		if(sex.equals("男")){
			mHbNum.InitView(texts[3], "g/L","", "120～160g/L",InputType.TYPE_CLASS_NUMBER);
		}else{
			mHbNum.InitView(texts[3], "g/L","", "110～150g/L",InputType.TYPE_CLASS_NUMBER);
		}
		/**-------------参考值的弹框------------------------------------------*/
		View view=LayoutInflater.from(this).inflate(R.layout.overlay_pop,null);
		final TextView bubble_text=(TextView)view.findViewById(R.id.bubble_text);
		dd = (RelativeLayout) view.findViewById(R.id.dd);
		dd.setOnClickListener(this);

		pop = new PopupWindow(view,LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT,false);
		// A background is set together with outside-touchable so a tap outside closes the popup.
		pop.setBackgroundDrawable(new BitmapDrawable());
		pop.setOutsideTouchable(true);
		pop.setFocusable(true);
		//白细胞
		mWBCNum.referenceLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				NBSEventTrace.onClickEvent(v);
				if (pop.isShowing()) {
					pop.dismiss();
				} else {
					if(time>12){
						bubble_text.setText("(4.0~10.0)*10^9/L");
					}else{
						bubble_text.setText("(5.0~12.0)*10^9/L");
					}
					pop.showAsDropDown(v);
				}
			}
		});
		//红细胞
		mRBCNum.referenceLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				NBSEventTrace.onClickEvent(v);
				if (pop.isShowing()) {
					pop.dismiss();
				} else {
					if(sex.equals("男")){
						bubble_text.setText("(4.0~5.5)*10^12/L");
					}else{
						bubble_text.setText("(3.5~5.0)*10^12/L");
					}
					pop.showAsDropDown(v);
				}
			}
		});
		//血小板
		mPt_BPCNum.referenceLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				NBSEventTrace.onClickEvent(v);
				if (pop.isShowing()) {
					pop.dismiss();
				} else {
					bubble_text.setText("(100~300)*10^9/L");
					pop.showAsDropDown(v);
				}
			}
		});
		//血红蛋白
		mHbNum.referenceLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				NBSEventTrace.onClickEvent(v);
				if (pop.isShowing()) {
					pop.dismiss();
				} else {
					if(sex.equals("男")){
						bubble_text.setText("120～160g/L");
					}else{
						bubble_text.setText("110～150g/L");
					}
					pop.showAsDropDown(v);
				}
			}
		});
	}

	@Override
	public void initListener() {
		// The bounds follow the sex ranges shown in initData (WBC's age range is set there).
		mRBCNum.InitListener(this, sex.equals("男") ? 4 : 3.5f, sex.equals("男") ? 5.5f : 5);
		mPt_BPCNum.InitListener(this,100,300);
		mHbNum.InitListener(this, sex.equals("男") ? 120 : 110, sex.equals("男") ? 160 : 150);

		//保存按钮的监听
		mSaveBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				NBSEventTrace.onClickEvent(v);
				//登陆之后，才可以上传数据
				boolean isLogin=checkLoginStatus();
				// Without login or a stored phone, the tap does nothing.
				if(isLogin && !StringUtils.StringIsEmpty(phone)){
					//检测是否为空
					boolean isCheck = validateEditVal();
					if(!isCheck){
						// All four values are sent in a fixed order, empty ones included, each
						// keyed by its Constant code.
						List<CheckData> dataList = new ArrayList<CheckData>();
						dataList.add(new CheckData(Constant.NO_WBC_NUM,mWBCNum.resultEdit.getText().toString()));  	//WBC
						dataList.add(new CheckData(Constant.NO_RBC_NUM,mRBCNum.resultEdit.getText().toString()));	//RBC
						dataList.add(new CheckData(Constant.NO_PT_BPC_NUM,mPt_BPCNum.resultEdit.getText().toString()));	//Pt-BPC
						dataList.add(new CheckData(Constant.NO_HB_NUM,mHbNum.resultEdit.getText().toString()));	//Hb
						
						// The record carries the blood test subject code, StringUtils' date string
						// and the free-text summary.
						CheckSaveSend saveResp = new CheckSaveSend(phone, Constant.NO_BLOOD_NORMAL,
								StringUtils.date2String(),mSummaryEdit.getText().toString(),
								dataList);
						showLoad("正在保存...");
						// The reply comes back to _Handler, which also dismisses the loading
						// dialog.
						ApiUtil.submitCheckData(context, saveResp, _Handler);
					}
				}
			}
		});
		upload.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				NBSEventTrace.onClickEvent(v);
				Intent intent = new Intent();
				// The subject code tells UploadActivity which check the upload belongs to.
				intent.putExtra("SubjectNo", Constant.NO_BLOOD_NORMAL);
				intent.setClass(BloodNormalActivity.this, UploadActivity.class);
				startActivity(intent);
			}
		});
	}
	
	@Override
	public void initIntent() {
		
	}
	
	/**
	 * DATA_OK carries the server response string, DATA_ERR means the request failed. A result of "1"
	 * counts as saved.
	 */
	private Handler _Handler = new Handler(new Handler.Callback() {

		@Override
		public boolean handleMessage(Message msg) {
			if (this == null && isFinishing()) {
				return true;
			}
			switch (msg.what) {
			case ApiUtil.DATA_OK:
				disMisLoad();
				String responseResult = (String) msg.obj;
				// An empty response ends loading but shows no message.
				if (!(StringUtils.isEmpty(responseResult))) {
					Gson gson=new Gson();
					ReturnResult result=NBSGsonInstrumentation.fromJson(gson, responseResult, ReturnResult.class);
					// Comparing from the literal means a null result shows the failure toast
					// instead of throwing.
					if ("1".equals(result.result)) {
						ViewHelper.showToast(BloodNormalActivity.this, "保存成功");
						finish();
						clearEdit();
					} else {
						ViewHelper.showToast(BloodNormalActivity.this, "保存失败");
					}
				}
				break;
			case ApiUtil.DATA_ERR:
				disMisLoad();
				ViewHelper.showToast(BloodNormalActivity.this, "保存失败");
				break;
			default:
				break;
			}
			return true;
		}
	});
	
	
	@Override
	public void onClick(View v) {
		// Only records the tap; the popup's dd area is routed here.
		NBSEventTrace.onClickEvent(v);
	}
	
	/**
	 * 校验EditText 不能都为空
	 * 
	 * @return true 未通过校验 false 为通过校验
	 */
	private boolean validateEditVal() {
		boolean isCheck = false;
		// The dialog appears only when every holder's validateEditVal returns false.
		if (!mWBCNum.validateEditVal(this) && !mRBCNum.validateEditVal(this) && !mPt_BPCNum.validateEditVal(this)
				&& !mHbNum.validateEditVal(this)) {
			isCheck = true;
			new AlertDialog.Builder(this).setMessage("请至少填写一个项目!").setPositiveButton("确定", null).show();
		}
		return isCheck;
	}

	/**
	 * 提交数据后  清空EditText的内容
	 */
	private void clearEdit() {
		mWBCNum.clearEditVal(this);
		mRBCNum.clearEditVal(this);
		mPt_BPCNum.clearEditVal(this);
		mHbNum.clearEditVal(this);
		mSummaryEdit.setText("");
		
	}
	
	/**
	 * 判断用户是否已经登陆
	 * 
	 * @return
	 */
	private boolean checkLoginStatus() {
		boolean isLogin = ViewHelper.checkLoginStatus(this);
		return isLogin;
	}
	/**
	 * Initialized when the object is built, so it is ready before initData parses the current
	 * year.
	 */
	DateFormat df = new SimpleDateFormat("yyyy");
}
