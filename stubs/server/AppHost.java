package server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Stand-in for the app's own cloud server (JX3DataModel.s_ServerUrl), its version list and APK
 * download, and its web pages.
 *
 * Cloud server: every answer is {"code","message","data"}, data being the text of
 * JX3MiniClient.Native_CloudServerEncrypt (URL-safe Base64 of the UTF-8 JSON, no padding), which
 * is also how the app sends its "param" values. verifySession opens a session for the account the
 * channel server's verify-session finds in the auth info; coins (seconds of play), orders and play records are kept per user:
 * a first login gives 1800 free seconds, a game session's time is taken from the free coins first.
 * Buying goes through the channel's pay, which answers unpaid here, so no paid coins are ever
 * added by this host. Version list and APK: files of the server's files folder (VersionList.cfg,
 * apk/<name>.apk), or a default list whose minimum version is the app's own.
 */
final class AppHost implements StandInServer.Host {
    static final int CODE_OK = 0;
    static final int CODE_BAD_SESSION = 1001;
    static final int CODE_BAD_PARAM = 1002;
    static final int CODE_NO_COIN = 1003;
    static final int CODE_BUSY = 2001;

    private static final int FIRST_LOGIN_FREE_COIN = 1800;
    /** The cloud-game tenant this server dispatches for: the app's jx3cloud.TenantKey. */
    private static final String TENANT_KEY = "tenant-app";

    private File files;
    private final Map<String, String> sessions = new HashMap<>(); // sessionId -> user
    private final Map<String, Account> accounts = new HashMap<>(); // user -> account

    /** One user's coins, orders and play records. */
    private static final class Account {
        final String user;
        final String uid;
        int paidCoin;
        int freeCoin;
        final List<JsonObject> orders = new ArrayList<>();
        final List<JsonObject> records = new ArrayList<>();
        long gameStart;

        Account(String user, String uid) {
            this.user = user;
            this.uid = uid;
        }
    }

    @Override
    public void install(StandInServer server) {
        files = server.files;
        server.route("/v2/verifySession", call -> verifySession(server, call));
        server.route("/v2/startGame", call -> startGame(server, call));
        server.route("/v2/exitGame", this::exitGame);
        server.route("/user/queryCoin", this::queryCoin);
        server.route("/order/listProduct", this::listProduct);
        server.route("/user/", this::userData);
        server.route("/app/VersionList.cfg", this::versionList);
        server.route("/app/apk/", call -> call.file(new File(files, call.path.substring("/app/".length()))));
        server.route("/app/web/", this::webPage);
    }

    static String encode(String text) {
        return Base64.getUrlEncoder().withoutPadding().encodeToString(text.getBytes(StandardCharsets.UTF_8));
    }

    static String decode(String text) {
        return new String(Base64.getUrlDecoder().decode(text.trim()), StandardCharsets.UTF_8);
    }

    private static void answer(StandInServer.Call call, int code, String message, JsonElement data) throws IOException {
        JsonObject body = new JsonObject();
        body.addProperty("code", code);
        body.addProperty("message", message);
        body.addProperty("data", data == null ? "" : encode(new Gson().toJson(data)));
        call.json(body);
    }

    private static void answerText(StandInServer.Call call, String text) throws IOException {
        JsonObject body = new JsonObject();
        body.addProperty("code", CODE_OK);
        body.addProperty("message", "ok");
        body.addProperty("data", encode(text));
        call.json(body);
    }

    private synchronized Account accountOf(StandInServer.Call call, String token) throws IOException {
        String user = token == null ? null : sessions.get(token);
        if (user == null) {
            answer(call, CODE_BAD_SESSION, "session expired", null);
            return null;
        }
        return accounts.get(user);
    }

    private static JsonObject param(StandInServer.Call call) {
        String param = call.query.get("param");
        if (param == null || param.isEmpty()) {
            return new JsonObject();
        }
        return JsonParser.parseString(decode(param)).getAsJsonObject();
    }

    /** The channel's auth info is checked with the channel server's verify-session, which names the account. */
    private void verifySession(StandInServer server, StandInServer.Call call) throws IOException {
        Map<String, String> form = call.form();
        String authInfo = form.get("authInfo");
        if (authInfo == null || authInfo.isEmpty()) {
            answer(call, CODE_BAD_PARAM, "authInfo missing", null);
            return;
        }
        JsonObject verified = null;
        try {
            JsonObject auth = JsonParser.parseString(decode(authInfo)).getAsJsonObject();
            String url = "http://127.0.0.1:" + server.port() + "/account/verify-session/" + enc(auth.get("xgAppId").getAsString())
                    + "?type=verify-session&authInfo=" + enc(authInfo) + "&ts=" + System.currentTimeMillis();
            java.net.HttpURLConnection connection = (java.net.HttpURLConnection) new java.net.URL(url).openConnection();
            try (java.io.InputStream in = connection.getInputStream()) {
                JsonObject reply = JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
                if ("0".equals(reply.get("code").getAsString())) {
                    verified = reply.getAsJsonObject("data");
                }
            }
        } catch (RuntimeException | IOException unreadable) {
            verified = null;
        }
        String uid = verified == null ? null : firstOf(verified, "uid");
        String user = verified == null ? null : firstOf(verified, "ouid", "uid");
        if (uid == null || user == null) {
            answer(call, CODE_BAD_SESSION, "authInfo invalid", null);
            return;
        }
        String sessionId = UUID.randomUUID().toString().replace("-", "");
        synchronized (this) {
            Account account = accounts.get(user);
            if (account == null) {
                account = new Account(user, uid);
                account.freeCoin = FIRST_LOGIN_FREE_COIN;
                account.orders.add(order("首次登录赠送", FIRST_LOGIN_FREE_COIN, 0, 3));
                accounts.put(user, account);
            }
            sessions.put(sessionId, user);
        }
        JsonObject data = new JsonObject();
        data.addProperty("sessionId", sessionId);
        data.addProperty("passportAccount", user);
        data.addProperty("uid", uid);
        answer(call, CODE_OK, "ok", data);
    }

    private static String firstOf(JsonObject object, String... keys) {
        for (String key : keys) {
            if (object.has(key) && !object.get(key).isJsonNull() && !object.get(key).getAsString().isEmpty()) {
                return object.get(key).getAsString();
            }
        }
        return null;
    }

    private static JsonObject order(String name, int quantity, int paidAmount, int type) {
        JsonObject order = new JsonObject();
        order.addProperty("productName", name);
        order.addProperty("createTime", String.valueOf(System.currentTimeMillis()));
        order.addProperty("productQuantity", quantity);
        order.addProperty("paidAmount", paidAmount);
        order.addProperty("status", 1);
        order.addProperty("type", type);
        return order;
    }

    private void queryCoin(StandInServer.Call call) throws IOException {
        Account account = accountOf(call, call.query.get("token"));
        if (account == null) {
            return;
        }
        JsonObject data = new JsonObject();
        synchronized (this) {
            data.addProperty("user", account.user);
            data.addProperty("paidCoin", account.paidCoin);
            data.addProperty("freeCoin", account.freeCoin);
        }
        data.addProperty("timeCardInfo", "");
        answer(call, CODE_OK, "ok", data);
    }

    /** The products on sale (same shape as the app's raw/productinfo). */
    private void listProduct(StandInServer.Call call) throws IOException {
        if (accountOf(call, call.query.get("token")) == null) {
            return;
        }
        JsonArray products = new JsonArray();
        products.add(product("cloud_point_60", "云点卡60分钟", "60分钟云游戏时长", 3600, 0, 600));
        products.add(product("cloud_point_300", "云点卡300分钟", "300分钟云游戏时长", 18000, 1800, 2800));
        products.add(product("cloud_point_1200", "云点卡1200分钟", "1200分钟云游戏时长", 72000, 10800, 9800));
        answer(call, CODE_OK, "ok", products);
    }

    private static JsonObject product(String id, String name, String desc, int coin, int bonus, int priceFen) {
        JsonObject product = new JsonObject();
        product.addProperty("productId", id);
        product.addProperty("productName", name);
        product.addProperty("productDesc", desc);
        product.addProperty("initCoin", coin);
        product.addProperty("bonusCoin", bonus);
        product.addProperty("price", priceFen);
        return product;
    }

    /** /user/{user}/orders and /records (paged by pageNum and pageSize), /limitTimeActivity. */
    private void userData(StandInServer.Call call) throws IOException {
        String[] parts = call.path.split("/");
        if (parts.length != 4) {
            call.send(404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            return;
        }
        Account account = accountOf(call, call.query.get("token"));
        if (account == null) {
            return;
        }
        if (!account.user.equals(parts[2])) {
            answer(call, CODE_BAD_SESSION, "session of another user", null);
            return;
        }
        JsonObject param = param(call);
        switch (parts[3]) {
            case "orders":
                answer(call, CODE_OK, "ok", page(account.orders, param));
                break;
            case "records":
                answer(call, CODE_OK, "ok", page(account.records, param));
                break;
            case "limitTimeActivity":
                File activity = new File(files, "limitTimeActivity.json");
                if (activity.isFile()) {
                    answer(call, CODE_OK, "ok", JsonParser.parseString(
                            new String(java.nio.file.Files.readAllBytes(activity.toPath()), StandardCharsets.UTF_8)));
                } else {
                    answer(call, CODE_OK, "ok", null);
                }
                break;
            default:
                call.send(404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
        }
    }

    private synchronized JsonObject page(List<JsonObject> all, JsonObject param) {
        int pageNum = param.has("pageNum") ? param.get("pageNum").getAsInt() : 1;
        int pageSize = param.has("pageSize") ? param.get("pageSize").getAsInt() : 50;
        JsonArray list = new JsonArray();
        // newest first
        for (int i = all.size() - 1 - (pageNum - 1) * pageSize, n = 0; i >= 0 && n < pageSize; i--, n++) {
            list.add(all.get(i));
        }
        JsonObject data = new JsonObject();
        data.add("list", list);
        data.addProperty("total", all.size());
        return data;
    }

    /**
     * A game slot for the user (who must have coins left): the dispatch host is asked for it with
     * the request's node, resolution and codec, and its dispatch info is handed back. The billed
     * game session opens here.
     */
    private void startGame(StandInServer server, StandInServer.Call call) throws IOException {
        Map<String, String> form = call.form();
        Account account = accountOf(call, form.get("token"));
        if (account == null) {
            return;
        }
        synchronized (this) {
            if (account.freeCoin + account.paidCoin <= 0) {
                answer(call, CODE_NO_COIN, "no coins left", null);
                return;
            }
        }
        JsonObject request = JsonParser.parseString(decode(form.getOrDefault("param", ""))).getAsJsonObject();
        StringBuilder dispatchForm = new StringBuilder("userId=").append(enc(account.user));
        for (String key : new String[] {"node", "resolution", "codecType", "bizData", "version", "clientIp", "cmdLine"}) {
            String value = request.has(key) ? request.get(key).getAsString() : "";
            dispatchForm.append('&').append(key).append('=').append(enc(value));
        }
        dispatchForm.append("&tenantKey=").append(enc(TENANT_KEY));
        dispatchForm.append("&gameId=").append(enc(request.has("appId") ? request.get("appId").getAsString() : ""));
        java.net.HttpURLConnection connection = (java.net.HttpURLConnection)
                new java.net.URL("http://127.0.0.1:" + server.port() + "/sdk/api/dispatch_slot").openConnection();
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        connection.getOutputStream().write(dispatchForm.toString().getBytes(StandardCharsets.UTF_8));
        String reply;
        try (java.io.InputStream in = connection.getResponseCode() == 200 ? connection.getInputStream() : null) {
            reply = in == null ? null : new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        JsonObject dispatch = reply == null ? null : JsonParser.parseString(reply).getAsJsonObject();
        if (dispatch == null || dispatch.get("code").getAsInt() != 200) {
            answer(call, CODE_BUSY, dispatch == null ? "dispatch unavailable" : dispatch.get("msg").getAsString(), null);
            return;
        }
        synchronized (this) {
            account.gameStart = System.currentTimeMillis();
        }
        answerText(call, dispatch.getAsJsonObject("data").get("sdkMsg").getAsString());
    }

    private static String enc(String value) {
        return java.net.URLEncoder.encode(value, StandardCharsets.UTF_8);
    }

    /** Ends the user's game session: records it and takes its seconds from the free coins, then the paid ones. */
    private void exitGame(StandInServer.Call call) throws IOException {
        Map<String, String> form = call.form();
        Account account = accountOf(call, form.get("token"));
        if (account == null) {
            return;
        }
        long end = System.currentTimeMillis();
        synchronized (this) {
            long start = account.gameStart;
            if (start <= 0) {
                answer(call, CODE_BAD_PARAM, "no game session", null);
                return;
            }
            account.gameStart = 0;
            int seconds = (int) ((end - start) / 1000);
            int fromFree = Math.min(seconds, account.freeCoin);
            account.freeCoin -= fromFree;
            account.paidCoin -= seconds - fromFree;
            JsonObject record = new JsonObject();
            record.addProperty("startTimingTime", String.valueOf(start));
            record.addProperty("endTimingTime", String.valueOf(end));
            record.addProperty("playTime", seconds);
            record.addProperty("useCoin", seconds - fromFree);
            account.records.add(record);
        }
        answer(call, CODE_OK, "ok", null);
    }

    /** The version list: files/VersionList.cfg, or one whose minimum version nobody is below. */
    private void versionList(StandInServer.Call call) throws IOException {
        File file = new File(files, "VersionList.cfg");
        if (file.isFile()) {
            call.file(file);
            return;
        }
        String list = "[VersionList]\nMinVersion = 0.0.0\n\n"
                + "[AppReview]\nNodeId = \nAccount = \n\n"
                + "[AndroidLatestApk]\nLatestVersion = 0.0.0\nDownloadUrl = " + StandInServer.BASE_URL + "/app/apk/latest.apk\n";
        call.send(200, "text/plain; charset=utf-8", list.getBytes(StandardCharsets.UTF_8));
    }

    private void webPage(StandInServer.Call call) throws IOException {
        String name = call.path.substring("/app/web/".length()).replace(".html", "");
        String html = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + name + "</title></head>"
                + "<body><h1>" + name + "</h1><p>Stand-in page of the app's web content.</p></body></html>";
        call.send(200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
    }
}
