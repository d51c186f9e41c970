package protocol;

/** Service name under which the plugin update reporter is registered (PluginUpdateReporter). */
public interface UpdateListener {
}
