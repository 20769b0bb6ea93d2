/*
 * Static helpers for the account SDK: string checks and input validation, toasts, device and
 * network identifiers read from Android system services, the Sso token kept in a file, the user id
 * kept in shared preferences, SMS sending, and parsing of URL parameters into a Bundle. The token
 * file sits under GlobalVAR.tokenRoot, so GlobalVAR.init must run before writeToken or readToken.
 * Both token methods are static synchronized, so they share the class lock and a read never
 * interleaves with a write. getMessageContent chains toParamStr and buildBase64 to build the text
 * that GlobalVAR.init stores, and parseUrl decodes both query and fragment through decodeUrl.
 */
package com.sydelix.account.utils;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.Settings;
import android.telephony.SmsManager;
import android.telephony.TelephonyManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.sydelix.account.model.Sso;
import com.ralnevan.android.utils.Encrypt;
import com.selvolix.gamejs.R;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.lang.reflect.Method;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLDecoder;

/**
 * A class with all utility methods used in the SDK
 */
public final class AccountUtility {

    private final static String TAG = "Utility";

    /**
     * get Param string
     *
     * @param str
     * @return
     */
    public static String toParamStr(String str) {
        // Null becomes the empty string and any other value loses leading and trailing whitespace,
        // so the result can be appended to a parameter without the text null appearing; for
        // example ' 460 ' gives '460'.
        return str == null ? "" : str.trim();
    }

    /**
     * judge string is empty
     *
     * @param str
     * @return
     */
    public static boolean isEmpty(String str) {
        // Whitespace-only input counts as empty, so '   ' returns true; unlike toParamStr, the
        // string itself is not changed.
        return str == null || "".equals(str.trim());
    }

    /**
     * toast message
     *
     * @param context
     * @param message
     */
    public static void toast(Context context, String message) {
        // Null, empty and whitespace-only messages show nothing, so callers can pass a server
        // message without checking it first.
        if (null != message && !"".equals(message.trim())) {
            Toast.makeText(context, message, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * welcome user
     *
     * @param activity
     * @param userName
     * @param isModified
     */
    public static void toastWelcome(Activity activity, String userName, boolean isModified) {
        LayoutInflater inflater = activity.getLayoutInflater();
        View layout = inflater.inflate(R.layout.mbga_toast,
                (ViewGroup) activity
                        .findViewById(R.id.toast_layout_root));
        // Both views are looked up on the inflated result, so the mbga_toast layout must contain
        // toast_modify_prompt and toast_username, or setText below throws NullPointerException.
        TextView modifyPrompt = (TextView) layout.findViewById(R.id.toast_modify_prompt);
        TextView toastUsername = (TextView) layout.findViewById(R.id.toast_username);
        toastUsername.setText(userName);
        // A modified name hides the modify prompt entirely (GONE takes no space) and leaves only
        // the user name; otherwise the prompt keeps the visibility set in the layout.
        if (isModified) {
            modifyPrompt.setVisibility(View.GONE);
        }

        Toast toast = new Toast(activity);
        // The toast is anchored at the bottom centre and lifted 50 pixels by the y offset.
        toast.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 50);
        toast.setDuration(Toast.LENGTH_LONG);
        toast.setView(layout);
        toast.show();
    }

    /**
     * Stores sso.toString() as the whole content of the token file and replaces any earlier token.
     * Nothing is written when the token or user id is null or blank, or when external storage is
     * not in the MEDIA_MOUNTED state.
     */
    public synchronized static void writeToken(Sso sso) {
        MLog.d(TAG, "wdp-- *****write Token");

        // A missing token or user id returns early and leaves any earlier file untouched rather
        // than clearing it.
        if (sso.getToken() == null || "".equals(sso.getToken().trim())) {
            return;
        }

        if (sso.getUserId() == null || "".equals(sso.getUserId().trim())) {
            return;
        }

        try {
            String filePath = GlobalVAR.tokenRoot + GlobalVAR.TOKEN_PATH;
            String storeState = Environment.getExternalStorageState();
            if (Environment.MEDIA_MOUNTED.equals(storeState)) {
                File path = new File(filePath);
                File file = new File(filePath + GlobalVAR.TOKEN_FILE);
                // mkdirs also creates any missing parent folders of the .ralnevan-cn directory.
                if (!path.exists()) {
                    path.mkdirs();
                }
                if (!file.exists()) {
                    file.createNewFile();
                }
                // FileOutputStream without the append flag truncates the file, and the writer uses
                // the platform default charset; the finally block closes the writer even when
                // write throws.
                OutputStreamWriter osw = new OutputStreamWriter(
                        new FileOutputStream(file));
                try {
                    osw.write(sso.toString());
                } finally {
                    osw.close();
                }
            }
        } catch (Exception e) {
            // Failures are only printed, so callers get no signal that the token was not saved.
            e.printStackTrace();
        }
    }

    /**
     * Rebuilds an Sso from the token file. It returns null when storage is mounted but the file is
     * absent, or when reading throws. It returns an empty Sso, with initialSso not called, when
     * storage is not mounted or the file holds only whitespace.
     */
    public synchronized static Sso readToken() {

        StringBuffer content = new StringBuffer();

        try {
            String filePath = GlobalVAR.tokenRoot + GlobalVAR.TOKEN_PATH;
            String storeState = Environment.getExternalStorageState();

            if (Environment.MEDIA_MOUNTED.equals(storeState)) {
                File file = new File(filePath + GlobalVAR.TOKEN_FILE);
                if (!file.exists()) {
                    return null;
                }

                BufferedReader br = new BufferedReader(new InputStreamReader(
                        new FileInputStream(file)));

                String data;
                // readLine drops line breaks, so content spread over several lines is joined into
                // one string before it is trimmed.
                while ((data = br.readLine()) != null) {
                    content.append(data);
                }
                br.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }

        Sso sso = new Sso();

        // Only non-blank content is passed to initialSso, and it is passed trimmed.
        if (content != null && !"".equals(content.toString().trim())) {
            sso.initialSso(content.toString().trim());
        }
        MLog.d(TAG, "wdp-- *****Read Token");

        return sso;
    }

    /**
     * get stored token
     *
     * @return
     */
    public static String getToken() {
        // A null Sso and an Sso whose token was never set both give the empty string, so this
        // method never returns null.
        Sso sso = readToken();

        if (sso != null && sso.getToken() != null) {
            return sso.getToken();
        } else {
            return "";
        }
    }

    public static String getIMEI(Context context) {
        TelephonyManager tm = (TelephonyManager) context
                .getSystemService(Context.TELEPHONY_SERVICE);

        // A null device id becomes the empty string, so the value stored in GlobalVAR.imei is not
        // null.
        String imeiId = tm.getDeviceId();
        if (imeiId != null) {
            return imeiId;
        } else {
            return "";
        }
    }

    public static String getIMSI(Context context) {
        TelephonyManager tm = (TelephonyManager) context
                .getSystemService(Context.TELEPHONY_SERVICE);

        // A null subscriber id becomes the empty string, as in getIMEI.
        String imsiId = tm.getSubscriberId();
        if (imsiId != null) {
            return imsiId;
        } else {
            return "";
        }
    }

    /**
     * Calls the static get(key, default) of android.os.SystemProperties through reflection; the
     * Class object passed to invoke as receiver is ignored because the method is static. The
     * result is 'unknown' when the property is not set, and the empty string when the reflective
     * lookup or call fails.
     */
    public static String getSerialNo(Context context) {
        String serialnum = "";
        try {
            Class<?> c = Class.forName("android.os.SystemProperties");
            Method get = c.getMethod("get", String.class, String.class);
            serialnum = (String) (get.invoke(c, "ro.serialno", "unknown"));
        } catch (Exception ignored) {
        }
        return serialnum;
    }

    /**
     * Reads the integer ChannelId meta-data declared for this activity. With no meta-data bundle
     * or no such key the value is 100, so a declared 7 yields '7' and no declaration yields '100';
     * only an exception, such as the component not being found, leaves the empty string.
     */
    public static String getChannelId(Activity activity) {
        String channelID = "";
        try {
            ActivityInfo info = activity.getPackageManager().getActivityInfo(
                    activity.getComponentName(), PackageManager.GET_META_DATA);
            // default channel id 100
            channelID = (info.metaData == null ? 100 : info.metaData.getInt("ChannelId", 100)) + "";
        } catch (Exception ignored) {
            ignored.printStackTrace();
        }
        return channelID;
    }

    public static String getAndroidId(Context context) {
        String androidId = "";
        try {
            // Any exception from the secure settings lookup is swallowed and leaves the empty
            // string.
            androidId = Settings.Secure.getString(context.getContentResolver(),
                    Settings.Secure.ANDROID_ID);
        } catch (Exception ignored) {
        }
        return androidId;
    }

    public static String getMac(Context context) {
        WifiManager wm = (WifiManager) context
                .getSystemService(Context.WIFI_SERVICE);
        // Colons are removed from the address, so six two-digit hex groups become one 12-character
        // string; a null address becomes the empty string.
        String wifiId = wm.getConnectionInfo().getMacAddress();

        if (wifiId != null) {
            return wifiId.replace(":", "");
        } else {
            return "";
        }
    }

    /**
     * Wi-Fi is checked first, so a device connected to both reports 'WIFI'; a network counts when
     * it is CONNECTED or CONNECTING. The result is 'Unknown' when neither qualifies or the service
     * is unavailable.
     */
    public static String getNetworkState(Context context) {
        ConnectivityManager conMan = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (conMan != null) {
            if (conMan.getNetworkInfo(ConnectivityManager.TYPE_WIFI) != null) {
                NetworkInfo.State wifi = conMan.getNetworkInfo(
                        ConnectivityManager.TYPE_WIFI).getState();
                if (wifi == NetworkInfo.State.CONNECTED || wifi == NetworkInfo.State.CONNECTING) {
                    return "WIFI";
                }
            }
            if (conMan.getNetworkInfo(ConnectivityManager.TYPE_MOBILE) != null) {
                NetworkInfo.State mobile = conMan.getNetworkInfo(
                        ConnectivityManager.TYPE_MOBILE).getState();
                if (mobile == NetworkInfo.State.CONNECTED || mobile == NetworkInfo.State.CONNECTING) {
                    return "Mobile";
                }
            }

        }
        return "Unknown";
    }

    // get os and os version
    public static String getPlatformOsVersion() {
        return Build.VERSION.RELEASE;
    }

    public static String getPlatformOs() {
        return "Android";
    }

    /**
     * Returns the fixed value 16 whatever the device; GlobalVAR.init stores it in deviceId.
     */
    public static int getDeviceId() {
        int deviceId = 16;
        return deviceId;
    }

    public static String getDeviceName() {
        return Build.MODEL;
    }

    public static String getCarrier(Context context) {
        TelephonyManager manager = (TelephonyManager) context
                .getSystemService(Context.TELEPHONY_SERVICE);
        // An empty operator name is replaced by 'unknown'.
        String carrier = manager.getNetworkOperatorName();
        if (carrier.length() == 0) {
            carrier = "unknown";
        }
        return carrier;
    }

    /**
     * Sends one text through the default SmsManager and attaches broadcast PendingIntents for the
     * SMS_SENT and SMS_DELIVERED actions; this method registers no receivers for them. A null
     * context, blank input, or the literal text null in either argument returns before anything is
     * sent.
     */
    public static void sendSMS(Context context, String to, String message) {

        if (context == null || isEmpty(to) || isEmpty(message) || "null".equals(to)
                || "null".equals(message)) {
            return;
        }
        String SENT = "SMS_SENT";
        String DELIVERED = "SMS_DELIVERED";

        // Both PendingIntents use request code 0 and no flags, so a later call with the same
        // action gets back a matching existing PendingIntent.
        PendingIntent sentPI = PendingIntent.getBroadcast(context, 0, new Intent(SENT), 0);

        PendingIntent deliveredPI = PendingIntent.getBroadcast(context, 0, new Intent(
                DELIVERED), 0);

        SmsManager sms = SmsManager.getDefault();
        try {
            // An IllegalArgumentException from sendTextMessage is swallowed, so the caller is not
            // told the message was not sent.
            sms.sendTextMessage(to, null, message, sentPI, deliveredPI);
        } catch (IllegalArgumentException e) {
            // ignored
        }
    }

    /**
     * Builds 'imsi=<imsi>&imei=<imei>', with null values turned into empty strings and both values
     * trimmed, Base64-encodes it through buildBase64, then replaces every '=' in the encoded text
     * with ';'. The '=' signs of the plain text are already encoded by then, so in standard Base64
     * output only the trailing padding changes; for example a result ending in '==' ends in ';;'.
     */
    public static String getMessageContent(String imsi, String imei) {
        String imsiParam = "imsi=";
        imsiParam += AccountUtility.toParamStr(imsi);
        String imeiParam = "&imei=";
        imeiParam += AccountUtility.toParamStr(imei);
        String content = AccountUtility.buildBase64(imsiParam + imeiParam);

        return content.replace('=', ';');

    }

    /**
     * build md5 value
     *
     * @param value
     * @return
     */
    public static String buildMD5(String value) {
        // Keeps the first 16 characters of the string returned by Encrypt.encryptMD5, so a
        // 32-character hex digest is cut to its first half; a null or shorter result gives the
        // empty string.
        Encrypt enc = Encrypt.getInstance();
        String result = enc.encryptMD5(value);
        return result != null && result.length() >= 16 ? result
                .substring(0, 16) : "";
    }

    /**
     * verify is user name.
     *
     * @param userName
     * @return
     */
    public static boolean isUserName(String userName) {
        // After trimming, a name passes if it consists of digits according to
        // RegExpValidator.IsNumber and is exactly 11 characters long; any other non-blank name
        // passes only if RegExpValidator.isEmail accepts it. For example, a five-digit string does
        // not match the length test and is judged by the e-mail check alone.
        boolean result = false;

        if (userName != null && !"".equals(userName.trim())) {
            result = true;
        } else {
            return false;
        }
        userName = userName.trim();

        if (result) {
            if (RegExpValidator.IsNumber(userName) && userName.length() == 11) {
                return true;
            } else {
                result = RegExpValidator.isEmail(userName);
            }
        }

        return result;
    }

    /**
     * verify is nick name.
     *
     * @param nick
     * @return
     */
    public static boolean isNickName(String nick) {
        // Only requires at least one character that is not whitespace; there is no length or
        // character rule.
        boolean result = false;

        if (nick != null && !"".equals(nick.trim())) {
            result = true;
        } else {
            return false;
        }
        return result;
    }

    /**
     * verify is password.
     *
     * @param pass
     * @return
     */
    public static boolean isPassword(String pass) {
        // Blank input is rejected first. The length test then counts the untrimmed string,
        // including spaces, and accepts 6 to 20 characters inclusive; for example ' abc12 ' has
        // length 7 and passes.
        boolean result = false;

        if (pass != null && !"".equals(pass.trim())) {
            result = true;
        } else {
            return false;
        }
        result = pass.length() >= 6 && pass.length() <= 20;

        return result;
    }

    /**
     * base 64 encode
     *
     * @param value
     * @return
     */
    public static String buildBase64(String value) {
        Encrypt enc = Encrypt.getInstance();
        // Returns the Encrypt.encryptBase64 result as it is, with no null handling.
        String result = enc.encryptBase64(value);

        return result;
    }

    /**
     * get userId
     *
     * @return
     */
    public static String getUserId(Context context) {
        // Reads the id written by saveUserId from the app's private preferences; the result is the
        // empty string when nothing has been saved.
        SharedPreferences sharedPrefs = context.getSharedPreferences(
                GlobalVAR.SHARED_PREFERENCE_NAME, Context.MODE_PRIVATE);
        String userId = sharedPrefs.getString(GlobalVAR.PREFERENCE_USERID, "");
        return userId;
    }

    /**
     * save user_id into sharedpreferences
     *
     * @param context
     * @param userId
     */
    public static void saveUserId(Context context, String userId) {
        // Null or blank ids return early, so a stored id is never overwritten with a blank value.
        if (null == userId || "".equals(userId.trim())) {
            return;
        }

        SharedPreferences sharedPrefs = context.getSharedPreferences(
                GlobalVAR.SHARED_PREFERENCE_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPrefs.edit();
        editor.putString(GlobalVAR.PREFERENCE_USERID, userId);
        // commit writes to disk synchronously on the calling thread, so a getUserId call made
        // right after sees the new value.
        editor.commit();
    }

    /**
     * Parses a URL query or fragment into a Bundle.
     *
     * param url The URL to parse.
     *
     * return The parsed Bundle.
     */
    public static Bundle parseUrl(String url) {
        url = url.replaceFirst("^ngcore", "http");
        try {
            URL u = new URL(url);
            Bundle bundle = decodeUrl(u.getQuery());
            // Fragment parameters are added after the query parameters, so a key present in both
            // keeps the fragment's value.
            bundle.putAll(decodeUrl(u.getRef()));

            return bundle;
        } catch (MalformedURLException e) {
            return new Bundle();
        }
    }

    /**
     * Parse a URL query or fragment string into a key-value bundle.
     *
     * param s The string to decode.
     *
     * return A Bundle with the decoded parameters.
     */
    public static Bundle decodeUrl(String s) {
        // Splits on '&' and then splits each pair on its first '=' only, so 'a=b=c' gives key a
        // with value 'b=c', and a bare 'flag' maps to the empty string. Keys and values go through
        // the single-argument URLDecoder.decode, which uses the platform charset and turns '+'
        // into a space. A repeated key keeps its last value, and null input gives an empty Bundle.
        Bundle params = new Bundle();
        if (s != null) {
            String array[] = s.split("&");
            for (String parameter : array) {
                String v[] = parameter.split("=", 2);
                if (v.length == 2) {
                    params.putString(URLDecoder.decode(v[0]),
                            URLDecoder.decode(v[1]));
                } else if (v.length == 1) {
                    params.putString(URLDecoder.decode(v[0]), "");
                }
            }
        }
        return params;
    }
}
