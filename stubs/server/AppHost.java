package server;

/** Stand-in for the app's own cloud server (JX3DataModel.s_ServerUrl), its version list and APK download, and its web pages. */
final class AppHost implements StandInServer.Host {
    @Override
    public void install(StandInServer server) {
    }
}
