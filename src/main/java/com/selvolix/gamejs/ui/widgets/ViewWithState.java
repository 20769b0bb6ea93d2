/*
 * Base view that draws with an overall alpha and keeps its UIDrawable background in step with a
 * control state. That state has two parts: one set by callers, and a transient one derived from
 * the Android drawable state. A change to either part calls stateChanged, which passes their union
 * to the background. Geometry is set by hand: setOrigin shifts the view by the difference from the
 * last stored origin, and setSize measures and lays out at that origin. UIWidgetCommon.setFrame
 * calls setOrigin before setSize.
 */
package com.selvolix.gamejs.ui.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;

import com.selvolix.gamejs.ui.Utils;

/**
 * <p>Class enables User View classes to work with UIDrawable if necessary</p>
 *
 * <p>All User Views which need to support multiple states (and thus multiple
 * stateful images) should extend this class to avoid code duplication (which
 * handles views state (key for UIDrawable) which is non-trivial due to complex
 * android view hierarchy) and provides extensible design for those views 
 *
 */
public abstract class ViewWithState extends View implements StatefulWidget, Touchable {
    protected int mAlpha;
    protected int mState;
    protected int mTransientState;
    protected boolean mTouchable;
    
    private int mX;
    private int mY;
    
    public ViewWithState( Context context ) {
        super( context );
        mState = 0;
        mTransientState = 0;
        mAlpha = 0xFF;
        mTouchable = true;
        setBackgroundDrawable( new UIDrawable( this ) );
    }

    @Override
    public boolean isOpaque() {
        // Any alpha below 255 makes the view non-opaque, so what lies beneath is drawn too.
        return ( mAlpha == 255 && super.isOpaque() ); 
    }
    
    @Override
    public void setAlpha ( int alpha ) {
        int oa = mAlpha;
        mAlpha = alpha;
        if( oa != alpha) {
            invalidate();
        }
    }
    
    @Override
    public boolean onTouchEvent(MotionEvent event) {
    	if(!mTouchable) return false;
    	return super.onTouchEvent(event);
    }
    
    @Override
    public void setTouchable(boolean canTouch) {
    	mTouchable = canTouch;
    }
    
    @Override
    public void draw(Canvas canvas) {
        // Alpha 0 draws nothing and 255 draws directly. Anything between draws into an offscreen
        // layer over the clip bounds at that alpha, which is restored afterwards.
        if( mAlpha != 0x00 ) {
            int pops = 0;
            if( mAlpha != 0xFF ) {
            	RectF rect = new RectF(canvas.getClipBounds());
                pops = canvas.saveLayerAlpha( rect, mAlpha,
                    Canvas.HAS_ALPHA_LAYER_SAVE_FLAG );
            }
            super.draw(canvas);
            if( pops > 0 ) {
                canvas.restoreToCount(pops);
            }
        }
    }

    @Override
    public int getState() {
        // Union of both parts; for example, 0x1 from setState with 0x4 transient gives 0x5.
        return mState | mTransientState;
    }
    
    @Override
    public void setState(int state) {
    	int oldState = mState;
    	mState = state;
        if( oldState != state) {
            stateChanged();
        }
    }
    
    @Override
    protected void drawableStateChanged() {
        // Transient states
        int oldState = mTransientState;
        // Recomputed on every drawable state change; stateChanged is called only when the derived
        // value differs.
        mTransientState = Utils.controlStateFromStateSet( getDrawableState() );
        if( oldState != mTransientState ) {
            stateChanged();
        }
        super.drawableStateChanged();
    }
    
    @Override
    public void stateChanged() {
        ( (UIDrawable) getBackground() ).setControlState( mState | mTransientState );
    }
    
    @Override
    public void setSize( int w, int h ) {
        // The size is recorded as measured and then applied by a layout at the stored origin, so
        // setOrigin must have run first.
        setMeasuredDimension(w, h);
        
        int l = mX, t = mY,
            r = mX + w, b = mY + h;
        
        layout(l, t, r, b);
    }
    
    @Override
    public void setOrigin( int x, int y ) {        
        // Moves by the difference from the last origin, so going from x 10 to x 25 offsets by 15.
        if (mX != x)
            offsetLeftAndRight(x - mX);
        if (mY != y)
        	offsetTopAndBottom(y - mY);
        
        this.mX = x;
        this.mY = y;
    }
    
    
}
