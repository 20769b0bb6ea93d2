/*
 * Sends one background HTTP GET to postUrl and discards the response, logging any failure as a
 * warning. postUrl must be set before start, because the thread reads it only when it runs.
 */
package com.selvolix.gamejs;

import android.util.Log;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.BasicResponseHandler;
import org.apache.http.impl.client.DefaultHttpClient;

class AsyncTrackingReporter {
    protected String postUrl = "";
	
    /**
     * Created once per reporter, so calling start a second time throws
     * IllegalThreadStateException.
     */
    private Thread makePostBack = new Thread() {
        public void run() {
            HttpClient httpClient = new DefaultHttpClient();
            try {
                HttpGet httpGet = new HttpGet(postUrl);
                HttpResponse resp = httpClient.execute(httpGet);
                BasicResponseHandler basicResponseHandler = new BasicResponseHandler();
                // Throws for status 300 or higher, which lands in the catch below.
                basicResponseHandler.handleResponse(resp);
            } catch (Exception e) {
                Log.w("AsyncTrackingReceiver", "download tracking failed: "+e);
            } finally {
                httpClient.getConnectionManager().shutdown();
            }
        }
    };
	
    public void start() {
        makePostBack.start();
    }
	
}
