package server;

/** Stand-in for the plugin update host (version lists and package downloads) and the static config and device white list. */
final class PluginHost implements StandInServer.Host {
    @Override
    public void install(StandInServer server) {
    }
}
