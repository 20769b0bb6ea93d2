package com.sydelix.account.model;

/**
 * The fields of a login reply, each filled by its own setter and null until then.
 */
public class SsoLoginResponse implements BaseType {
    private String sdkChkType = null;
    private String errorMsg = null;
    private String token = null;
    private String userId = null;
    private String username = null;
    private String loginId = null;
    private String loginPassword = null;

    public void setSdkChkType(String sdkChkType) {
        this.sdkChkType = sdkChkType;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public void setLoginId(String loginId) {
        this.loginId = loginId;
    }

    public void setLoginPassword(String loginPassword) {
        this.loginPassword = loginPassword;
    }

}
