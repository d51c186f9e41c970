package com.telvora.sdk.network.entity;

import java.util.List;

/**
 * Result of a captcha request with three alternative fields. Before using any of them, a caller
 * should check which of fuzzyMobile, fuzzyMobileList and redirectBindPhoneUrl is non-null.
 */
public class GetCaptchaResponse extends BaseResponse {

  private String fuzzyMobile;

  // 若账号或密码连续输错5次，会出现此字段，原fuzzyMobile字段会返回null
  private List<FuzzyMobile> fuzzyMobileList;

  //若账号未绑定手机号，会出现此字段，原fuzzyMobile或fuzzyMobileList字段会返回null
  private String redirectBindPhoneUrl;

  public String getFuzzyMobile() {
    return fuzzyMobile;
  }

  public void setFuzzyMobile(String fuzzyMobile) {
    this.fuzzyMobile = fuzzyMobile;
  }

  /**
   * Each entry's type tells, through isBindPhone or isCurrentPhone, which kind of number it holds.
   * The list reference is returned as it is.
   */
  public List<FuzzyMobile> getFuzzyMobileList() {
    return fuzzyMobileList;
  }

  public void setFuzzyMobileList(List<FuzzyMobile> fuzzyMobileList) {
    this.fuzzyMobileList = fuzzyMobileList;
  }

  public String getRedirectBindPhoneUrl() {
    return redirectBindPhoneUrl;
  }

  public void setRedirectBindPhoneUrl(String redirectBindPhoneUrl) {
    this.redirectBindPhoneUrl = redirectBindPhoneUrl;
  }
}
