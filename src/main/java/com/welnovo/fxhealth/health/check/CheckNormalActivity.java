/*
 * Screen for recording a general check (systolic and diastolic blood pressure, height, weight, BMI
 * and pulse) with a summary, and saving it to the server. initView binds six CheckViewHolder rows
 * plus the summary, save and upload views and scrolls to the top. initData relies on those rows:
 * it sets labels, units, reference texts and input types, and builds one shared popup.
 * initListener wires save, upload and range listeners for three rows. A save runs login, phone and
 * at-least-one-item checks and sends a CheckSaveSend through ApiUtil.submitCheckData; _Handler
 * turns the reply into a toast and, on success, closes the screen.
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
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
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

/**
 * 一般检查，血压，身高，体重
 *
 */
public class CheckNormalActivity extends BaseTempleActivity implements OnClickListener {

	/**
	 * Six rows matching entries 0 to 5 of R.array.normal_check_projects in this order, which is
	 * also the order of the saved items.
	 */
	private CheckViewHolder mSystolic;
	private CheckViewHolder mDiastolic;
	private CheckViewHolder mHeight;
	private CheckViewHolder mWeight;
	private CheckViewHolder mBMI;
	private CheckViewHolder mPulse;

	private EditText mSummaryEdit;
	private Button mSaveBtn;
	
	/**
	 * Root of the shared bubble; clicks on it reach onClick, which dismisses pop.
	 */
	private RelativeLayout popupRoot;
	private PopupWindow pop;

	private String[] texts;
    /**
     * Read once from the "userName" preference in setContentView; saving is skipped while it fails
     * StringUtils.StringIsEmpty.
     */
    private String phone;
    private LinearLayout upload;

	@Override
	public void setContentView() {
		setContentView(R.layout.activity_check_normal);
		phone = XmlDB.getInstance(this).getKeyString("userName", null);
	}

	@Override
	public void initView() {
		mSystolic = new CheckViewHolder(this, R.id.layout_systolic);
		mDiastolic = new CheckViewHolder(this, R.id.layout_diastolic);
		mHeight = new CheckViewHolder(this, R.id.layout_height);
		mWeight = new CheckViewHolder(this, R.id.layout_weight);
		mBMI = new CheckViewHolder(this, R.id.layout_BMI);
		mPulse = new CheckViewHolder(this, R.id.layout_pulse);

		mSummaryEdit = (EditText) findViewById(R.id.edit_summary);
        mSaveBtn = (Button) findViewById(R.id.btn_save);
        upload = (LinearLayout) findViewById(R.id.upload);
        // Asks the scroll view to move to its top edge once the views are bound.
        ScrollView recordScroll=(ScrollView) findViewById(R.id.check_scroll);
        recordScroll.smoothScrollTo(0, 0);
        
	}

	@Override
	public void initData() {
		// The array needs at least six entries, or texts[5] throws ArrayIndexOutOfBoundsException.
		// Height and weight show "无" as their reference text.
		texts = getResources().getStringArray(R.array.normal_check_projects);
		mSystolic.InitView(texts[0], "mmHg", "", "90-139mmHg",
				InputType.TYPE_CLASS_NUMBER);
		mDiastolic.InitView(texts[1], "mmHg", "", "60-89mmHg",
				InputType.TYPE_CLASS_NUMBER);
		mHeight.InitView(texts[2], "cm", "", "无",
				InputType.TYPE_CLASS_NUMBER);
		mWeight.InitView(texts[3], "kg", "", "无",
				InputType.TYPE_CLASS_NUMBER);
		// BMI alone adds TYPE_NUMBER_FLAG_DECIMAL so a value like 21.4 can be typed; the other
		// rows accept whole numbers only.
		mBMI.InitView(texts[4], "", "", "18.5~23.9",
				InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
		mPulse.InitView(texts[5], "次/分", "", "60-100次/分",
				InputType.TYPE_CLASS_NUMBER);
		final LayoutInflater inflater = LayoutInflater.from(this);
		final View popView = inflater.inflate(R.layout.overlay_pop, null);
		final TextView bubble_text = (TextView) popView.findViewById(R.id.bubble_text);
		popupRoot = (RelativeLayout) popView.findViewById(R.id.dd);
		popupRoot.setOnClickListener(this);
		pop = new PopupWindow(popView, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, false);
		// The background drawable and outside touch, enabled together, let a tap outside the
		// bubble dismiss it.
		pop.setBackgroundDrawable(new BitmapDrawable());
		pop.setOutsideTouchable(true);
		pop.setFocusable(true);
		// Systolic, diastolic, BMI and pulse toggle the same bubble: a tap while it is showing
		// dismisses it; otherwise the text is set to that row's range and shown under the tapped
		// view.
		mSystolic.referenceLayout.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if(pop.isShowing())
					pop.dismiss();
				else
				{
					bubble_text.setText("90-139mmHg");
					pop.showAsDropDown(v);
				}
			}
		});
		mDiastolic.referenceLayout.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if(pop.isShowing())
					pop.dismiss();
				else
				{
					bubble_text.setText("60-89mmHg");
					pop.showAsDropDown(v);
				}
			}
		});

		mBMI.referenceLayout.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if(pop.isShowing())
					pop.dismiss();
				else
				{
					bubble_text.setText("18.5~23.9");
					pop.showAsDropDown(v);
				}
			}
		});
		mPulse.referenceLayout.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if(pop.isShowing())
					pop.dismiss();
				else
				{
					bubble_text.setText("60-100次/分");
					pop.showAsDropDown(v);
				}			}
		});
	}

	@Override
	public void initListener() {
		mSaveBtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (checkLoginStatus() && !StringUtils.StringIsEmpty(phone)) {
					// validateEditVal is true when nothing was filled and its alert is already up,
					// so the payload is built only on false.
					if (!validateEditVal()) {
						// All six items go in whatever their text, blank fields included, each
						// keyed by its Constant code.
						List<CheckData> checkDatas = new ArrayList<CheckData>();
						checkDatas.add(new CheckData(
								Constant.NO_SYSTOLIC,
								mSystolic.resultEdit.getText().toString()));
						checkDatas.add(new CheckData(
								Constant.NO_DIASTOLIC,
								mDiastolic.resultEdit.getText().toString()));
						checkDatas.add(new CheckData(
								Constant.NO_HEIGHT,
								mHeight.resultEdit.getText().toString()));
						checkDatas.add(new CheckData(
								Constant.NO_WEIGHT,
								mWeight.resultEdit.getText().toString()));
						checkDatas.add(new CheckData(
								Constant.NO_BMI,
								mBMI.resultEdit.getText().toString()));
						checkDatas.add(new CheckData(
								Constant.NO_PULSE,
								mPulse.resultEdit.getText().toString()));
						// Uses the general-check subject code, the date from
						// StringUtils.date2String and the summary text alongside the items.
						CheckSaveSend checkSend = new CheckSaveSend(phone,
								Constant.NO_CHECK_NORMAL,StringUtils.date2String(),
								mSummaryEdit.getText().toString(),
								checkDatas);
						// The dialog stays until _Handler handles DATA_ERR or DATA_OK.
						showLoad("正在保存...");
						ApiUtil.submitCheckData(context, checkSend,
								_Handler);
					}
				}
			}
		});
        // Passes the general-check subject code as "SubjectNo", so UploadActivity receives the
        // same code used for saving.
        upload.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                Intent it = new Intent();
                it.putExtra("SubjectNo", Constant.NO_CHECK_NORMAL);
                it.setClass(CheckNormalActivity.this, UploadActivity.class);
                startActivity(it);
            }
        });
		// Bounds match the blood-pressure reference texts (90 to 139, 60 to 89); BMI gets the
		// floats 18.5f and 23.99f. Height, weight and pulse get no InitListener call.
		mSystolic.InitListener(this, 90, 139);
		mDiastolic.InitListener(this, 60, 89);
		mBMI.InitListener(this, 18.5f, 23.99f);
	}
	
	@Override
	public void initIntent() {
	}
	
	/**
	 * Shows the alert and returns true only when all six rows return false. The chain
	 * short-circuits left to right: if mSystolic returns false and mDiastolic true, the remaining
	 * four are not checked and false is returned.
	 */
	private boolean validateEditVal(){
		if (!mSystolic.validateEditVal(this) 
						&& !mDiastolic.validateEditVal(this)
								&& !mHeight.validateEditVal(this)
										&& !mWeight.validateEditVal(this)
												&& !mBMI.validateEditVal(this)
														&& !mPulse.validateEditVal(this)
		) {
			new AlertDialog.Builder(this).setMessage("请至少填写一个项目!")
					.setPositiveButton("确定", null).show();
			return true;
		}
		return false;
	}
	/**
	 * Resets all six rows and the summary after a successful save.
	 */
	private void clearEdit(){
		mSystolic.clearEditVal(this);
		mDiastolic.clearEditVal(this);
		mHeight.clearEditVal(this);
		mWeight.clearEditVal(this);
		mBMI.clearEditVal(this);
		mPulse.clearEditVal(this);
        mSummaryEdit.setText("");
	}
	
	private boolean checkLoginStatus(){
		return ViewHelper.checkLoginStatus(this);
	}
	
	/**
	 * Field-initialized handler, bound to the constructing thread's looper and passed to
	 * submitCheckData as the reply target.
	 */
	private Handler _Handler = new Handler(new Handler.Callback() {
		@Override
		public boolean handleMessage(Message msg) {
			if (this != null || !isFinishing()) {
				// DATA_ERR means a failed request, and DATA_OK carries the body in obj. Other codes leave the
				// loading dialog up.
				switch (msg.what) {
				case ApiUtil.DATA_ERR:
					disMisLoad();
					ViewHelper.showToast(CheckNormalActivity.this, "保存失败");
					break;
				case ApiUtil.DATA_OK:
					disMisLoad();
					String resp = (String) msg.obj;
					// An empty body closes the dialog silently. Otherwise the JSON is read into
					// ReturnResult, and only a result of "1" counts as success.
					if (!StringUtils.isEmpty(resp)) {
						Gson g = new Gson();
						ReturnResult returnResult = g
								.fromJson(resp,ReturnResult.class);
						if ("1".equals(returnResult.result)) {
							ViewHelper.showToast(CheckNormalActivity.this, "保存成功");
							finish();
							clearEdit();
						} else
                            ViewHelper.showToast(CheckNormalActivity.this, "保存失败");
					}

					break;
				}
			}
			// True tells Handler the message was consumed by this callback.
			return true;
		}
	});
	@Override
	public void onClick(View v) {
		// Only R.id.dd, the bubble root registered in initData, is handled; any other id falls
		// through with no action.
		switch (v.getId()) {
		case R.id.dd:
			pop.dismiss();
			break;
		
		}
	}
}
