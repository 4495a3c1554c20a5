/*
 * Vertical picker that draws visibleItems rows with currentItem in the middle row. It rebuilds
 * every row view from the adapter whenever the adapter, its data, the row count or the selection
 * changes. It takes every touch: a vertical drag moves the selection by whole rows measured from
 * where the finger went down, and a tap without a drag selects the tapped row. setCurrentItem
 * clamps the index into range and notifies listeners only on a real change, so the reset to 0 in
 * setViewAdapter sends no notice.
 */
package com.welnovo.fxhealth.person.wheel;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import com.welnovo.fxhealth.R;
import com.welnovo.fxhealth.person.wheel.adapters.WheelViewAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 滚轮选择控件: 显示当前项及其上下各几项, 上下拖动或点击某项即选中它, 选中变化时通知 OnWheelChangedListener.
 */
public class WheelView extends LinearLayout {

    private WheelViewAdapter viewAdapter;
    private int currentItem = 0;
    /**
     * rebuild shows visibleItems / 2 rows above and below the selection, so an even count such as
     * 4 still draws 5 rows.
     */
    private int visibleItems = 5;
    private final List<OnWheelChangedListener> changingListeners = new ArrayList<OnWheelChangedListener>();

    /**
     * downY and downItem hold the touch start, so each move is measured from there rather than
     * from the previous move.
     */
    private float downY;
    private int downItem;
    private boolean dragged;

    private final DataSetObserver dataObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            rebuild();
        }
    };

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setBackgroundResource(R.drawable.wheel_bg);
    }

    public void setViewAdapter(WheelViewAdapter adapter) {
        if (viewAdapter != null) {
            viewAdapter.unregisterDataSetObserver(dataObserver);
        }
        viewAdapter = adapter;
        if (viewAdapter != null) {
            viewAdapter.registerDataSetObserver(dataObserver);
        }
        // The index resets silently; listeners are not told.
        currentItem = 0;
        rebuild();
    }

    public void setVisibleItems(int count) {
        visibleItems = count;
        rebuild();
    }

    public int getCurrentItem() {
        return currentItem;
    }

    public void setCurrentItem(int index) {
        // With no adapter or no items the call is ignored and currentItem keeps its old value.
        if (viewAdapter == null || viewAdapter.getItemsCount() == 0) {
            return;
        }
        // For example, with 10 items, -3 becomes 0 and 12 becomes 9.
        index = Math.max(0, Math.min(index, viewAdapter.getItemsCount() - 1));
        if (index != currentItem) {
            int old = currentItem;
            currentItem = index;
            rebuild();
            // Listeners run after rebuild, so they already see the new selection on screen.
            for (OnWheelChangedListener l : changingListeners) {
                l.onChanged(this, old, currentItem);
            }
        }
    }

    public void addChangingListener(OnWheelChangedListener listener) {
        changingListeners.add(listener);
    }

    /** 以当前项为中心重建可见的各行 */
    private void rebuild() {
        removeAllViews();
        if (viewAdapter == null) {
            return;
        }
        int half = visibleItems / 2;
        for (int i = currentItem - half; i <= currentItem + half; i++) {
            // Positions before the first item or after the last are filled with the adapter's
            // empty item, so the selected row stays centered.
            View item = i >= 0 && i < viewAdapter.getItemsCount()
                    ? viewAdapter.getItem(i, null, this) : viewAdapter.getEmptyItem(null, this);
            if (i == currentItem) {
                item.setBackgroundResource(R.drawable.wheel_val);
            }
            // Zero height with weight 1 gives every row an equal share of the height.
            addView(item, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Child row views never receive touches; every event goes to onTouchEvent.
        return true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Assumes equal row heights; the max(1, ...) guards prevent division by zero before layout
        // or with zero visibleItems.
        int rowHeight = Math.max(1, getHeight() / Math.max(1, visibleItems));
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                downItem = currentItem;
                dragged = false;
                // Keeps a scrolling parent from taking over the drag.
                getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            case MotionEvent.ACTION_MOVE:
                // Moving the finger up raises the index: with rowHeight 40, downY 200 and y 110,
                // steps is 90 / 40 truncated to 2, so downItem + 2 is selected.
                int steps = (int) ((downY - ev.getY()) / rowHeight);
                if (steps != 0) {
                    dragged = true;
                }
                setCurrentItem(downItem + steps);
                return true;
            case MotionEvent.ACTION_UP:
                // ev.getY() / rowHeight is the tapped row, 0..visibleItems-1, and subtracting
                // visibleItems / 2 gives its offset from the center; with 5 rows, a tap on row 4
                // selects currentItem + 2.
                if (!dragged) {
                    // 点击某一行: 选中该行对应的项
                    setCurrentItem(currentItem + (int) (ev.getY() / rowHeight) - visibleItems / 2);
                }
                return true;
            default:
                return true;
        }
    }
}
