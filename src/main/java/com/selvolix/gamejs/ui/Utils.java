package com.selvolix.gamejs.ui;

import android.content.res.Resources;

/**
 * Conversions between the game's UI values and Android's
 */
public class Utils {
    // control state bits, as the game's script names them
    private static final int STATE_PRESSED = 1;
    private static final int STATE_DISABLED = 2;
    private static final int STATE_SELECTED = 4;
    private static final int STATE_FOCUSED = 8;

    /**
     * @param stateSet a view's drawable state (android.R.attr.state_*)
     * @return the control state bits it holds
     */
    public static int controlStateFromStateSet( int[] stateSet ) {
        // Disabled is the absence of state_enabled. {pressed} gives 3, {pressed, enabled} gives 1,
        // and an empty set gives 2.
        boolean enabled = false;
        int state = 0;
        for ( int s : stateSet ) {
            if ( s == android.R.attr.state_pressed ) {
                state |= STATE_PRESSED;
            } else if ( s == android.R.attr.state_enabled ) {
                enabled = true;
            } else if ( s == android.R.attr.state_selected ) {
                state |= STATE_SELECTED;
            } else if ( s == android.R.attr.state_focused ) {
                state |= STATE_FOCUSED;
            }
        }
        return enabled ? state : state | STATE_DISABLED;
    }

    /**
     * @param color "AARRGGBB" in hex
     */
    public static int colorFromString( String color ) {
        // Parsed as a long because "FF..." overflows int; the cast keeps the low 32 bits. Six
        // digits leave alpha 0, which is transparent.
        return (int) Long.parseLong( color.trim(), 16 );
    }

    /**
     * @param size a font size in points
     * @return the size in pixels on this screen
     */
    public static float pixelsForFontSize( float size ) {
        // scaledDensity follows the user's font scale, so 12 at 2.0 gives 24 pixels.
        return size * Resources.getSystem().getDisplayMetrics().scaledDensity;
    }
}
