/*
 * Scrolls a view from one offset to another over the animation's time by calling scrollTo each
 * frame, leaving the Transformation itself untouched.
 */
package com.selvolix.gamejs.ui.widgets;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;

public class UIScrollAnimation extends Animation {
    private View mView;
    private int mStartX;
    private int mStartY;
    private int mEndX;
    private int mEndY;

    public UIScrollAnimation(View view, int startX, int startY, int endX,
            int endY) {
        mView = view;
        mStartX = startX;
        mStartY = startY;
        mEndX = endX;
        mEndY = endY;
    }

    @Override
    protected void applyTransformation(float interpolatedTime,
            Transformation transformation) {
        super.applyTransformation(interpolatedTime, transformation);
        // Linear blend truncated to int: going from 0 to 100 at time 0.333 gives 33.3, which
        // becomes 33.
        int curX = (int) (mEndX * interpolatedTime + (1.0 - interpolatedTime)
                * mStartX);
        int curY = (int) (mEndY * interpolatedTime + (1.0 - interpolatedTime)
                * mStartY);

        mView.scrollTo(curX, curY);
    }
}
