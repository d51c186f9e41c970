package com.obrevo.http

/** The SDK's shared HTTP requesters, one per timeout class, built on first use. */
object HttpRequestFactory {
    /** Logs request and answer bodies of the requesters built afterwards. */
    @JvmStatic
    var debugMode = false

    private val defaultTimeout: HttpRequestProtocol by lazy {
        CustomizeHttpRequestImpl.Builder()
            .setTimeout_connect(10000L).setTimeout_wirte(10000L).setTimeout_read(10000L)
            .create()
    }

    private val shortTimeout: HttpRequestProtocol by lazy {
        CustomizeHttpRequestImpl.Builder()
            .setTimeout_connect(3000L).setTimeout_wirte(3000L).setTimeout_read(3000L)
            .create()
    }

    private val workManager: HttpRequestProtocol by lazy {
        CustomizeHttpRequestImpl.Builder()
            .retryOnConnectionFailure(false)
            .setTimeout_connect(15000L).setTimeout_wirte(15000L).setTimeout_read(15000L)
            .create()
    }

    @JvmStatic
    fun getDefaultTimeoutHttpRequest(): HttpRequestProtocol = defaultTimeout

    @JvmStatic
    fun getShortTimeoutHttpRequest(): HttpRequestProtocol = shortTimeout

    @JvmStatic
    fun getWorkManagerHttpRequest(): HttpRequestProtocol = workManager
}
