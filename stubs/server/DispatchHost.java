package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Stand-in for the cloud-game dispatch server (/sdk/api/dispatch_slot), the queue server
 * (/sdk_api/queue/search_queue_info and /cancel), the node list the game stand-in asks for
 * (/sdk/api/node_list). (The SDK's static files, /ping and /ping-backup, are PluginHost's.)
 *
 * Dispatch: answers are {"code","data","msg"}; data.sdkMsg is the dispatch message. Each node has
 * one seat: the first request for a node is seated at once ("identiType":"direct"), later ones
 * wait in the node's queue ("identiType":"queuing", with seatNo, queuingSize and the queue token).
 * Queue: requests carry {"auth","verify"}: auth is the AES text of "token=..&channel=..&requestId=.."
 * under the SDK's own key (URL-safe Base64), verify its upper-case MD5. Each search is one turn of
 * the queue: the player at the front is seated and leaves it, the rest move up one place; a search
 * from a seated player brings its dispatch message. A cancel takes the player out of the queue.
 */
final class DispatchHost implements StandInServer.Host {
    static final int CODE_OK = 200;
    static final int CODE_ERROR = 500;
    static final int CODE_DENIED = 403;
    static final int CODE_UNKNOWN = 404;

    /** The SDK's own AES key part (WLCGSignUtils), which the queue server shares. */
    private static final String SDK_AES_KEY = "wlcg-sdk-aes-key";

    /** node -> the players waiting for its seat, in order */
    private final Map<String, List<Waiting>> queues = new HashMap<>();
    /** node -> the player holding its seat */
    private final Map<String, String> seated = new HashMap<>();
    /** token -> dispatch message of a player seated from the queue, not yet collected */
    private final Map<String, String> ready = new HashMap<>();

    private static final class Waiting {
        final String token;
        final Map<String, String> request;

        Waiting(String token, Map<String, String> request) {
            this.token = token;
            this.request = request;
        }
    }

    @Override
    public void install(StandInServer server) {
        server.route("/sdk/api/dispatch_slot", this::dispatch);
        server.route("/sdk/api/node_list", this::nodeList);
        server.route("/sdk_api/queue/search_queue_info", this::search);
        server.route("/sdk_api/queue/cancel", this::cancel);
    }

    private static JsonObject answer(int code, Object data, String msg) {
        JsonObject answer = new JsonObject();
        answer.addProperty("code", code);
        if (data instanceof JsonObject) {
            answer.add("data", (JsonObject) data);
        } else if (data != null) {
            answer.addProperty("data", String.valueOf(data));
        }
        answer.addProperty("msg", msg);
        return answer;
    }

    private synchronized void dispatch(StandInServer.Call call) throws IOException {
        Map<String, String> form = call.form();
        for (String key : new String[] {"userId", "tenantKey", "gameId", "node"}) {
            String value = form.get(key);
            if (value == null || value.isEmpty()) {
                call.json(answer(CODE_ERROR, null, key + " is required"));
                return;
            }
        }
        String node = form.get("node");
        JsonObject sdkMsg;
        if (!seated.containsKey(node)) {
            seated.put(node, form.get("userId"));
            sdkMsg = startMessage(form);
        } else {
            List<Waiting> queue = queues.computeIfAbsent(node, k -> new ArrayList<>());
            Waiting waiting = new Waiting(UUID.randomUUID().toString().replace("-", ""), new LinkedHashMap<>(form));
            queue.add(waiting);
            sdkMsg = new JsonObject();
            sdkMsg.addProperty("identiType", "queuing");
            sdkMsg.addProperty("seatNo", queue.size());
            sdkMsg.addProperty("queuingSize", queue.size());
            sdkMsg.addProperty("token", waiting.token);
        }
        JsonObject data = new JsonObject();
        data.addProperty("sdkMsg", sdkMsg.toString());
        call.json(answer(CODE_OK, data, ""));
    }

    /** What the game needs to connect: the request's game settings and a session token. */
    private static JsonObject startMessage(Map<String, String> request) {
        JsonObject msg = new JsonObject();
        msg.addProperty("identiType", "direct");
        msg.addProperty("recordId", UUID.randomUUID().toString());
        msg.addProperty("token", UUID.randomUUID().toString().replace("-", ""));
        for (String key : new String[] {"userId", "tenantKey", "gameId", "node", "resolution", "codecType", "bitRate", "fps", "cmdLine"}) {
            String value = request.get(key);
            if (value != null) {
                msg.addProperty(key, value);
            }
        }
        return msg;
    }

    private void nodeList(StandInServer.Call call) throws IOException {
        JsonArray nodes = new JsonArray();
        String[][] table = {{"1001010", "Node 1", "line-1"}, {"1001020", "Node 2", "line-2"}, {"1001030", "Node 3", "line-3"}};
        for (String[] row : table) {
            JsonObject node = new JsonObject();
            node.addProperty("nodeId", row[0]);
            node.addProperty("nodeName", row[1]);
            node.addProperty("nodeAlias", row[1]);
            node.addProperty("lineId", row[2]);
            node.addProperty("provide", "stand-in");
            node.addProperty("type", "1");
            node.addProperty("pingResult", 0);
            nodes.add(node);
        }
        JsonObject data = new JsonObject();
        data.add("nodeResult", nodes);
        call.json(answer(CODE_OK, data, ""));
    }

    /** The queue request's token, or null when auth and verify don't hold. */
    private static String token(StandInServer.Call call) throws IOException {
        try {
            JsonObject body = call.json().getAsJsonObject();
            String auth = body.get("auth").getAsString();
            String verify = body.get("verify").getAsString();
            if (!md5(auth).equalsIgnoreCase(verify)) {
                return null;
            }
            byte[] key = new byte[16];
            byte[] keyText = SDK_AES_KEY.getBytes(StandardCharsets.UTF_8);
            System.arraycopy(keyText, 0, key, 0, Math.min(16, keyText.length));
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key, "AES"));
            String params = new String(cipher.doFinal(Base64.getUrlDecoder().decode(auth.trim())), StandardCharsets.UTF_8);
            return StandInServer.parseForm(params).get("token");
        } catch (Exception e) {
            return null;
        }
    }

    private synchronized void search(StandInServer.Call call) throws IOException {
        String token = token(call);
        if (token == null) {
            call.json(answer(CODE_DENIED, null, "bad auth"));
            return;
        }
        String startMessage = ready.remove(token);
        if (startMessage != null) {
            call.json(queueData(0, 0, startMessage));
            return;
        }
        for (Map.Entry<String, List<Waiting>> entry : queues.entrySet()) {
            List<Waiting> queue = entry.getValue();
            int place = indexOf(queue, token);
            if (place < 0) {
                continue;
            }
            // One turn: the front player gets the seat.
            Waiting front = queue.remove(0);
            seated.put(entry.getKey(), front.request.get("userId"));
            String frontMessage = startMessage(front.request).toString();
            if (front.token.equals(token)) {
                call.json(queueData(0, queue.size(), frontMessage));
            } else {
                ready.put(front.token, frontMessage);
                call.json(queueData(place, queue.size(), ""));
            }
            return;
        }
        call.json(answer(CODE_UNKNOWN, null, "not in queue"));
    }

    private synchronized void cancel(StandInServer.Call call) throws IOException {
        String token = token(call);
        if (token == null) {
            call.json(answer(CODE_DENIED, null, "bad auth"));
            return;
        }
        boolean removed = ready.remove(token) != null;
        for (List<Waiting> queue : queues.values()) {
            for (Iterator<Waiting> it = queue.iterator(); it.hasNext(); ) {
                if (it.next().token.equals(token)) {
                    it.remove();
                    removed = true;
                }
            }
        }
        call.json(removed ? answer(CODE_OK, null, "cancelled") : answer(CODE_UNKNOWN, null, "not in queue"));
    }

    private static int indexOf(List<Waiting> queue, String token) {
        for (int i = 0; i < queue.size(); i++) {
            if (queue.get(i).token.equals(token)) {
                return i;
            }
        }
        return -1;
    }

    private static JsonObject queueData(int seatNo, int queueSize, String sdkMsg) {
        JsonObject data = new JsonObject();
        data.addProperty("seatNo", seatNo);
        data.addProperty("queuingSize", queueSize);
        data.addProperty("sdkMsg", sdkMsg);
        return answer(CODE_OK, data, "");
    }

    private static String md5(String text) throws Exception {
        byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
        StringBuilder hex = new StringBuilder();
        for (byte b : digest) {
            hex.append(String.format("%02x", b));
        }
        return hex.toString();
    }
}
