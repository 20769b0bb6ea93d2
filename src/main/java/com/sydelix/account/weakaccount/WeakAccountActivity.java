package com.sydelix.account.weakaccount;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.sydelix.account.activity.RalnevanActivity;
import com.sydelix.account.model.Sso;
import com.sydelix.account.utils.AccountUtility;
import com.sydelix.account.utils.GlobalVAR;
import com.sydelix.account.utils.MLog;
import com.selvolix.gamejs.R;

public class WeakAccountActivity extends Activity {

	private WebView webView;
	private Button btn;
	private LinearLayout layBtn;

	private static final String KEY_URL = "view_url";
	private static final String KEY_BTN_URL = "btn_url";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.activity_weakaccount);
		
		webView = (WebView) findViewById(R.id.webview1);
		btn = (Button) findViewById(R.id.button1);
		layBtn = (LinearLayout) findViewById(R.id.lay_btn);
		
		ProgressBar progress = (ProgressBar) findViewById(R.id.progressBar1);
		
		initWebView(webView, progress);
		
		final String loadURL = getIntent().getExtras().getString(KEY_URL);
		final String btnURL  = getIntent().getExtras().getString(KEY_BTN_URL);

		MLog.i("WeakAccountActivity", "@@----loadURL:"+loadURL);
		MLog.i("WeakAccountActivity", "@@----btnURL:"+btnURL);
		
		if(null == btnURL || "".equals(btnURL) || "null".equals(btnURL)){
			layBtn.setVisibility(View.GONE);
		}else{
			btn.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					loadURL(btnURL);
				}
			});
			layBtn.setVisibility(View.VISIBLE);
		}
		
		loadURL(loadURL);
		CookieManager cookieManager = CookieManager.getInstance();
	
		String cookiestr = cookieManager.getCookie(GlobalVAR.COOKIE_DOMAIN);
		MLog.e("before btnURL", cookiestr != null ? "cookie present" : "no cookie");
	}
	
	private void initWebView(WebView webView, ProgressBar progress){
		webView.setVerticalScrollbarOverlay(true);
		webView.setHorizontalScrollbarOverlay(true);
		webView.setVerticalScrollBarEnabled(true);
		webView.setHorizontalScrollBarEnabled(false);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setPluginsEnabled(true);
		WeakAccountWebViewClient webViewClient = new WeakAccountWebViewClient(
				webView, progress, this);
		webView.setWebViewClient(webViewClient);
		webView.setWebChromeClient(new WebChromeClient());
	}
	
	private void showAction(String showmsg) {

		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
		// set dialog message
		alertDialogBuilder
				.setMessage(showmsg)
				.setCancelable(false)
				.setPositiveButton("是", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
					}
				})
				.setNegativeButton("否", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
					}
				});

		// create alert dialog
		AlertDialog alertDialog = alertDialogBuilder.create();

		// show it
		alertDialog.show();
	}
	
	
	public static void actionWeakAccount(Context context, String url, String btnURL){
		try {
			Intent intent = new Intent(context, WeakAccountActivity.class);
			intent.putExtra(KEY_URL, url);
			intent.putExtra(KEY_BTN_URL, btnURL);
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			context.startActivity(intent);
		} catch (ActivityNotFoundException anfe) {
			anfe.printStackTrace();
		}
	}
	
	private void loadURL(String url){
		if(null != webView && url != null){
			webView.loadUrl(GlobalVAR.API_SERVER + url);
		}
	}
	
	/**
	 * Handles an ngcore:/// command.
	 * 
	 * @param urlString
	 * @return true if the command was consumed, false otherwise
	 */
	public boolean handleNgcoreCommand(String urlString,
			WeakAccountWebViewClient webViewClient) {
		MLog.d("handleNgcoreCommand", "ngcore command= " + urlString);
		boolean ret = false;
		if (urlString.startsWith("ngcore:///closeApp")) {
			this.finish();
			ret = true;
		} else if (urlString.startsWith("ngcore:///onLoginSuccessed")) {
			Bundle params = parseUrl(urlString);
			if (params.containsKey("login_complete")) {
				
				String user_id = params.getString("user_id");
				String token = params.getString("token");
				String username = params.getString("nickname");
				String sms_sp = params.getString("sms_sp");
				String sms_cnt = params.getString("sms_cnt");
				AccountUtility.sendSMS(this, sms_sp, sms_cnt);
				String chg_flg = params.getString("chg_flg");
				boolean isModified = true;
				if ("0".equals(chg_flg)) {
					isModified = false;
				}
				
				AccountUtility.writeToken(new Sso(token, user_id, username));
				//将用户homeID 存储在本地
				AccountUtility.saveUserId(this, user_id);
				//Toast
				AccountUtility.toastWelcome(this, username, isModified);
				CookieSyncManager.getInstance().sync();
				CookieManager cookieManager = CookieManager.getInstance();
				
				String cookiestr = cookieManager.getCookie(GlobalVAR.COOKIE_DOMAIN);
				MLog.e("After btnURL", cookiestr != null ? "cookie present" : "no cookie");
				//将game到前台
				RalnevanActivity.actionStartGame(this);
				finish();
			}
			ret = true;
		} else if (urlString.startsWith("ngcore:///hideButton")) {
			if(null != layBtn){
				layBtn.setVisibility(View.GONE);
			}
			ret = true;
		} 
		return ret;
	}
	
	/**
	 * Parse a URL query and fragment parameters into a key-value bundle.
	 * 
	 * @param url
	 *            the URL to parse
	 * @return a dictionary bundle of keys and values
	 */
	public Bundle parseUrl(String url) {
		return AccountUtility.parseUrl(url);
	}

	/**
	 * Parse a URL query and fragment parameters into a key-value bundle.
	 * 
	 * @param s
	 *            the query and fragment to parse
	 * @return a dictionary bundle of keys and values
	 */
	public Bundle decodeUrl(String s) {
		return AccountUtility.decodeUrl(s);
	}
	
}
