package com.syverio.client.api;

public class XGErrorCode {
    public static final int SUCCESS = 0;
    /** A method called by name that the channel doesn't support. */
    public static final int METHOD_NOT_SUPPORTED = -1;
}
