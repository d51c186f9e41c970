/*
 * Sends queue requests to a host. Each method signs token, channel and requestId by AES-encrypting
 * the query string into the "auth" field, puts the MD5 of auth in "verify", and posts the fields
 * as JSON with empty headers through the short-timeout HTTP client. A response callback holding
 * the caller's delegate and this sender handles the reply.
 */
package app.queue.api

import app.queue.callback.QueueCallbackDelegate
import app.queue.callback.QueueInfoCallback
import app.queue.request.QueueRequest
import com.obrevo.http.HttpRequestFactory
import com.obrevo.utils.WLCGSignUtils

class QueueRequestSender : QueueRequest {

    override fun cancel(
        hostUrl: String,
        token: String,
        channel: String,
        requestId: String,
        callback: QueueCallbackDelegate?
    ) {
        val params: MutableMap<String, String> = HashMap()
        val headers: MutableMap<String, String> = HashMap()
        var auth = ""

        val auth_params = "token=${token}&channel=${channel}&requestId=${requestId}"

        // If encryption throws, the trace is printed and auth keeps its initial value, yet the
        // request is still sent with verify computed over that value.
        try {
            auth = WLCGSignUtils.encryptByAES(auth_params, null, 2, 10)
        } catch (e: Exception) {
            e.printStackTrace()
        }

        params["auth"] = auth
        val verify = WLCGSignUtils.md5EncodeContent(auth)
        params["verify"] = verify

        HttpRequestFactory.getShortTimeoutHttpRequest().postJsonWithHeaders(
            hostUrl + "/sdk_api/queue/cancel",
            params,
            headers,
            QueueCancelCallback(callback, this)
        )

    }

    /**
     * Signs and posts exactly as cancel does, differing only in path and in handing the reply to a
     * QueueInfoResponseCallback.
     */
    override fun searchQueueInfo(
        hostUrl: String,
        token: String,
        channel: String,
        requestId: String,
        callback: QueueInfoCallback?
    ) {
        val params: MutableMap<String, String> = HashMap()
        val headers: MutableMap<String, String> = HashMap()
        var auth = ""

        val auth_params = "token=${token}&channel=${channel}&requestId=${requestId}"

        try {
            auth = WLCGSignUtils.encryptByAES(auth_params, null, 2, 10)
        } catch (e: Exception) {
            e.printStackTrace()
        }

        params["auth"] = auth
        val verify = WLCGSignUtils.md5EncodeContent(auth)
        params["verify"] = verify

        HttpRequestFactory.getShortTimeoutHttpRequest().postJsonWithHeaders(
            hostUrl + "/sdk_api/queue/search_queue_info",
            params,
            headers,
            QueueInfoResponseCallback(callback, this)
        )
    }
}
