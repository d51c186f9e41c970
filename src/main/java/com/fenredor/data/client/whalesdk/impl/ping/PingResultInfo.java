package com.fenredor.data.client.whalesdk.impl.ping;

/** A ping of a host: its average delay (ms) and packet loss. */
public class PingResultInfo {
    private String serverHost;
    private String delay;
    private String lostPackage;

    public PingResultInfo(String serverHost) {
        this.serverHost = serverHost;
    }

    public String getServerHost() {
        return serverHost;
    }

    public String getDelay() {
        return delay;
    }

    public void setDelay(String delay) {
        this.delay = delay;
    }

    public String getLostPackage() {
        return lostPackage;
    }

    public void setLostPackage(String lostPackage) {
        this.lostPackage = lostPackage;
    }
}
