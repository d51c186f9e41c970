package com.obrevo.queue.api

/** Result of a queue call: a JSON result (WLCGGameQueueResult) or an error code and message. */
interface WLCGResultCallback {
    fun onSuccess(result: String?)

    fun onFailed(code: Int, msg: String)
}
