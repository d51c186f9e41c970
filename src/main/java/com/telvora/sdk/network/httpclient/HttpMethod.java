/*
 * Static helpers that each send one signed GET request through the HttpProxy singleton. Every
 * helper follows the same order. It resolves the full URL from its BaseApiRequestUrl key and
 * builds endpoint parameters with HttpParams. HttpProxy then adds the shared fields and the
 * signature, and the parameters are appended as a query string before get is called. Each helper
 * wraps the caller's listener in an anonymous RequestListener that HttpProxy passes on to its
 * delegate.
 */
package com.telvora.sdk.network.httpclient;

import android.content.Context;

import com.telvora.sdk.module.bean.OneCartoonPayBean;
import com.telvora.sdk.module.pay.PayRequest;
import com.telvora.sdk.network.params.HttpParams;

public class HttpMethod {

  public static final String TAG = "HttpMethod";

  public static void getRealNameInfoCall(Context mContext, final Http.RequestListener requestListener) {

    String fullUrl = BaseApiRequestUrl.getURL(BaseApiRequestUrl.URL_REALNAME_INFO);
    KSRequestParams params = HttpParams.getRealnameInfo();
    // Completion must come before the query string is built. The signature covers the endpoint
    // parameters plus appId, version and deviceId, and it is added to the same params object that
    // the query string is then built from.
    KSRequestParams completionParams =
        HttpProxy.getInstance().getCompletionParams(mContext, fullUrl, params);
    String url = HttpProxy.getInstance().getUrlWithQueryString(fullUrl, completionParams);
    // The wrapper forwards both callbacks unchanged.
    HttpProxy.getInstance().get(url, new Http.RequestListener() {
      @Override
      public void onSuccess(String responseStr) {
        requestListener.onSuccess(responseStr);
      }

      @Override
      public void onFailure(int errorFlag) {
        requestListener.onFailure(errorFlag);
      }
    });
  }

  public static void noticAddrCall(Context mContext, PayRequest payRequest, String order,
      final Http.RequestListener requestListener) {
    String noticAddr = BaseApiRequestUrl.getURL(BaseApiRequestUrl.URL_NOTIC_ADDR);
    KSRequestParams params = HttpParams.getNoticAddr(payRequest, order);
    KSRequestParams completionParams =
        HttpProxy.getInstance().getCompletionParams(mContext, noticAddr, params);
    noticAddr = HttpProxy.getInstance().getUrlWithQueryString(noticAddr, completionParams);
    // Only failures reach requestListener; a successful response string is received here and not
    // passed on.
    HttpProxy.getInstance().get(noticAddr, new Http.RequestListener() {
      @Override
      public void onSuccess(String responseStr) {
      }

      @Override
      public void onFailure(int errorFlag) {
        requestListener.onFailure(errorFlag);
      }
    });
  }

  public static void getUserInfoCall(Context mContext, final Http.RequestListener requestListener) {

    String fullUrl = BaseApiRequestUrl.getURL(BaseApiRequestUrl.URL_GET_USERINFO);
    // Uses the same parameter builder as getRealNameInfoCall; only the endpoint differs, so the
    // signature changes with the path's last segment.
    KSRequestParams params = HttpParams.getRealnameInfo();
    KSRequestParams completionParams =
        HttpProxy.getInstance().getCompletionParams(mContext, fullUrl, params);
    String url = HttpProxy.getInstance().getUrlWithQueryString(fullUrl, completionParams);
    HttpProxy.getInstance().get(url, new Http.RequestListener() {
      @Override
      public void onSuccess(String responseStr) {
        requestListener.onSuccess(responseStr);
      }

      @Override
      public void onFailure(int errorFlag) {
        requestListener.onFailure(errorFlag);
      }
    });
  }

  /**
   *查询一键漫画支付
   */
  public static void queryOneCartoonPayCall(Context mContext, OneCartoonPayBean bean,
      final Http.RequestListener requestListener) {

    String fullUrl = BaseApiRequestUrl.getURL(BaseApiRequestUrl.URL_ONECARTOON_PAY);
    // The signature input for this call uses oneCardQuery, the last path segment of the mapped
    // URL.
    KSRequestParams params = HttpParams.getQueryOneCartoonParams(bean);
    KSRequestParams completionParams =
        HttpProxy.getInstance().getCompletionParams(mContext, fullUrl, params);
    String url = HttpProxy.getInstance().getUrlWithQueryString(fullUrl, completionParams);
    HttpProxy.getInstance().get(url, new Http.RequestListener() {
      @Override
      public void onSuccess(String responseStr) {
        requestListener.onSuccess(responseStr);
      }

      @Override
      public void onFailure(int errorFlag) {
        requestListener.onFailure(errorFlag);
      }
    });
  }

  /**
   * 创建一键漫画订单
   */
  public static void createOneCartoonOrderCall(Context mContext, OneCartoonPayBean bean,
      final Http.RequestListener requestListener) {

    String fullUrl = BaseApiRequestUrl.getURL(BaseApiRequestUrl.URL_CREATE_ONECARTOON_ORDER);
    // Here the signed path segment is createOneCardOrder, taken from the URL mapped to this key.
    KSRequestParams params = HttpParams.getCreateOneCartoonOrderParams(bean);
    KSRequestParams completionParams =
        HttpProxy.getInstance().getCompletionParams(mContext, fullUrl, params);
    String url = HttpProxy.getInstance().getUrlWithQueryString(fullUrl, completionParams);
    HttpProxy.getInstance().get(url, new Http.RequestListener() {
      @Override
      public void onSuccess(String responseStr) {
        requestListener.onSuccess(responseStr);
      }

      @Override
      public void onFailure(int errorFlag) {
        requestListener.onFailure(errorFlag);
      }
    });
  }
}
