package com.telvora.sdk.module.bean;

/**
 * Size of the image captcha to fetch.
 */
public class UpdateCaptchaBean {
    private String passportId;
    private int width;
    private int height;

    public UpdateCaptchaBean(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public String getPassportId() {
        return passportId;
    }

    public void setPassportId(String passportId) {
        this.passportId = passportId;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }
}
