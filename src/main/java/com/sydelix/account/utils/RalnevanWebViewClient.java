/*
 * WebViewClient tied to one WebView and its Activity. It shows a LoadingView when a page starts
 * and dismisses it when the page finishes. It cancels every SSL error and every HTTP auth request
 * that has no stored credentials. Links to market.android.com, and all schemes other than http and
 * https, are sent to an external activity. The back, forward and reload helpers drive the same
 * WebView, and urlConnection loads a URL and dismisses the loading view if loadUrl throws.
 */
package com.sydelix.account.utils;

import android.app.Activity;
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

import com.sydelix.account.activity.LoadingView;

import org.json.JSONObject;

/**
 * Extended implementation of WebViewClient with additional callback.
 *
 */

public class RalnevanWebViewClient extends WebViewClient {

    final static int SOCKET_TIMEOUT_SEC = 10 * 1000;
    final static int CONNECTION_TIMEOUT_SEC = 10 * 1000;

    private static final String TAG = "RalnevanWebViewClient";

    private WebView mWebView = null;
    LoadingView mProgress = null;
    private Activity activity;

    private JSONObject mOnAuthChallengeCallback = null;

    /**
     * The LoadingView is created once here from the activity and reused for every page load.
     */
    public RalnevanWebViewClient(WebView webView, Activity activity) {
        mWebView = webView;
        mProgress = new LoadingView(activity);
        this.activity = activity;
    }

    /**
     * override onReceivedSslError
     */
    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler,
                                   SslError error) {

        // Cancelling stops the load on any certificate error, so such a page is not shown.
        handler.cancel();
    }

    /**
     * http auth.
     *
     * @param view
     * @param handler
     * @param host
     * @param realm
     */
    public void onReceivedHttpAuthRequest(WebView view, HttpAuthHandler handler,
                                          String host, String realm) {
        MLog.d(TAG, "onReceivedHttpAuthRequest" + host + realm);
        // Credentials already stored on the WebView for this host and realm are reused: index 0 is
        // the user name and index 1 the password.
        String[] cred = view.getHttpAuthUsernamePassword(host, realm);
        if (cred == null) {
            MLog.i(TAG, "Http Auth is required");
            // Host and realm are written into the JSON object only when one is present; the
            // request is cancelled either way.
            if (mOnAuthChallengeCallback != null) {
                try {
                    mOnAuthChallengeCallback.put("host", host);
                    mOnAuthChallengeCallback.put("realm", realm);
                } catch (Exception e) {
                    MLog.e(TAG, e.getMessage());
                }
            }
            handler.cancel();

        } else {
            handler.proceed(cred[0], cred[1]);
        }

    }

    /**
     * override shouldOverrideUrlLoading
     */
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Returns true when the URL is handled here and must not load in the WebView: an http or
        // https URL whose host is market.android.com, or any URL with another scheme, such as
        // tel:, which is opened with ACTION_VIEW. Every other http or https URL returns false and
        // loads normally.
        MLog.v(TAG, "webView.loadUrl=" + url);
        MLog.d(TAG, "URL ==> " + url);
        Uri target = Uri.parse(url);
        String scheme = target.getScheme();
        boolean consumed = false;

        if (scheme.equalsIgnoreCase("http")
                || scheme.equalsIgnoreCase("https")) {
            if (target.getHost().equalsIgnoreCase("market.android.com")) {

                // If no activity can handle the intent, the exception is printed and the URL is
                // still reported as consumed, so the WebView does not try to load it.
                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW, target);
                    activity.startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                consumed = true;
            }
        } else {
            // non-http schemes are handed to an external activity
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW, target);
                activity.startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }

            consumed = true;
        }

        return consumed;
    }

    /**
     * override onPageStarted
     */
    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        MLog.v(TAG, "onPageStarted=" + url);

        // Paired with disableProgressDialog in onPageFinished, so the loading view covers each
        // page load.
        showProgressDialog();

        super.onPageStarted(view, url, favicon);
    }

    /**
     * override onPageFinished
     */
    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        // Flushes cookies from memory to persistent storage after every finished page, so cookies
        // set by the page are kept.
        CookieSyncManager.getInstance().sync();
        MLog.v(TAG, "onPageFinished.url=" + url);

        disableProgressDialog();
    }

    void onCallClose() {
    }

    void showProgressDialog() {
        MLog.v("TAG", "showProgressDialog()");
        mProgress.show();

    }

    /**
     * dismiss the progress dialog.
     */
    protected void disableProgressDialog() {
        MLog.v("TAG", "disableProgressDialog()");
        mProgress.dismiss();
    }

    /**
     * show connection alert dialog
     */
    protected void showConnectionAlertDialog() {
    }

    /**
     * handle back button click
     */
    void onClickBackButton(View v) {
        onClickBackButton();
    }

    /**
     * go back in the webview if possible
     */
    public void onClickBackButton() {

        // Does nothing when there is no back history; canGoBackWebView gives callers the same
        // check.
        if (mWebView.canGoBack()) {
            mWebView.goBack();
        }
    }

    /**
     * handle forward button click
     */
    void onClickForwardButton(View v) {

        if (mWebView.canGoForward()) {
            mWebView.goForward();
        }
    }

    /**
     * handle reload button click
     *
     * @param v
     */
    void onClickReloadButton(View v) {
        mWebView.reload();
    }

    /**
     * can go back webview
     *
     * @return
     */
    public boolean canGoBackWebView() {
        return mWebView.canGoBack();
    }

    /**
     * url connection.
     *
     * @param url
     */
    public void urlConnection(String url) {
        // Only exceptions thrown directly by loadUrl reach the catch; page load errors arrive
        // later through the WebViewClient callbacks instead. On failure the loading view is
        // dismissed and showConnectionAlertDialog, which has an empty body in this class, is
        // called.
        try {
            MLog.d(TAG, "urlConnection.url=" + url);
            mWebView.loadUrl(url);
        } catch (Exception e) {
            MLog.e(TAG, "Error", e);
            disableProgressDialog();

            showConnectionAlertDialog();
            return;
        }
    }

}
