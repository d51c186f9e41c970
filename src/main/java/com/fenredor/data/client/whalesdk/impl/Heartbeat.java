package com.fenredor.data.client.whalesdk.impl;

import java.util.UUID;

/**
 * The online session: it starts with the player's login and ends with the logout; events sent in
 * between carry its id (onlineSessionId).
 */
public class Heartbeat {
    private volatile String sessionId;

    public void start() {
        sessionId = UUID.randomUUID().toString();
    }

    public void stop() {
        sessionId = null;
    }

    public String getSessionId() {
        return sessionId;
    }
}
