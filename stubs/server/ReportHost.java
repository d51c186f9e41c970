package server;

/** Stand-in for the analytics endpoint (bisdk/batchpush) and the report workers' endpoint. */
final class ReportHost implements StandInServer.Host {
    @Override
    public void install(StandInServer server) {
    }
}
