package com.obrevo.queue.api

/**
 * A queuing result fills seatNo and queueSize. Any other response fills only sdkMsg, so a 0 or
 * empty field means "not provided".
 */
data class WLCGGameQueueResult(
    /**
     * 排队结果回调的队列顺位
     * */
    var seatNo: Long = 0,
    /**
     * 排队结果回调的当前排队人数
     * */
    var queueSize: Long = 0,
    /**
     * 原始 response 字符串数据
     */
    var sdkMsg: String = ""
)
