package protocol;

/** Service name under which the factory of plugin update actions is registered (UpdateActionFactory). */
public interface PluginUpdateProtocol {
}
