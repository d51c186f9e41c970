/*
 * Passport-existence check result; isNotExit reports response code 701 as an unregistered account.
 */
package com.telvora.sdk.network.entity;

public class isExitPassportResponse extends BaseResponse {

  /**
   * passportId:金山通行证ID,新建角色传参。
   */
  public String passportId;

  /**
   * 未注册的账号
   */
  public boolean isNotExit() {
    return getCode() == 701;
  }
}
