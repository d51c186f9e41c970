package server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;
import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * Stand-in for the channel server of com.syverio: verify-session of the auth info AuthService
 * builds, orders (created with fresh trade numbers, they stay unpaid: only a test's own call marks
 * one paid), order status, activation codes and the hot-fix settings with their patch files.
 * Requests are signed as the channel signs them: the fields but "sign", empty ones left out,
 * sorted, joined "k=v&amp;..." and HmacSHA1 (hex) with the app's XgAppKey. Apps come from
 * src/main/assets/sdk_config.properties (XgAppId/XgAppKey) or registerApp.
 */
public final class ChannelHost implements StandInServer.Host {
    static final String STATUS_UNPAID = "1";
    static final String STATUS_PAID = "2";
    static final String STATUS_CANCELLED = "3";

    private static final Map<String, String> apps = new ConcurrentHashMap<>();
    private static final Map<String, JsonObject> orders = new ConcurrentHashMap<>();
    private static final Set<String> activationCodes = ConcurrentHashMap.newKeySet();
    private static final Set<String> activated = ConcurrentHashMap.newKeySet();
    private static final Map<String, JsonObject> hotfix = new ConcurrentHashMap<>();
    private static final AtomicLong ids = new AtomicLong(System.currentTimeMillis() % 1000000 * 1000);
    private File files;

    @Override
    public void install(StandInServer server) {
        files = new File(server.files, "xghf");
        loadApps(StandInServer.sdkConfig());
        server.route("/account/verify-session/", this::verifySession);
        server.route("/pay/create-order/", this::createOrder);
        server.route("/pay/cancel-order/", this::cancelOrder);
        server.route("/pay/query-order-status/", this::queryOrderStatus);
        server.route("/activation/code/request", this::activationStatus);
        server.route("/activation/code/exchange", this::exchangeActivationCode);
        server.route("/xghf-files/", call -> call.file(new File(files, last(call.path))));
        server.route("/xghf/", this::hotfixConfig);
    }

    // ---- what tests and the other hosts may ask -------------------------------------------------

    public static void registerApp(String xgAppId, String xgAppKey) {
        apps.put(xgAppId, xgAppKey);
    }

    /** The fields of an auth info whose app is known and whose signature holds, else null. */
    public static JsonObject readAuthInfo(String authInfo) {
        if (authInfo == null || authInfo.isEmpty()) {
            return null;
        }
        try {
            String json = new String(Base64.getUrlDecoder().decode(authInfo), StandardCharsets.UTF_8);
            JsonObject fields = JsonParser.parseString(json).getAsJsonObject();
            return signed(fields) ? fields : null;
        } catch (RuntimeException e) {
            return null;
        }
    }

    /** An order as created (with its status), or null. */
    public static JsonObject order(String tradeNo) {
        return orders.get(tradeNo);
    }

    /** A test's own call: the order was paid. */
    public static void setPaid(String tradeNo) {
        JsonObject order = orders.get(tradeNo);
        if (order != null) {
            order.addProperty("status", STATUS_PAID);
        }
    }

    public static void addActivationCode(String code) {
        activationCodes.add(code);
    }

    /** The hot-fix settings for an app; the patch file is served from the files folder's xghf/. */
    public static void setHotfix(String xgAppId, boolean enable, String patchName, String patchMd5, String patchVersion) {
        JsonObject config = new JsonObject();
        config.addProperty("enable", enable);
        config.addProperty("patchUrl", StandInServer.BASE_URL + "/xghf-files/" + patchName);
        config.addProperty("patchMd5", patchMd5);
        config.addProperty("patchVersion", patchVersion);
        hotfix.put(xgAppId, config);
    }


    // ---- routes ---------------------------------------------------------------------------------

    private void verifySession(StandInServer.Call call) throws IOException {
        JsonObject auth = readAuthInfo(call.query.get("authInfo"));
        if (auth == null || !last(call.path).equals(str(auth, "xgAppId"))) {
            call.json(answer("1001", "authInfo invalid", null));
            return;
        }
        JsonObject data = new JsonObject();
        for (String key : new String[] {"uid", "ouid", "channelId", "planId", "xgAppId"}) {
            data.addProperty(key, str(auth, key));
        }
        call.json(answer("0", "ok", data));
    }

    private void createOrder(StandInServer.Call call) throws IOException {
        JsonObject body = body(call);
        if (body == null || !last(call.path).equals(str(body, "xgAppId"))) {
            call.json(answerInt(1001, "sign invalid", null));
            return;
        }
        if (str(body, "uid").isEmpty() || str(body, "productId").isEmpty()) {
            call.json(answerInt(1002, "uid and productId are needed", null));
            return;
        }
        String tradeNo = "XG" + ids.incrementAndGet();
        JsonObject order = body.deepCopy();
        order.remove("sign");
        order.addProperty("tradeNo", tradeNo);
        order.addProperty("status", STATUS_UNPAID);
        orders.put(tradeNo, order);
        JsonObject data = new JsonObject();
        data.addProperty("tradeNo", tradeNo);
        call.json(answerInt(0, "ok", data));
    }

    private void cancelOrder(StandInServer.Call call) throws IOException {
        JsonObject body = body(call);
        JsonObject order = body == null ? null : orders.get(str(body, "tradeNo"));
        if (order == null) {
            call.json(answerInt(1004, "no such order", null));
            return;
        }
        synchronized (order) {
            if (STATUS_UNPAID.equals(str(order, "status"))) {
                order.addProperty("status", STATUS_CANCELLED);
            }
        }
        call.json(answerInt(0, "ok", null));
    }

    private void queryOrderStatus(StandInServer.Call call) throws IOException {
        JsonObject query = new JsonObject();
        call.query.forEach(query::addProperty);
        if (!signed(query) || !last(call.path).equals(str(query, "xgAppId"))) {
            call.json(answer("1001", "sign invalid", null));
            return;
        }
        JsonObject order = orders.get(str(query, "tradeNo"));
        if (order == null) {
            call.json(answer("1004", "no such order", null));
            return;
        }
        JsonObject data = new JsonObject();
        data.addProperty("tradeNo", str(order, "tradeNo"));
        data.addProperty("status", str(order, "status"));
        call.json(answer("0", "ok", data));
    }

    /**
     * Activation answers carry the account SDK's success code 1; a user not yet activated gets
     * 4000 (asked for a code), a code that isn't valid 4001 (refused, with the reason).
     */
    private void activationStatus(StandInServer.Call call) throws IOException {
        JsonObject body = body(call);
        JsonObject auth = body == null ? null : readAuthInfo(str(body, "authInfo"));
        if (auth == null) {
            call.json(answerInt(1001, "authInfo invalid", null));
        } else if (activated.contains(str(auth, "uid"))) {
            call.json(answerInt(1, "activated", null));
        } else {
            call.json(answerInt(4000, "not activated", null));
        }
    }

    private void exchangeActivationCode(StandInServer.Call call) throws IOException {
        JsonObject body = body(call);
        JsonObject auth = body == null ? null : readAuthInfo(str(body, "authInfo"));
        if (auth == null) {
            call.json(answerInt(1001, "authInfo invalid", null));
        } else if (!activationCodes.remove(str(body, "activationCode"))) {
            call.json(answerInt(4001, "activation code invalid", null));
        } else {
            activated.add(str(auth, "uid"));
            call.json(answerInt(1, "activated", null));
        }
    }

    private void hotfixConfig(StandInServer.Call call) throws IOException {
        JsonObject body = body(call);
        String appId = last(call.path);
        if (body == null || !appId.equals(str(body, "xgAppId"))) {
            call.json(answerInt(1001, "sign invalid", null));
            return;
        }
        JsonObject config = hotfix.get(appId);
        if (config == null) {
            config = new JsonObject();
            config.addProperty("enable", false);
        }
        call.json(answerInt(0, "ok", config));
    }

    // ---- helpers --------------------------------------------------------------------------------

    /** A signed JSON body, or null. */
    private static JsonObject body(StandInServer.Call call) throws IOException {
        try {
            JsonElement body = call.json();
            return body.isJsonObject() && signed(body.getAsJsonObject()) ? body.getAsJsonObject() : null;
        } catch (RuntimeException e) {
            return null;
        }
    }

    private static boolean signed(JsonObject fields) {
        String key = apps.get(str(fields, "xgAppId"));
        String sign = str(fields, "sign");
        if (key == null || sign.isEmpty()) {
            return false;
        }
        TreeMap<String, String> sorted = new TreeMap<>();
        for (Map.Entry<String, JsonElement> entry : fields.entrySet()) {
            String value = entry.getValue().isJsonNull() ? "" : entry.getValue().getAsString();
            if (!entry.getKey().equals("sign") && !value.isEmpty()) {
                sorted.put(entry.getKey(), value);
            }
        }
        StringBuilder text = new StringBuilder();
        for (Map.Entry<String, String> entry : sorted.entrySet()) {
            if (text.length() > 0) {
                text.append('&');
            }
            text.append(entry.getKey()).append('=').append(entry.getValue());
        }
        return hmacSha1Hex(text.toString(), key).equalsIgnoreCase(sign);
    }

    static String hmacSha1Hex(String text, String key) {
        try {
            Mac mac = Mac.getInstance("HmacSHA1");
            mac.init(new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "HmacSHA1"));
            StringBuilder hex = new StringBuilder();
            for (byte b : mac.doFinal(text.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static String str(JsonObject object, String key) {
        JsonElement value = object.get(key);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }

    private static String last(String path) {
        return path.substring(path.lastIndexOf('/') + 1);
    }

    private static JsonObject answer(String code, String msg, JsonObject data) {
        JsonObject answer = new JsonObject();
        answer.addProperty("code", code);
        answer.addProperty("msg", msg);
        if (data != null) {
            answer.add("data", data);
        }
        return answer;
    }

    private static JsonObject answerInt(int code, String msg, JsonObject data) {
        JsonObject answer = answer("", msg, data);
        answer.addProperty("code", code);
        return answer;
    }

    private static void loadApps(Properties properties) {
        String id = properties.getProperty("XgAppId");
        String key = properties.getProperty("XgAppKey");
        if (id != null && key != null && !id.isEmpty()) {
            apps.put(id.trim(), key.trim());
        }
    }
}
