package app.queue.api

import app.queue.callback.QueueInfoCallback
import com.obrevo.http.ResponseSuccessFulCallback
import okhttp3.Call

/** Hands the search_queue_info answer (or its failure) to the poller. */
class QueueInfoResponseCallback(private val callback: QueueInfoCallback?, private val requester: QueueRequestSender) :
    ResponseSuccessFulCallback() {

    override fun onCallbackSuccess(call: Call, result: String) {
        callback?.onQueueInfo(result)
    }

    override fun onFail(code: Int, msg: String) {
        callback?.onFailed(code, msg)
    }
}
