package com.sydelix.account.model;

import com.sydelix.account.utils.AccountUtility;

public class OnlineUserRequest {

    /**
     * @return the user id of the stored token, null when none is stored
     */
    public String getUserId() {
        // Read anew on each call, so it follows the stored token.
        Sso sso = AccountUtility.readToken();
        return sso == null ? null : sso.getUserId();
    }

}
