package com.selvolix.util;

import android.net.Uri;

import com.selvolix.gamejs.activity.GameJSActivity;
import com.sydelix.account.utils.AccountUtility;

public class Utility {

    /**
     * Sends the text message an sms: or smsd: link names, as
     * sms:NUMBER?body=TEXT, through the running game activity
     *
     * @param url the link
     */
    public static void triggerSendSMS(String url) {
        // Everything after the first colon, so sms: and smsd: both work. "sms:123?body=hi" gives
        // number "123" and body "hi"; with no query the body is null.
        String target = url.substring(url.indexOf(':') + 1);
        int query = target.indexOf('?');
        String number = query < 0 ? target : target.substring(0, query);
        String body = query < 0 ? null : AccountUtility.decodeUrl(target.substring(query + 1)).getString("body");
        AccountUtility.sendSMS(GameJSActivity.getActivity(), Uri.decode(number), body);
    }
}
