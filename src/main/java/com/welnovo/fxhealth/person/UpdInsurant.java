/*
 * Screen for editing one insured person's phone, name and relation. initView reads these values
 * and the record id from the starting intent and fills the two text fields and the spinner, whose
 * listener keeps selectedRelation current. A button click sends id, name, phone and
 * selectedRelation through ApiUtil.updInsurant together with addHandle. addHandle, created in
 * initData, turns the reply text into a ReturnResult and reacts to its result code.
 */
package com.welnovo.fxhealth.person;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;

import com.alibaba.fastjson.JSONObject;
import com.welnovo.fxhealth.R;
import com.welnovo.fxhealth.base.BaseTempleActivity;
import com.welnovo.fxhealth.bean.ReturnResult;
import com.welnovo.fxhealth.utils.ApiUtil;
import com.welnovo.fxhealth.utils.ViewHelper;
import com.google.gson.Gson;
import com.jasonchen.base.utils.StringUtils;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;

public class UpdInsurant extends BaseTempleActivity {
	/**
	 * Fixed relation labels, in the order that both the spinner adapter and
	 * SpinnerSelectedListener use to map a position to a label.
	 */
	private static final String[] relations = { "本人", "配偶", "子女", "父母" };
	private ArrayAdapter<String> adapter;
	private EditText mPhone, mName;
	private Spinner mRelation;
	private Button mAddBtn;
	/**
	 * Values received from the starting intent; id is not shown on screen but is sent back with
	 * the update to name the record.
	 */
	private String Telphone, FamilyName, Relation, id;
	Handler addHandle;
	private String selectedRelation;

	@Override
	public void setContentView() {
		setContentView(R.layout.activity_upd_insurant);
	}

	@Override
	public void initView() {
		// The starting intent must carry extras, since getExtras returns null otherwise and the
		// next getString call would throw.
		Bundle bundle = getIntent().getExtras();
		Telphone = bundle.getString("Telphone");
		FamilyName = bundle.getString("FamilyName");
		Relation = bundle.getString("Relation");
		id=bundle.getString("id");
		mPhone = (EditText) findViewById(R.id.input_phone);
		mPhone.setText(Telphone);
		mName = (EditText) findViewById(R.id.input_name);
		mName.setText(FamilyName);
		mRelation = (Spinner) findViewById(R.id.input_relation);
		// The incoming relation is the spinner prompt and, below, its first selection.
		mRelation.setPrompt(Relation);
		mAddBtn = (Button) findViewById(R.id.btn_add);

		// 将可选内容与ArrayAdapter连接起来
		adapter = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, relations);

		// 设置下拉列表的风格
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

		// 将adapter 添加到spinner中
		mRelation.setAdapter(adapter);
		// indexOf finds the incoming Relation in relations, so the second entry gives 1; a value
		// not in the array gives -1.
		mRelation.setSelection(java.util.Arrays.asList(relations).indexOf(Relation));

		// 添加事件Spinner事件监听
		mRelation.setOnItemSelectedListener(new SpinnerSelectedListener());

		mRelation.setVisibility(View.VISIBLE);

	}

	@Override
	public void initData() {
		addHandle = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				// msg.obj is expected to be the reply text; parsing it with fastjson and calling
				// toString re-serialises it before Gson reads it.
				String info = (String) msg.obj;
				String jsonContent = JSONObject.parse(info).toString();
				if (!StringUtils.isEmpty(jsonContent)) {
					Gson gson = new Gson();
					ReturnResult returnResult = NBSGsonInstrumentation
							.fromJson(gson, jsonContent,
									ReturnResult.class);
					// "0" shows a failure toast. "1" shows success, closes the screen and starts the
					// list anew, as AddInsurant does. Any other value shows nothing.
					if ("0".equals(returnResult.result)) {
						ViewHelper.showToast(UpdInsurant.this, "修改失败！");
					} else if ("1".equals(returnResult.result)) {
						ViewHelper.showToast(UpdInsurant.this, "修改成功！");
						finish();
						startActivity(new Intent(UpdInsurant.this, InsurantActivity.class));
					}
				}

			}
		};
	}

	@Override
	public void initListener() {
		mAddBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				NBSEventTrace.onClickEvent(v);
				// Field text is read at click time, so edits made after initView are what get
				// sent.
				String phone = mPhone.getText().toString();
				String realName = mName.getText().toString();
				// selectedRelation is null if the spinner has not reported a selection yet.
				// Otherwise one of the relations entries.
				ApiUtil.updInsurant(context, id, realName,phone,selectedRelation, addHandle);
			}
		});
	}

	@Override
	public void initIntent() {

	}

	class SpinnerSelectedListener implements AdapterView.OnItemSelectedListener {
		@Override
		public void onItemSelected(AdapterView<?> parent, View view, int pos,
				long id) {
			// pos indexes the same relations array the adapter was built from.
			selectedRelation = relations[pos];
		}

		@Override
		public void onNothingSelected(AdapterView<?> parent) {
		}
	}
}
