package com.sydelix.account.weakaccount;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.view.View;
import android.webkit.CookieSyncManager;
import android.webkit.HttpAuthHandler;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.sydelix.account.utils.MLog;

import org.json.JSONObject;

/**
 * Webview client for the weak account page: handles ngcore commands, HTTP
 * credentials, file links and the progress bar.
 */
public class WeakAccountWebViewClient extends WebViewClient {

	private static final String TAG = "WeakAccountWebViewClient";

	private String userAgent;

	private WeakAccountActivity mActivity;
	private WebView mWebView;
	ProgressBar mProgress;

	private JSONObject mOnAuthChallengeCallback = null;

	static final int CONNECTION_TIMEOUT_SEC = 10 * 1000;
	static final int SOCKET_TIMEOUT_SEC = 10 * 1000;

	private static String CONNECTION_ALERT_DIALOG_TITLE = "Server connection failed.";
	private static String CONNECTION_ALERT_DIALOG_MESSAGE = "Unable to connect to server. Please check your connection before attempting to access again.";

	/**
	 * The constructor
	 * 
	 * @param activity
	 *            The activity which holds the Webview
	 * @param progress
	 *            The progress bar attached to this activity
	 */
	public WeakAccountWebViewClient(WebView webView, ProgressBar progress,
			Activity activity) {
		super();
		this.mActivity = (WeakAccountActivity) activity;
		this.mWebView = webView;
		this.mProgress = progress;
		userAgent = mWebView.getSettings().getUserAgentString();
		MLog.v(TAG, "userAgent=" + userAgent);
	}

	@Override
	public void onReceivedHttpAuthRequest(WebView view,
			HttpAuthHandler handler, String host, String realm) {
		MLog.d(TAG, "onReceivedHttpAuthRequest" + host + realm);

		String[] credentials = view.getHttpAuthUsernamePassword(host, realm);
		if (credentials == null) {
			MLog.i(TAG, "Http Auth is required");
			if (null != mOnAuthChallengeCallback) {
				try {
					// 目前只有host,realm两个参数
					mOnAuthChallengeCallback.put("host", host);
					mOnAuthChallengeCallback.put("realm", realm);

				} catch (Exception e) {
					MLog.e(TAG, e.getMessage());
				}
			}
			handler.cancel();

		} else {
			handler.proceed(credentials[0], credentials[1]);
		}
	}

	@Override
	public void onReceivedSslError(WebView view, SslErrorHandler handler,
			SslError error) {
		handler.cancel();
	}

	/**
	 * <li>1,handle the ngcore command
	 * 
	 * <li>2,hand file links to a viewing activity
	 */
	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		boolean ret = false;
		if (url == null) {
			return false;
		} else {
			MLog.d(TAG, "@@URL ==> " +url);
			if (url.startsWith("ngcore:///")) {
				ret = this.mActivity.handleNgcoreCommand(url, this);
			} else if (url.contains("file:") && url.indexOf("file:") == 0) {
				Intent intent = new Intent();
				intent.setAction(Intent.ACTION_VIEW);
				MLog.d(TAG, "Download URL ==> "+url);
				// the whole file: url, scheme kept: a bare path resolves to no activity
				intent.setData(Uri.parse(url));
				try {
					mActivity.startActivity(intent);
				} catch (ActivityNotFoundException anfe) {
					anfe.printStackTrace();
				}
				return true;
			}
		}
		return ret;
	}

	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon) {
		MLog.v(TAG, "onPageStarted=" + url);

		this.showProgressDialog();

		super.onPageStarted(view, url, favicon);
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		super.onPageFinished(view, url);
		CookieSyncManager.getInstance().sync();
		MLog.v(TAG, "onPageFinished.url=" + url);
		disableProgressDialog();
	}

	/**
	 * Log the webview error
	 */
	@Override
	public void onReceivedError(WebView view, int errorCode,
			String description, String failingUrl) {
		MLog.d(TAG, "onReceivedError" + errorCode + ":" + description + ":"
				+ failingUrl);
	}

	void showProgressDialog() {
		MLog.v("TAG", "showProgressDialog()");
		mProgress.setVisibility(View.VISIBLE);
	}

	protected void disableProgressDialog() {
		MLog.v("TAG", "disableProgressDialog()");
		mProgress.setVisibility(View.INVISIBLE);
	}

	protected void showConnectionAlertDialog() {
		new AlertDialog.Builder(this.mActivity).setTitle(
				CONNECTION_ALERT_DIALOG_TITLE).setMessage(
				CONNECTION_ALERT_DIALOG_MESSAGE).setPositiveButton("OK", null)
				.show();
	}

	void showConnectionAlertDialog(String URL) {
		new AlertDialog.Builder(this.mActivity).setTitle(
				CONNECTION_ALERT_DIALOG_TITLE).setMessage(
				CONNECTION_ALERT_DIALOG_MESSAGE + "\n" + URL)
				.setPositiveButton("OK", null).show();
	}
}
