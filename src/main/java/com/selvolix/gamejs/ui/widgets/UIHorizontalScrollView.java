package com.selvolix.gamejs.ui.widgets;

import android.content.Context;
import android.widget.HorizontalScrollView;

/**
 * A horizontally scrolling view; UIScrollView can take its content over
 */
public class UIHorizontalScrollView extends HorizontalScrollView {

    protected UIScrollContentLayout mContentView;

    public UIHorizontalScrollView(Context context) {
        super(context);
        mContentView = new UIScrollContentLayout(context);
        // A HorizontalScrollView holds a single child, so further views go into mContentView.
        addView(mContentView);
    }
}
