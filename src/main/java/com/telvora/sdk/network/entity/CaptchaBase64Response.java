/*
 * Base response extended with one string field, captchaBase64, read and written through a getter
 * and setter.
 */
package com.telvora.sdk.network.entity;

public class CaptchaBase64Response extends BaseResponse {

  private String captchaBase64;

  public String getCaptchaBase64() {
    return captchaBase64;
  }

  public void setCaptchaBase64(String captchaBase64) {
    this.captchaBase64 = captchaBase64;
  }
}
