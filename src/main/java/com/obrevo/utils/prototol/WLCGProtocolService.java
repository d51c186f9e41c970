package com.obrevo.utils.prototol;

import java.util.concurrent.ConcurrentHashMap;

/** Registry of the SDK's services, each looked up by the type it was registered under. */
public class WLCGProtocolService {
    private static final ConcurrentHashMap<Class<?>, Object> services = new ConcurrentHashMap<>();

    public static <T> void registerService(Class<T> type, T service) {
        if (type != null && service != null) {
            services.put(type, service);
        }
    }

    public static void unRegisterService(Class<?> type) {
        if (type != null) {
            services.remove(type);
        }
    }

    @SuppressWarnings("unchecked")
    public static <T> T getService(Class<T> type) {
        return type == null ? null : (T) services.get(type);
    }
}
