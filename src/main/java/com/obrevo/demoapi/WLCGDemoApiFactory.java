/*
 * Process-wide singleton, created on the first getInstance call through the holder idiom, that
 * lazily builds one API implementation and then keeps it.
 */
package com.obrevo.demoapi;

public class WLCGDemoApiFactory {
    private WLCGDemoAPIProtocol mWLCGDemoAPIProtocol;

    private WLCGDemoApiFactory() { }

    private static class InstanceHolder {
        private static final WLCGDemoApiFactory INSTANCE = new WLCGDemoApiFactory();
    }
    public static WLCGDemoApiFactory getInstance() {
        return WLCGDemoApiFactory.InstanceHolder.INSTANCE;
    }

    /**
     * Later calls return the same object, so its host URL and token are shared by every caller.
     */
    public WLCGDemoAPIProtocol getWLCGDemoAPI(){
       if (mWLCGDemoAPIProtocol == null){
           mWLCGDemoAPIProtocol = new WLCGDemoApiImpl();
       }
        return mWLCGDemoAPIProtocol;
    }
}
