/*
 * Holds the values handed to the game at launch. The constructor reads the affcode, version,
 * gameId and channelid attributes from the first "market" start tag in the bundled market XML
 * resource. Session and user ids arrive later through setters. fillEmptyString turns null or blank
 * values into "" and trims the rest; the session and user getters and constructGameJson pass their
 * values through it, while the other getters return raw values that may be null.
 */
package com.sydelix.bean;

import android.content.Context;
import android.content.res.XmlResourceParser;

import com.selvolix.gamejs.R;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class RegisterInfo {
    static final String TAG = "RegisterInfo";
    public static final String SESSIONID = "session_id";
    public static final String USERID = "user_id";
    public static final String GAMEID = "game_id";
    public static final String AFFCODE = "affcode";
    public static final String VERSION = "version";
    private String affcode = null;
    private String version = null;
    private String sessionId = null;
    private String userId = null;
    private String gameId = null;
    private String channelid = null;

    public RegisterInfo(Context context) {
        initFromMarket(context);
    }

    public void initFromMarket(Context context) {
        XmlResourceParser xrp = context.getResources().getXml(R.xml.market);
        try {
            // Walks pull events until the first "market" start tag and returns there, so any later
            // tags are ignored; finally still closes the parser on that return. A parse or read
            // error is swallowed and leaves all four fields null.
            while(xrp.getEventType() != XmlPullParser.END_DOCUMENT) {
                if (xrp.getEventType() == XmlPullParser.START_TAG
                        && xrp.getName().equals("market")) {
                    affcode = xrp.getAttributeValue(null, AFFCODE);
                    version = xrp.getAttributeValue(null, VERSION);
                    gameId = xrp.getAttributeValue(null, "gameId");
                    channelid = xrp.getAttributeValue(null, "channelid");
                    return;
                }
                xrp.next();
            }
        } catch (XmlPullParserException e) {
        } catch (IOException e) {
        } finally {
            xrp.close();
        }
    }

    /**
     * Every value goes through fillEmptyString, so a missing attribute yields a "" entry rather
     * than a null; for example gameId " 42 " becomes "42". On a JSONException the result is "".
     */
    public String constructGameJson(){
        JSONObject json = new JSONObject();
        String result="";
        try{
              json.put("gameId", fillEmptyString(this.gameId));
              json.put("version", fillEmptyString(this.version));
              json.put("affcode", fillEmptyString(this.affcode));
              json.put("channelid", fillEmptyString(this.channelid));
        }catch(JSONException e){
            return result;
        }
        result = json.toString();
        return result;
    }
    public String fillEmptyString(String str){
        // Examples: null gives "", "   " gives "", and " ab " gives "ab".
        if (null==str||"".equals(str.trim())) str="";
        else str=str.trim();
        return str;
    }
    public String getAffcode() {
        return affcode;
    }
    public String getVersion() {
        return version;
    }


    public String getSessionId() {
    	return fillEmptyString(this.sessionId);
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public String getUserId() {
    	return fillEmptyString(this.userId);
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    /**
     * Returns the raw value, which may be null; setGameId can replace the resource value.
     */
    public String getGameId() {
        return gameId;
    }

    public void setGameId(String gameId) {
        this.gameId = gameId;
    }

    public String getChannelid() {
        return channelid;
    }

    public void setChannelid(String channelid) {
        this.channelid = channelid;
    }

}
