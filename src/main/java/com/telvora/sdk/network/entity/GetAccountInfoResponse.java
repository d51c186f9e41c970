/*
 * Base response holding a uid, an array of history platform entries and the last platform id, all
 * strings set and read through plain accessors.
 */
package com.telvora.sdk.network.entity;

public class GetAccountInfoResponse extends BaseResponse {

  /**
   * 用户uid  可查询金山通行证的用户信息
   */
  private String uid;

  /**
   * 历史平台 持续使用imei登录的平台列表 "com.kingsofg.pifa4:1,1","com.ksdsj.pifa:2,3"...
   */
  private String[] historyPlatform;

  /**
   * 最后一次使用的平台id
   */
  private String lastPlatform;

  public String getUid() {
    return uid;
  }

  public void setUid(String uid) {
    this.uid = uid;
  }

  /**
   * Returns the stored array itself, so a caller's changes to its elements show up in this object.
   */
  public String[] getHistoryPlatform() {
    return historyPlatform;
  }

  public void setHistoryPlatform(String[] historyPlatform) {
    this.historyPlatform = historyPlatform;
  }

  public String getLastPlatform() {
    return lastPlatform;
  }

  public void setLastPlatform(String lastPlatform) {
    this.lastPlatform = lastPlatform;
  }
}
