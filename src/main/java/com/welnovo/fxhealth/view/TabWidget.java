/*
 * Bottom tab bar built as a horizontal LinearLayout. The label array from the first TabWidget
 * styleable attribute decides how many tabs are inflated, each from tab_item with a drawable taken
 * from a fixed list of five selectors. Three parallel lists keep each tab's CheckedTextView, root
 * view and indicator image at that tab's position. A click on a tab recolours all tabs through
 * setTabsDisplay and then calls the registered OnTabSelectedListener with that tab's index, and
 * onMeasure keeps the bar at least as tall as its background.
 */
package com.welnovo.fxhealth.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.welnovo.fxhealth.R;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

import java.util.ArrayList;
import java.util.List;

public class TabWidget extends LinearLayout{
	private static final String TAG  = "TabWidget";
	
	private CharSequence[] mLabels;//tab数据
	/**
	 * Indexed by tab position in init, so the label array may hold at most five entries; a sixth
	 * label would read past the end of this array.
	 */
	private int []mDrawableIds = {R.drawable.tab_index_selector,R.drawable.tab_help_selector,R.drawable.tab_news_selector,
			R.drawable.tab_baodan_selector,R.drawable.tab_person_selector
	};//图片数据
	/**
	 * Parallel lists filled in tab order by init; position i in each list belongs to tab i.
	 */
	private List<CheckedTextView> mCheckedList = new ArrayList<CheckedTextView>();
	private List<View> mViewList = new ArrayList<View>();
	private List<ImageView> mIndicateImgs = new ArrayList<ImageView>();//各tab的提示标识
	
	private OnTabSelectedListener mTabListener;
	
	public interface OnTabSelectedListener{
		/**
		 *
		 * @param index index selected tab
		 */
		public void onTabSelected(int index);
	}
	
	public TabWidget(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}
	
	/**
	 * LinearLayout's three-argument constructor needs API 11, hence the NewApi suppression.
	 */
	@SuppressLint("NewApi")
	public TabWidget(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		// defStyle is passed as the default style attribute and 0 as the default style resource.
		TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.TabWidget, defStyle, 0);
		// 第一个属性为tab文字数组
		mLabels = typedArray.getTextArray(0);
		// With no labels init is skipped, so the widget gets no tabs, background or horizontal
		// orientation; the array is recycled on both paths once mLabels has been read.
		if(null != mLabels && mLabels.length>0){
			typedArray.recycle();
			init(context);
		}else{
			typedArray.recycle();
		}
	}
	
	public TabWidget(Context context) {
		super(context);
		// Empty labels make init add no tabs, though it still sets the orientation and background.
		mLabels = new CharSequence[0];
		init(context);
	}
	
	private void init(final Context context){
		setOrientation(HORIZONTAL);
		setBackgroundResource(R.drawable.tab_dibu_bg);
		LayoutInflater inflater = LayoutInflater.from(context);
		// One params object is shared by all tabs; weight 1 on each splits the leftover width
		// equally, and gravity centres each tab.
		LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
		layoutParams.weight = 1;
		layoutParams.gravity = Gravity.CENTER;
		for (int i = 0,size = mLabels.length; i < size; i++) {
			// Copied into a final local so each click listener keeps its own tab index.
			final int index = i; 
			View view = inflater.inflate(R.layout.tab_item, null);
			CheckedTextView itemName = (CheckedTextView)view.findViewById(R.id.item_name);
			Drawable drawable = context.getResources().getDrawable(mDrawableIds[i]);
			itemName.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);//设置图片并摆放在顶部
			itemName.setText(mLabels[i]);
			ImageView indicateImg = (ImageView) view.findViewById(R.id.indicate_img);
			this.addView(view, layoutParams);
			// The tag holds the tab index; setTabsDisplay matches on this tag, not on list
			// position.
			itemName.setTag(index);
			mCheckedList.add(itemName);
			mIndicateImgs.add(indicateImg);
			mViewList.add(view);
			//设置监听
			view.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					//更新界面展示
					NBSEventTrace.onClickEvent(v);
					// The display is updated before the listener runs, so the listener sees the
					// new checked state.
					setTabsDisplay(context, index);
					if(null != mTabListener){
						mTabListener.onTabSelected(index);
					}
				}
			});
			// The first tab starts checked in its own highlight colour and all others start grey.
			if(0 == i){
				itemName.setChecked(true);
				itemName.setTextColor(Color.rgb(15, 196, 217));

			}else{
				itemName.setChecked(false);
				itemName.setTextColor(Color.rgb(107, 107, 107));
			}
		}
	}
	
	/**设置提示标识是否展示
	 * @param index tab index
	 * @param visible
	 */
	public void setIndicateDisplay(Context context,int index,boolean visible){
		int size = mIndicateImgs.size();
		// Indices past the last tab are ignored; visible false uses GONE, so the indicator takes
		// no space.
		if(size > index){
			ImageView indicateImg = mIndicateImgs.get(index);
			indicateImg.setVisibility(visible ? View.VISIBLE : View.GONE);
		}
	}
	
	/**选中index处展示
	 * @param index index处于checked=true状态，其它均为false
	 */
	public void setTabsDisplay(Context context,int index){
		for (int i = 0,size = mCheckedList.size(); i < size; i++) {
			CheckedTextView checkedTextView = mCheckedList.get(i);
			// One tab is checked when index matches its tag; an index with no tab, e.g. 7 with
			// five tabs, leaves every tab unchecked and grey.
			if(((Integer) checkedTextView.getTag()).intValue() == index){
				checkedTextView.setChecked(true);
				checkedTextView.setTextColor(Color.rgb(255, 128, 0));
			}else{
				checkedTextView.setChecked(false);
				checkedTextView.setTextColor(Color.rgb(107, 107, 107));
			}
		}
	}
	
	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Runs first so the children are measured and getMeasuredWidth holds the natural width
		// used below.
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);

		final int widthMode = MeasureSpec.getMode( widthMeasureSpec );
		final int widthSize = MeasureSpec.getSize( widthMeasureSpec );
		final int heightMode = MeasureSpec.getMode( heightMeasureSpec );
		final int heightSize = MeasureSpec.getSize( heightMeasureSpec );

		int resultWidth = 0;
		int resultHeight = 0;

		// 只有精确尺寸参与计算，其余取测量宽度与背景高度
		switch( widthMode ){
		case MeasureSpec.EXACTLY:
			resultWidth = widthSize;
			break;
		default:
			break;
		}

		switch( heightMode ){
		case MeasureSpec.EXACTLY:
			resultHeight = heightSize;
			break;
		default:
			break;
		}
		// Width is at least the measured width of the children. Height is at least the
		// background's intrinsic height (0 without one). For example, with a 96px background: AT_MOST 200 gives
		// 96, and EXACTLY 120 gives 120.
		resultWidth = Math.max( this.getMeasuredWidth(), resultWidth );
		resultHeight = Math.max( getBackground() == null ? 0 : getBackground().getIntrinsicHeight(), resultHeight );
		setMeasuredDimension( resultWidth, resultHeight );
	}

	/**
	 * register listener
	 * @param listener listener
	 */
	public void setOnTabSelectedListener( OnTabSelectedListener listener ){
		// Passing null removes the listener; clicks then only update the display.
		mTabListener = listener;
	}
	
}
