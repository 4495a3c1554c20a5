// Stand-in for the SwipeListView library (com.fortysevendeg.swipelistview): the listener the app
// subclasses; only the callbacks the app overrides.
package com.fortysevendeg.swipelistview;

public class BaseSwipeListViewListener {

    /** A tap on the front view of the row at this position. */
    public void onClickFrontView(int position) {
    }
}
