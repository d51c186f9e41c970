package server;

/** Stand-in for the cloud-game dispatch server (/sdk/api/dispatch_slot) and the queue server (search_queue_info, cancel), and the node list the game stand-in asks for. */
final class DispatchHost implements StandInServer.Host {
    @Override
    public void install(StandInServer server) {
    }
}
