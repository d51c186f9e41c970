package server;

/** Stand-in for the account server of the login and pay SDK (com.telvora.sdk: sdkserver, sdkserver2, sdklog, mcharge). */
final class AccountHost implements StandInServer.Host {
    @Override
    public void install(StandInServer server) {
    }
}
