package com.selvolix.gamejs.ui;

import android.app.Activity;

/**
 * The game script's context, which the engine hands to its widgets
 */
public interface Commands {
    /**
     * @return the script's process id, -1 for the main game
     */
    public int getProcId();

    /**
     * The activity the script's widgets are created in.
     */
    public Activity getActivity();
}
