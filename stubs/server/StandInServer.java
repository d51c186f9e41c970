package server;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.BindException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.Executors;

/**
 * Stand-in for the servers the app talks to and that can't be had here: the account server of the
 * login/pay SDK, the channel server, the app's own cloud server with its version list, the
 * cloud-game dispatch and queue servers, the plugin update host, the analytics and report endpoints,
 * and the licence server (which always refuses). It runs on the JDK's HTTP server bound to loopback
 * and answers from the requests it is sent and the state they built; each host is one class of this
 * package, installed under its own path prefixes.
 *
 * Start: {@code java -cp <class path> server.StandInServer [port] [files folder]}.
 */
public final class StandInServer {
    /** The port the app's settings point at (http://127.0.0.1:18765). */
    public static final int DEFAULT_PORT = 18765;
    public static final String BASE_URL = "http://127.0.0.1:" + DEFAULT_PORT;

    private static StandInServer shared;

    private final HttpServer http;
    /** Folder whose files the version lists and package downloads are served from. */
    public final File files;

    public interface Route {
        void handle(Call call) throws IOException;
    }

    /** One host: installs its routes. */
    public interface Host {
        void install(StandInServer server);
    }

    private StandInServer(int port, File files) throws IOException {
        this.files = files;
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stand-in-server");
            t.setDaemon(true);
            return t;
        }));
        for (Host host : new Host[] {
                new AccountHost(), new ChannelHost(), new AppHost(), new DispatchHost(),
                new PluginHost(), new ReportHost(), new LicenceHost()}) {
            host.install(this);
        }
        http.start();
    }

    public static StandInServer start(int port, File files) throws IOException {
        return new StandInServer(port, files);
    }

    /** Starts the server once per JVM on the default port (for tests and the start command). */
    public static synchronized StandInServer ensureStarted() throws IOException {
        if (shared == null) {
            File files = new File(System.getProperty("standin.files", "target/standin-files"));
            files.mkdirs();
            IOException last = null;
            for (int i = 0; i < 120 && shared == null; i++) {
                try {
                    shared = start(DEFAULT_PORT, files);
                } catch (BindException e) { // another run holds the port: wait for it to end
                    last = e;
                    try {
                        Thread.sleep(1000);
                    } catch (InterruptedException ie) {
                        throw new IOException(ie);
                    }
                }
            }
            if (shared == null) throw last;
        }
        return shared;
    }

    /**
     * Stops the server ensureStarted started and frees the port: a test calls it when done, so that a
     * test of another run, or of another Robolectric class loader in this JVM, can have the port.
     */
    public static synchronized void release() {
        if (shared != null) {
            shared.stop();
            shared = null;
        }
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    /** Routes every request whose path starts with prefix. */
    public void route(String prefix, Route route) {
        http.createContext(prefix, exchange -> {
            Call call = new Call(exchange);
            try {
                route.handle(call);
            } catch (RuntimeException e) {
                call.send(500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
            } finally {
                exchange.close();
            }
        });
    }

    /** One request and its answer. */
    public static final class Call {
        public final HttpExchange exchange;
        public final String method;
        public final String path;
        public final Map<String, String> query;
        private byte[] body;

        Call(HttpExchange exchange) {
            this.exchange = exchange;
            this.method = exchange.getRequestMethod();
            this.path = exchange.getRequestURI().getPath();
            this.query = parseForm(exchange.getRequestURI().getRawQuery());
        }

        public byte[] body() throws IOException {
            if (body == null) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                try (InputStream in = exchange.getRequestBody()) {
                    in.transferTo(out);
                }
                body = out.toByteArray();
            }
            return body;
        }

        public String text() throws IOException {
            return new String(body(), StandardCharsets.UTF_8);
        }

        /** Form fields of the body, then of the query string. */
        public Map<String, String> form() throws IOException {
            Map<String, String> all = new LinkedHashMap<>(query);
            all.putAll(parseForm(text()));
            return all;
        }

        public JsonElement json() throws IOException {
            return JsonParser.parseString(text());
        }

        public String header(String name) {
            return exchange.getRequestHeaders().getFirst(name);
        }

        public void json(Object answer) throws IOException {
            String text = answer instanceof JsonElement || !(answer instanceof String)
                    ? new Gson().toJson(answer) : (String) answer;
            send(200, "application/json; charset=utf-8", text.getBytes(StandardCharsets.UTF_8));
        }

        public void send(int status, String type, byte[] bytes) throws IOException {
            exchange.getResponseHeaders().set("Content-Type", type);
            exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
            if (bytes.length > 0) {
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(bytes);
                }
            }
        }

        public void file(File file) throws IOException {
            if (!file.isFile()) {
                send(404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
                return;
            }
            send(200, "application/octet-stream", java.nio.file.Files.readAllBytes(file.toPath()));
        }
    }

    /**
     * The apps' SDK settings that the account and channel hosts read their apps from:
     * src/main/assets/sdk_config.properties, or the file the system property standin.sdkconfig
     * names; empty when it can't be read.
     */
    static Properties sdkConfig() {
        File file = new File(System.getProperty("standin.sdkconfig", "src/main/assets/sdk_config.properties"));
        Properties properties = new Properties();
        if (file.isFile()) {
            try (InputStream in = new FileInputStream(file)) {
                properties.load(in);
            } catch (IOException e) {
                return new Properties();
            }
        }
        return properties;
    }

    public static Map<String, String> parseForm(String raw) {
        Map<String, String> map = new LinkedHashMap<>();
        if (raw == null || raw.isEmpty() || raw.startsWith("{") || raw.startsWith("[")) return map;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            map.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
        return map;
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT;
        File files = new File(args.length > 1 ? args[1] : "target/standin-files");
        files.mkdirs();
        StandInServer server = start(port, files);
        System.out.println("stand-in server on http://127.0.0.1:" + server.port() + ", files from " + files);
    }
}
