/*
 * Takes a dispatch response string and starts tracking the caller's place in a game queue, keeping
 * its working state in the shared fields of WLCGGameQueueManager. checkDispatchInfo first finds
 * hostUrl and the tenant key by reflection into one of two service singletons. It then attaches
 * the caller's callback to the manager's result dispatcher and installs a fresh messenger. For a
 * "queuing" response it stores the token and seat, reports the position, and schedules poll and
 * keep-alive messages. cancelQueue needs the token that call stored; it stops the messenger and
 * sends a cancel request through the manager's HTTP client.
 */
package com.obrevo.queue

import android.os.Handler
import android.text.TextUtils
import com.obrevo.queue.api.WLCGGameQueueResult
import com.obrevo.queue.api.WLCGResultCallback
import com.obrevo.utils.WLCGGsonUtils
import com.obrevo.utils.WLCGSignUtils
import com.obrevo.utils.log.WLLog
import java.util.UUID
import org.json.JSONException
import org.json.JSONObject
import app.queue.callback.QueueCallbackDelegate
import queuecore.QueueMessenger
import queuecore.WLCGGameQueueManager

object WLCGGameQueueConfig {

    /**
     * get queue info
     * @param dispatchMsg
     * @param callback
     *
     * 以下为可能回调的错误码：
     *
     * 6619	get queue info failed	获取排队信息失败（可重试调用本方法）
     *
     * 500	response解析错误	回调的 json 字符串数据解析错误
     */
    fun checkDispatchInfo(dispatchMsg: String, callback: WLCGResultCallback) {
        // 通过反射获取云游戏单例中的 hostUrl 与租户 key
        try {
            // First source: getInstance is invoked statically, and its hostUrl and mTenantKey
            // fields are read. Any reflection failure, such as a missing class or field, falls
            // through to the second source.
            val csClz = Class.forName("com.eldanex.gamesdk.CloudGameService")
            val method = csClz.getDeclaredMethod("getInstance")
            val hostUrlField = csClz.getDeclaredField("hostUrl")
            hostUrlField.isAccessible = true
            val tenantKeyField = csClz.getDeclaredField("mTenantKey")
            tenantKeyField.isAccessible = true
            val instance = method.invoke(null)
            val hostUrl = hostUrlField.get(instance)
            // A null field value is stored as null, which the blank check further down turns into
            // a 6619 failure.
            WLCGGameQueueManager.hostUrl = hostUrl?.toString()
            val tenantKey = tenantKeyField.get(instance)
            WLCGGameQueueManager.tenantKey = tenantKey?.toString()
        } catch (e: Exception) {
            WLLog.e("GameQueue", " GameQueue init failed")
            e.printStackTrace()

            try {
                // Second source: a static "instance" field and its mSdkHostUrl and initKey fields.
                // A failure here is only logged, and the manager keeps whatever values it already
                // held.
                val csClz = Class.forName("com.obrevo.service.WLCGStartService")
                val instanceField = csClz.getDeclaredField("instance")
                instanceField.isAccessible = true
                val hostUrlField = csClz.getDeclaredField("mSdkHostUrl")
                hostUrlField.isAccessible = true
                val tenantKeyField = csClz.getDeclaredField("initKey")
                tenantKeyField.isAccessible = true
                val hostUrl = hostUrlField.get(
                    instanceField.get(null)
                )
                WLCGGameQueueManager.hostUrl = hostUrl?.toString()
                val initKeyValue = tenantKeyField.get(instanceField.get(null))
                WLCGGameQueueManager.tenantKey = initKeyValue?.toString()
            } catch (e: Exception) {
                WLLog.e("GameQueue", " GameQueue init failed too")
                e.printStackTrace()
            }
        }

        // Reading back from the manager checks values from either reflection path, or from an
        // earlier call, the same way. A blank value of either fails with 6619 before the messenger
        // is touched.
        val tenantKey = WLCGGameQueueManager.tenantKey
        val hostUrl = WLCGGameQueueManager.hostUrl
        if (hostUrl.isNullOrBlank() || tenantKey.isNullOrBlank()) {
            val queueErrorCode = 6619
            val errorMsg = "Please confirm if it has been set up hostUrl&channel"
            callback.onFailed(queueErrorCode, errorMsg)
            return
        }

        // 将回调交给队列结果分发对象
        val resultDispatcher = WLCGGameQueueManager.resultDispatcher
        // Results below go through the dispatcher rather than straight to the callback, so the
        // callback is attached first.
        resultDispatcher.callback = callback

        val beforeMessenger = WLCGGameQueueManager.messenger
        // Each call starts from a new messenger; an earlier one is stopped rather than reused.
        beforeMessenger?.stop()

        // 重启队列消息通道
        val newMessenger = QueueMessenger("qcrk")
        WLCGGameQueueManager.messenger = newMessenger
        try {
            val jsonObject = JSONObject(dispatchMsg)
            // 取值为 queuing 时表示进入排队队列
            val identiType = jsonObject.optString("identiType")
            // Long.MAX_VALUE marks a missing field. For example, seatNo 12 with no queuingSize
            // stores 12 but reports no position, and polling still starts.
            WLCGGameQueueManager.seatNo = jsonObject.optLong("seatNo", Long.MAX_VALUE)
            val queueSize = jsonObject.optLong("queuingSize", Long.MAX_VALUE)
            val queueResult = WLCGGameQueueResult()
            // 如果当前处于排队队列
            if ("queuing" == identiType) {
                val token = jsonObject.optString("token", "")
                WLCGGameQueueManager.token = token
                // An empty or missing token fails with 6619 and starts neither polling nor
                // heartbeat. The empty token is still stored, so cancelQueue will also refuse.
                if (TextUtils.isEmpty(token)) {
                    resultDispatcher.onFailed(6619, "get queue info failed，retry")
                } else {
                    val seatNo = WLCGGameQueueManager.seatNo
                    if (seatNo != Long.MAX_VALUE && queueSize != Long.MAX_VALUE) {
                        queueResult.seatNo = seatNo
                        queueResult.queueSize = queueSize
                        val resultJson = WLCGGsonUtils.toJSONString(queueResult)
                        resultDispatcher.onSuccess(resultJson)
                    }

                    // 启动轮询
                    val messenger = WLCGGameQueueManager.messenger
                    if (null != messenger) {
                        val pollRequest = WLCGGameQueueManager.pollRequest
                        // Message what 0 carries the poll request, first delivered after 2000 ms.
                        // It is sent only while the messenger is active, and a null handler skips
                        // it silently.
                        if (messenger.active) {
                            val handler: Handler? = messenger.handler
                            //轮询间隔
                            handler?.sendMessageDelayed(handler.obtainMessage(0, pollRequest), 2000)
                        }
                    }

                    // 启动心跳
                    val keepAliveMessenger = WLCGGameQueueManager.messenger
                    if (null != keepAliveMessenger) {
                        val keepAliveRequest = WLCGGameQueueManager.keepAliveRequest
                        // The heartbeat uses what 48 with a first delay of 30000 ms, on the same
                        // messenger instance as polling.
                        if (keepAliveMessenger.active) {
                            val handler: Handler? = keepAliveMessenger.handler
                            //心跳间隔
                            handler?.sendMessageDelayed(handler.obtainMessage(48, keepAliveRequest), 30000)
                        }
                    }
                }
            } else {
                // Any identiType other than "queuing" is handed back unchanged in sdkMsg, with
                // seatNo and queueSize left at 0, and no polling starts.
                queueResult.sdkMsg = dispatchMsg
                val resultJson = WLCGGsonUtils.toJSONString(queueResult)
                resultDispatcher.onSuccess(resultJson)
            }
        } catch (e: JSONException) {
            // Malformed JSON reports 500 through the dispatcher, while the new messenger installed
            // above stays in place.
            e.printStackTrace()
            WLCGGameQueueManager.resultDispatcher
                .onFailed(500, "response解析错误")
        }
    }

    /**
     * 获取 SDK 版本
     * @return 返回 sdk 版本信息
     */
    fun getSDKVersion(): String {
        val tenantKey = WLCGGameQueueManager.tenantKey
        // A fixed string; no stored state affects the result.
        return "QUEUE_V1.1.0-240428"
    }

    /**
     * 取消排队
     * @param callback 取消排队结果回调
     */
    fun cancelQueue(callback: WLCGResultCallback?) {
        val tenantKey = WLCGGameQueueManager.tenantKey
        val token = WLCGGameQueueManager.token
        val hostUrl = WLCGGameQueueManager.hostUrl
        // The token is set only by a queuing response in checkDispatchInfo. Without one, or
        // without a hostUrl and tenantKey to send it to, there is nothing to cancel.
        if (token.isNullOrBlank() || hostUrl.isNullOrBlank() || tenantKey.isNullOrBlank()) {
            // With a null callback this failure is dropped without notice.
            if (null != callback) {
                callback.onFailed(
                    6619,
                    "Please confirm you have use 'checkForQueue()' first"
                )
            }
            return
        }

        // A cancelled seat is no longer polled or kept alive.
        WLCGGameQueueManager.messenger?.stop()

        // A new random UUID is MD5-hashed for each cancel request, so each request carries a fresh
        // value.
        val md5Content: String = WLCGSignUtils.md5EncodeContent(UUID.randomUUID().toString())
        // hostUrl and tenantKey were checked above, which is what the non-null assertions rely on.
        WLCGGameQueueManager.httpClient
            .cancel(
                hostUrl!!,
                token,
                tenantKey!!,
                md5Content,
                QueueCallbackDelegate(callback)
            )
    }
}
