package com.selvolix.gamejs.ui;

/**
 * The bridge from a web view to the game's script, which the engine hands in
 */
public interface JSWebViewAdapter {
    /**
     * The script context whose activity and process id the web view works with.
     */
    public Commands getContext();

    /**
     * @return true when the game asked for the event
     */
    public boolean isEventResponseEnabled(String event);

    /**
     * Sends the event to the game with its keys and values, in pairs
     */
    public void triggerCustomEventResponse(String event, Object... keysAndValues);
}
