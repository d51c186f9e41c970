/*
 * Checked IO error carrying a numeric server code and a message string.
 */
package com.telvora.sdk.network.base;

import java.io.IOException;

public class ErrorResponse extends IOException { //NOSONAR
    public int code;

    /**
     * Separate from getMessage(), which this class never sets.
     */
    public String message;
}
