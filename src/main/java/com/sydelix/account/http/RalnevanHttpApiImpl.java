package com.sydelix.account.http;

import com.sydelix.account.model.OnlineUserRequest;
import com.sydelix.account.model.OnlineUserResponse;
import com.sydelix.account.model.SdkChkRequest;
import com.sydelix.account.model.SdkChkResponse;
import com.sydelix.account.parsers.OnlineUserParser;
import com.sydelix.account.parsers.SdkChkParser;
import com.sydelix.account.utils.GlobalVAR;
import com.sydelix.account.utils.RalnevanException;

import java.io.IOException;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class RalnevanHttpApiImpl {
	private RalnevanHttpClient mRalnevanHttpClient;

	private static final String SSO_LOGIN = "/_api_sso_lg";
	private static final String NORMAL_LOGIN = "/_api_lg";
	private static final String REGISTER = "/_api_reg";
	private static final String PASSWORD_CHANGE = "/_api_pschg";
	private static final String TUTORIAL = "/_api_newuser";
	private static final String LOG_OUT = "/_api_lgout";
	private static final String ONLINE_USER = "/_api_online";
	private static final String SDK_CHK = "/_sdk_chk4";
	
	public RalnevanHttpApiImpl(){
		mRalnevanHttpClient = new RalnevanHttpClient();
	}
	
	public static final RalnevanHttpApiImpl createHttpApi() {
		return new RalnevanHttpApiImpl();
	}
	
	public SdkChkResponse sdkChk(SdkChkRequest chkRequest) throws RalnevanException, IOException{
		return (SdkChkResponse) mRalnevanHttpClient.doHttpPost(fullUrl(SDK_CHK), new SdkChkParser(),
					new BasicNameValuePair("str", chkRequest.getStr()),
					new BasicNameValuePair("sig", chkRequest.getSig()),
					new BasicNameValuePair("native", "4")
				);
	}
	
	public OnlineUserResponse onlineUser(OnlineUserRequest onlineUserRequest) throws RalnevanException, IOException {
		return (OnlineUserResponse) mRalnevanHttpClient.doHttpPost(fullUrl( ONLINE_USER ), new OnlineUserParser(),
				new BasicNameValuePair( "user_id", onlineUserRequest.getUserId() ));
	}
	
	
	private String fullUrl(String url) {
		return fullUrl(url, true);
	}

	private String fullUrl(String url, boolean isSsl) {
		String mApiBaseUrl;
		if (isSsl) {
			mApiBaseUrl =  GlobalVAR.API_SSL_SERVER;
		} else {
			mApiBaseUrl =  GlobalVAR.API_SERVER;
		}
		return mApiBaseUrl + url;
	}

}
