/*
 * Passes the result of a queue cancel request to an optional delegate: the response body goes to
 * onSuccess, and a failure is logged and then passed to onFailed. With a null delegate only the
 * failure log happens.
 */
package app.queue.api

import app.queue.callback.QueueCallbackDelegate
import com.obrevo.http.ResponseSuccessFulCallback
import com.obrevo.queue.api.WLCGResultCallback
import com.obrevo.utils.log.WLLog
import okhttp3.Call

class QueueCancelCallback(callbackDelegate: QueueCallbackDelegate?, requester: QueueRequestSender) : ResponseSuccessFulCallback() {
    /**
     * The QueueCallbackDelegate constructor argument is stored here, so it is used as a
     * WLCGResultCallback.
     */
    private val callback : WLCGResultCallback?
    private val requester: QueueRequestSender

    init {
        this.callback = callbackDelegate
        this.requester = requester
    }

    override fun onCallbackSuccess(call: Call, result: String) {
        if (callback != null) {
            callback.onSuccess(result)
        }
    }

    override fun onFail(code: Int, msg: String) {
        WLLog.e(
            "IWLCGGameQueueApi",
            "cancel Queue onFailed: code=" + code + ", msg=" + msg + " "
        )
        if (callback != null) {
            callback.onFailed(code, msg)
        }
    }
}
