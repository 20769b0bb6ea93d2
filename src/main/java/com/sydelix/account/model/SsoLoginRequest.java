/*
 * Builds a smaller signed request than SdkChkRequest from the same sources. The constructor copies
 * the token and device values, joins them into a fixed-order key=value string, encodes it and
 * derives a signature from the encoded text; getStr and getSig return those two results.
 */
package com.sydelix.account.model;

import com.sydelix.account.utils.AccountUtility;
import com.sydelix.account.utils.GlobalVAR;
import com.sydelix.account.utils.MLog;

public class SsoLoginRequest {
    private final static String TAG = "SdkChkRequest";

    // parameters submitting to server
    private String imsi = null;
    private String imei = null;
    private String mac = null;
    private String token = null;
    private String affcode = null;
    private String appVersion = null;
    private String gameId = null;
    private int deviceId = 0;

    // encoded parameters
    private String encodedParams = null;
    private String sig = null;

    /**
     * Takes no Context, so no network state is included. The fields must be set before
     * buildStrParameters is called because it reads them directly.
     */
    public SsoLoginRequest() {
        token = AccountUtility.getToken();

        imsi = GlobalVAR.imsi;
        imei = GlobalVAR.imei;
        mac = GlobalVAR.mac;
        deviceId = GlobalVAR.deviceId;
        affcode = GlobalVAR.affcode;
        appVersion = GlobalVAR.appVersion;
        gameId = GlobalVAR.gameId;

        encodedParams = AccountUtility.buildBase64(buildStrParameters());
        sig = AccountUtility.buildMD5(encodedParams);
    }

    /**
     * Unlike in SdkChkRequest, device_id goes through getDeviceIdStr and toParamStr like the other
     * values; with the default 0 it is the text "0" before toParamStr sees it.
     */
    public String buildStrParameters() {
        String str = "";
        str += "imsi=";
        str += AccountUtility.toParamStr(imsi);

        str += "&imei=";
        str += AccountUtility.toParamStr(imei);

        str += "&mac=";
        str += AccountUtility.toParamStr(mac);

        str += "&token=";
        str += AccountUtility.toParamStr(token);

        str += "&aff_code=";
        str += AccountUtility.toParamStr(affcode);

        str += "&app_ver=";
        str += AccountUtility.toParamStr(appVersion);

        str += "&game_id=";
        str += AccountUtility.toParamStr(gameId);

        str += "&device_id=";
        str += AccountUtility.toParamStr(getDeviceIdStr());

        MLog.d(TAG, "wdp--" + str);
        return str;
    }

    public String getStr() {
        return encodedParams;
    }

    public String getSig() {
        return sig;
    }

    /**
     * String.valueOf on the int, so 42 gives "42" and the result is never null.
     */
    public String getDeviceIdStr() {
        return String.valueOf(deviceId);
    }

}
