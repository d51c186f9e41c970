/*
 * Receives the outcome of a password change: success, failure or cancel.
 */
package com.telvora.sdk.callback;

public interface ChangePasswordListener {

    void onSuccess();

    void onFailed();

    void onCancel();
}
