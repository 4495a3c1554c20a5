/*
 * Hosts the four record tabs (check, evaluate, mell, attach) in one container, switching between
 * them by hiding and showing fragments through a radio group. initView reads the subject number
 * into a static field that RecordAttachFrag reads. It chooses RecordCheckFrag2 for
 * Constant.NO_CHECK_OTHER and RecordCheckFrag otherwise, then adds all four fragments with only
 * the first one visible. The selected tab index is saved with the instance state and restored by
 * checking that tab's button.
 */
package com.welnovo.fxhealth.health.document;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.welnovo.fxhealth.R;
import com.welnovo.fxhealth.base.BaseFragmentV4;
import com.welnovo.fxhealth.base.BaseTempleActivity;
import com.welnovo.fxhealth.constant.Constant;

/**
 * 体检记录详情界面
 * 
 */
public class RecordDetailActivity extends BaseTempleActivity {

	private RadioGroup mRadioGroup;
	private RadioButton checkBtn, evaluateBtn, mellBtn, attachBtn;
	private FragmentManager fragmentManager;
	private RecordCheckFrag mCheckFrag;
	private RecordCheckFrag2 mCheckFrag2;
	private RecordEvaluateFrag mEvaluateFrag;
	private RecordMellFrag mMellFrag;
	private RecordAttachFrag mAttachFrag;
	
	/**
	 * Index into both fragments and mBtns, ranging from 0 to 3.
	 */
	private int currentTabIndex;

	/**
	 * Ordered to match mBtns and the indices set in the radio listener.
	 */
	private BaseFragmentV4[] fragments;
	private RadioButton[] mBtns;
	/**
	 * Static, so it holds the value from the most recently created instance; RecordAttachFrag
	 * reads it when it sends its request.
	 */
	public static String subjectNo;

	@Override
	public void setContentView() {
		setContentView(R.layout.activity_health_record_detail);
	}

	@Override
	public void initView() {
		// Extras with a "subjectno" entry are required, because the value must be non-null for the
		// equals check below.
		subjectNo = getIntent().getExtras().getString("subjectno");
		mRadioGroup = (RadioGroup) findViewById(R.id.record_detail_radiogroup);

		checkBtn = (RadioButton) findViewById(R.id.radio_btn_check);
		evaluateBtn = (RadioButton) findViewById(R.id.radio_btn_evaluate);
		mellBtn = (RadioButton) findViewById(R.id.radio_btn_mell);
		attachBtn = (RadioButton) findViewById(R.id.radio_btn_attach);

		mBtns = new RadioButton[] { checkBtn, evaluateBtn, mellBtn, attachBtn };
		mCheckFrag = new RecordCheckFrag();
		mCheckFrag2 = new RecordCheckFrag2();
		mEvaluateFrag = new RecordEvaluateFrag();
		mMellFrag = new RecordMellFrag();
		mAttachFrag = new RecordAttachFrag();
		fragmentManager = getSupportFragmentManager();
		if(subjectNo.equals(Constant.NO_CHECK_OTHER)){
			fragments = new BaseFragmentV4[] { mCheckFrag2, mEvaluateFrag,
					mMellFrag,mAttachFrag };
			// All four fragments are added in one transaction, with only the check fragment shown,
			// so each has been added before any tab switch.
			fragmentManager
			.beginTransaction()
			.add(R.id.layout_record_detail, mCheckFrag2)
			.add(R.id.layout_record_detail, mEvaluateFrag)
			.add(R.id.layout_record_detail, mMellFrag)
			.add(R.id.layout_record_detail, mAttachFrag)
			.hide(mEvaluateFrag)
			.hide(mMellFrag)
			.hide(mAttachFrag)
			.show(mCheckFrag2)
			.commit();
		}else{
			fragments = new BaseFragmentV4[] { mCheckFrag, mEvaluateFrag,
					mMellFrag,mAttachFrag };
			fragmentManager
			.beginTransaction()
			.add(R.id.layout_record_detail, mCheckFrag)
			.add(R.id.layout_record_detail, mEvaluateFrag)
			.add(R.id.layout_record_detail, mMellFrag)
			.add(R.id.layout_record_detail, mAttachFrag)
			.hide(mEvaluateFrag)
			.hide(mMellFrag)
			.hide(mAttachFrag)
			.show(mCheckFrag)
			.commit();
		}
		
		currentTabIndex = 0;
		// setSelected only highlights the button; unlike setChecked, it does not fire the radio
		// group listener.
		mBtns[currentTabIndex].setSelected(true);

	}

	@Override
	public void initData() {
	}

	@Override
	public void initListener() {
		mRadioGroup
				.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(RadioGroup group, int checkedId) {

						// An unrecognised id falls back to index 0, the check tab.
						int index = 0;
						switch (checkedId) {
						case R.id.radio_btn_check:
							index = 0;
							break;
						case R.id.radio_btn_evaluate:
							index = 1;
							break;
						case R.id.radio_btn_mell:
							index = 2;
							break;
						case R.id.radio_btn_attach:
							index = 3;
							break;
						}
						// Re-selecting the current tab does nothing.
						if (currentTabIndex != index) {
							FragmentTransaction trx = fragmentManager
									.beginTransaction();
							trx.hide(fragments[currentTabIndex]);
							// Adds the target fragment in case it is not attached yet; fragments
							// added in initView skip this step.
							if (!fragments[index].isAdded()) {
								trx.add(R.id.layout_record_detail,
										fragments[index]);
							}
							trx.show(fragments[index]).commit();
							// Moves the highlight so that exactly one button stays selected,
							// matching currentTabIndex.
							mBtns[currentTabIndex].setSelected(false);
							currentTabIndex = index;
							mBtns[currentTabIndex].setSelected(true);
						}

					}
				});

	}

	@Override
	public void initIntent() {

	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		// Saves only the tab index; onRestoreInstanceState reads it back under the same "_index_"
		// key.
		outState.putInt("_index_", currentTabIndex);
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		// Checking the saved tab's button switches to its fragment through the group's listener.
		mBtns[savedInstanceState.getInt("_index_")].setChecked(true);
	}

	@Override
	public void onResume() {
		super.onResume();
		// Re-applies the highlight on resume, for example after returning from the image viewer.
		mBtns[currentTabIndex].setSelected(true);
	}
}
