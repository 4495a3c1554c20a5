/*
 * Scrolls its content down by one pixel every PERIOD milliseconds while scrolled is true, and
 * jumps back to the top once the end is reached. A single Runnable reposts itself through the
 * view's Handler. setScrolled removes any pending step before posting a new one, so repeated calls
 * never start a second loop.
 */
package com.welnovo.fxhealth.index.card;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ScrollView;

/**
 * 自动滚动的 ScrollView: setScrolled(true) 开始逐步向下滚动, 到底后回到顶部重新滚动;
 * setScrolled(false) 停止.
 */
public class AutoScrollView extends ScrollView {

	/** 每步间隔(毫秒) */
	private static final int PERIOD = 50;

	private final Handler handler = new Handler();
	private boolean scrolled = false;

	private final Runnable step = new Runnable() {
		@Override
		public void run() {
			if (!scrolled) {
				return;
			}
			View child = getChildAt(0);
			// max is the largest possible scroll offset; when the content is no taller than the
			// view it is zero or negative, so the view stays at the top.
			int max = child == null ? 0 : child.getHeight() - getHeight();
			if (getScrollY() >= max) {
				scrollTo(0, 0);
			} else {
				scrollBy(0, 1);
			}
			// At 50 ms per step this moves about 20 pixels per second.
			handler.postDelayed(this, PERIOD);
		}
	};

	public AutoScrollView(Context context) {
		super(context);
	}

	public AutoScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public boolean isScrolled() {
		return scrolled;
	}

	/** 开始或停止自动滚动 */
	public void setScrolled(boolean scrolled) {
		this.scrolled = scrolled;
		handler.removeCallbacks(step);
		if (scrolled) {
			handler.postDelayed(step, PERIOD);
		}
	}
}
