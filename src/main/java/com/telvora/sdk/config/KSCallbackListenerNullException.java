/*
 * Checked exception with no behaviour of its own: its four constructors pass the message and cause
 * straight to Exception. The fixed serialVersionUID keeps serialized instances compatible.
 */
package com.telvora.sdk.config;

public class KSCallbackListenerNullException extends Exception {
    private static final long serialVersionUID = 2730064570783636270L;

    public KSCallbackListenerNullException(String detailMessage, Throwable throwable) {
        super(detailMessage, throwable);
    }

    public KSCallbackListenerNullException(String detailMessage) {
        super(detailMessage);
    }

    public KSCallbackListenerNullException(Throwable throwable) {
        super(throwable);
    }

    public KSCallbackListenerNullException() {
        super();
    }
}
