package server;

import com.google.gson.JsonObject;
import java.io.IOException;

/**
 * Stand-in for the licence server that AppKeyVerifier posts to (service/verifyAppKey): it always
 * refuses, whatever it is sent.
 */
final class LicenceHost implements StandInServer.Host {
    @Override
    public void install(StandInServer server) {
        server.route("/service/verifyAppKey", this::verifyAppKey);
    }

    private void verifyAppKey(StandInServer.Call call) throws IOException {
        call.body();
        JsonObject answer = new JsonObject();
        answer.addProperty("code", "2001");
        answer.addProperty("msg", "app key refused");
        call.json(answer);
    }
}
