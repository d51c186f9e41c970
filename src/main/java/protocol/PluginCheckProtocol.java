package protocol;

/** Service name under which the plugin update checker is registered (PluginUpdateChecker). */
public interface PluginCheckProtocol {
}
