package com.selvolix.gamejs.ui.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.view.View;
import android.view.ViewGroup;

/**
 * The engine's absolute layout: each child with UILayout.LayoutParams is laid
 * out at that frame; a child framed by UIWidgetCommon.setFrame is laid out at
 * the frame it was given.
 */
public class UILayout extends ViewGroup implements UIWidget {

    public static class LayoutParams extends ViewGroup.LayoutParams {
        public int x;
        public int y;

        public LayoutParams( int l, int t, int w, int h ) {
            super( w, h );
            x = l;
            y = t;
        }
    }

    private int mX;
    private int mY;
    private int mAlpha = 255;

    public UILayout( Context context ) {
        super( context );
        // ViewGroups skip draw() by default; this makes the overridden draw, with its alpha layer,
        // run.
        setWillNotDraw( false );
    }

    @Override
    protected void onMeasure( int widthMeasureSpec, int heightMeasureSpec ) {
        for ( int i = 0; i < getChildCount(); i++ ) {
            View child = getChildAt( i );
            ViewGroup.LayoutParams p = child.getLayoutParams();
            if ( p instanceof LayoutParams ) {
                // Framed children get exactly their frame size, whatever the parent's spec.
                child.measure( MeasureSpec.makeMeasureSpec( p.width, MeasureSpec.EXACTLY ),
                        MeasureSpec.makeMeasureSpec( p.height, MeasureSpec.EXACTLY ) );
            } else {
                measureChild( child, widthMeasureSpec, heightMeasureSpec );
            }
        }
        ViewGroup.LayoutParams own = getLayoutParams();
        // Only a positive width or height counts, so MATCH_PARENT and WRAP_CONTENT resolve from 0.
        int w = own != null && own.width > 0 ? own.width : 0;
        int h = own != null && own.height > 0 ? own.height : 0;
        setMeasuredDimension( resolveSize( w, widthMeasureSpec ), resolveSize( h, heightMeasureSpec ) );
    }

    @Override
    protected void onLayout( boolean changed, int l, int t, int r, int b ) {
        for ( int i = 0; i < getChildCount(); i++ ) {
            View child = getChildAt( i );
            if ( child.getLayoutParams() instanceof LayoutParams ) {
                LayoutParams p = (LayoutParams) child.getLayoutParams();
                child.layout( p.x, p.y, p.x + p.width, p.y + p.height );
            } else {
                // Other children keep the bounds they already have.
                child.layout( child.getLeft(), child.getTop(), child.getRight(), child.getBottom() );
            }
        }
    }

    @Override
    public void setSize( int w, int h ) {
        // Skips measuring: sets the size directly and lays out at the current origin.
        setMeasuredDimension( w, h );
        layout( mX, mY, mX + w, mY + h );
    }

    @Override
    public void setOrigin( int x, int y ) {
        // Moves by the difference from the last origin, so the view must still sit at mX, mY; both
        // start at 0.
        if ( mX != x )
            offsetLeftAndRight( x - mX );
        if ( mY != y )
            offsetTopAndBottom( y - mY );

        mX = x;
        mY = y;
    }

    @Override
    public void setAlpha( int alpha ) {
        mAlpha = alpha;
        invalidate();
    }

    @Override
    public boolean isOpaque() {
        // Not opaque while translucent, so what is behind still draws.
        return mAlpha == 255 && super.isOpaque();
    }

    @Override
    public void draw( Canvas canvas ) {
        // Alpha 0 draws nothing; 255 draws without a layer.
        if ( mAlpha != 0 ) {
            int alphaRestore = 0;
            if ( mAlpha != 255 ) {
                RectF r = new RectF( canvas.getClipBounds() );
                // 4: save flag for an alpha layer
                alphaRestore = canvas.saveLayerAlpha( r, mAlpha, 4 );
            }
            super.draw( canvas );
            // A saved layer's count is positive; 0 means no layer was saved.
            if ( alphaRestore > 0 ) {
                canvas.restoreToCount( alphaRestore );
            }
        }
    }
}
