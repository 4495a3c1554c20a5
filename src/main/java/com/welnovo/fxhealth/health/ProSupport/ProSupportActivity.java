/*
 * Shows the exclusive-service cards as swipeable pages, with a row of radio tabs that stays in
 * step with them. initData shows a loading dialog and requests the levels. mHandler then builds
 * one MyFragment2 per server card, or four local MyFragment pages (index 1..4) when the reply is
 * missing, empty or unparsable. showPages then creates the tabs and the adapter. Tabs and pages
 * are linked only through ids: the button for page position p has id p + 1, so the pager listener
 * checks position + 1 and the tab listener moves to checkedId - 1.
 */
package com.welnovo.fxhealth.health.ProSupport;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.welnovo.fxhealth.R;
import com.welnovo.fxhealth.base.BaseTempleActivity;
import com.welnovo.fxhealth.bean.ProCard;
import com.welnovo.fxhealth.bean.ProCards;
import com.welnovo.fxhealth.utils.ApiUtil;
import com.google.gson.Gson;
import com.jasonchen.base.utils.StringUtils;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

import java.util.ArrayList;
import java.util.List;

/**
 * 专享服务: 按卡级别分页。服务端有级别时每级一页MyFragment2, 否则四页本地卡MyFragment(index 1..4)。
 */
public class ProSupportActivity extends BaseTempleActivity {

	/** 本地四种卡的名称, 与MyFragment的index 1..4对应 */
	private static final String[] LEVEL_NAMES = {"银卡", "金卡", "白金卡", "钻石卡"};

	private ViewPager mPager;
	private RadioGroup mRadioGroup;
	/**
	 * fragments and titles are filled together in mHandler and must keep the same length and
	 * order, because tab i shows titles[i] and selects fragments[i].
	 */
	private List<Fragment> fragments = new ArrayList<Fragment>();
	private List<String> titles = new ArrayList<String>();

	@Override
	public void setContentView() {
		setContentView(R.layout.activity_pro_support);
	}

	@Override
	public void initIntent() {
	}

	@Override
	public void initView() {
		mPager = (ViewPager) findViewById(R.id.pro_support);
		mRadioGroup = (RadioGroup) findViewById(R.id.pro_rg);
		findViewById(R.id.pro_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				NBSEventTrace.onClickEvent(view);
				finish();
			}
		});
	}

	@Override
	public void initData() {
		showLoad("正在加载...");
		ApiUtil.getLevelLink(context, mHandler);
	}

	@Override
	public void initListener() {
		mPager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				// Relies on showPages having given the button for page i the id i + 1.
				mRadioGroup.check(position + 1);
			}
		});
		mRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// RadioGroup reports -1 when the check is cleared; tab ids start at 1, so only a
				// real tab moves the pager.
				if (checkedId > 0) {
					mPager.setCurrentItem(checkedId - 1);
				}
			}
		});
	}

	/** DATA_OK: ProCards的JSON; DATA_ERR: 请求失败 */
	private Handler mHandler = new Handler(new Handler.Callback() {
		@Override
		public boolean handleMessage(Message msg) {
			// A reply that arrives after finish() is dropped without building pages or touching
			// the loading dialog.
			if (isFinishing()) {
				return true;
			}
			disMisLoad();
			List<ProCard> cards = null;
			if (msg.what == ApiUtil.DATA_OK && !StringUtils.isEmpty((String) msg.obj)) {
				// Malformed JSON leaves cards null, so the screen falls back to the four local
				// pages instead of crashing.
				try {
					ProCards pro = new Gson().fromJson((String) msg.obj, ProCards.class);
					cards = pro == null ? null : pro.refenjoyDetail;
				} catch (Exception e) {
					cards = null;
				}
			}
			// Example: a reply holding two cards gives two pages titled by their LevelName, while
			// a null or empty refenjoyDetail gives the four LEVEL_NAMES pages.
			if (cards != null && !cards.isEmpty()) {
				for (ProCard card : cards) {
					Bundle bundle = new Bundle();
					bundle.putString("picUrl", card.PicUrl);
					bundle.putSerializable("mData", card);
					MyFragment2 fragment = new MyFragment2();
					fragment.setArguments(bundle);
					fragments.add(fragment);
					titles.add(card.LevelName);
				}
			} else {
				for (int i = 1; i <= LEVEL_NAMES.length; i++) {
					Bundle bundle = new Bundle();
					bundle.putInt("index", i);
					MyFragment fragment = new MyFragment();
					fragment.setArguments(bundle);
					fragments.add(fragment);
					titles.add(LEVEL_NAMES[i - 1]);
				}
			}
			showPages();
			return true;
		}
	});

	private void showPages() {
		for (int i = 0; i < titles.size(); i++) {
			RadioButton button = new RadioButton(this);
			// Ids 1..n are what initListener uses to map tabs to pager positions 0..n-1.
			button.setId(i + 1);
			button.setButtonDrawable(android.R.color.transparent);
			button.setGravity(Gravity.CENTER);
			button.setText(titles.get(i));
			// Zero width with weight 1 splits the row evenly among however many tabs were built.
			mRadioGroup.addView(button, new RadioGroup.LayoutParams(0, RadioGroup.LayoutParams.MATCH_PARENT, 1));
		}
		mPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
			@Override
			public Fragment getItem(int position) {
				return fragments.get(position);
			}

			@Override
			public int getCount() {
				return fragments.size();
			}
		});
		// Checking tab 1 goes through the tab listener, which keeps the pager on page 0.
		mRadioGroup.check(1);
	}
}
