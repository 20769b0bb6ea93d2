/*
 * Declares a scroll view type that adds nothing to UIScrollView beyond its own constructor.
 */
package com.selvolix.gamejs.ui.widgets;

import android.content.Context;

public class UIListView extends UIScrollView {
    public UIListView(Context context) {
        super(context);
    }
}
