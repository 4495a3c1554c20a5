/*
 * Draws a gesture pattern over a set of circle points and turns the touched sequence into a
 * password string. Touch events highlight points, append each point's number to a buffer and
 * record committed segments in lineList. Those segments are redrawn onto an off-screen bitmap,
 * which onDraw copies to the view. On finger lift the buffer is either compared with a stored
 * password or, when none is stored, taken through a two-entry create flow, with results reported
 * through GestureCallBack. All buffers, lines and highlights are then reset.
 */
package com.welnovo.fxhealth.setting.signpwd;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.util.Pair;
import android.view.MotionEvent;
import android.view.View;

import com.jasonchen.base.utils.StringUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class Drawl extends View {
	private List<Point> list;
	private List<Pair<Point, Point>> lineList;
	// 画布bitmap
	private Bitmap bitmap;
	// 画布canvas
	private Canvas canvas;
	// 画笔
	private Paint paint;
	// 移动后的位置
	private int mov_x;
	private int mov_y;
	// 当前点
	private Point currentPoint;
	// 定义两次密码
	private StringBuilder passWordSb;
	/**
	 * Holds the first entry of the create flow until the second entry is compared against it.
	 */
	private StringBuilder pwdTemp;
	private String passWord;
	private boolean hasPwd;
	/**
	 * Create-flow step: 0 waits for the first entry and 1 for the confirming entry; it returns to
	 * 0 after the second entry.
	 */
	private int num = 0;

	/**
	 * 是否设置手势密码 的回调
	 */
	public interface GestureCallBack {
		void checkedSuccess();

		void checkedFail(int num);

		void pwdShort();

		void createSuccess(String pwdTemp);

		void checkedAgain();

	}

	private GestureCallBack callBack;

	public Drawl(Context context, List<Point> list, String passWord, GestureCallBack callBack) {
		super(context);
		// 初始化画笔
		this.paint = new Paint(Paint.DITHER_FLAG);
		// 根据屏幕的大小新建一个bitmap
		this.bitmap = Bitmap.createBitmap(ScreenUtils.getScreenDisplay(context)[0], ScreenUtils.getScreenDisplay(context)[1], Bitmap.Config.ARGB_8888);
		// 画布
		this.canvas = new Canvas();
		this.canvas.setBitmap(this.bitmap);
		// 设置画笔风格
		this.paint.setStyle(Paint.Style.STROKE);
		// 设置线的宽度
		this.paint.setStrokeWidth(10);
		// 设置线的颜色
		this.paint.setColor(Color.rgb(4, 115, 157));
		// 开启抗锯齿
		this.paint.setAntiAlias(true);
		// 圆圈点集合
		this.list = list;
		// 准备一个装线对象pair的链表，为后面清画布做准备
		this.lineList = new ArrayList<Pair<Point, Point>>();
		this.callBack = callBack;
		this.passWordSb = new StringBuilder();
		this.passWord = passWord;
		// A non-empty stored password selects verify mode, and an empty or missing one selects the
		// two-step create flow; it is only set here.
		this.hasPwd = !StringUtils.StringIsEmpty(passWord);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		canvas.drawBitmap(this.bitmap, 0, 0, null);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			mov_x = (int) event.getX();
			mov_y = (int) event.getY();
			// A press outside every point leaves currentPoint null, so the move handler starts the
			// pattern at the first point the finger reaches.
			currentPoint = getPointAt(mov_x, mov_y);
			// 如果点不为空，设置点的高亮，并且添加到被触摸点的集合容器中
			if (currentPoint != null) {
				currentPoint.setHighLighted(true);
				passWordSb.append(currentPoint.getNum());
			}
			// 刷新画布
			invalidate();
			break;
		case MotionEvent.ACTION_UP:
			// 判断输入的密码，是否大于2位，大于2位，设置密码，否则，让用户重新输入
			if (passWordSb.toString().length() < 3) {
				callBack.pwdShort();
			} else {
				if (hasPwd) {
					if (passWord.equals(passWordSb.toString())) {
						callBack.checkedSuccess();
					} else {
						// Code 1 marks a wrong pattern in verify mode; code 0 is used by
						// createSignPwd for a mismatched confirmation.
						callBack.checkedFail(1);
					}

				} else {
					createSignPwd();
				}

			}
			// 清空密码缓冲区
			passWordSb = new StringBuilder();
			// 清空线条缓冲区
			lineList.clear();
			// With lineList already emptied, this wipes the whole bitmap, so no lines remain for
			// the next gesture.
			clearScreenAndDrawList();
			// 清空高亮状态
			for (Point item : list) {
				item.setHighLighted(false);
			}
			invalidate();
			break;
		case MotionEvent.ACTION_MOVE:
			// Each move first wipes the bitmap and redraws only committed segments, so the loose
			// line to the finger from the previous move does not pile up.
			clearScreenAndDrawList();
			Point point = getPointAt((int) event.getX(), (int) event.getY());
			if (currentPoint != null || point != null) {
				if (currentPoint == null) {
					currentPoint = point;
					currentPoint.setHighLighted(true);
					passWordSb.append(currentPoint.getNum());
				}// 当前点不为空，当触摸点在假设点附近时不为空 且 不能是同一个点 且 不能是已经被触摸过的点

				// Highlighted points are skipped, so each point enters the password at most once;
				// a segment is committed only when the finger reaches a new point.
				if (point != null && !currentPoint.equals(point) && !point.isHighLighted()) {
					// 画线
					canvas.drawLine(currentPoint.getCenterX(), currentPoint.getCenterY(), point.getCenterX(), point.getCenterY(), paint);
					// 设置高亮
					point.setHighLighted(true);
					// 线条池添加线条
					Pair<Point, Point> pair = new Pair<Point, Point>(currentPoint, point);
					lineList.add(pair);
					// 替换当前点
					currentPoint = point;
					passWordSb.append(currentPoint.getNum());
				} else {
					// Otherwise a temporary line follows the finger; it is not stored and vanishes
					// on the next move.
					canvas.drawLine(currentPoint.getCenterX(), currentPoint.getCenterY(), event.getX(), event.getY(), paint);
				}
				invalidate();
			}
			break;
		}
		return true;
	}

	/**
	 * 该方法用于触摸点 判断点是否在某个位置附近
	 */
	private Point getPointAt(int x, int y) {
		// Returns the first point whose box contains the touch, using half-open ranges [left,
		// right) and [top, bottom), or null when none does.
		for (Point item : list) {
			// 判断触摸的点不是一个数值，是一个范围（圆的范围）
			int leftX = item.getLeftX();
			int rightX = item.getRightX();
			if (x >= leftX && x < rightX) {
				int topY = item.getTopY();
				int bottomY = item.getBottomY();
				if (y >= topY && y < bottomY) {
					return item;
				}
			}
		}
		return null;
	}

	/**
	 * 清屏并且重回线条集合中的数据
	 */
	private void clearScreenAndDrawList() {
		canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);// 清屏的方法
		for (Pair<Point, Point> p : lineList) {
			canvas.drawLine(p.first.getCenterX(), p.first.getCenterY(), p.second.getCenterX(), p.second.getCenterY(), paint);
		}
	}

	// 创建签名密码
	private void createSignPwd() {
		switch (num) {
		case 0:
			// 第一次输入
			pwdTemp = passWordSb;
			num++;
			callBack.checkedAgain();
			break;
		case 1:
			// 第二次输入
			if (pwdTemp.toString().equals(passWordSb.toString())) {
				// 创建成功
				callBack.createSuccess(passWordSb.toString());
			} else {
				// 创建失败
				callBack.checkedFail(0);

			}
			// Either outcome of the second entry restarts the flow, so after a mismatch both
			// entries must be drawn again.
			num = 0;
			pwdTemp = new StringBuilder();
			break;
		}
	}
}
