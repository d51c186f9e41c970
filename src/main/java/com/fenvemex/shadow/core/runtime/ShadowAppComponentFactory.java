package com.fenvemex.shadow.core.runtime;

import android.content.BroadcastReceiver;
import android.content.ContentProvider;
import android.content.Intent;

/**
 * des: ShadowAppComponentFactory 占位类，通过ClassLoader直接创建组件实例
 */
public class ShadowAppComponentFactory {

    /**
     * Allow the application to instantiate its application by hand.  The default
     * implementation simply calls through to {@link Class#newInstance()
     * Class.newInstance()}.
     *
     * @param cl ClassLoader with which to instantiate the application.
     * @param className Class that implements the application.
     * @return Returns the newly instantiated application.
     */
    public ShadowApplication instantiateApplication(ClassLoader cl,
                                                    String className)
            throws InstantiationException, IllegalAccessException,
            ClassNotFoundException {

        // The class must have an accessible no-argument constructor. If the loaded class is not a
        // ShadowApplication, the cast throws ClassCastException.
        return (ShadowApplication) cl.loadClass(className).newInstance();
    }

    /**
     * Allow the application to instantiate its calling Activity by hand.
     * The default implementation will create the Activity withe the provided
     * classloader.
     *
     * @param cl ClassLoader with which to instantiate the Activity.
     * @param className Class being instantiated.
     * @param intent The intent that is creating this Activity.
     * @return Returns the newly instantiated Activity.
     */
    public ShadowActivity instantiateActivity(ClassLoader cl,
                                             String className, Intent intent)
            throws InstantiationException, IllegalAccessException,
            ClassNotFoundException {

        // The intent is not used. Only the class name and loader decide what is created.
        return (ShadowActivity) cl.loadClass(className).newInstance();
    }


    /**
     * Allow the application to instantiate its calling Service by hand.
     * The default implementation will create the Service withe the provided
     * classloader.
     *
     * @param cl ClassLoader with which to instantiate the Service.
     * @param className Class being instantiated.
     * @param intent The intent that is creating this Service.
     * @return Returns the newly instantiated Service.
     */
    public ShadowService instantiateService(ClassLoader cl,
                                              String className, Intent intent) {
        // This method declares no checked exceptions. Any failure, including one thrown by the
        // constructor through Class.newInstance, is rethrown unchanged instead of being wrapped.
        try {
            return (ShadowService) cl.loadClass(className).newInstance();
        } catch (Throwable e) {
            // sneakyThrow never returns normally. The throw keyword only tells the compiler that
            // the method ends here.
            throw sneakyThrow(e);
        }
    }

    /**
     * Allow the application to instantiate its calling BroadcastReceiver by hand.
     * The default implementation will create the BroadcastReceiver withe the provided
     * classloader.
     *
     * @param cl ClassLoader with which to instantiate the BroadcastReceiver.
     * @param className Class being instantiated.
     * @param intent The intent that is creating this BroadcastReceiver.
     * @return Returns the newly instantiated BroadcastReceiver.
     */
    public BroadcastReceiver instantiateReceiver(ClassLoader cl,
                                           String className, Intent intent)
            throws InstantiationException, IllegalAccessException,
            ClassNotFoundException {

        // Returns the platform BroadcastReceiver type, not a Shadow type, so any receiver class on
        // the loader is accepted.
        return (BroadcastReceiver) cl.loadClass(className).newInstance();
    }


    /**
     * Allow the application to instantiate a ContentProvider by hand.
     * The default implementation will create the ContentProvider using
     * the provided classloader.
     *
     * @param cl ClassLoader with which to instantiate the ContentProvider.
     * @param className Class being instantiated.
     * @return Returns the newly instantiated ContentProvider.
     */
    public ContentProvider instantiateProvider(ClassLoader cl,
                                             String className) {
        try {
            // Uses the same unchanged-rethrow rule as instantiateService.
            return (ContentProvider) cl.loadClass(className).newInstance();
        } catch (Throwable e) {
            throw sneakyThrow(e);
        }
    }

    // 原样抛出异常，不在方法签名中声明受检异常
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at run time, so the original throwable escapes unchanged. At the
        // call sites the compiler infers T as an unchecked type.
        throw (T) thrown;
    }
}
