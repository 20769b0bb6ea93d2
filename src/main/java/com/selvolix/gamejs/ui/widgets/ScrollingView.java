package com.selvolix.gamejs.ui.widgets;

import android.view.View;

/**
 * A widget which scrolls a content view of its own size
 */
public interface ScrollingView extends UIWidget {
    public void setContentSize( int w, int h );
    public int getContentWidth();
    public int getContentHeight();
    /**
     * Contained views go into the scrolled content; the index form places one among the others.
     */
    public void addContainedView( View v );
    public void addContainedView( View v, int index );
    public void setOnScrollListener( UIScrollListener listener );
}
