/*
 * Password-recovery send result exposing phone and email values and their display forms as public
 * fields.
 */
package com.telvora.sdk.network.entity;

public class SendForgotPwdSmsResponse extends BaseResponse {

  /**
   * phoneDisplay : 130****0000
   */

  public String phone;
  public String phoneDisplay;
  public String email;
  public String emailDisplay;
}
