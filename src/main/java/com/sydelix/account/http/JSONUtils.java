package com.sydelix.account.http;

import com.sydelix.account.model.BaseType;
import com.sydelix.account.parsers.Parser;
import com.sydelix.account.utils.MLog;
import com.sydelix.account.utils.RalnevanException;

import org.json.JSONException;
import org.json.JSONObject;

public class JSONUtils {
    private static final String TAG = "JSONUtils";
	public static BaseType consume(Parser<? extends BaseType> parser, String content) throws RalnevanException {
		MLog.d( TAG, "http response: " + content );
		try {
			JSONObject json = ( content != null && !"".equals( content.trim() ) ) ? new JSONObject( content ) : new JSONObject();
			return parser.parse( json );
		} catch ( JSONException x ) {
			throw new RalnevanException( "Error parsing JSON response: " + x.getMessage() );
		}
	}
}
