/*
 * Runs HTTP requests off the main thread. Each HttpExecuteParam passed to the task is sent in turn
 * by doHttp, which opens the connection through doConnect (writing the body for POST) and reads
 * the response body only on status 200. It then hands the status code and body to the param's
 * IHttpCallback. Any failure while connecting, writing or reading is logged and reported to the
 * callback as code -1 with the exception message. Callbacks run on the AsyncTask worker thread,
 * not on the UI thread.
 */
package com.syverio.hf.utils;

import android.os.AsyncTask;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONObject;

class HttpExecuteTask extends AsyncTask<HttpExecuteParam, String, String > {
    /** 备用通信服务器地址key */
    private static final String CONFIG_KEY_XG_BACKUP_URL = "XgUrl2";
    /** 备用通信服务器地址状态 */
    private static boolean isUseBackupServer = false;

    private static boolean isUseBackupServer(){
        boolean isUse;
        synchronized (HttpExecuteTask.class){
            isUse = isUseBackupServer;
        }
        return isUse;
    }

    private static void switchStatus(){
        synchronized (HttpExecuteTask.class){
            isUseBackupServer = !isUseBackupServer;
        }
    }

    @Override
    protected String doInBackground(HttpExecuteParam... params) {
        // Requests run one after another on the same worker thread, and each outcome reaches the
        // caller only through its own callback.
        for (HttpExecuteParam param : params) {
            doHttp(param);
        }
        // The result is "SUCCESS" even when individual requests failed, because failures were
        // already delivered as -1 callbacks.
        return "SUCCESS";
    }

    private void doHttp(final HttpExecuteParam param) {
        HttpURLConnection connection = null;
        InputStreamReader inputStreamReader = null;

        try {
            try {
                connection = doConnect(param);
            } catch (Throwable e) {
                reportError(e);
                e.printStackTrace();
                // Rethrown so the outer catch below turns the connect failure into a -1 callback.
                throw e;
            }

            // 连接失败时异常直接抛出，由外层 catch 处理
            StringBuilder builder = new StringBuilder();
            // For any status other than 200 the body is not read, so the callback gets the real
            // code with an empty string, for example (404, "").
            if (connection.getResponseCode() == HttpURLConnection.HTTP_OK) {
                inputStreamReader = new InputStreamReader(connection.getInputStream());
                BufferedReader br = new BufferedReader(inputStreamReader);
                String tmp;
                // readLine strips line terminators, so a multi-line body "a\nb" reaches the
                // callback as "ab".
                while ((tmp = br.readLine()) != null) {
                    builder.append(tmp);
                }
            }
            String data = builder.toString();
            // If anything above throws, control jumps to the catch below, and the callback
            // receives -1 instead of a status code.
            param.getCallback().callback(connection.getResponseCode(), data);
        } catch (Throwable e) {
            LogUtils.e("execute http error,url:" + param.getUrl(), e);
            reportError(e);
            param.getCallback().callback(-1, e.getMessage());
        } finally {
            // Closing the reader also closes the connection's input stream; the BufferedReader
            // wrapping it is not closed separately.
            if (inputStreamReader != null) {
                try {
                    inputStreamReader.close();
                } catch (IOException e) {
                    LogUtils.e("close input stream error.", e);
                }
            }
            // Disconnect in every case so the socket is released whether the request succeeded or
            // failed.
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    @Override
    protected void onPostExecute(String result) {
        super.onPostExecute(result);
    }

    private HttpURLConnection doConnect(HttpExecuteParam param) throws IOException {
        String url = param.getUrl();
        URL uri = new URL(url);
        LogUtils.i("request url=" + uri.toString());
        // The match is exact and case-sensitive, so any other value, including "post", leaves the
        // connection on its default GET.
        boolean isPostMethod = "POST".equals(param.getMethod());

         HttpURLConnection connection = (HttpURLConnection) uri.openConnection();
        // Both timeouts are 30000 ms (30 s), so a stalled server ends in a SocketTimeoutException
        // and a -1 callback.
        connection.setConnectTimeout(30000);
        connection.setReadTimeout(30000);
        // Asks the server to close the connection after this response rather than keep it alive
        // for reuse.
        connection.setRequestProperty("Connection", "close");
        connection.setRequestProperty("Content-Type", "application/json");
        connection.setRequestProperty("Content-Encoding", "gzip");
        connection.setUseCaches (false);
        if (isPostMethod) {
            connection.setRequestMethod("POST");
            connection.setDoInput(true);
            connection.setDoOutput(true);
            connection.setInstanceFollowRedirects(true);
        }
        try {
            // The body is written only after connect, and only for POST; the output stream is
            // closed even when the write fails.
            connection.connect();

            if (isPostMethod) {
                OutputStream os = connection.getOutputStream();
                try {
                    // getBytes() uses the platform default charset, which is UTF-8 on Android.
                    os.write(param.getBody().getBytes());
                    os.flush();
                } finally {
                    os.close();
                }
            }
        } catch (Throwable e) {
            // On any failure the half-open connection is torn down here, so the caller never
            // receives a connection it must clean up.
            connection.disconnect();
            throw e;
        }
        return connection;
    }

    private void reportError(Throwable e){
        try{
            JSONObject params = new JSONObject();
            params.put("isUseBackupServer", isUseBackupServer());
            params.put("errorInfo", e.getMessage());
        }catch (Throwable t){
            t.printStackTrace();
        }
    }
}
