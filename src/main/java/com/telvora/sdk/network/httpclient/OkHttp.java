/*
 * Sends form-encoded POSTs and plain GETs through one shared OkHttpClient with a 10 s connect
 * timeout and a 20 s read timeout. Each call is wrapped in InterceptCallback, which moves a
 * failing or unsuccessful primary-host call to the backup host once. The inner callback then
 * retries connection failures up to three more times. For GETs, it repeats 502 responses after a
 * random pause until two minutes have passed since the first send. GET results reach the listener
 * as the body text or as onFailure(0); POST results are only logged.
 */
package com.telvora.sdk.network.httpclient;

import android.util.Log;

import com.telvora.sdk.utils.AndroidUtil;

import java.io.IOException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Iterator;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class OkHttp implements Http {
    private OkHttpClient.Builder builder = new OkHttpClient.Builder();
    private OkHttpClient mOkHttpClient = builder
    .connectTimeout(10, TimeUnit.SECONDS)
    .readTimeout(20, TimeUnit.SECONDS)
    .build();

    /**
     * The counter starts at 0, so a request gets at most three retries after connection failures
     * before giving up.
     */
    private final int MAX_CONNECT_TIMES=3;
    /**
     * Two minutes in milliseconds, counted from the first enqueue; 502 responses are retried only
     * within this window.
     */
    private final long MAX_WAITING_TIMES=1000*60*2;
    private final String TAG = "OkHttp";
    private static final MediaType mediaType
            = MediaType.parse("application/x-www-form-urlencoded; charset=utf-8");

    public static final int       REFUSED_RESPONSE_CODE = 502;
    /**
     * Bounds in milliseconds for the random pause taken before a 502 response is re-sent.
     */
    public static final int   RANDOM_SLEEP_TIME_MIX     = 1000;
    public static final int   RANDOM_SLEEP_TIME_MAX     = 5000;

    public OkHttp() {
    }


    //get请求
    @Override
    public void get(String url, final RequestListener listener) {
        Request request = new Request.Builder()
                .url(url)
                .build();
        try {
          // A one-element array lets the anonymous callback change the count, since captured
          // locals must be effectively final; every retry of this request shares it.
          final int[] connectTimes = {0};
          Call call = mOkHttpClient.newCall(request);
          final long   startTime = System.currentTimeMillis();
            call.enqueue(new InterceptCallback(mOkHttpClient,new Callback() {
                          @Override
                          public void onFailure(Call call, IOException e) {
                              Log.d("tag", "The e is-->" + e);
                              if (call != null ) {
                                  if ( connectTimes[0] < MAX_CONNECT_TIMES) {
                                      connectTimes[0]++;
                                      // Re-enqueues this inner callback directly, not through a
                                      // new InterceptCallback, so retries stay on whatever host
                                      // call.request() already uses.
                                      mOkHttpClient.newCall(call.request()).enqueue(this);
                                  } else {
                                      listener.onFailure(0);
                                  }
                              } else {
                                  listener.onFailure(0);
                              }
                          }

                          @Override
                          public void onResponse(Call call, Response response) throws IOException {
                              Log.d("tag", "get onResponse,-->" + response.isSuccessful());
                              Log.d("tag", "get onResponse code,-->" + response.code());
                              // InterceptCallback takes unsuccessful primary-host responses first,
                              // so this branch only sees responses from the backup host.
                              if (!response.isSuccessful()) {
                                  long timesDiff =   System.currentTimeMillis() - startTime;
                                  if (response.code() == REFUSED_RESPONSE_CODE && timesDiff < MAX_WAITING_TIMES) {
                                         // Closed before the pause and re-send so the connection
                                         // is released rather than held while sleeping.
                                         response.close();
                                         try {
                                             // The pause runs on the thread that delivers this
                                             // callback, holding it for about one to five seconds;
                                             // an interrupt is swallowed and the retry still goes
                                             // out.
                                             Thread.sleep( AndroidUtil.random(RANDOM_SLEEP_TIME_MIX, RANDOM_SLEEP_TIME_MAX));
                                         } catch (Exception e) {

                                         }
                                      mOkHttpClient.newCall(call.request()).enqueue(this);
                                  }else {
                                      listener.onFailure(0);
                                  }
                              } else {
                                  // string() reads the whole body and closes it, so the listener
                                  // gets only the text.
                                  String responseStr = response.body().string();
                                  listener.onSuccess(responseStr);
                              }
                          }
                      }
            ));
        }catch (Exception e){
            // Only exceptions thrown while the call is created or enqueued land here; network
            // outcomes arrive through the callbacks.
            listener.onFailure(0);
        }

    }

    /**
     * Same flow as the other get; only the listener type that receives the result differs.
     */
    @Override
    public void get(String url, final QrRequestListener listener) {
        Request request = new Request.Builder()
                .url(url)
                .build();
        try {
            final int[] connectTimes = {0};
            Call call = mOkHttpClient.newCall(request);
            final long   startTime = System.currentTimeMillis();
            call.enqueue(new InterceptCallback(mOkHttpClient, new Callback() {
                        @Override
                        public void onFailure(Call call, IOException e) {
                            Log.d("tag", "The e is-->" + e);
                            if (call != null ) {
                                if ( connectTimes[0] < MAX_CONNECT_TIMES) {
                                    connectTimes[0]++;
                                    mOkHttpClient.newCall(call.request()).enqueue(this);
                                } else {
                                    listener.onFailure(0);
                                }
                            } else {
                                listener.onFailure(0);
                            }
                        }

                        @Override
                        public void onResponse(Call call, Response response) throws IOException {
                            Log.d("tag", "get onResponse,-->" + response.isSuccessful());
                            Log.d("tag", "get onResponse code,-->" + response.code());
                            if (!response.isSuccessful()) {
                               long timesDiff =   System.currentTimeMillis() - startTime;
                                if (response.code() == REFUSED_RESPONSE_CODE && timesDiff < MAX_WAITING_TIMES) {
                                    response.close();
                                    try {
                                        Thread.sleep( AndroidUtil.random(RANDOM_SLEEP_TIME_MIX, RANDOM_SLEEP_TIME_MAX));
                                    } catch (Exception e) {

                                    }
                                    mOkHttpClient.newCall(call.request()).enqueue(this);
                                }else {
                                    listener.onFailure(0);
                                }
                            } else {
                                listener.onSuccess(response.body().string());
                            }
                        }
                    }
            ));
        }catch (Exception e){
            listener.onFailure(0);
        }
    }

    /**
     * Synchronized on this instance, so concurrent posts build their bodies one at a time; the
     * network call still runs asynchronously once enqueue returns.
     */
    @Override
    public synchronized void  post(String url, HashMap<String, String> params) {
        try {
            StringBuilder jsonObject = new StringBuilder();
            Iterator<String> it = params.keySet().iterator();
            while (it.hasNext()) {
                String key = it.next();
                // Null values are skipped, and an ampersand goes only between written pairs. For
                // example, visiting a=1, b=null and c="x y" in that order gives a=1&c=x+y. HashMap
                // fixes no key order.
                if (jsonObject.length() > 0 && params.get(key) != null) {
                    jsonObject.append("&");
                }
                if (params.get(key) != null) {
                    jsonObject.append(String.format("%s=%s", key, URLEncoder.encode(params.get(key), "utf-8")));
                }
            }
            RequestBody body = RequestBody.create(mediaType, jsonObject.toString());
            final int[] connectTimes = {0};
            Request request = new Request.Builder()
                            .url(url)
                            .post(body)
                            .build();
            mOkHttpClient.newCall(request).enqueue(new InterceptCallback(mOkHttpClient,new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    // Connection failures are retried up to MAX_CONNECT_TIMES and then only
                    // logged, since post has no listener to notify.
                    if (call != null ) {
                        if ( connectTimes[0] < MAX_CONNECT_TIMES) {
                            connectTimes[0]++;
                            mOkHttpClient.newCall(call.request()).enqueue(this);
                        } else {
                            Log.d(TAG, "post connect failure");
                        }
                    } else {
                        Log.d(TAG, "post connect failure");
                    }
                }

                @Override
                public void onResponse(Call call, okhttp3.Response response) throws IOException {
                    // An unsuccessful response here comes from the backup host; it is closed and
                    // reported only by throwing from onResponse.
                    if (!response.isSuccessful()) {
                        response.close();
                        throw new IOException("Unexpected code " + response);
                    }
                    // The body is read and thrown away so the response is fully consumed and
                    // closed.
                    response.body().string();
                }
            }));
        } catch (Exception e) {
            // Exceptions here come from building the body or the request, such as a malformed url,
            // and are only logged.
            Log.e(TAG, "post onfailure build-->" + e);
        }
    }

}
