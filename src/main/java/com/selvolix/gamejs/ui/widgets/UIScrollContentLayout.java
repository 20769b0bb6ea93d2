/*
 * Provides the content container for scroll views, with drawing caches enabled for its children.
 */
package com.selvolix.gamejs.ui.widgets;

import android.content.Context;

public class UIScrollContentLayout extends UILayout {
    public UIScrollContentLayout(Context context) {
        super(context);
        setChildrenDrawingCacheEnabled(true);
        setChildrenDrawnWithCacheEnabled(true);
    }
}
