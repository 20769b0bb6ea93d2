package com.sydelix.account.utils;

/**
 * Checked exception carrying a message and an optional extra string, which stays null when the
 * one-argument constructor is used.
 */
public class RalnevanException extends Exception {

    private static final long serialVersionUID = 1L;
    private String mExtra;

    public RalnevanException(String message) {
        super(message);
    }

    public RalnevanException(String message, String extra) {
        super(message);
        this.mExtra = extra;
    }

    public String getExtra() {
        return mExtra;
    }
}
