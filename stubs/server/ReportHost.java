package server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Stand-in for the analytics endpoint and the channel's monitor traces. POST /bisdk/batchpush?appId=
 * takes a batch {head, content[]} as the analytics client sends it: signed (header sign =
 * MD5(body + key)) and, with header "encrypt: aes", AES-encrypted with the key's first 16
 * characters, where key = MD5(appId + the client's salt); it keeps every batch it accepted.
 * POST /xgmonitor/trace keeps the traces. A test may make the endpoint refuse batches for a while.
 */
public final class ReportHost implements StandInServer.Host {
    /** The salt the analytics client joins to the app id for its key. */
    private static final String APP_KEY_SALT = "APP_KEY_SALT_PLACEHOLDER";

    private static final List<JsonObject> batches = new ArrayList<>();
    private static final List<JsonObject> traces = new ArrayList<>();
    private static volatile boolean refusing;

    @Override
    public void install(StandInServer server) {
        server.route("/bisdk/batchpush", this::batchPush);
        server.route("/xgmonitor/trace", this::trace);
    }

    /** The batches accepted so far. */
    public static List<JsonObject> batches() {
        synchronized (batches) {
            return new ArrayList<>(batches);
        }
    }

    public static List<JsonObject> traces() {
        synchronized (traces) {
            return new ArrayList<>(traces);
        }
    }

    /** A test's own call: batches are refused (HTTP 503) while set. */
    public static void setRefusing(boolean refuse) {
        refusing = refuse;
    }

    private void batchPush(StandInServer.Call call) throws IOException {
        String body = call.text();
        if (refusing) {
            call.send(503, "text/plain", "busy".getBytes(StandardCharsets.UTF_8));
            return;
        }
        String key = md5(call.query.getOrDefault("appId", "") + APP_KEY_SALT);
        if (!md5(body + key).equalsIgnoreCase(String.valueOf(call.header("sign")))) {
            call.json(answer(1001, "sign invalid"));
            return;
        }
        try {
            String json = body;
            if ("aes".equals(call.header("encrypt"))) {
                Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
                cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key.substring(0, 16).getBytes(StandardCharsets.UTF_8), "AES"));
                json = new String(cipher.doFinal(Base64.getDecoder().decode(body)), StandardCharsets.UTF_8);
            }
            JsonElement batch = JsonParser.parseString(json);
            if (!batch.isJsonObject() || !batch.getAsJsonObject().has("content")) {
                call.json(answer(1002, "no content"));
                return;
            }
            synchronized (batches) {
                batches.add(batch.getAsJsonObject());
            }
        } catch (Exception e) {
            call.json(answer(1003, "unreadable batch"));
            return;
        }
        call.json(answer(0, "ok"));
    }

    private void trace(StandInServer.Call call) throws IOException {
        JsonElement trace = call.json();
        if (trace.isJsonObject()) {
            synchronized (traces) {
                traces.add(trace.getAsJsonObject());
            }
        }
        call.json(answer(0, "ok"));
    }

    private static JsonObject answer(int code, String msg) {
        JsonObject answer = new JsonObject();
        answer.addProperty("code", code);
        answer.addProperty("msg", msg);
        return answer;
    }

    static String md5(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
