/*
 * Vertical scroll view holding a single content layout into which contained views are added; it is
 * placed directly by origin and size instead of through measure passes. It reports every scroll
 * change to a listener. It reports the end of scrolling either on finger release or, after a
 * fling, once no scroll change has been seen for 250 ms. A polling runnable shares the fling state
 * with fling, onScrollChanged, dispatchTouchEvent and onTouchEvent. Drawing applies a view-level
 * alpha through an offscreen layer.
 */
package com.selvolix.gamejs.ui.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ScrollView;

public class UIScrollView extends ScrollView implements ScrollingView, Touchable {

    private int mX;
    private int mY;

    private boolean mTouchable = true;

    /**
     * True from a fling until the poll sees it settle or a new touch begins.
     */
    private boolean mFlinging = false;
    /**
     * Time of the latest scroll change during a fling, read by the poll.
     */
    private long mLastScrollChange = 0;
    private Runnable checkFlingRunnable = new Runnable() {
        @Override
        public void run() {
            // Check if stopped scrolling using the fling gesture
            if (mFlinging) {
                // Ends the fling only after 250 ms with no scroll change and otherwise polls
                // again; if a new ACTION_DOWN has cleared the fling, this run does nothing.
                if (System.currentTimeMillis() - mLastScrollChange > 250L) {
                    mFlinging = false;
                    if (mOnScrollListener != null) {
                        mOnScrollListener.onScrollEnded();
                    }
                } else {
                    postDelayed(this, 250L);
                }
            }
        }
    };

    @Override
    public void setContentSize(int w, int h) {
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(w, h);
        mContentView.setLayoutParams(params);
        mContentView.setSize(w, h);
        // Shows the scroll bar only when the content is taller than the view, for example 800 tall
        // content in a 600 tall view.
        setVerticalScrollBarEnabled(h > getHeight());
    }

    protected UIScrollContentLayout mContentView;

    public UIScrollView(Context context) {
        super(context);

        mContentView = new UIScrollContentLayout(context);

        setVerticalScrollBarEnabled(true);
        setVerticalFadingEdgeEnabled(false);

        addView(mContentView);

    }
    /**
     * Takes over the content layout of a horizontal scroll view and copies its position, size and
     * scroll bar flags.
     */
    public UIScrollView(Context context, UIHorizontalScrollView h) {
		super(context);
		mContentView = h.mContentView;
		setVerticalScrollBarEnabled(true);
        setVerticalFadingEdgeEnabled(false);
        ((ViewGroup)(mContentView.getParent())).removeView(mContentView);
        addView(mContentView);
        setOrigin(h.getLeft(),h.getTop());
		setSize(h.getWidth(),h.getHeight());
		setHorizontalScrollBarEnabled(h.isHorizontalScrollBarEnabled());
		setVerticalScrollBarEnabled(h.isVerticalScrollBarEnabled());
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        boolean rVal;
        // When not touchable, touches are not consumed.
        if (!mTouchable) {
            rVal = false;
        } else if (mOnScrollListener != null
                && ev.getAction() == MotionEvent.ACTION_UP) {
            // super runs first because it may start a fling, which sets mFlinging; only a release
            // without a fling reports the end here.
            rVal = super.onTouchEvent(ev);
            if (!mFlinging) {
                mOnScrollListener.onScrollEnded();
            }
        } else {
            rVal = super.onTouchEvent(ev);
        }
        return rVal;
    }

    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Any running animation, such as a programmatic scroll, is cancelled so that the touch
        // takes over.
        if (getAnimation() != null) {
            getAnimation().cancel();
            clearAnimation();
        }

        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            // A new touch ends the fling state so that the pending poll does not report an end.
            mFlinging = false;
        }

        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void setTouchable(boolean canTouch) {
        mTouchable = canTouch;
    }

    @Override
    public int getContentHeight() {
        return mContentView.getHeight();
    }

    @Override
    public int getContentWidth() {
        return mContentView.getWidth();
    }

    @Override
    public void addContainedView(View v) {
        mContentView.addView(v);
    }

    @Override
    public void addContainedView(View v, int index) {
        mContentView.addView(v, index);
    }

    protected UIScrollListener mOnScrollListener;

    @Override
    protected void onScrollChanged(int new_x, int new_y, int old_x, int old_y) {
        // Callback always
        if (mOnScrollListener != null) {
            mOnScrollListener.onScrollChanged(new_x, new_y, old_x, old_y);
        }

        // Check if stopped scrolling using the fling gesture
        if (mFlinging) {
            // Each change during a fling pushes back the end detection.
            mLastScrollChange = System.currentTimeMillis();
        }
        super.onScrollChanged(new_x, new_y, old_x, old_y);
    }

    @Override
    public void fling(int velocityY) {
        super.fling(velocityY);
        mFlinging = true;
        mLastScrollChange = System.currentTimeMillis();
        postDelayed(checkFlingRunnable, 250L);
    }

    @Override
    public void setOnScrollListener(UIScrollListener listener) {
        mOnScrollListener = listener;
    }

    @Override
    public void setSize(int w, int h) {
        // Sets the size without a measure pass and lays the view out at the stored origin.
        setMeasuredDimension(w, h);
        layout(mX, mY, mX + w, mY + h);
    }

    @Override
    public void setOrigin(int x, int y) {
        // Moves by the difference from the last origin; going from x 10 to 30 shifts the view
        // right by 20.
        if (mX != x)
            offsetLeftAndRight(x - mX);
        if (mY != y)
            offsetTopAndBottom(y - mY);

        mX = x;
        mY = y;
    }

    private int mAlpha = 255;

    @Override
    public void setAlpha(int alpha) {
        mAlpha = alpha;
        invalidate();
    }

    public boolean isOpaque() {
        // Reports non-opaque while translucent so that the content behind is drawn.
        return mAlpha == 255 && super.isOpaque();
    }
    @Override
    public void draw(Canvas canvas) {
        // Full transparency skips drawing, partial alpha draws into an offscreen layer over the
        // current clip, and 255 draws directly.
        if (mAlpha != 0) {
            int alphaRestore = 0;
            if (mAlpha != 255) {
                RectF r = new RectF(canvas.getClipBounds());
                alphaRestore = canvas.saveLayerAlpha(r, mAlpha, Canvas.HAS_ALPHA_LAYER_SAVE_FLAG);
            }
            super.draw(canvas);
            // alphaRestore stays 0 unless a layer was saved, so the restore happens only then.
            if (alphaRestore > 0) {
                canvas.restoreToCount(alphaRestore);
            }
        }

    }
}
