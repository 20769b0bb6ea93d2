/*
 * Contract for turning a JSON object into a BaseType model, allowing JSONException to propagate.
 */
package com.sydelix.account.parsers;

import com.sydelix.account.model.BaseType;

import org.json.JSONException;
import org.json.JSONObject;

public interface Parser<T extends BaseType> {
    T parse(JSONObject json) throws JSONException;
}
