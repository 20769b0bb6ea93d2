/*
 * Background loop that reports the user as online to the server every
 * GlobalVAR.ONLINE_REQUEST_INTERVAL milliseconds while a user id is available, and ends itself
 * otherwise.
 */
package com.sydelix.account.utils;

import com.sydelix.account.http.RalnevanHttpApiImpl;
import com.sydelix.account.model.OnlineUserRequest;

/**
 * A thread to request online information to server
 *
 */
public class OnlineUserThread extends Thread {

    private static final String TAG = "OnlineUserThread";

    public void run() {

        int time = 0;
        // Each pass builds a fresh OnlineUserRequest and checks its getUserId. A null id, or any
        // exception, including an interrupt during sleep, ends the loop and sets
        // GlobalVAR.onlineThread back to null.
        while(true) {
            time ++;
            MLog.d(TAG, "wdp OnlineUserThread: " + time);
            OnlineUserRequest onlineUserRequest = new OnlineUserRequest();
            RalnevanHttpApiImpl httpApi = RalnevanHttpApiImpl.createHttpApi();
            try {
                if (onlineUserRequest.getUserId() != null) {
                    httpApi.onlineUser(onlineUserRequest);
                    sleep(GlobalVAR.ONLINE_REQUEST_INTERVAL);
                } else {
                    GlobalVAR.onlineThread = null;
                    break;
                }

            } catch (Exception e) {
                GlobalVAR.onlineThread = null;
                break;
            }

        }

    }
}
