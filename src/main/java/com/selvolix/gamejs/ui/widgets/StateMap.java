package com.selvolix.gamejs.ui.widgets;

import java.util.HashMap;

/**
 * Values by control state; a state without a value of its own takes the
 * normal state's value
 */
public class StateMap<T> extends HashMap<Integer, T> {
    private static final long serialVersionUID = 1L;

    /**
     * Only the exact state or the normal state (0) is used. Pressed|selected falls back to 0, not
     * to pressed, and a null value also falls back.
     */
    public T getValueForState( int state ) {
        T value = get( state );
        return value != null ? value : get( 0 );
    }
}
