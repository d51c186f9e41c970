/*
 * Helpers for moving requests between servers. replaceHost rewrites the host of an OkHttp Request.
 * isUseBackupServer tells whether a URL already points at the backup host parsed by
 * BaseApiRequestUrl.
 */
package com.telvora.sdk.network.httpclient;

import android.text.TextUtils;
import android.util.Log;

import java.net.MalformedURLException;
import java.net.URL;

import okhttp3.Request;

public class HostUtils {

  private static final String TAG = "HostUtils";
  private static final String HOST = "host";

  /**
   * 替换Url地址中的Host
   */
  public static Request replaceHost(Request request, String host) {
    try {
      URL oldUrl = request.url().url();
      Log.i(TAG, "replaceHost before url = " + request.url().url().toString());
      // Protocol, port and file, meaning path plus query, are kept; only the host changes.
      // getPort() is -1 when no port was given, which keeps the default. On any exception the
      // original request is returned unchanged.
      URL newUrl = new URL(oldUrl.getProtocol(), host, oldUrl.getPort(),
          oldUrl.getFile());
      request = request.newBuilder().url(newUrl).build();
      Log.i(TAG, "replaceHost after url = " + request.url().url().toString());
    } catch (Exception e) {
      e.printStackTrace();
    }
    return request;
  }

  public static boolean isUseBackupServer(String url) {
    boolean flag = false;
    try {
      URL u = new URL(url);
      // An empty backup string makes this constructor throw MalformedURLException, so the result
      // is false.
      URL backupUrl = new URL(BaseApiRequestUrl.getBackupServer());
      if (!TextUtils.isEmpty(backupUrl.getHost())
          && backupUrl.getHost().equals(u.getHost())) {
        flag = true;
      }
    } catch (MalformedURLException e) {
      e.printStackTrace();
    }
    return flag;
  }
}
