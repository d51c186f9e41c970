package com.telvora.sdk.module.bean;

import com.telvora.sdk.network.entity.BaseResponse;

/**
 * Account info the server gives for the logged-in passport.
 */
public class UserInfo extends BaseResponse {
    private String passportId;
    private String uid;
    private String fuzzyMobile;
    private boolean hasBindedPhone;
    private String certification;

    public String getPassportId() {
        return passportId;
    }

    public void setPassportId(String passportId) {
        this.passportId = passportId;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getFuzzyMobile() {
        return fuzzyMobile;
    }

    public void setFuzzyMobile(String fuzzyMobile) {
        this.fuzzyMobile = fuzzyMobile;
    }

    public boolean isHasBindedPhone() {
        return hasBindedPhone;
    }

    public void setHasBindedPhone(boolean hasBindedPhone) {
        this.hasBindedPhone = hasBindedPhone;
    }

    public String getCertification() {
        return certification;
    }

    public void setCertification(String certification) {
        this.certification = certification;
    }
}
