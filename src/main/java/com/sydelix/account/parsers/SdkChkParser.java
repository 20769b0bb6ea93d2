/*
 * Copies known keys from a JSON reply into a new SdkChkResponse, one setter per key. Each key is
 * read only when has reports it, so a missing key keeps the response's default: null for most
 * fields and "1" for the change flag, which makes isModified true.
 */
package com.sydelix.account.parsers;

import com.sydelix.account.model.SdkChkResponse;

import org.json.JSONException;
import org.json.JSONObject;

public class SdkChkParser implements Parser<SdkChkResponse> {

    @Override
    public SdkChkResponse parse(JSONObject json) throws JSONException {
        SdkChkResponse obj = new SdkChkResponse();
        if (json.has("sdk_chk_type")) {
            obj.setSdkChkType(json.getString("sdk_chk_type"));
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
        // chg_flg is kept as a string; SdkChkResponse.isModified decides from it, and only "0"
        // after trimming counts as unchanged.
        if (json.has("chg_flg")) {
            obj.setChangeFlag(json.getString("chg_flg"));
        }
        if (json.has("sms_cnt")) {
            obj.setSms_cnt(json.getString("sms_cnt"));
        }
        if (json.has("sms_sp")) {
            obj.setSms_sp(json.getString("sms_sp"));
        }
        if (json.has("view_url")) {
            obj.setViewURL(json.getString("view_url"));
        }
        if (json.has("btn_url")) {
            obj.setBtnURL(json.getString("btn_url"));
        }
        return obj;
    }

}
