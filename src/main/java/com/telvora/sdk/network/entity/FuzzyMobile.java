/*
 * Pairs a fuzzyMobile string with a type tag and tests that tag against the two constants;
 * GetCaptchaResponse carries a list of these.
 */
package com.telvora.sdk.network.entity;

public class FuzzyMobile {
  public static final String BIND_TYPE = "BIND-PHONE";
  public static final String CUTTENT_TYPE = "CURRENT-ACCOUNT";

  private String fuzzyMobile;
  private String type;

  public String getFuzzyMobile() {
    return fuzzyMobile;
  }

  public void setFuzzyMobile(String fuzzyMobile) {
    this.fuzzyMobile = fuzzyMobile;
  }

  public String getType() {
    return type;
  }

  public void setType(String type) {
    this.type = type;
  }

  /**
   * The constant is on the left, so a null type gives false here. A null or unknown type makes
   * both checks false.
   */
  public boolean isCurrentPhone() {
    return FuzzyMobile.CUTTENT_TYPE.equals(type);
  }

  public boolean isBindPhone() {
    return FuzzyMobile.BIND_TYPE.equals(type);
  }
}
