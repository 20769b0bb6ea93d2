/*
 * Gathers device, app and session values into one request. The constructor copies them from
 * GlobalVAR and AccountUtility, joins them into a fixed-order key=value string, encodes that
 * string and derives a signature from the encoded form. Callers read only the two results, getStr
 * and getSig, which stay fixed once the constructor returns because no field is reassigned
 * afterwards.
 */
package com.sydelix.account.model;

import android.content.Context;
import android.util.Log;

import com.sydelix.account.utils.AccountUtility;
import com.sydelix.account.utils.GlobalVAR;
import com.sydelix.account.utils.MLog;

public class SdkChkRequest {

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
    private String deviceName = null;
    private String carrier = null;
    private String netstate = null;
    private String platformOs = null;
    private String platformOsVersion = null;
    private String androidId = null;
    private String serialno = null;
    private String channel_id = null;

    // encoded parameters
    private String encodedParams = null;
    private String sig = null;

    /**
     * Every field must be assigned before buildStrParameters runs, since it reads the fields
     * directly; a value not yet copied would be sent as whatever toParamStr makes of null. The
     * values are snapshots, so later changes to GlobalVAR do not reach this object.
     */
    public SdkChkRequest(Context context) {
        token = AccountUtility.getToken();
        netstate = AccountUtility.getNetworkState(context);

        imsi = GlobalVAR.imsi;
        imei = GlobalVAR.imei;
        mac = GlobalVAR.mac;
        deviceId = GlobalVAR.deviceId;
        deviceName = GlobalVAR.deviceName;
        carrier = GlobalVAR.carrier;
        platformOs = GlobalVAR.platformOs;
        platformOsVersion = GlobalVAR.platformOsVersion;
        affcode = GlobalVAR.affcode;
        appVersion = GlobalVAR.appVersion;
        gameId = GlobalVAR.gameId;
        androidId = GlobalVAR.androidId;
        serialno = GlobalVAR.serialno;
        channel_id = GlobalVAR.channel_id;
        Log.i(TAG, "ChannelID:" + channel_id);

        // The signature is taken from the encoded string, not the raw one, so any change to key
        // names or field order in buildStrParameters changes both results.
        encodedParams = AccountUtility.buildBase64(buildStrParameters());
        sig = AccountUtility.buildMD5(encodedParams);
    }

    /**
     * Keys appear in a fixed order joined by '&', and each value goes through toParamStr except
     * device_id. That one is an int appended as decimal digits, so the default of 0 gives
     * device_id=0.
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
        str += deviceId;

        str += "&devicename=";
        str += AccountUtility.toParamStr(deviceName);

        str += "&carrier=";
        str += AccountUtility.toParamStr(carrier);

        str += "&netstate=";
        str += AccountUtility.toParamStr(netstate);

        str += "&os=";
        str += AccountUtility.toParamStr(platformOs);

        str += "&osver=";
        str += AccountUtility.toParamStr(platformOsVersion);

        str += "&android_id=";
        str += AccountUtility.toParamStr(androidId);

        str += "&serialno=";
        str += AccountUtility.toParamStr(serialno);

        str += "&channel_id=";
        str += AccountUtility.toParamStr(channel_id);

        MLog.d(TAG, "wdp--" + str);
        return str;
    }

    public String getStr() {
        return encodedParams;
    }

    public String getSig() {
        return sig;
    }

}
