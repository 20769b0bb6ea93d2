/*
 * Broadcast receiver whose onReceive ignores every intent, so delivery has no effect.
 */
package com.selvolix.gamejs;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class DownloadCompleteReceiver extends BroadcastReceiver
{
	private static final String downloadDescription = "cn.mbga.portal";

    @Override
    public void onReceive(Context context, Intent intent) {
    }
}
