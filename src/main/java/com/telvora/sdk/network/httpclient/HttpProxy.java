/*
 * Singleton front for all requests. It signs parameter sets, builds query strings, and hands GET
 * and POST calls to a worker pool that runs them on the Http held in okHttp. Callers pass
 * parameters to getCompletionParams, then to getUrlWithQueryString, and then call get with the
 * result. getHashParams builds an encoded form string from a map, with no signature.
 */
package com.telvora.sdk.network.httpclient;

import android.content.Context;
import android.util.Base64;
import android.util.Log;

import com.telvora.sdk.config.ExcutorThreadPool;
import com.telvora.sdk.config.KingSoftConfig;
import com.telvora.sdk.utils.AndroidUtil;

import java.net.URLEncoder;
import java.util.HashMap;

import org.apache.commons.codec.digest.DigestUtils;

public class HttpProxy implements Http {

  private ExcutorThreadPool excutorThreadPool;
  private Http okHttp = new OkHttp();

  private static volatile HttpProxy httpProxy;
  private static final String TAG = "HttpProxy";

  /**
   * Double-checked locking; the volatile field makes a fully built instance visible to other
   * threads.
   */
  public static HttpProxy getInstance() {
    if (httpProxy == null) {
      synchronized (HttpProxy.class) {
        if (httpProxy == null) {
          httpProxy = new HttpProxy();
        }
      }
    }

    return httpProxy;
  }

  private HttpProxy() {
  }

  /**
   * Example: a URL ending in /v3/config with params a=1 becomes .../v3/config?a=1. If the URL
   * already has a query, & is used instead. A null URL returns null, and an empty or lone ?
   * parameter string leaves the URL as it is.
   */
  public String getUrlWithQueryString(String url, KSRequestParams params) {
    if (url == null) {
      return null;
    }

    if (params != null) {
      String paramString = params.getParamString().trim();
      if (!paramString.equals("") && !paramString.equals("?")) {
        url += url.contains("?") ? "&" : "?";
        url += paramString;
      }
    }

    return url;
  }

  private static String getPostfix(String url) {
    // Takes the text after the last slash and cuts any query: /v3/login?x=1 gives login.
    url = url.substring(url.lastIndexOf("/") + 1);
    if (url.indexOf("?") > -1) {
      url = url.substring(0, url.indexOf("?"));
    }
    return url;
  }

  /**
   * 获取默认的prams参数
   */
  public KSRequestParams getCompletionParams(Context context, String url, KSRequestParams params) {
    // The same params object is changed and returned, so it must be non-null. The sign field is
    // added after it is computed, so it is not part of its own input.
    String postfix = getPostfix(url);
    params.add("appId", KingSoftConfig.getAppId());
    String version = "6.2.5";
    params.add("version", version);
    params.add("deviceId", AndroidUtil.getIdentifier(context));
    String sign = Sign(postfix, params.toString(), KingSoftConfig.getAppKey());
    params.add("sign", sign);

    return params;
  }

  public String getHashParams(Context context, HashMap<String, String> params) {
    StringBuilder str = new StringBuilder();
    try {
      // The caller's map is changed in place, and keys come out in HashMap order, not insertion
      // order. On any exception the error is logged and the partial string built so far is
      // returned.
      params.put("timestamp", URLEncoder.encode("" + System.currentTimeMillis(), "utf-8"));
      params.put("appId", KingSoftConfig.getAppId());
      String version = "6.2.5";
      params.put("version", URLEncoder.encode(version, "utf-8"));
      params.put("deviceId", AndroidUtil.getIdentifier(context));
      int i = 0;
      for (String key : params.keySet()) {
        if (i > 0) {
          str.append("&");
        }
        str.append(String.format("%s=%s", key, URLEncoder.encode(params.get(key), "utf-8")));
        i++;
      }
    } catch (Exception e) {
      Log.d(TAG, "The e is-->" + e);
    }

    return str.toString();
  }

  private String Sign(String url, String parString, String key) {
    // The input is params, last path segment and app key joined by colons. MD5 gives 16 bytes,
    // which Base64 turns into 24 characters. Base64.DEFAULT ends them with a line break that the
    // replaces strip.
    String input = parString + ":" + url + ":" + key;
    String signValue = Base64.encodeToString(DigestUtils.md5(input), Base64.DEFAULT)
        .replace("\n", "").replace("\r", "");  // 去掉回车换行
    return signValue;
  }

  @Override
  public void get(final String url, final RequestListener requestListener) {

    // The field only caches the pool singleton. The listener is handed to the delegate inside the
    // queued task; this method never calls it.
    excutorThreadPool = ExcutorThreadPool.getIntance();
    excutorThreadPool.runThread(new Runnable() {
      @Override
      public void run() {
        okHttp.get(url, requestListener);
      }
    });
  }

  @Override
  public void get(final String url, final QrRequestListener requestListener) {

    excutorThreadPool = ExcutorThreadPool.getIntance();
    excutorThreadPool.runThread(new Runnable() {
      @Override
      public void run() {
        okHttp.get(url, requestListener);
      }
    });
  }

  @Override
  public void post(final String url, final HashMap<String, String> paramsMap) {
    excutorThreadPool = ExcutorThreadPool.getIntance();
    excutorThreadPool.runThread(new Runnable() {
      @Override
      public void run() {
        okHttp.post(url, paramsMap);
      }
    });
  }

}
