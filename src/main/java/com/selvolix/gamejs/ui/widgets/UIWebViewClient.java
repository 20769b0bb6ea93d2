/*
 * Routes WebView navigation and page events to the JSWebViewAdapter as named custom events, so
 * script code decides what happens. shouldOverrideUrlLoading sorts each URL by prefix.
 * Account-switch URLs save the returned account and start a countdown that closes the game
 * activity, and command URLs become pageevent events. SMS URLs go to Utility, and other URLs
 * either load in the WebView, open externally, or are held back as shouldload events. The
 * countdown is a RefreshHandler that calls update once per delay and finishes the activity on the
 * fifth tick. Page start, finish, errors and HTTP auth challenges are reported as events too.
 */
package com.selvolix.gamejs.ui.widgets;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.HttpAuthHandler;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.sydelix.account.model.Sso;
import com.sydelix.account.utils.AccountUtility;
import com.sydelix.account.utils.GlobalVAR;
import com.sydelix.account.utils.MLog;
import android.util.Log;
import com.selvolix.gamejs.activity.GameJSActivity;
import com.selvolix.gamejs.ui.JSWebViewAdapter;
import com.selvolix.util.Utility;

import java.util.StringTokenizer;

public class UIWebViewClient extends WebViewClient {
	public static final String URL_COMMAND_PREFIX = "ngcore://";
	public static final String SMS_SEND_PREFIX = "sms:";
	public static final String SMSD_SEND_PREFIX = "smsd:";
	
	/**
	 * Interval in milliseconds between countdown ticks.
	 */
	private static int delay = 1000;
	
	/**
	 * The one URL allowed through the shouldload check; it is compared case-insensitively.
	 */
	private String mLoadableURL = null;
	/**
	 * When set, the next onPageFinished skips its pageload event and clears the flag.
	 */
	private boolean mEnterStopLoading = false;
	
    JSWebViewAdapter mHostAdapter;
    
    private final RefreshHandler mRedrawHandler = new RefreshHandler();

    public UIWebViewClient( JSWebViewAdapter hostAdapter ) {
        mHostAdapter = hostAdapter;
    }
    
    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        // Every SSL error cancels the load, so pages with certificate problems never display.
        handler.cancel();
    }
    
    @Override
    public boolean shouldOverrideUrlLoading( WebView view, String url ) {
    	// switchAccount urls carry the session token, so only the prefix is logged for them
    	Log.d("UIWebViewClient", "shouldOverrideUrlLoading: " + (url.startsWith("ngcore:///switchAccount") ? "ngcore:///switchAccount" : url));
    	boolean result = false;
    	// This test must come before the general command prefix, which also matches these URLs.
    	// Such URLs always return true, but the account data is handled only when the parsed
    	// bundle has switch_complete.
    	if (url.startsWith("ngcore:///switchAccount"))
    	{
    		Bundle resultBundle = AccountUtility.parseUrl(url);
    		if(resultBundle.containsKey("switch_complete"))
    		{
    			String userId = resultBundle.getString("user_id");
    			String token = resultBundle.getString("token");
    			String nickname = resultBundle.getString("nickname");
    			// The token is stored only for a usable user id, and the user id is saved only for
    			// a usable token, as judged by checkStr.
    			if(checkStr(userId)) 
    			{
    				Sso account = new Sso(token, userId, nickname);
    				AccountUtility.writeToken(account);
    			}
    			if(checkStr(token)) AccountUtility.saveUserId(GameJSActivity.getActivity(), userId);
    			// Shows a non-cancelable dialog and starts the countdown that closes the activity.
    			showAlertDialog("账号切换成功，将在5秒后自动关闭");
    		}
    		result = true;
    	}
    	else if (url.startsWith(URL_COMMAND_PREFIX)) {
    		
    		// special url to send info to native
    		String strCmd = url.substring(URL_COMMAND_PREFIX.length());
    		
            mHostAdapter.triggerCustomEventResponse( "pageevent", "eventStream", strCmd );
            
            result = true;
    		
    	} 
        else if ( url.startsWith( SMS_SEND_PREFIX ) || url.startsWith( SMSD_SEND_PREFIX ) ) {
    		
            Utility.triggerSendSMS( url );
            
            result = true;
    		
    	} else {
            // A URL passes when it equals the one set by setLoadableURL or when the host has no
            // shouldload handler. Otherwise the load is blocked and reported instead.
            if (url.equalsIgnoreCase(mLoadableURL) || !mHostAdapter.isEventResponseEnabled("shouldload")) {
                Uri target = Uri.parse( url );
                String scheme = target.getScheme();
                // http and https pages, other than the excluded store host, fall through with
                // result false so the WebView loads them itself. Every other scheme is opened with
                // ACTION_VIEW.
                if ( (scheme.equalsIgnoreCase("http") || scheme.equalsIgnoreCase("https")) &&
                     !target.getHost().equalsIgnoreCase("market.android.com")) {
                    // Until we have a reason not to, we should let the UIWebView start all http traffic
                    // but this should be subject to the importance of the "shouldload" hook so for now
                    // this returns false to indicate that we want UIWebView to do the work (e.g. navigate
                    // the webview to that URL).
                }
                else {
                    try {
                        Intent intent = new Intent( Intent.ACTION_VIEW, target );
                        mHostAdapter.getContext().getActivity().startActivity( intent );
                        
        	            mHostAdapter.triggerCustomEventResponse( "externalLink", "url", url );
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                    // The URL is consumed even if no activity can open it; the exception is only
                    // printed.
                    result = true;
                }
            } else {
        	    // note this may want to become "shouldLoad" or something like and allow the load as it is now.
        	    mHostAdapter.triggerCustomEventResponse( "shouldload", "url", url, "navigation", "click" );
                // Returning true stops this navigation. setLoadableURL is how a later load of the
                // same URL gets through this check.
                result = true;
            }
    	}
    
        return result;
    }
    
    /**
     * One countdown tick: it counts the tick, schedules the next one after delay, and returns the
     * new count for RefreshHandler to test.
     */
    public int update(final RefreshHandler handler) {
    	mTickCount++;
    	handler.sleep(delay);
    	return mTickCount;
	}
    
    private void showAlertDialog(String msg){
		// Cookies are synced before the activity can close. Only whether a cookie exists for the
		// domain is logged, not its value.
		CookieSyncManager.getInstance().sync();
		String cookieStr = CookieManager.getInstance().getCookie(GlobalVAR.COOKIE_DOMAIN);
		MLog.e("finish Game cook", cookieStr == null ? "none" : "set");
		// sleep(0) fires the first tick at once, so ticks 1 to 5 land at about 0, 1, 2, 3 and 4
		// seconds. The activity finishes roughly four seconds in, unless the dialog button closes
		// it first.
		mRedrawHandler.sleep(0);
		AlertDialog.Builder builder = new AlertDialog.Builder(GameJSActivity.getActivity());
		builder.setMessage(msg)
		       .setCancelable(false)
		       .setPositiveButton("立即关闭", new DialogInterface.OnClickListener() {
		           public void onClick(DialogInterface dialog, int id) {
		        	   GameJSActivity.getActivity().finish();
		           }
		       });
		AlertDialog alert = builder.create();
		alert.show();
	}
    
	public static boolean checkStr(String str){
		// null, empty and the literal text "null" all count as missing.
		if(str == null || str.equals("") || str.equals("null")) return false;
		return true;
	}
	
    public void setLoadableURL(String url) {
        mLoadableURL = url;
    }
    
	public void setEnterStopLoading(boolean enterStopLoading) {
		this.mEnterStopLoading = enterStopLoading;
	}
	
	public String removeSpaces(String str)
	  {
	    // Only the space character is removed, so "a b  c" becomes "abc" while tabs stay.
	    StringTokenizer st = new StringTokenizer(str," ",false);
	    String t="";
	    while (st.hasMoreElements()) t += st.nextElement();
	    return t;
	  }
	
	@Override
	public void onPageFinished( WebView view, String url ) {
		super.onPageFinished(view, url);
		if(mEnterStopLoading){
			mEnterStopLoading = false;
		}else{
	        mHostAdapter.triggerCustomEventResponse( "pageload",
				"url", url,
				"canGoBack", view.canGoBack() ? "true" : "false",
				"canGoForward", view.canGoForward() ? "true" : "false" );
		}
        // Cookies are synced after every finished page, whether or not the pageload event was
        // sent.
        CookieSyncManager.getInstance().sync();
	}
	
	
	@Override
    public void onPageStarted( WebView view, String url, Bitmap favicon ) {
        Log.d("UIWebViewClient", "onPageStarted: " + url);
        mHostAdapter.triggerCustomEventResponse( "startload", "url", url );
    }
	
    @Override
	public void onReceivedError(WebView view, int errorCode,
			String description, String failingUrl) {
    	sendErrorEvent(errorCode, description);
    }
	
    public void sendErrorEvent(int errorCode, String description)
    {
    	Log.d("UIWebViewClient", "onReceivedError" + errorCode + ":" + description);
    	// Only the code reaches the host; the description is just logged.
    	mHostAdapter.triggerCustomEventResponse("error", "code", errorCode);
    }
	
    @Override
    public void onReceivedHttpAuthRequest(WebView view, HttpAuthHandler handler, String host, String realm) {
        // ask the handler for the username and password to attempt with
        Log.d("UIWebViewClient", "onReceivedHttpAuthRequest: " + host + ":" + realm);
        // Credentials stored in the WebView for this host and realm are tried first. Without them,
        // the host gets an authchallenge event and the request is cancelled, so credentials only
        // help on a later request.
        String[] up = view.getHttpAuthUsernamePassword(host, realm);
        if (up == null) {
            Log.i("UIWebViewClient", "Http Auth is required");
            // we need the username and password. Signal the client that credentials are needed
            mHostAdapter.triggerCustomEventResponse("authchallenge", "host", host, "realm", realm);
            
            // cancel the request
            handler.cancel();
        } else {
            // we got credentials (either they were already cached or they were loaded)
            handler.proceed(up[0], up[1]);
        }
    }
    
    // Ticks once per delay and closes the game activity after five ticks
    class RefreshHandler extends Handler {
		@Override
		public void handleMessage(Message msg) {
			// On the fifth tick, the message that update has just scheduled is removed and the
			// activity finishes.
			int count = update(this);
			if(count == 5){
				this.removeMessages(0);
				GameJSActivity.getActivity().finish();
			}
		}
		
		public void sleep(long delayMillis) {
			// Removing pending what-0 messages first keeps a single countdown running, however
			// often sleep is called.
			this.removeMessages(0);
			this.sendMessageDelayed(obtainMessage(0), delayMillis);
		}
	}
    
    /**
     * Not reset anywhere in this class, so it counts every tick since construction.
     */
    private int mTickCount = 0;
}
