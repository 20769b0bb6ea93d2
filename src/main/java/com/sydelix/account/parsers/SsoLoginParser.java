/*
 * Fills a new SsoLoginResponse from a JSON reply. It copies the check type, error message, token,
 * user id, user name, login id and password, each only when its key is present; an absent key
 * leaves whatever default SsoLoginResponse gives.
 */
package com.sydelix.account.parsers;

import com.sydelix.account.model.SsoLoginResponse;

import org.json.JSONException;
import org.json.JSONObject;

public class SsoLoginParser implements Parser<SsoLoginResponse> {

    @Override
    public SsoLoginResponse parse(JSONObject json) throws JSONException {
        SsoLoginResponse obj = new SsoLoginResponse();
        if (json.has("sdk_chk_type")) {
            obj.setSdkChkType(json.getString("sdk_chk_type"));
        }
        // err_msg is read here but not in SdkChkParser, so among these parsers only this reply
        // type carries an error message.
        if (json.has("err_msg")) {
            obj.setErrorMsg(json.getString("err_msg"));
        }
        if (json.has("token")) {
            obj.setToken(json.getString("token"));
        }
        if (json.has("user_id")) {
            obj.setUserId(json.getString("user_id"));
        }
        if (json.has("user_name")) {
            obj.setUsername(json.getString("user_name"));
        }
        if (json.has("login_id")) {
            obj.setLoginId(json.getString("login_id"));
        }
        if (json.has("login_pw")) {
            obj.setLoginPassword(json.getString("login_pw"));
        }
        return obj;
    }
}
