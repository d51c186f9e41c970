package com.fenvemex.shadow.core.runtime.container;

import java.util.HashMap;
import java.util.Map;

/** The plugin loaders that host container components ask for, by loader key. */
public final class DelegateProviderHolder {
    private static final Map<String, Object> providers = new HashMap<>();

    private DelegateProviderHolder() {
    }

    public static synchronized void setDelegateProvider(String key, Object provider) {
        providers.put(key, provider);
    }

    public static synchronized Object getDelegateProvider(String key) {
        return providers.get(key);
    }
}
