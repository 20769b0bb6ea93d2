/*
 * Holds the fields of a server reply, which SdkChkParser fills through the setters. Every field
 * starts null except the change flag, which starts at "1". Callers read values through getters,
 * and the change flag is exposed only as the boolean from isModified.
 */
package com.sydelix.account.model;

public class SdkChkResponse implements BaseType {
    /**
     * Constants named for values sdkChkType may hold; nothing in this class compares sdkChkType
     * against them, so any such check is left to callers using equals on getSdkChkType.
     */
    public final static String TYPE_PLEASE_REGIST = "please_regist";
    public final static String TYPE_LOGIN_SSO = "sso_login";
    public final static String TYPE_PLEASE_LOGIN = "please_login";
    public final static String TYPE_LOGIN_COMPLETE = "login_complete";
    public final static String TYPE_PLEASE_LOGIN_VIEW = "please_login_view";
    public final static String TYPE_TUTORIAL_LOGIN = "tutorial_login";
    public final static String TYPE_VIEW_URL = "view_url";
    public final static String TYPE_BTN_URL = "btn_url";
    private String sdkChkType = null;
    private String token = null;
    private String userId = null;
    private String username = null;
    private String loginId = null;
    private String loginPassword = null;
    /**
     * Defaults to "1", so a reply without chg_flg counts as modified.
     */
    private String changeFlag = "1";
    private String sms_sp = null;
    private String sms_cnt = null;
    private String btnURL = null;
    private String viewURL = null;

    public String getBtnURL() {
        return btnURL;
    }

    public void setBtnURL(String btnURL) {
        this.btnURL = btnURL;
    }

    public String getViewURL() {
        return viewURL;
    }

    public void setViewURL(String viewURL) {
        this.viewURL = viewURL;
    }

    public String getSdkChkType() {
        return sdkChkType;
    }

    public void setSdkChkType(String sdkChkType) {
        this.sdkChkType = sdkChkType;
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

    public String getLoginId() {
        return loginId;
    }

    public void setLoginId(String loginId) {
        this.loginId = loginId;
    }

    public String getLoginPassword() {
        return loginPassword;
    }

    public void setLoginPassword(String loginPassword) {
        this.loginPassword = loginPassword;
    }

    /**
     * Returns false only when the flag, once trimmed, is exactly "0". Null, "1", "" or any other
     * text give true, so " 0 " is false but "00" is true.
     */
    public boolean isModified() {
        boolean isModified = true;
        if (changeFlag != null && "0".equals(changeFlag.trim())) {
            isModified = false;
        }
        return isModified;
    }

    /**
     * There is no getter for the raw flag; isModified is its only reader.
     */
    public void setChangeFlag(String changeFlag) {
        this.changeFlag = changeFlag;
    }

    /**
     * The SMS fields are kept as raw strings, with no numeric parsing done here.
     */
    public String getSms_sp() {
        return sms_sp;
    }

    public void setSms_sp(String sms_sp) {
        this.sms_sp = sms_sp;
    }

    public String getSms_cnt() {
        return sms_cnt;
    }

    public void setSms_cnt(String sms_cnt) {
        this.sms_cnt = sms_cnt;
    }

}
