/*
 * Compile-time constants: a disabled log switch, plus directory and file names for the zip and apk
 * updates.
 */
package com.sydelix.utils;

public class GlobalConfigs {
	//Update Module Parameters
	public static final boolean isLogEnable = false;
	
	public static final String ZIP_PATH = "/.production-cn-zip";
	public static final String ZIP_FILE = "android.zip";
	public static final String APK_PATH = "/.production-cn-apk";
	public static final String APK_FILE = "productionapp.apk";

}
