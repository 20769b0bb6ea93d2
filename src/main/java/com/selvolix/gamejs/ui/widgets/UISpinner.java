/*
 * Shows a large indeterminate spinner in a light or dark style, placed directly by origin and size
 * like the other widgets, and ignores alpha.
 */
package com.selvolix.gamejs.ui.widgets;

import android.content.Context;
import android.widget.ProgressBar;

/**
 * UISpinner A large, indeterminate progress spinner
 * 
 */
public class UISpinner extends ProgressBar implements UIWidget {
    private int mX;
    private int mY;

    @Override
    public void setSize(int w, int h) {
        // Sets the size without a measure pass and lays the spinner out at the stored origin.
        setMeasuredDimension(w, h);
        layout(mX, mY, mX + w, mY + h);
    }

    @Override
    public void setOrigin(int x, int y) {
        // Shifts by the difference from the last origin.
        if (mX != x)
            offsetLeftAndRight(x - mX);
        if (mY != y)
            offsetTopAndBottom(y - mY);

        mX = x;
        mY = y;
    }

    @Override
    public void setAlpha(int alpha) {
        // no alpha for spinners
    }

    @Override
    public boolean isOpaque() {
        // Always non-opaque so that views behind are drawn.
        return false;
    }

    public UISpinner(Context context, boolean darkStyle) {
        super(context, null,
                darkStyle ? android.R.attr.progressBarStyleLargeInverse
                        : android.R.attr.progressBarStyleLarge);
        setIndeterminate(true);
        // Gives the spinner a transparent background.
        setBackgroundColor(0x0);
    }
}
