/*
 * Contract for the SDK's HTTP layer: GET with one of two callback listener types, and POST with no
 * result callback.
 */
package com.telvora.sdk.network.httpclient;

import java.util.HashMap;

public interface Http {

  public interface RequestListener {

    public void onSuccess(String responseStr);

    public void onFailure(int errorFlag);
  }

  /**
   * Same methods as RequestListener but a separate type, so a get call selects its overload by the
   * listener's declared type.
   */
  public interface QrRequestListener {
    public void onSuccess(String responseStr);

    public void onFailure(int errorFlag);
  }

  public void get(String url, RequestListener requestListener);

  public void get(String url, QrRequestListener requestListener);

  public void post(String url, HashMap<String, String> params);

}
