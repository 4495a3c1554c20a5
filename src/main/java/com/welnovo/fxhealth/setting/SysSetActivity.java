/*
 * Shows three settings rows (layout_multi_lingual, layout_font, layout_pic) and fills their text
 * and icons by index from two parallel resource arrays, sys_set_names and sys_set_icons.
 * initListener attaches this activity to every row, and onClick branches on the clicked row's id.
 */
package com.welnovo.fxhealth.setting;

import android.content.res.TypedArray;
import android.view.View;

import com.welnovo.fxhealth.R;
import com.welnovo.fxhealth.base.BaseTempleActivity;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

public class SysSetActivity extends BaseTempleActivity implements View.OnClickListener{

	private SetViewHolder mMultiLingual;
	private SetViewHolder mFont;
	private SetViewHolder mPicAndText;
	private String[] texts;
	private TypedArray iconTypeArray;
	
	@Override
	public void setContentView() {
		setContentView(R.layout.activity_set_sys);
	}

	@Override
	public void initView() {
		mMultiLingual = new SetViewHolder(this,R.id.layout_multi_lingual);
		mFont = new SetViewHolder(this,R.id.layout_font);
		mPicAndText = new SetViewHolder(this,R.id.layout_pic);
	}

	@Override
	public void initData() {
		// Both arrays need at least three entries in the same order as the rows. A missing icon
		// gives -1 from getResourceId.
		texts = getResources().getStringArray(R.array.sys_set_names);
		iconTypeArray = getResources().obtainTypedArray(R.array.sys_set_icons);
		mMultiLingual.InitRes(texts[0], iconTypeArray.getResourceId(0, -1));
		mFont.InitRes(texts[1], iconTypeArray.getResourceId(1, -1));
		mPicAndText.InitRes(texts[2], iconTypeArray.getResourceId(2, -1));
		// Recycled once the three reads are done; the TypedArray must not be used afterward.
		iconTypeArray.recycle();
	}

	
	@Override
	public void initIntent() {
		
	}

	@Override
	public void initListener() {
		mMultiLingual.layout.setOnClickListener(this);
		mFont.layout.setOnClickListener(this);
		mPicAndText.layout.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// The click is reported before branching on the row id.
		NBSEventTrace.onClickEvent(v);
		switch(v.getId()){
		case R.id.layout_multi_lingual:
			
			break;
		case R.id.layout_font:
			
			break;
		case R.id.layout_pic:
			
			break;
		}
	}

}
