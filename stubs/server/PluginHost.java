package server;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.util.Base64;
import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Stand-in for the plugin update host (version lists and package downloads) and the static config
 * and device white list. Its two bases, /ping and /ping-backup (WLCGSDKUrlConstant), serve the files
 * of their own folder of the server's files folder (ping/..., ping-backup/...), so a test can leave
 * a file on one base only. A version list (sdk-update-task/<tenant key>/<md5>.html) is kept as plain
 * JSON and sent AES-encrypted with the tenant key of its path, as the SDK decrypts it
 * (WLCGSignUtils.decryptByAES, mode METHODKEY_AESKEY_MD5, Base64). Reports of the report workers:
 * POST /ping/report/<sign param> with a JSON body, accepted only when the "sign" header is the
 * SDK's sign of that parameter; each accepted body is kept as a report-*.json file in ping/reports.
 */
final class PluginHost implements StandInServer.Host {
    /** The SDK's part of the version-list key and the salt of the report sign (WLCGSignUtils). */
    private static final String AES_KEY = "wlcg-sdk-aes-key";
    private static final String SIGN_SALT = "wlcg-sdk-report";

    private File files;

    @Override
    public void install(StandInServer server) {
        files = server.files;
        for (String base : new String[] {"ping", "ping-backup"}) {
            server.route("/" + base + "/", call -> serve(base, call));
        }
    }

    private void serve(String base, StandInServer.Call call) throws IOException {
        String path = call.path.substring(base.length() + 2);
        if (path.startsWith("report/") && "POST".equals(call.method)) {
            report(base, path.substring("report/".length()), call);
            return;
        }
        File file = new File(new File(files, base), path);
        if (path.contains("..") || !file.isFile()) {
            call.send(404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
        } else if (path.startsWith("sdk-update-task/")) {
            String tenantKey = path.split("/")[1];
            String list = new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
            call.send(200, "text/html; charset=utf-8", encrypt(list, tenantKey).getBytes(StandardCharsets.UTF_8));
        } else {
            call.file(file);
        }
    }

    private void report(String base, String signParam, StandInServer.Call call) throws IOException {
        String sign = call.header("sign");
        if (sign == null || !sign.equals(md5(signParam + SIGN_SALT))) {
            call.send(403, "application/json; charset=utf-8", "{\"code\":403,\"msg\":\"bad sign\"}".getBytes(StandardCharsets.UTF_8));
            return;
        }
        call.json(); // the body must be JSON
        File dir = new File(new File(files, base), "reports");
        dir.mkdirs();
        Files.write(File.createTempFile("report-", ".json", dir).toPath(), call.body());
        call.json("{\"code\":200,\"msg\":\"ok\"}");
    }

    static String encrypt(String text, String tenantKey) {
        try {
            byte[] key = new byte[16];
            byte[] keyText = md5(tenantKey + AES_KEY).getBytes(StandardCharsets.UTF_8);
            System.arraycopy(keyText, 0, key, 0, 16);
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "AES"));
            return Base64.getEncoder().encodeToString(cipher.doFinal(text.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    static String md5(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
                hex.append(Character.forDigit((b >> 4) & 0xf, 16)).append(Character.forDigit(b & 0xf, 16));
            }
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
