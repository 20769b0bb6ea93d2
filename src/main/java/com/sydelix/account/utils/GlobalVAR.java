/*
 * Process-wide SDK settings and device state held in static fields: server URLs that Java system
 * properties can override, token file locations, preference keys, and device and market values
 * filled by init. init must run with a Context before AccountUtility's token file methods are
 * used, because it sets tokenRoot. It then gathers identifiers through AccountUtility, builds the
 * registration message content from imsi and imei, and finally reads the market attributes from
 * the bundled XML resource. onlineThread is the shared slot that OnlineUserThread clears when it
 * stops.
 */
package com.sydelix.account.utils;

import android.content.Context;
import android.content.res.XmlResourceParser;

import com.selvolix.gamejs.R;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * A class holding all global SDK parameters
 *
 */
public class GlobalVAR {

    // API Server
    public static final String API_SERVER       = System.getProperty("ralnevan.server", "http://ralnevan.cn");

    /** url for https request */
	public static final String API_SSL_SERVER     = System.getProperty("ralnevan.ssl.server", "https://ssl.ralnevan.cn");

	/** A path in api server */
    public static final String API_SERVER_PATH = API_SERVER + "/";

    /** A path in api ssl server */
    public static final String API_SSL_SERVER_PATH = API_SSL_SERVER + "/";

    // token store
    public static final String TOKEN_FILE = "ralnevan.tn";
    /**
     * Placed between tokenRoot and TOKEN_FILE, so the token file lives at
     * <tokenRoot>/.ralnevan-cn/ralnevan.tn; the leading and trailing slashes supply both
     * separators.
     */
    public static final String TOKEN_PATH = "/.ralnevan-cn/";
    /** the app's own files folder, which other apps cannot read; init sets it */
    public static String tokenRoot = null;

    public static final String SEND_MESSAGE_PHONE = "106900608888";
    public static final String COOKIE_DOMAIN = "ralnevan.cn";
    public static final String SSL_COOKIE_DOMAIN = "ssl.ralnevan.cn";
    /** Default user agent */
    public static final String DEFAULT_USER_AGENT = "Mozilla/5.0 (Linux; U; Android 2.3.3; en-in; Build/GRI40) AppleWebKit/533.1 (KHTML, like Gecko) Version/4.0 Mobile Safari/533.1";

    /**
     * Name of the private preferences file used by saveUserId and getUserId, and the key under
     * which the user id is stored.
     */
    public static final String SHARED_PREFERENCE_NAME = "native_login_preferences";
    public static final String PREFERENCE_USERID = "user_id";

    /** A online request interval time */
    public static final int ONLINE_REQUEST_INTERVAL = 300000;// 5 * 60 *1000

    /**
     * Holds the running OnlineUserThread, if any; the thread sets this back to null when its loop
     * ends.
     */
    public static Thread onlineThread = null;

    /**
     * The device fields are filled by init from AccountUtility, while affcode, appVersion, gameId
     * and channel_id are set only by initFromMarket and stay null when the market element or one
     * of its attributes is missing.
     */
    public static String imsi = null;
    public static String imei = null;
    public static String mac = null;
    public static String serialno = null;
    public static String channel_id = null;// source channel
    public static String androidId = null;
    public static String affcode = null;
    public static String appVersion = null;
    public static String gameId = null;

    public static int deviceId = 0;
    public static String deviceName = null;
    public static String carrier = null;
    public static String platformOs = null;
    public static String platformOsVersion = null;

    /**
     * Output of getMessageContent, so it can only be computed after imsi and imei have been read
     * in init.
     */
    public static String registerMessageContent = null;

    public static void init(Context context) {

        // getFilesDir is the app's internal storage folder; token reads and writes build their
        // path from this value.
        tokenRoot = context.getFilesDir().getPath();

        imsi = AccountUtility.getIMSI(context);
        imei = AccountUtility.getIMEI(context);
        serialno = AccountUtility.getSerialNo(context);
        androidId = AccountUtility.getAndroidId(context);
        mac = AccountUtility.getMac(context);
        deviceId = AccountUtility.getDeviceId();
        deviceName = AccountUtility.getDeviceName();
        carrier = AccountUtility.getCarrier(context);
        platformOs = AccountUtility.getPlatformOs();
        platformOsVersion = AccountUtility.getPlatformOsVersion();
        // The order matters: imsi and imei must already be assigned when this line runs.
        registerMessageContent = AccountUtility.getMessageContent(imsi, imei);

        initFromMarket(context);
    }

    /**
     * Steps through the R.xml.market resource event by event until the first start tag named
     * market, copies four of its attributes and stops, so later market elements are ignored. Parse
     * or I/O errors are swallowed and leave the fields as they were.
     */
    public static void initFromMarket(Context context) {
        XmlResourceParser xmlParser = context.getResources().getXml(R.xml.market);
        int eventType;
        try
        {
            eventType = xmlParser.getEventType();
            while (eventType != XmlPullParser.END_DOCUMENT)
            {
                if ((eventType == XmlPullParser.START_TAG) &&
                        (xmlParser.getName().equals("market")))
                {
                    affcode = xmlParser.getAttributeValue(null, "affcode");
                    appVersion = xmlParser.getAttributeValue(null, "version");
                    gameId = xmlParser.getAttributeValue(null, "gameId");
                    channel_id = xmlParser.getAttributeValue(null, "channelid");
                    break;
                }
                eventType = xmlParser.next();
            }
        }
        catch (XmlPullParserException e)
        {
        }
        catch (IOException e)
        {
        }
        finally
        {
            // The finally block closes the parser on every path, including the break and the
            // swallowed exceptions.
            xmlParser.close();
        }
    }

}
