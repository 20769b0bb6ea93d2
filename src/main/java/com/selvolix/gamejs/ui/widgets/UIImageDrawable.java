package com.selvolix.gamejs.ui.widgets;

import android.view.View;

import com.selvolix.gamejs.SimpleImageCache;

/**
 * A stateful background whose images come from the engine's image cache
 */
public class UIImageDrawable extends UIDrawable {

    protected SimpleImageCache mImageCache;

    public UIImageDrawable( View view, SimpleImageCache imageCache ) {
        // The view is the callback, so invalidateSelf redraws that view.
        super( view );
        mImageCache = imageCache;
    }
}
