package com.selvolix.gamejs.ui.widgets;

import android.content.Context;
import android.graphics.Canvas;

import com.selvolix.gamejs.SimpleImageCache;

/**
 * Allows a background image on a viewgroup that might have children
 * but no content of its own
 * 
 * 
 */
public class UIViewGroup extends UILayout implements UIWidget {

    public UIImageDrawable mImageDrawable;

    public UIViewGroup(Context context, SimpleImageCache imageCache) {
        super(context);
        mImageDrawable = new UIImageDrawable(this, imageCache);
        setDrawingCacheEnabled(false);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The background image fills the whole view.
        mImageDrawable.setBounds(0, 0, w, h);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Only the background image is drawn here. Children are drawn after onDraw, so they appear
        // on top.
        mImageDrawable.draw(canvas);
    }
}
