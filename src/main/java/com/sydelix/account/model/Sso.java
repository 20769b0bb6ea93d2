/*
 * Holds a token, user id and user name and converts them to and from one semicolon-separated
 * string: toString writes them in that order and initialSso reads them back in the same order.
 */
package com.sydelix.account.model;

public class Sso {
    private String token = null;
    private String userId = null;
    private String username = null;

    public Sso() {
    }

    public Sso(String token, String userId, String username) {
        this.token = token;
        this.userId = userId;
        this.username = username;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    /**
     * A null input, or any string that does not split into exactly three parts, leaves all fields
     * unchanged. The -1 limit keeps trailing empty parts, so "abc;12;" gives username "" instead
     * of being rejected.
     */
    public void initialSso(String ssoString) {
        if (ssoString == null) {
            return;
        }

        String[] array = ssoString.split(";", -1);
        if (array.length == 3) {
            this.token = array[0];
            this.userId = array[1];
            this.username = array[2];

        }
    }

    @Override
    public String toString() {
        // Null fields become empty text, so a round trip through initialSso turns null into "". A
        // value containing ";" yields more than three parts, so initialSso would ignore it on
        // reading.
        StringBuffer buffer = new StringBuffer();
        if (this.token == null) {
            buffer.append("");
        } else {
            buffer.append(this.token);
        }

        buffer.append(";");

        if (this.userId == null) {
            buffer.append("");
        } else {
            buffer.append(this.userId);
        }
        buffer.append(";");

        if (this.username == null) {
            buffer.append("");
        } else {
            buffer.append(this.username);
        }

        return buffer.toString();
    }

}
