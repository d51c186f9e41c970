package server;

/** Stand-in for the licence server that AppKeyVerifier posts to: it always refuses. */
final class LicenceHost implements StandInServer.Host {
    @Override
    public void install(StandInServer server) {
    }
}
