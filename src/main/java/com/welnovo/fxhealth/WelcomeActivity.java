/*
 * Decides at launch whether to show the welcome pager. If the version stored under
 * Constant.LastVersionKey equals the current one, it goes straight to IndexActivity; otherwise it
 * saves the new version and builds the pager. initView creates one ImageView and one indicator dot
 * per welcomeImg entry. MyAdapter serves those views to the ViewPager, and MyPageChangeListener
 * moves the highlighted dot and shows the start button on the last page.
 */
package com.welnovo.fxhealth;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.jpush.android.api.InstrumentedActivity;

import com.welnovo.fxhealth.constant.Constant;
import com.welnovo.fxhealth.utils.XmlDB;
import com.jasonchen.base.utils.AppUtils;
import com.jasonchen.base.utils.RestClient;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class WelcomeActivity extends InstrumentedActivity{
	private Context mContext;
	private ViewPager mViewPager;
	/**
	 * Sets the page count, the dot count and the last-page test.
	 */
	private final int[] welcomeImg = { R.drawable.w_1};
	private ImageView mWelcomeImageView;
	private Button btn_start;
	/**
	 * Index 1 marks the current page's dot and index 0 marks the others, as set in initView and
	 * onPageSelected.
	 */
	private final int[] mADFocusBg = { R.drawable.point_select, R.drawable.point_normal };
	private FrameLayout mADLayout;
	private ViewGroup.LayoutParams vfparams;
	private ArrayList<ImageView> mListsViews = new ArrayList<ImageView>();
	/**
	 * Maps each page index to its dot so the listener can repaint the old dot and the new one.
	 */
	private Map<Integer, ImageView> mADFocusIV = new HashMap<Integer, ImageView>();
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.setContentView(R.layout.activity_welcome);
		mContext=this;
		XmlDB.getInstance(this).saveKey("Umeng", true);
		RestClient.BASE_URL="http://app.example";
		int currentVersion=AppUtils.getCurrentVersion(WelcomeActivity.this);
		int lastVersion=XmlDB.getInstance(this).getKeyIntValue(Constant.LastVersionKey, 0);
		// For example, a first launch reads the default 0, which differs from any nonzero current
		// version, so the guide shows once; after that the saved version skips it until the
		// version changes.
		if(currentVersion==lastVersion){
			Intent intent = new Intent();
			intent.setClass(WelcomeActivity.this, IndexActivity.class);
			startActivity(intent);
			finish();
		}else{
			XmlDB.getInstance(this).saveKey(Constant.LastVersionKey,currentVersion);
			initView();
		}
	}

	private void  initView() {
		
		mViewPager = (ViewPager)findViewById(R.id.vp);
		mADLayout= (FrameLayout)findViewById(R.id.act_merchant_main_ad);
		// Every page image reuses the ad frame's layout params so that all pages match its size.
		vfparams=mADLayout.getLayoutParams();
		btn_start= (Button)findViewById(R.id.welcome_btn_start);
		LinearLayout mLL=(LinearLayout)findViewById(R.id.act_merchant_main_ad_focus_box);
		for (int i = 0; i < welcomeImg.length; i++) {
			mWelcomeImageView=new ImageView(mContext);
			mWelcomeImageView.setBackgroundResource(welcomeImg[i]);
			mWelcomeImageView.setLayoutParams(vfparams);
			mListsViews.add(mWelcomeImageView);
			ImageView focuseIV = new ImageView(mContext);
			focuseIV.setImageResource((i==0)?mADFocusBg[1]:mADFocusBg[0]);
			focuseIV.setPadding(8,0, 8, 0);
			
			mLL.addView(focuseIV);
			mADFocusIV.put(i, focuseIV);
		}
		btn_start.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				NBSEventTrace.onClickEvent(v);
				Intent intent = new Intent();   
				intent.setClass(WelcomeActivity.this, IndexActivity.class);
				startActivity(intent);
				WelcomeActivity.this.finish();
			}
		});
		// With a single page no page change ever fires, so the button has to be made visible here.
		setStartState(welcomeImg.length == 1);
		mViewPager.setAdapter(new MyAdapter());

		// 为viewpager设置页面改变的监听器,该监听器时刻阅读着viewpager的每次变化的事件
		mViewPager.setOnPageChangeListener(new MyPageChangeListener());
	}
	private void setStartState(boolean isShow){
		btn_start.setVisibility(isShow?Button.VISIBLE:Button.GONE);
	}
	private class MyAdapter extends PagerAdapter {
		@Override public void startUpdate(View arg0) {}
		/**
		 * Adds the prebuilt view for this position to the pager and returns that same view, which
		 * isViewFromObject then compares by identity.
		 */
		@Override public Object instantiateItem(View view, int position) {
			view.setTag(mWelcomeImageView);
			((ViewPager)view).addView(
					mListsViews.get(position));
			return mListsViews.get(position);
		}
		@Override public void restoreState(Parcelable arg0, ClassLoader arg1) {}
		@Override public Parcelable saveState() {return null;}
		@Override public void finishUpdate(View view) {}
		@Override public boolean isViewFromObject(View view, Object object) {return view == object;}
		@Override public int getCount() {
			return welcomeImg.length;
		}
		@Override public void destroyItem(View view, int position, Object object) {
			if(welcomeImg.length>0){
				((ViewPager)view).removeView((View)object);
			}
		}
		/**
		 * POSITION_NONE makes the pager rebuild every page whenever the adapter is notified.
		 */
		@Override public int getItemPosition(Object object) { return POSITION_NONE;};
	}
	/**
	 * 它是事件的监听对像
	 *
	 */
	private class MyPageChangeListener implements ViewPager.OnPageChangeListener {
		private int oldPosition=0;
		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {

		}

		/**
		 * 新的页面被选择时调用此方法
		 */
		@Override
		public void onPageSelected(int position) {
			// Hides the button, swaps the two dot images and remembers the position for the next
			// change.
			if(welcomeImg.length > 0) {
				btn_start.setVisibility(Button.GONE);
				mADFocusIV.get(oldPosition).setImageResource(mADFocusBg[0]);
				mADFocusIV.get(position).setImageResource(mADFocusBg[1]);
				oldPosition=position;
			}
			// Only the last page, at position welcomeImg.length - 1, shows the start button again.
			if(position>=welcomeImg.length-1){
				btn_start.setVisibility(Button.VISIBLE);
			}
		}

		@Override
		public void onPageScrollStateChanged(int arg0) {

		}

	}
}
