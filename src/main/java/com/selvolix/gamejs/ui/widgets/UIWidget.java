package com.selvolix.gamejs.ui.widgets;

/**
 * Interface which provides necessary methods for widget geometry tuning
 *
 * These methods are helpful when some layer (like layout class) needs to
 * make changes to widget size / position and that changes should affect  
 * widget previous size relies on which layer performs this operation before
 * redrawing.
 *
 */
public interface UIWidget {
    /**
     * UIWidgetCommon.setFrame calls invalidate first, then setOrigin and setSize, in that order.
     */
    public void invalidate ();
    public void requestLayout ();
    public void setAlpha ( int alpha );
    public void setOrigin( int x, int y );
    public void setSize( int width, int height );	
}
