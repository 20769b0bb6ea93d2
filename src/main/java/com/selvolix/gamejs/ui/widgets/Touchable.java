package com.selvolix.gamejs.ui.widgets;

/**
 * A widget whose touch handling can be switched off
 */
public interface Touchable {
    /**
     * false switches the widget's touch handling off; true switches it back on.
     */
    public void setTouchable( boolean canTouch );
}
