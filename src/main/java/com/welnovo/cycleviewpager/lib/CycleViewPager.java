/*
 * Shows banner images in a ViewPager with dot indicators, optional endless looping and optional
 * timed auto-advance. setData fills the pager from ImageViews and ADInfo entries that the caller
 * builds. In loop mode the caller passes n+2 views, with a wrapped copy at each end, and
 * onPageSelected maps those copies back to real pages. When the pager rests on a copy,
 * onPageScrollStateChanged and the runnable jump to the real page without animation.
 * currentPosition is shared by the page listener, the click handlers and the runnable.
 * onCreateView must run before setData.
 */
package com.welnovo.cycleviewpager.lib;

import android.app.Fragment;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.welnovo.cyc.ui.ADInfo;
import com.welnovo.fxhealth.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 广告轮播 (由布局中的&lt;fragment&gt;标签创建)。循环模式下 views 比 infos 多两个:
 * [最后一个, 全部..., 第一个]，滑到两端时跳回对应的真实页。
 */
public class CycleViewPager extends Fragment implements ViewPager.OnPageChangeListener {

	private List<ImageView> imageViews = new ArrayList<ImageView>();
	private ImageView[] indicators;
	private View viewPagerFragmentLayout;
	private LinearLayout indicatorLayout;
	private ViewPager viewPager;
	private ImageCycleViewListener mImageCycleViewListener;
	private List<ADInfo> infos;
	private int time = 5000; // 轮播间隔
	/**
	 * Pager index of the real page being shown. After onPageSelected runs, in loop mode it stays
	 * between 1 and n and never points at a copy.
	 */
	private int currentPosition = 0;
	private boolean isScrolling = false; // 用户正在拖动
	private boolean isCycle = false;
	private boolean isWheel = false;
	private final Handler handler = new Handler();

	/**
	 * Reposts itself every time milliseconds while isWheel is set. It stops rescheduling once the
	 * activity is gone or finishing, or isWheel is cleared.
	 */
	private final Runnable runnable = new Runnable() {
		@Override
		public void run() {
			if (getActivity() != null && !getActivity().isFinishing() && isWheel) {
				if (!isScrolling && imageViews.size() > 1) {
					// 上次停在复制页时先跳回真实页
					if (viewPager.getCurrentItem() != currentPosition) {
						viewPager.setCurrentItem(currentPosition, false);
					}
					// In loop mode the next index may be the end copy. For example, with 3 real
					// pages (5 views) it goes from 3 to 4, which onPageSelected turns back into 1.
					// Without looping the index wraps, so with 3 views it goes from 2 to 0.
					int next = isCycle ? currentPosition + 1 : (currentPosition + 1) % imageViews.size();
					viewPager.setCurrentItem(next, true);
				}
				handler.postDelayed(runnable, time);
			}
		}
	};

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.view_cycle_viewpager_contet, null);
		viewPager = (ViewPager) view.findViewById(R.id.viewPager);
		indicatorLayout = (LinearLayout) view.findViewById(R.id.layout_viewpager_indicator);
		viewPagerFragmentLayout = view.findViewById(R.id.layout_viewager_content);
		return view;
	}

	/** 设置循环，须在setData之前调用 */
	public void setCycle(boolean isCycle) {
		this.isCycle = isCycle;
	}

	public boolean isCycle() {
		return isCycle;
	}

	/** 设置图片与广告数据 */
	public void setData(List<ImageView> views, List<ADInfo> list, ImageCycleViewListener listener) {
		mImageCycleViewListener = listener;
		infos = list;
		imageViews.clear();
		if (views.size() == 0) {
			viewPagerFragmentLayout.setVisibility(View.GONE);
			return;
		}
		for (ImageView item : views) {
			imageViews.add(item);
			item.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (mImageCycleViewListener != null) {
						// infos has no entries for the two copies, so in loop mode the index is
						// shifted down by one: pager position 1 is infos[0].
						int index = isCycle ? currentPosition - 1 : currentPosition;
						mImageCycleViewListener.onImageClick(infos.get(index), currentPosition, v);
					}
				}
			});
		}
		// 圆点个数 = 真实页数
		int ivSize = views.size();
		// In loop mode the two copies get no dot, so 5 views give 3 dots.
		indicators = new ImageView[isCycle ? ivSize - 2 : ivSize];
		indicatorLayout.removeAllViews();
		LayoutInflater inflater = LayoutInflater.from(getActivity());
		for (int i = 0; i < indicators.length; i++) {
			View view = inflater.inflate(R.layout.view_cycle_viewpager_indicator, null);
			indicators[i] = (ImageView) view.findViewById(R.id.image_indicator);
			indicatorLayout.addView(view);
		}
		viewPager.setOffscreenPageLimit(3);
		viewPager.addOnPageChangeListener(this);
		viewPager.setAdapter(new ViewPagerAdapter());
		// Starts on the first real page, because in loop mode position 0 is the copy of the last
		// page.
		currentPosition = isCycle ? 1 : 0;
		viewPager.setCurrentItem(currentPosition);
		setIndicator(0);
	}

	/** 是否自动轮播 */
	public void setWheel(boolean isWheel) {
		this.isWheel = isWheel;
		// Removing any pending run first keeps at most one queued, so repeated calls never speed
		// up the rotation.
		handler.removeCallbacks(runnable);
		if (isWheel) {
			handler.postDelayed(runnable, time);
		}
	}

	/** 轮播间隔(毫秒) */
	public void setTime(int time) {
		this.time = time;
		// Reapplies the current wheel setting so the new interval counts from now.
		setWheel(isWheel);
	}

	/** 圆点指示器居中显示 */
	public void setIndicatorCenter() {
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		params.addRule(RelativeLayout.CENTER_HORIZONTAL);
		indicatorLayout.setLayoutParams(params);
	}

	private void setIndicator(int selectedPosition) {
		for (int i = 0; i < indicators.length; i++) {
			indicators[i].setBackgroundResource(i == selectedPosition ? R.drawable.icon_point_pre : R.drawable.icon_point);
		}
	}

	@Override
	public void onPageSelected(int page) {
		// Worked example with 3 real pages, so 5 views and max 4. Selecting 0 maps to real
		// position 3 (dot 2), selecting 4 maps to 1 (dot 0), and selecting 2 gives dot 1.
		int max = imageViews.size() - 1;
		currentPosition = page;
		int position = page;
		if (isCycle) {
			// 两端的复制页对应真实的最后一页和第一页
			if (page == 0) {
				currentPosition = max - 1;
			} else if (page == max) {
				currentPosition = 1;
			}
			position = currentPosition - 1;
		}
		setIndicator(position);
	}

	@Override
	public void onPageScrollStateChanged(int state) {
		// While the user drags, the runnable skips its move but keeps rescheduling.
		if (state == ViewPager.SCROLL_STATE_DRAGGING) {
			isScrolling = true;
			return;
		}
		if (state == ViewPager.SCROLL_STATE_IDLE) {
			isScrolling = false;
			// 停在复制页时无动画跳到真实页
			if (viewPager.getCurrentItem() != currentPosition) {
				viewPager.setCurrentItem(currentPosition, false);
			}
		}
	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
	}

	@Override
	public void onDestroy() {
		// Stops the rotation so the runnable does not fire after the fragment is gone.
		handler.removeCallbacks(runnable);
		super.onDestroy();
	}

	/** 轮播图片点击 */
	public interface ImageCycleViewListener {
		void onImageClick(ADInfo info, int position, View imageView);
	}

	private class ViewPagerAdapter extends PagerAdapter {

		@Override
		public int getCount() {
			// Counts every view including the copies, so the pager can land on them.
			return imageViews.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			// Hands out the caller's own ImageView for each position instead of creating a new
			// one.
			ImageView v = imageViews.get(position);
			container.addView(v);
			return v;
		}
	}
}
