package com.selvolix.gamejs.ui.widgets;

import android.view.View;

public abstract class UIWidgetCommon implements UIWidget {

    /**
     * <p>Helper function for general widgets to set frame</p>
     *
     * <p>Note: Use it directly for general widgets, use corresponding
     * UIScrollContent*Layout, if target's parent is UIScrollContent*Layout</p>
     */
    public static void setFrame(UIWidget view, int l, int t, int w, int h) {
        // Update geometry with frame
        if (!(((View)view).getParent () instanceof UIScrollContentLayout)) {
            // view must be a View. Children of a UIScrollContentLayout skip this invalidate.
            view.invalidate();
        }
        view.setOrigin(l, t);
        view.setSize(w, h);
    }
    
    public static void setFrame(UIWidget view, Object[] frameData) {
        // frameData needs at least four Floats in the order left, top, width, height. Other types
        // throw ClassCastException, and intValue truncates, so 10.9 becomes 10.
        int l = ((Float) frameData[0]).intValue();
        int t = ((Float) frameData[1]).intValue();
        int w = ((Float) frameData[2]).intValue();
        int h = ((Float) frameData[3]).intValue();
        setFrame(view, l, t, w, h);
    }
    
    public static void setLayout(View view, Object[] frameData) {
        // Same Float layout as setFrame, but the geometry goes through UILayout.LayoutParams
        // instead.
        int l = ((Float) frameData[0]).intValue();
        int t = ((Float) frameData[1]).intValue();
        int w = ((Float) frameData[2]).intValue();
        int h = ((Float) frameData[3]).intValue();
        view.setLayoutParams(new UILayout.LayoutParams(l, t, w, h));
    }
}
