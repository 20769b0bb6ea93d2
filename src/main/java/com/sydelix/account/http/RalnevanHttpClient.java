package com.sydelix.account.http;

import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

import com.sydelix.account.model.BaseType;
import com.sydelix.account.parsers.Parser;
import com.sydelix.account.utils.AccountUtility;
import com.sydelix.account.utils.GlobalVAR;
import com.sydelix.account.utils.MLog;
import com.sydelix.account.utils.RalnevanException;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpRequestBase;
import org.apache.http.client.params.HttpClientParams;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.cookie.Cookie;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;

public class RalnevanHttpClient {
	private static final String TAG = "RalnevanHttpClient";
	private static final int TIMEOUT = 10;
	private static final String USER_AGENT_HEADER = "User-Agent";
	private final DefaultHttpClient mHttpClient;
	
	public RalnevanHttpClient() {
		mHttpClient = createHttpClient();
	}

	public BaseType doHttpPost(String url, Parser<? extends BaseType> parser, NameValuePair... nameValuePairs)
					throws RalnevanException, IOException {
		try {
			MLog.d(TAG, "doHttpPost: " + url);
			HttpPost p = createHttpPost(url, nameValuePairs);

			CookieManager cookieManager = CookieManager.getInstance();
			String cook = "";
			setupCookie(cookieManager);
			
			cook = cookieManager.getCookie(GlobalVAR.COOKIE_DOMAIN);
			MLog.d(TAG,"wdp--doHttpPost url: " + url );
			String pam = "";
			for( int i=0 ; i < nameValuePairs.length ; ++i ){
				pam = pam + nameValuePairs[i];
			}
			MLog.d(TAG,"wdp--doHttpPost params: " + pam );
			
			MLog.i(TAG, "wdp--cookieStr:" + (cook == null ? "null" : "set"));
			
			p.setHeader("Cookie", cook);
			HttpResponse r = executeHttpRequest(p);
			MLog.d(TAG, "executed HttpRequest for: " + p.getURI().toString());
			String str;
			int status = r.getStatusLine().getStatusCode();
			switch(status){
			case HttpStatus.SC_OK:
				saveCookie();
				
				str = EntityUtils.toString(r.getEntity());
				MLog.i(TAG, "wdp--content:" +  str.replace('\n', ' ') );
				return JSONUtils.consume(parser, str);
			case HttpStatus.SC_MOVED_TEMPORARILY:
				saveCookie();
				
				str = EntityUtils.toString(r.getEntity());
				MLog.i(TAG, "wdp--content:" + str.replace('\n', ' ') );
				return JSONUtils.consume(parser, str);
			case HttpStatus.SC_NOT_FOUND:
				MLog.d(TAG, "wdp--HTTP Code: 404" );
				r.getEntity().consumeContent();
				throw new RalnevanException(r.getStatusLine().toString());
			case HttpStatus.SC_UNAUTHORIZED:
				MLog.d(TAG, "wdp--HTTP Code: 401" );
				r.getEntity().consumeContent();
				throw new RalnevanException(r.getStatusLine().toString());
			default:
				MLog.d(TAG, "wdp--Default case for status code reached: " + r.getStatusLine().toString()  );
				r.getEntity().consumeContent();
				throw new RalnevanException(r.getStatusLine().toString());
			}
		} finally {
			mHttpClient.getConnectionManager().closeIdleConnections(0, TimeUnit.MILLISECONDS);
		}
	}
	
	private void saveCookie(){
		List<Cookie> cookies = mHttpClient.getCookieStore().getCookies();
		CookieManager cookieManager = CookieManager.getInstance();
		if (!cookies.isEmpty()) {
			String cookieStr = "";
			for (int i = 0; i < cookies.size(); i++) {
				Cookie cookie = cookies.get(i);
				if( cookie != null ) {
					cookieManager.setCookie(GlobalVAR.COOKIE_DOMAIN, cookie.getName() + "=" + cookie.getValue());
					cookieManager.setCookie(GlobalVAR.SSL_COOKIE_DOMAIN, cookie.getName() + "=" + cookie.getValue());
					cookieStr += cookie.getName();
					cookieStr += ";";
				}
			}
			MLog.d(TAG,"wdp--ResponseCookie: " + cookieStr  );
		}
		CookieSyncManager.getInstance().sync();
	}
	
	private void setupCookie(CookieManager cookieManager){
		if (AccountUtility.isEmpty(GlobalVAR.gameId)) {
			cookieManager.setCookie(GlobalVAR.COOKIE_DOMAIN, "SP_SDK_GAME_ID="	+ "12323");
		} else {
			cookieManager.setCookie(GlobalVAR.COOKIE_DOMAIN, "SP_SDK_GAME_ID="
					+ GlobalVAR.gameId);
		}
		cookieManager.setCookie(GlobalVAR.COOKIE_DOMAIN, "AFF_CODE=" + GlobalVAR.affcode + ";");
		cookieManager.setCookie(GlobalVAR.COOKIE_DOMAIN, "VER=" + GlobalVAR.appVersion + ";");
		cookieManager.setCookie(GlobalVAR.COOKIE_DOMAIN, "GAME_ID=" + GlobalVAR.gameId + ";");
		cookieManager.setCookie(GlobalVAR.COOKIE_DOMAIN, "SP_SDK_TYPE=" + "Android" + ";");
		cookieManager.setCookie(GlobalVAR.COOKIE_DOMAIN,"SP_SDK_VERSION=" + "8" + ";");
		
		
		
		setupSslCookie(cookieManager);
	}

	private void setupSslCookie(CookieManager cookieManager){
		if (AccountUtility.isEmpty(GlobalVAR.gameId)) {
			cookieManager.setCookie(GlobalVAR.SSL_COOKIE_DOMAIN, "SP_SDK_GAME_ID="+ "12323");
		} else {
			cookieManager.setCookie(GlobalVAR.SSL_COOKIE_DOMAIN, "SP_SDK_GAME_ID="
					+ GlobalVAR.gameId);
		}

		cookieManager.setCookie(GlobalVAR.SSL_COOKIE_DOMAIN, "AFF_CODE=" + GlobalVAR.affcode + ";");
		cookieManager.setCookie(GlobalVAR.SSL_COOKIE_DOMAIN, "VER=" + GlobalVAR.appVersion + ";");
		cookieManager.setCookie(GlobalVAR.SSL_COOKIE_DOMAIN, "GAME_ID=" + GlobalVAR.gameId + ";");
		cookieManager.setCookie(GlobalVAR.SSL_COOKIE_DOMAIN, "SP_SDK_TYPE=" + "Android" + ";");
		cookieManager.setCookie(GlobalVAR.SSL_COOKIE_DOMAIN,"SP_SDK_VERSION=" + "8" + ";");
	}
																
	public HttpResponse executeHttpRequest(HttpRequestBase r) throws IOException {
		MLog.d(TAG, "executing HttpRequest for: " + r.getURI().toString());
		try {
			mHttpClient.getConnectionManager().closeExpiredConnections();
			return mHttpClient.execute(r);
		} catch (IOException ioe) {
			r.abort();
			throw ioe;
		}
	}

	public HttpPost createHttpPost(String url, NameValuePair... nameValuePairs) {
		MLog.d(TAG, "creating HttpPost for: " + url);
		HttpPost post = new HttpPost(url);
		
		post.setHeader(USER_AGENT_HEADER, GlobalVAR.DEFAULT_USER_AGENT);

		try {
			post.setEntity(new UrlEncodedFormEntity(stripNulls(nameValuePairs), HTTP.UTF_8));
		} catch (UnsupportedEncodingException e) {
			throw new IllegalArgumentException("Unable to encode http parameters.");
		}
		MLog.d(TAG, "Created: " + post);
		return post;
	}

	public HttpURLConnection createHttpURLConnectionPost(URL url,
			String boundary) throws IOException {
		HttpURLConnection conn = (HttpURLConnection)url.openConnection();
		conn.setDoInput(true);
		conn.setDoOutput(true);
		conn.setUseCaches(false);
		conn.setConnectTimeout(TIMEOUT * 1000);
		conn.setRequestMethod("POST");
		conn.setRequestProperty("Connection", "Keep-Alive");
		conn.setRequestProperty("Content-Type", "multipart/form-data;boundary="
				+ boundary);
		return conn;
	}

	private List<NameValuePair> stripNulls(NameValuePair... nameValuePairs) {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		NameValuePair param;
		for (int i = 0; i < nameValuePairs.length; i++) {
			param = nameValuePairs[i];
			if (param.getValue() != null) {
				MLog.d(TAG, "Param: " + param);
				params.add(param);
			}
		}
		return params;
	}
	
	public static final DefaultHttpClient createHttpClient() {
		SchemeRegistry supportedSchemes = new SchemeRegistry();

		supportedSchemes
				.register(new Scheme("http", PlainSocketFactory
						.getSocketFactory(), 80));
		supportedSchemes.register(new Scheme("https", SSLSocketFactory
				.getSocketFactory(), 443));

		HttpParams httpParams = createHttpParams();
		HttpClientParams.setRedirecting(httpParams, false);
		ClientConnectionManager ccm = new ThreadSafeClientConnManager(
				httpParams, supportedSchemes);
		return new DefaultHttpClient(ccm, httpParams);
	}

	private static final HttpParams createHttpParams() {
		HttpParams params = new BasicHttpParams();

		HttpConnectionParams.setStaleCheckingEnabled(params, false);

		HttpConnectionParams.setConnectionTimeout(params, TIMEOUT *1000);
		HttpConnectionParams.setSoTimeout(params, TIMEOUT * 1000);
		HttpConnectionParams.setSocketBufferSize(params, 8192);

		return params;
	}
}
