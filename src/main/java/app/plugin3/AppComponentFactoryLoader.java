/*
 * Produces the plugin's ShadowAppComponentFactory once both the plugin class loader and the parsed
 * manifest are ready, using the manifest's named class when given and the default factory
 * otherwise.
 */
package app.plugin3;

import com.fenvemex.shadow.core.runtime.PluginManifest;
import com.fenvemex.shadow.core.runtime.ShadowAppComponentFactory;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;

import app.classloader.PluginClassLoader;

public final class AppComponentFactoryLoader implements Callable {
    public final Future loaderFuture;
    public final Future manifestFuture;

    public AppComponentFactoryLoader(Future loaderFuture, Future manifestFuture) {
        this.loaderFuture = loaderFuture;
        this.manifestFuture = manifestFuture;
    }

    @Override
    public final Object call() throws ClassNotFoundException, IllegalAccessException, InstantiationException, InterruptedException, ExecutionException {
        // Both get calls block until their futures finish, and a failure in either reaches whoever
        // waits on this task as an ExecutionException.
        final ClassLoader loader = (PluginClassLoader) this.loaderFuture.get();
        String appComponentFactoryName = ((PluginManifest) this.manifestFuture.get()).getAppComponentFactory();
        if (appComponentFactoryName != null) {
            // The named class is loaded through the plugin loader and built with its no-argument
            // constructor; a class that is not a ShadowAppComponentFactory fails the cast with
            // ClassCastException.
            return ShadowAppComponentFactory.class.cast(loader.loadClass(appComponentFactoryName).newInstance());
        } else {
            return new ShadowAppComponentFactory();
        }
    }
}
