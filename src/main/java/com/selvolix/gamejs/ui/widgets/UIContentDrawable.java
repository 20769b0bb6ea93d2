package com.selvolix.gamejs.ui.widgets;

import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.Gravity;

/**
 * A stateful drawable with content of its own, laid out inside its insets
 * by its gravity
 */
public abstract class UIContentDrawable extends UIDrawable {
    protected Paint mContentPaint = new Paint();
    /** top, right, bottom, left */
    protected float[] mInsets = null;
    /**
     * Content is centred until the gravity is changed.
     */
    protected int mGravity = Gravity.CENTER;

    public UIContentDrawable( Drawable.Callback callback ) {
        super( callback );
    }

    /**
     * Called with the new bounds when they change, before the content is
     * drawn in them
     */
    public abstract void boundsWillChange( Rect newBounds );

    @Override
    protected void onBoundsChange( Rect bounds ) {
        boundsWillChange( bounds );
    }

    public void setInsets( float top, float right, float bottom, float left ) {
        // Insets stay null until set, so subclasses must handle null. The content is laid out
        // again at once in the current bounds.
        mInsets = new float[] { top, right, bottom, left };
        boundsWillChange( getBounds() );
    }
}
