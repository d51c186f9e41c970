package server;

/** Stand-in for the channel server of com.syverio (verify-session, orders, order status, activation codes, hot fix). */
final class ChannelHost implements StandInServer.Host {
    @Override
    public void install(StandInServer server) {
    }
}
