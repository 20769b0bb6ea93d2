/*
 * Thin wrapper over android.util.Log in which a compile-time constant per level decides whether
 * messages are written. With the values below, debug, info, warning and error output is on and
 * verbose output is off, so every MLog.v call does nothing. Each level has a plain overload and a
 * Throwable overload, and both pass tag, message and throwable to Log unchanged.
 */
package com.sydelix.account.utils;

import android.util.Log;

/**
 * Unified log output utility
 *
 */
public class MLog {
    private static final boolean DEBUG = true;
    private static final boolean ERR = true;
    private static final boolean INFO = true;
    /**
     * Only setting this to true makes the v calls print, such as the URL traces in
     * RalnevanWebViewClient.
     */
    private static final boolean VERBOSE = false;
    private static final boolean WARN = true;

    public static void v(String tag, String msg) {
        if (VERBOSE) {
            Log.v(tag, msg);
        }
    }

    public static void v(String tag, String msg, Throwable tr) {
        if (VERBOSE) {
            Log.v(tag, msg, tr);
        }
    }

    public static void d(String tag, String msg) {
        if (DEBUG) {
            Log.d(tag, msg);
        }
    }

    public static void d(String tag, String msg, Throwable tr) {
        if (DEBUG) {
            Log.d(tag, msg, tr);
        }
    }

    public static void i(String tag, String msg) {
        if (INFO) {
            Log.i(tag, msg);
        }
    }

    public static void i(String tag, String msg, Throwable tr) {
        if (INFO) {
            Log.i(tag, msg, tr);
        }
    }

    public static void w(String tag, String msg) {
        if (WARN) {
            Log.w(tag, msg);
        }
    }

    public static void w(String tag, String msg, Throwable tr) {
        if (WARN) {
            Log.w(tag, msg, tr);
        }
    }

    public static void e(String tag, String msg) {
        if (ERR) {
            Log.e(tag, msg);
        }
    }

    public static void e(String tag, String msg, Throwable tr) {
        if (ERR) {
            Log.e(tag, msg, tr);
        }
    }
}
