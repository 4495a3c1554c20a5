/*
 * Lays out the nine nodes of a gesture-password grid in a square as wide as the screen, and hands
 * their Point records to a Drawl overlay. The constructor adds each ImageView and its Point in the
 * same loop, so child i and list entry i always describe the same node, numbered 1 to 9 row by
 * row. onMeasure and onLayout size and place the children from those Points, and setParentView
 * shows the grid with the overlay.
 */
package com.welnovo.fxhealth.setting.signpwd;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.welnovo.fxhealth.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 九宫格: 放置9个圆点, 上面盖一层画线的Drawl
 */
public class ContentView extends ViewGroup {
	// 圆点与格子边缘的间距为格宽的 1/BASE_NUM
	private static final int BASE_NUM = 6;
	private int width;
	private int d;// 每格宽度
	private List<Point> list;
	private Drawl drawl;

	public ContentView(Context context, String passWord, Drawl.GestureCallBack callBack) {
		super(context);
		width = ScreenUtils.getScreenDisplay(context)[0];
		// Example: a 1080-pixel screen gives d = 360 and an inset of d/6 = 60, so node 1 spans
		// 60..300 on both axes and node 9 spans 780..1020.
		d = width / 3;
		list = new ArrayList<Point>();
		for (int i = 0; i < 9; i++) {
			ImageView image = new ImageView(context);
			image.setBackgroundResource(R.drawable.gesture_node_normal);
			addView(image);
			int row = i / 3;
			int col = i % 3;
			// The arguments go in the order left, right, top, bottom, which is the order of
			// Point's constructor.
			list.add(new Point(col * d + d / BASE_NUM, col * d + d - d / BASE_NUM,
					row * d + d / BASE_NUM, row * d + d - d / BASE_NUM, image, i + 1));
		}
		drawl = new Drawl(context, list, passWord, callBack);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		for (int i = 0; i < getChildCount(); i++) {
			Point p = list.get(i);
			getChildAt(i).layout(p.getLeftX(), p.getTopY(), p.getRightX(), p.getBottomY());
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		for (int i = 0; i < getChildCount(); i++) {
			View v = getChildAt(i);
			// The size d - 2*d/BASE_NUM (240 for d = 360) equals each Point's box, so a child
			// exactly fills the box onLayout gives it.
			v.measure(MeasureSpec.makeMeasureSpec(d - 2 * d / BASE_NUM, MeasureSpec.EXACTLY),
					MeasureSpec.makeMeasureSpec(d - 2 * d / BASE_NUM, MeasureSpec.EXACTLY));
		}
	}

	/**
	 * 放入父布局(先清空, 重置手势后会再次调用): 圆点在下, Drawl在上接收触摸
	 */
	public void setParentView(FrameLayout parent) {
		// Clearing first lets this be called again on the same parent without adding the views
		// twice. Drawl is added last, so it sits on top and gets the touches.
		parent.removeAllViews();
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(width, width);
		parent.addView(this, params);
		parent.addView(drawl, new FrameLayout.LayoutParams(width, width));
	}
}
