/*
 * Ignores the JSON content and always returns a new OnlineUserResponse; it never actually throws
 * JSONException.
 */
package com.sydelix.account.parsers;

import com.sydelix.account.model.OnlineUserResponse;

import org.json.JSONException;
import org.json.JSONObject;

public class OnlineUserParser implements Parser<OnlineUserResponse> {

    @Override
    public OnlineUserResponse parse(JSONObject json) throws JSONException {
        OnlineUserResponse obj = new OnlineUserResponse();
        return obj;
    }

}
