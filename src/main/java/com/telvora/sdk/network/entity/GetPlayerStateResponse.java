/*
 * Player restriction state from the server, kept as plain fields: a suspicious-account flag, a
 * certification flag, remaining play seconds and an expiry time.
 */
package com.telvora.sdk.network.entity;

public class GetPlayerStateResponse extends BaseResponse {

  /**
   * 限制的可疑标识: 0 此标识为 0 一切正常 非 0 此标识为 1 表示限制的可疑账号 ，2表示限制的非可疑账号
   */
  private String limitSuspiciousFlag;

  /**
   * 实名认证状态: Y：实名认证通过   N：不通过    默认为 N--不通过
   */
  private String certification;

  /**
   * 限制游戏时长: 单位 秒
   */
  private String leftSeconds;

  /**
   * 防沉迷过期时间
   */
  private long antiAddictionExpiredTime;

  public String getLimitSuspiciousFlag() {
    return limitSuspiciousFlag;
  }

  public void setLimitSuspiciousFlag(String limitSuspiciousFlag) {
    this.limitSuspiciousFlag = limitSuspiciousFlag;
  }

  public String getCertification() {
    return certification;
  }

  public void setCertification(String certification) {
    this.certification = certification;
  }

  /**
   * This is a String here, unlike the int leftSeconds in RegisterIdCardResponse, so callers must
   * parse it before doing arithmetic.
   */
  public String getLeftSeconds() {
    return leftSeconds;
  }

  public void setLeftSeconds(String leftSeconds) {
    this.leftSeconds = leftSeconds;
  }

  /**
   * A primitive long, so it reads 0 until set rather than null.
   */
  public long getAntiAddictionExpiredTime() {
    return antiAddictionExpiredTime;
  }

  public void setAntiAddictionExpiredTime(long antiAddictionExpiredTime) {
    this.antiAddictionExpiredTime = antiAddictionExpiredTime;
  }
}
