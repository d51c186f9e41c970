package app.update;

/** Service name under which the updater at work registers itself while an update runs. */
public interface PluginService {
}
