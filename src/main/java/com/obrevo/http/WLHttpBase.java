package com.obrevo.http;

/** The code/msg envelope of the servers' JSON answers. */
public class WLHttpBase {
    public int code;
    public String msg;

    public boolean isResponseSuccess() {
        return code == 200;
    }
}
