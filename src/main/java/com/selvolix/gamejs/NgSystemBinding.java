/*
 * Starts NgSystemBindingService for one JSON command, passing its action name, callback id and,
 * only if present, a continue id as Intent extras.
 */
package com.selvolix.gamejs;

import android.content.Intent;

import com.selvolix.gamejs.activity.GameJSActivity;
import com.selvolix.gamejs.activity.JSActivity;
import com.selvolix.gamejs.service.NgSystemBindingService;

import org.json.JSONException;
import org.json.JSONObject;

public class NgSystemBinding {
	public static void processOneAction(JSONObject attrs) throws JSONException{
		JSActivity ad = GameJSActivity.getActivity();
		// getString and getInt throw JSONException when the key is missing, so no service starts
		// without both fields.
		String action = attrs.getString("name");
		int cb = attrs.getInt("callbackId");
		
		Intent intent = new Intent(ad, NgSystemBindingService.class);
		intent.putExtra("name", action);
		intent.putExtra("callbackId", cb);
		if(attrs.has("continueId"))
			intent.putExtra("continueId", attrs.getInt("continueId"));
		
		ad.startService(intent);
	}
}
