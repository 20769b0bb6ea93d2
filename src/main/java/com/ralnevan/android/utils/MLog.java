package com.ralnevan.android.utils;

import android.util.Log;

/**
 * Forwards to android.util.Log, with one flag per level.
 */
public class MLog {
	/**
	 * These are compile-time constants, so setting one to false turns that level's calls into
	 * no-ops. All are true, so every message is logged.
	 */
	private static final boolean VERBOSE = true;
	private static final boolean DEBUG = true;
	private static final boolean INFO = true;
	private static final boolean WARN = true;
	private static final boolean ERR = true;

	/**
	 * send a verbose message
	 * @param tag    Used to identify the source of a log message.  
	 * @param msg    The message you would like logged
	 */
	public static void v(String tag, String msg) {
		if (VERBOSE) {
			Log.v(tag, msg);
		}
	}
	/**
	 * Passing the Throwable lets Log append its stack trace.
	 */
	public static void v(String tag, String msg, Throwable tr) {
		if (VERBOSE) {
			Log.v(tag, msg, tr);
		}
	}
	/**
	 * send a debug message
	 * @param tag    Used to identify the source of a log message.  
	 * @param msg    The message you would like logged
	 */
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
	/**
	 * send a information message
	 * @param tag    Used to identify the source of a log message.  
	 * @param msg    The message you would like logged
	 */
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
	/**
	 * send a warning message
	 * @param tag    Used to identify the source of a log message.  
	 * @param msg    The message you would like logged
	 */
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
	/**
	 * send a error message
	 * @param tag    Used to identify the source of a log message.  
	 * @param msg    The message you would like logged
	 */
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
