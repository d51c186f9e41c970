/*
 * Creates the Retrofit service interfaces once, on the first getInstance call, through the nested
 * holder class. ServiceApi is always built for the base URL. XGServiceApi is built only if an XG
 * auth URL is configured at that moment; otherwise getXgServiceApi returns null, and later config
 * changes are not picked up.
 */
package com.telvora.sdk.network;

import com.telvora.sdk.config.KSXGConfig;
import com.telvora.sdk.network.httpclient.BaseApiRequestUrl;
import com.telvora.sdk.utils.RetrofitUtils;
import com.telvora.sdk.utils.StringUtil;

public final class RetrofitManager {

    private final ServiceApi serviceApi;

    private XGServiceApi xGServiceApi;

    private RetrofitManager() {
        RetrofitUtils utils = new RetrofitUtils();
        serviceApi = utils.getRetrofit(BaseApiRequestUrl.getBaseURL()).create(ServiceApi.class);
        if (StringUtil.isNotEmpty(KSXGConfig.getInstance().getXgAuthUrl()))
            xGServiceApi = utils.getRetrofit(KSXGConfig.getInstance().getXgAuthUrl()).create(XGServiceApi.class);
    }

    public static RetrofitManager getInstance() {
        return RetrofitManagerHolder.instance;
    }

    public ServiceApi getServiceApi() {
        return serviceApi;
    }

    public XGServiceApi getXgServiceApi() {
        return xGServiceApi;
    }

    private static final class RetrofitManagerHolder {
        static final RetrofitManager instance = new RetrofitManager();
    }
}
