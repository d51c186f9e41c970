/*
 * Network helpers. isNetworkAvailable reports whether the active network is connected.
 * buildErrorResult maps a request exception to an ErrorResult holding a localized message and a
 * code string.
 */
package com.quanotor.author.network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.quanotor.author.R;
import com.quanotor.author.http.ErrorResult;

import java.io.IOException;
import java.net.ConnectException;
import java.net.SocketException;

public class NetworkUtils {
    
    /**
     * Returns true only when the connectivity service exists and its active network is connected
     * and in CONNECTED state. It returns false when no network is active.
     */
    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm != null) {
            NetworkInfo networkInfo = cm.getActiveNetworkInfo();
            if (networkInfo != null && networkInfo.isConnected() && networkInfo.getState() == NetworkInfo.State.CONNECTED)
                return true;
        }
        return false;
    }
    
    /**
     * Checks run from the most to the least specific type. For example, a SocketTimeoutException
     * is an IOException but not a SocketException, so it gets code "1000" and the timeout message.
     * A non-IO exception returns an ErrorResult with neither message nor code set.
     */
    public static ErrorResult buildErrorResult(Context context, Exception ex) {
        ErrorResult errorResult = new ErrorResult();
        String code;
        // ConnectException is a SocketException, so it is checked first
        if (ex instanceof ConnectException) {
            errorResult.setErrorMsg(context.getString(R.string.jdpay_no_network));
            code = "1001";
        } else if (ex instanceof SocketException) {
            errorResult.setErrorMsg(context.getString(R.string.jdpay_service_error));
            code = "1002";
        } else if (ex instanceof IOException) {
            errorResult.setErrorMsg(context.getString(R.string.jdpay_socket_timeout));
            code = "1000";
        } else
            return errorResult;
        errorResult.setErrorCode(code);
        return errorResult;
    }
}
