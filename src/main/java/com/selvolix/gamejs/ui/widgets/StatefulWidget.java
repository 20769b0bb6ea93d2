package com.selvolix.gamejs.ui.widgets;

/**
 * A widget with a control state (a combination of the Utils control state bits)
 */
public interface StatefulWidget extends UIWidget {
    /**
     * Utils control state bits; 0 is the normal state StateMap falls back to.
     */
    public int getState ();
    public void setState ( int state );
    public void stateChanged ();
}
