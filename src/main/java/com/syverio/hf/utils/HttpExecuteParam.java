/*
 * Holds, with no setters, one HTTP request's method, url, optional body, callback and print flag,
 * as built by HfHttpUtils and passed to HttpExecuteTask.
 */
package com.syverio.hf.utils;

class HttpExecuteParam {
    private String method;
    private String url;
    /**
     * Null for GET requests.
     */
    private String body;
    private IHttpCallback callback;
    private boolean isPrint;

    public HttpExecuteParam(String method, String url, String body, IHttpCallback callback, boolean isPrint) {
        this.method = method;
        this.url = url;
        this.body = body;
        this.callback = callback;
        this.isPrint = isPrint;
    }

    public String getMethod() {
        return method;
    }

    public String getUrl() {
        return url;
    }

    public String getBody() {
        return body;
    }

    public IHttpCallback getCallback() {
        return callback;
    }

    public boolean isPrint() {
        return isPrint;
    }
}
