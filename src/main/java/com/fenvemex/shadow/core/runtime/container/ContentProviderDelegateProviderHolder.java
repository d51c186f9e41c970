package com.fenvemex.shadow.core.runtime.container;

/** The plugin loader that the host's container content provider hands calls to. */
public final class ContentProviderDelegateProviderHolder {
    private static Object provider;

    private ContentProviderDelegateProviderHolder() {
    }

    public static synchronized void setContentProviderDelegateProvider(Object delegateProvider) {
        provider = delegateProvider;
    }

    public static synchronized Object getContentProviderDelegateProvider() {
        return provider;
    }
}
