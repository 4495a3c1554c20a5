/*
 * Shows the check history of one exam subject as three CheckRecordFrag pages (today, within a
 * year, all) under three radio buttons. initIntent reads subjectno, and initData requests the
 * records for the stored user name. _Handler stores the parsed ListRecordHis and asks the adapter
 * to refresh. Until the first reply the adapter reports zero pages; after it, every refresh
 * discards and recreates all three pages with the new records. A page that deletes a record calls
 * onRecordDeleted, which repeats the same request through the same handler.
 */
package com.welnovo.fxhealth.health.document;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.jasonchen.base.utils.StringUtils;
import com.welnovo.fxhealth.R;
import com.welnovo.fxhealth.base.BaseTempleActivity;
import com.welnovo.fxhealth.bean.ItemRecordHis;
import com.welnovo.fxhealth.bean.ListRecordHis;
import com.welnovo.fxhealth.utils.ApiUtil;
import com.welnovo.fxhealth.utils.ViewHelper;
import com.welnovo.fxhealth.utils.XmlDB;

import java.util.ArrayList;

/**
 * 某一体检类型的历史记录: 今天 / 一年内 / 全部 三页 CheckRecordFrag
 */
public class HealthRecordFragActivity extends BaseTempleActivity implements FragmentCallBack {

	private RadioGroup mRadioGroup;
	private RadioButton[] mBtns;
	private ViewPager mViewPager;
	private String subjectno;
	/**
	 * Null until the first successful reply; getCount uses this to show no pages before then.
	 */
	private ListRecordHis recordHis;

	private Handler _Handler = new Handler(new Handler.Callback() {
		@Override
		public boolean handleMessage(Message msg) {
			if (isFinishing()) {
				return true;
			}
			switch (msg.what) {
			case ApiUtil.DATA_OK:
				disMisLoad();
				// The reply text is parsed by fastjson and turned back into a string before Gson
				// maps it onto ListRecordHis.
				String json = JSONObject.parse((String) msg.obj).toString();
				if (!StringUtils.isEmpty(json)) {
					ListRecordHis his = new Gson().fromJson(json, ListRecordHis.class);
					// 页面直接遍历 data, 不能为空
					if (his.data == null) {
						his.data = new ArrayList<ItemRecordHis>();
					}
					recordHis = his;
					// Because getItemPosition returns POSITION_NONE, this drops every existing
					// page and calls getItem again, so each page gets the new recordHis in its
					// arguments.
					mViewPager.getAdapter().notifyDataSetChanged();
				}
				break;
			case ApiUtil.DATA_ERR:
				disMisLoad();
				ViewHelper.showToast(HealthRecordFragActivity.this, "获取历史记录失败");
				break;
			}
			return true;
		}
	});

	@Override
	public void setContentView() {
		setContentView(R.layout.fragment_health_record);
	}

	@Override
	public void initIntent() {
		subjectno = getIntent().getStringExtra("subjectno");
	}

	@Override
	public void initView() {
		mRadioGroup = (RadioGroup) findViewById(R.id.record_radiogroup);
		mBtns = new RadioButton[] { (RadioButton) findViewById(R.id.radio_btn_today),
				(RadioButton) findViewById(R.id.radio_btn_one),
				(RadioButton) findViewById(R.id.radio_btn_all) };
		mViewPager = (ViewPager) findViewById(R.id.viewPager_check_record);
		// A limit of 2 keeps all three pages alive, whichever page is current.
		mViewPager.setOffscreenPageLimit(2);
		mViewPager.setAdapter(new FragmentStatePagerAdapter(getSupportFragmentManager()) {
			@Override
			public int getCount() {
				// 记录到达之前没有页面
				return recordHis == null ? 0 : mBtns.length;
			}

			@Override
			public Fragment getItem(int position) {
				CheckRecordFrag frag = new CheckRecordFrag();
				Bundle b = new Bundle();
				// INDEX is 0, 1 or 2, the same position as the matching button in mBtns.
				b.putInt("INDEX", position);
				b.putString("subjectno", subjectno);
				b.putSerializable("RecordHis", recordHis);
				frag.setArguments(b);
				return frag;
			}

			@Override
			public int getItemPosition(Object object) {
				// 记录变化后三页全部重建
				return PagerAdapter.POSITION_NONE;
			}
		});
		// Button order in mBtns must match page order, since index i of the array is page i in
		// both listeners.
		mBtns[0].setChecked(true);
	}

	@Override
	public void initData() {
		showLoad("加载中...");
		String phone = XmlDB.getInstance(this).getKeyString("userName", "");
		ApiUtil.getCheckRecords(this, phone, subjectno, _Handler);
	}

	@Override
	public void initListener() {
		mRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// Maps the checked view id back to its index in mBtns; an id not in the array
				// moves nothing.
				for (int i = 0; i < mBtns.length; i++) {
					if (mBtns[i].getId() == checkedId) {
						mViewPager.setCurrentItem(i);
					}
				}
			}
		});
		mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				// position is always inside mBtns because getCount never exceeds mBtns.length.
				mBtns[position].setChecked(true);
			}
		});
	}

	/**
	 * 某页删除了记录: 重新获取记录, 三页一起刷新
	 */
	@Override
	public void onRecordDeleted(Bundle bundle) {
		String phone = XmlDB.getInstance(this).getKeyString("userName", "");
		// Uses _Handler again, so the reply replaces recordHis and rebuilds all three pages at
		// once.
		ApiUtil.getCheckRecords(this, phone, subjectno, _Handler);
	}
}
