/*
 * Callback for scroll position changes, given new and old offsets, and for scrolling stopping.
 */
package com.selvolix.gamejs.ui.widgets;

public interface UIScrollListener {

    public void onScrollChanged(int scrollX, int scrollY, int oldScrollX,
            int oldScrollY);

    public void onScrollEnded();
}
