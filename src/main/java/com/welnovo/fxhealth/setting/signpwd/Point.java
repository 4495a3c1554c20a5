/*
 * Holds one gesture node's bounds, its precomputed centre, its number and its highlight state, and
 * keeps the node's ImageView drawable in step with that state.
 */
package com.welnovo.fxhealth.setting.signpwd;

import android.widget.ImageView;

import com.welnovo.fxhealth.R;

/**
 * 手势密码的一个圆点: 触摸范围、中心、编号(1-9)和高亮状态
 */
public class Point {
	private int leftX;
	private int rightX;
	private int topY;
	private int bottomY;
	private ImageView image;
	private int centerX;
	private int centerY;
	private boolean highLighted;
	private int num;

	public Point(int leftX, int rightX, int topY, int bottomY, ImageView image, int num) {
		this.leftX = leftX;
		this.rightX = rightX;
		this.topY = topY;
		this.bottomY = bottomY;
		this.image = image;
		// The centre is an integer midpoint: left 60 and right 300 give 180.
		this.centerX = (leftX + rightX) / 2;
		this.centerY = (topY + bottomY) / 2;
		this.num = num;
	}

	public int getLeftX() {
		return leftX;
	}

	public int getRightX() {
		return rightX;
	}

	public int getTopY() {
		return topY;
	}

	public int getBottomY() {
		return bottomY;
	}

	public int getCenterX() {
		return centerX;
	}

	public int getCenterY() {
		return centerY;
	}

	public int getNum() {
		return num;
	}

	public boolean isHighLighted() {
		return highLighted;
	}

	/** 高亮时换图 */
	public void setHighLighted(boolean highLighted) {
		// The flag and the drawable change together, so isHighLighted always matches the image
		// shown.
		this.highLighted = highLighted;
		image.setBackgroundResource(highLighted ? R.drawable.gesture_node_highlighted
				: R.drawable.gesture_node_normal);
	}
}
