/*
 * Result of an ID-card registration: remaining seconds, certification status, ID number and a
 * new-account flag.
 */
package com.telvora.sdk.network.entity;

public class RegisterIdCardResponse extends BaseResponse {

  /**
   * Starts at -1 so an unset value can be told apart from a real 0 seconds left.
   */
  private int leftSeconds = -1;
  private String certification;
  private String idNumber;
  /**
   * Stays false unless a response or caller sets it.
   */
  private boolean newAccount = false;

  public int getLeftSeconds() {
    return leftSeconds;
  }

  public void setLeftSeconds(int leftSeconds) {
    this.leftSeconds = leftSeconds;
  }

  public String getCertification() {
    return certification;
  }

  public void setCertification(String certification) {
    this.certification = certification;
  }

  public String getIdNumber() {
    return idNumber;
  }

  public void setIdNumber(String idNumber) {
    this.idNumber = idNumber;
  }

  public boolean isNewAccount() {
    return newAccount;
  }

  public void setNewAccount(boolean newAccount) {
    this.newAccount = newAccount;
  }
}
