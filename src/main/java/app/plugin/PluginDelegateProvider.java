package app.plugin;

import android.content.Context;

import com.obrevo.utils.prototol.WLCGProtocolService;

import app.plugin.service.PluginServiceManager;
import update.ServiceConnector;

/**
 * The plugin loader of one plugin (game or crash catcher), registered with the container holders
 * under its key. Its services are hosted by its own PluginServiceManager.
 */
public final class PluginDelegateProvider extends PluginManager {
    private static int count = 0;

    private final String key;
    public PluginServiceManager serviceManager;

    public PluginDelegateProvider(Context hostContext) {
        super(hostContext);
        synchronized (PluginDelegateProvider.class) {
            key = "wl_plugin_loader_" + (count++);
        }
    }

    /** Starts the service manager and hands it to the host's ServiceConnector if that has none yet. */
    public void init() {
        serviceManager = new PluginServiceManager(this, hostContext);
        ServiceConnector connector = WLCGProtocolService.getService(ServiceConnector.class);
        if (connector != null && connector.service == null) {
            connector.service = serviceManager;
        }
    }

    @Override
    public String getKey() {
        return key;
    }
}
