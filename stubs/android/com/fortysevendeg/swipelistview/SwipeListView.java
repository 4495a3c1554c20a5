// Stand-in for the SwipeListView library (com.fortysevendeg.swipelistview): a small working
// ListView. Swiping a row left slides its front view (R.id.frontview) by (row width - offsetLeft)
// and shows its back view (R.id.backview); swiping right or tapping another row closes it. A tap on a row's front view calls the
// listener's onClickFrontView(position). One row is open at a time.
package com.fortysevendeg.swipelistview;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.welnovo.fxhealth.R;

public class SwipeListView extends ListView {

    /**
     * The ids are fixed here, whereas the SwipeListView library takes the front and back view ids
     * from the swipeFrontView and swipeBackView layout attributes.
     */
    private final int frontViewId = R.id.frontview;
    private final int backViewId = R.id.backview;
    private float offsetLeft;
    private BaseSwipeListViewListener swipeListViewListener;

    private int openedPosition = INVALID_POSITION;
    private int touchSlop;
    private float downX;
    private float downY;
    private int downPosition = INVALID_POSITION;
    private boolean swiping;
    private boolean closingTap;
    private View swipingRow;
    private View swipingFront;
    private float startTranslation;

    private final DataSetObserver dataObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            openedPosition = INVALID_POSITION;
        }

        @Override
        public void onInvalidated() {
            openedPosition = INVALID_POSITION;
        }
    };
    private ListAdapter observedAdapter;

    /**
     * The swipe attributes in attrs, such as the offset, mode and animation time, are ignored
     * here, unlike the library, which reads them, so the offset stays zero until setOffsetLeft is
     * called.
     */
    public SwipeListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
    }

    // ---- members the app calls ----

    public void setSwipeListViewListener(BaseSwipeListViewListener listener) {
        // Only onClickFrontView is ever called on this listener here; the library also reports
        // opens, closes, moves and other swipe events.
        swipeListViewListener = listener;
    }

    public void setOffsetLeft(float offsetLeft) {
        this.offsetLeft = offsetLeft;
        applyRowStates();
    }

    /** The app asks only for left swipes (3), which open a row in every list. */
    public void setSwipeMode(int swipeMode) {
    }

    /** The app asks only for the reveal action (0), the one this list does. */
    public void setSwipeActionLeft(int swipeActionLeft) {
    }

    /** The app asks for no animation (0): rows move without one. */
    public void setAnimationTime(long animationTime) {
    }

    /** The app turns the long press off: it never opens a row here. */
    public void setSwipeOpenOnLongPress(boolean swipeOpenOnLongPress) {
    }

    public void closeOpenedItems() {
        openedPosition = INVALID_POSITION;
        applyRowStates();
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        if (observedAdapter != null) {
            observedAdapter.unregisterDataSetObserver(dataObserver);
        }
        openedPosition = INVALID_POSITION;
        super.setAdapter(adapter);
        observedAdapter = adapter;
        if (adapter != null) {
            adapter.registerDataSetObserver(dataObserver);
        }
    }

    // ---- row state ----

    private View rowAt(int position) {
        if (position == INVALID_POSITION) {
            return null;
        }
        return getChildAt(position - getFirstVisiblePosition());
    }

    private float openDistance(View row) {
        float d = row.getWidth() - offsetLeft;
        if (d < 0) {
            d = 0;
        }
        return Math.min(d, row.getWidth());
    }

    private void applyRowStates() {
        int first = getFirstVisiblePosition();
        for (int i = 0; i < getChildCount(); i++) {
            View row = getChildAt(i);
            if (swiping && row == swipingRow) {
                continue;
            }
            boolean open = first + i == openedPosition;
            View front = row.findViewById(frontViewId);
            View back = row.findViewById(backViewId);
            if (front != null) {
                front.setTranslationX(open ? -openDistance(row) : 0f);
            }
            if (back != null && back != front) {
                back.setVisibility(open ? View.VISIBLE : View.INVISIBLE);
            }
        }
    }

    @Override
    protected void layoutChildren() {
        super.layoutChildren();
        applyRowStates();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Rows added while scrolling are recycled views: give them their position's state.
        applyRowStates();
        super.dispatchDraw(canvas);
    }

    // ---- touch ----

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            swiping = false;
            closingTap = false;
            downX = ev.getX();
            downY = ev.getY();
            downPosition = pointToPosition((int) downX, (int) downY);
            if (openedPosition != INVALID_POSITION && downPosition != openedPosition) {
                // A touch elsewhere only closes the opened row.
                closeOpenedItems();
                closingTap = true;
                return true;
            }
            View row = rowAt(downPosition);
            View front = row == null ? null : row.findViewById(frontViewId);
            if (front != null && swipeListViewListener != null) {
                final int position = downPosition;
                front.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (swipeListViewListener != null) {
                            swipeListViewListener.onClickFrontView(position);
                        }
                    }
                });
            }
        } else if (closingTap) {
            return true;
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!swiping && ev.getActionMasked() == MotionEvent.ACTION_MOVE && startSwipe(ev)) {
            return true;
        }
        return swiping || super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        if (!swiping && action == MotionEvent.ACTION_MOVE) {
            startSwipe(ev);
        }
        if (swiping) {
            if (action == MotionEvent.ACTION_MOVE) {
                float t = startTranslation + ev.getX() - downX;
                float max = openDistance(swipingRow);
                swipingFront.setTranslationX(Math.max(-max, Math.min(0f, t)));
            } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                float max = openDistance(swipingRow);
                boolean open = max > 0 && swipingFront.getTranslationX() < -max / 2;
                if (open) {
                    openedPosition = downPosition;
                } else if (openedPosition == downPosition) {
                    openedPosition = INVALID_POSITION;
                }
                swiping = false;
                swipingRow = null;
                swipingFront = null;
                applyRowStates();
            }
            return true;
        }
        return super.onTouchEvent(ev);
    }

    /** Starts a row swipe when the move is horizontal past the touch slop. */
    private boolean startSwipe(MotionEvent ev) {
        View row = rowAt(downPosition);
        if (row == null) {
            return false;
        }
        float dx = ev.getX() - downX;
        float dy = ev.getY() - downY;
        if (Math.abs(dx) <= touchSlop || Math.abs(dx) <= Math.abs(dy)) {
            return false;
        }
        boolean isOpen = downPosition == openedPosition;
        if (dx < 0 && isOpen) {
            return false;
        }
        if (dx > 0 && !isOpen) {
            return false;
        }
        View front = row.findViewById(frontViewId);
        if (front == null) {
            return false;
        }
        swiping = true;
        swipingRow = row;
        swipingFront = front;
        startTranslation = front.getTranslationX();
        View back = row.findViewById(backViewId);
        if (back != null && back != front) {
            back.setVisibility(View.VISIBLE);
        }
        if (getParent() != null) {
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        // End the list's own press / scroll handling of this gesture.
        MotionEvent cancel = MotionEvent.obtain(ev);
        cancel.setAction(MotionEvent.ACTION_CANCEL);
        super.onTouchEvent(cancel);
        cancel.recycle();
        return true;
    }
}
