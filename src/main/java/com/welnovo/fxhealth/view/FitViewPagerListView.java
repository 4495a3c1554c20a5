/*
 * A ListView that always measures as tall as all of its rows, so an enclosing scroll view does the
 * scrolling.
 */
package com.welnovo.fxhealth.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * 高度随内容展开的ListView (放在ScrollView中使用)
 */
public class FitViewPagerListView extends ListView {

	public FitViewPagerListView(Context context) {
		super(context);
	}

	public FitViewPagerListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public FitViewPagerListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// A MeasureSpec keeps its mode in the top two bits, so the size is shifted right by 2 to
		// fit in the rest. AT_MOST with that large limit lets ListView measure every row, and the
		// parent's height spec is ignored.
		int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
		super.onMeasure(widthMeasureSpec, expandSpec);
	}
}
