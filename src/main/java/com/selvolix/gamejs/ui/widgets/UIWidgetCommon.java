package com.selvolix.gamejs.ui.widgets;

import android.view.View;

public abstract class UIWidgetCommon implements UIWidget {

    /**
     * <p>Helper function for general widgets to set frame</p>
     *
     * <p>Note: Use it directly for general widgets, use corresponding
     * UIScrollContent*Layout, if target's parent is UIScrollContent*Layout</p>
     */
    public static void setFrame(UIWidget mView, int l, int t, int w, int h) {
        // Update geometry with frame
        if (!(((View)mView).getParent () instanceof UIScrollContentLayout)) {
            mView.invalidate();
        }
        mView.setOrigin(l, t);
        mView.setSize(w, h);
    }
    
    public static void setFrame(UIWidget mView, Object[] frameData) {
        int l = ((Float) frameData[0]).intValue();
        int t = ((Float) frameData[1]).intValue();
        int w = ((Float) frameData[2]).intValue();
        int h = ((Float) frameData[3]).intValue();
        setFrame(mView, l, t, w, h);
    }
    
    public static void setLayout(View mView, Object[] frameData) {
        int l = ((Float) frameData[0]).intValue();
        int t = ((Float) frameData[1]).intValue();
        int w = ((Float) frameData[2]).intValue();
        int h = ((Float) frameData[3]).intValue();
        mView.setLayoutParams(new UILayout.LayoutParams(l, t, w, h));
    }
}
