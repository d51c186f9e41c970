package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;
import javax.crypto.Cipher;
import javax.imageio.ImageIO;

/**
 * Stand-in for the account server of the login and pay SDK (com.telvora.sdk: sdkserver, sdkserver2,
 * sdklog, mcharge). It answers the SDK's passport API, POST /v3/&lt;postfix&gt;/&lt;appId&gt; with a
 * signed JSON body, from the accounts, codes, tokens and orders that earlier requests made:
 * <ul>
 * <li>every request must name a known app and carry the signature the client makes
 * (Base64(MD5(sorted "k=v&amp;..." + ":" + postfix + ":" + appKey))), else code 1001;</li>
 * <li>config hands out the login types (one-click among them), the pay types and the RSA public key;
 * passwords arrive encrypted with it and are decrypted with the private key kept here;</li>
 * <li>accounts are registered (by name or phone), then log in with the password given; a wrong
 * one is refused with 702, and after three wrong ones the image captcha is asked for (251);
 * a password equal to the account name must be changed (256), one of digits only may be (258,
 * once); a weak one (digits or letters only) is flagged with needUpPsw;</li>
 * <li>SMS codes are "sent" into an outbox ({@link #smsCode}) and checked with their phone; a forgotten
 * password is reset with one on a plain page;</li>
 * <li>tokens it issued are checked (711 expired, 718 unknown);</li>
 * <li>real-name registration checks the ID number; minors get one hour of play a day, counted
 * from gameLoginLogout; an ID used by a second account asks for a face check first;</li>
 * <li>orders get fresh ids and stay unpaid (an account a test marks sandbox gets 823 first);</li>
 * <li>an SMS login of an account without phone (739) links a one-time page that binds one; of an id
 * that is one account's name and another's phone (605), the user chooses whose phone gets the code;</li>
 * <li>the pay page of a WeChat order links the WeChat app (weixin://), as a web pay page does.</li>
 * </ul>
 * Apps are read from src/main/assets/sdk_config.properties (appId/appKey, iosAppId/iosAppKey) or
 * the file the system property standin.sdkconfig names; {@link #registerApp} adds more.
 */
public final class AccountHost implements StandInServer.Host {
    static final int OK = 1;
    private static final long TOKEN_LIFE_MS = 30L * 24 * 3600 * 1000;
    private static final long CODE_LIFE_MS = 10 * 60 * 1000;
    private static final int MINOR_DAILY_SECONDS = 3600;
    private static final ZoneId ZONE = ZoneId.of("Asia/Shanghai");

    private static final Map<String, String> apps = new ConcurrentHashMap<>();
    private static final Map<String, String> outbox = new ConcurrentHashMap<>();
    private static final Map<String, Account> accounts = new ConcurrentHashMap<>();
    private static final Map<String, Account> byUid = new ConcurrentHashMap<>();
    private static final Map<String, Account> guests = new ConcurrentHashMap<>();
    private static final Map<String, Token> tokens = new ConcurrentHashMap<>();
    private static final Map<String, Code> codes = new ConcurrentHashMap<>();
    private static final Map<String, String> captchas = new ConcurrentHashMap<>();
    private static final Map<String, String> verified = new ConcurrentHashMap<>();
    private static final Map<String, String> carrierTokens = new ConcurrentHashMap<>();
    private static final Map<String, Account> bindTickets = new ConcurrentHashMap<>();
    private static final java.util.Set<String> geetestPassed = ConcurrentHashMap.newKeySet();
    private static final Map<String, List<Long>> smsAsked = new ConcurrentHashMap<>();
    private static final Map<String, JsonObject> orders = new ConcurrentHashMap<>();
    private static final AtomicLong ids = new AtomicLong(100000);
    private static final SecureRandom random = new SecureRandom();
    private static KeyPair keys;

    private String base = StandInServer.BASE_URL;

    /** One account of the passport server. */
    static final class Account {
        String passportId;
        String password;
        String uid;
        String phone;
        int accountType = 1;
        String expId;
        String name;
        String idNumber;
        boolean faceCheck;
        boolean sandbox;
        boolean weakPrompted;
        int wrongPasswords;
        long playedSeconds;
        LocalDate playedDay;
        long onlineSince;
        final List<String> platforms = new ArrayList<>();
    }

    private static final class Token {
        final Account account;
        final long expires;

        Token(Account account, long expires) {
            this.account = account;
            this.expires = expires;
        }
    }

    private static final class Code {
        final String code;
        final long expires;

        Code(String code) {
            this.code = code;
            this.expires = System.currentTimeMillis() + CODE_LIFE_MS;
        }
    }

    /** A refusal: the code and message the answer carries. */
    private static final class Refused extends RuntimeException {
        final int code;
        final JsonObject extra;

        Refused(int code, String msg) {
            this(code, msg, null);
        }

        Refused(int code, String msg, JsonObject extra) {
            super(msg);
            this.code = code;
            this.extra = extra;
        }
    }

    @Override
    public void install(StandInServer server) {
        base = "http://127.0.0.1:" + server.port();
        synchronized (AccountHost.class) {
            if (keys == null) {
                try {
                    KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
                    generator.initialize(1024, random);
                    keys = generator.generateKeyPair();
                } catch (NoSuchAlgorithmException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
        loadApps(StandInServer.sdkConfig());
        server.route("/v3/", this::passport);
        server.route("/passport/", this::page);
        server.route("/carrier/", this::carrier);
    }

    // ---- what tests and the other hosts may ask -------------------------------------------------

    public static void registerApp(String appId, String appKey) {
        apps.put(appId, appKey);
    }

    /** The last SMS code sent to a phone (the phone's inbox), or null. */
    public static String smsCode(String phone) {
        return outbox.get(phone);
    }

    /** The text of the last image captcha made for a passport, or null. */
    public static String imageCaptcha(String passportId) {
        return captchas.get(passportId);
    }

    /** Marks an account as a sandbox (test) account: its orders are confirmed as sandbox orders. */
    public static void setSandbox(String passportId, boolean sandbox) {
        Account account = accounts.get(passportId);
        if (account != null) {
            account.sandbox = sandbox;
        }
    }

    /** Counts play time of an account today as if it had been played elsewhere (a test's call). */
    public static void addPlayTime(String uid, long seconds) {
        Account account = byUid.get(uid);
        if (account != null) {
            played(account);
            account.playedSeconds += seconds;
        }
    }

    /** Whether the game reported the account in play (gameLoginLogout 1, until 0). */
    public static boolean isOnline(String uid) {
        Account account = byUid.get(uid);
        return account != null && account.onlineSince > 0;
    }

    /** An order as created, or null. */
    public static JsonObject order(String tradeNo) {
        return orders.get(tradeNo);
    }

    private static void loadApps(Properties properties) {
        for (String prefix : new String[] {"", "ios"}) {
            String id = properties.getProperty(prefix.isEmpty() ? "appId" : prefix + "AppId");
            String key = properties.getProperty(prefix.isEmpty() ? "appKey" : prefix + "AppKey");
            if (id != null && key != null && !id.isEmpty()) {
                apps.put(id.trim(), key.trim());
            }
        }
    }

    // ---- the passport API -----------------------------------------------------------------------

    private void passport(StandInServer.Call call) throws IOException {
        String[] parts = call.path.substring("/v3/".length()).split("/");
        String postfix = parts[0];
        String appId = parts.length > 1 ? parts[1] : "";
        Map<String, String> params = new LinkedHashMap<>();
        if ("POST".equals(call.method)) {
            JsonElement body = call.text().isEmpty() ? new JsonObject() : call.json();
            for (Map.Entry<String, JsonElement> entry : body.getAsJsonObject().entrySet()) {
                params.put(entry.getKey(), entry.getValue().isJsonNull() ? "" : entry.getValue().getAsString());
            }
        } else {
            params.putAll(call.query);
        }
        JsonObject answer;
        try {
            if (appId.isEmpty()) { // the interceptor adds it only off the XG host, and both hosts are here
                appId = params.getOrDefault("appId", "");
            }
            checkSign(postfix, appId, params);
            answer = answer(postfix, appId, params);
            if (!isEmpty(params.get("geetest"))) { // the security check passed: the client keeps this token
                String passed = UUID.randomUUID().toString();
                geetestPassed.add(passed);
                answer.addProperty("ksGeetestToken", passed);
            }
        } catch (Refused refused) {
            answer = new JsonObject();
            answer.addProperty("code", refused.code);
            answer.addProperty("msg", refused.getMessage());
            if (params.containsKey("passportId")) {
                answer.addProperty("passportId", params.get("passportId"));
            }
            if (refused.extra != null) {
                for (Map.Entry<String, JsonElement> entry : refused.extra.entrySet()) {
                    if (!answer.has(entry.getKey())) {
                        answer.add(entry.getKey(), entry.getValue());
                    }
                }
            }
        }
        call.json(answer);
    }

    private static void checkSign(String postfix, String appId, Map<String, String> params) {
        String appKey = apps.get(appId);
        if (appKey == null || !appId.equals(params.get("appId"))) {
            throw new Refused(10, "unknown app " + appId);
        }
        List<String> keys = new ArrayList<>(params.keySet());
        keys.remove("sign");
        Collections.sort(keys);
        StringBuilder text = new StringBuilder();
        for (String key : keys) {
            text.append(text.length() == 0 ? "" : "&").append(key).append('=').append(params.get(key));
        }
        String expected = Base64.getEncoder().encodeToString(md5(text + ":" + postfix + ":" + appKey));
        if (!expected.equals(params.get("sign"))) {
            throw new Refused(1001, "sign error");
        }
    }

    private JsonObject answer(String postfix, String appId, Map<String, String> p) {
        switch (postfix) {
            case "config":
                return config();
            case "login":
                return p.containsKey("passportId") ? passwordLogin(p) : guestLogin(p);
            case "loginByToken":
                return loggedIn(tokenAccount(p.get("token")), p);
            case "oneClickLogin":
                return oneClickLogin(p);
            case "loginCaptcha":
                return smsLoginCaptcha(p);
            case "loginBySms":
                return smsLogin(p);
            case "loginByThirdParty":
                return thirdPartyLogin(p);
            case "updateCaptcha":
                return imageCaptcha(p);
            case "reapAccountInfo":
                return userInfo(account(p.get("passportId")));
            case "passport":
                return ok().with("passportId", account(p.get("passportId")).passportId).json;
            case "checkPassport":
                return checkPassport(p);
            case "sendSmsCaptcha":
                return sendSms(p.get("phone"));
            case "verifyCaptcha":
                return verifyCaptcha(p);
            case "register":
                return register(p);
            case "bindPassport":
                return bindPassport(p);
            case "bindPhone":
                return bindPhone(p);
            case "forgotPassword":
                return forgotPassword(p);
            case "changePassword":
                return changePassword(p);
            case "registerIdCard":
                return registerIdCard(p);
            case "playerRefresh":
                return playerState(tokenAccount(p.get("token")));
            case "gameLoginLogout":
                return gameLoginLogout(p);
            case "getAccountCancelUrl":
                return ok().with("accountCancelUrl", base + "/passport/cancel?token=" + p.get("token")).json;
            case "getAccountInfo":
                return accountInfo(tokenAccount(p.get("token")));
            case "createOrder":
                return createOrder(p, false);
            case "createQrCode":
                return createOrder(p, true);
            default:
                throw new Refused(1002, "unknown call " + postfix);
        }
    }

    private JsonObject config() {
        JsonObject config = new JsonObject();
        config.add("loginType", array("oneClick", "accountPassword", "mobileSms"));
        config.add("payType", array("ali", "wx", "qq", "jd", "huabei"));
        config.addProperty("publickey", Base64.getEncoder().encodeToString(keys.getPublic().getEncoded()));
        config.addProperty("language", "zh");
        config.addProperty("registerEnabled", true);
        config.addProperty("isDisplayRegisterPhone", true);
        config.addProperty("retrieveAccountUrl", base + "/passport/retrieve");
        config.addProperty("forgetPasswordUrl", base + "/passport/forget");
        config.addProperty("signInUrl", base + "/passport/signin");
        config.addProperty("upgradePasswordUrl", base + "/passport/upgrade");
        config.addProperty("cancelAccountUrl", base + "/passport/cancel");
        return ok().with("config", config).json;
    }

    private JsonObject passwordLogin(Map<String, String> p) {
        Account account = account(p.get("passportId"));
        if (account.wrongPasswords >= 3) {
            String captcha = captchas.get(account.passportId);
            // the refusal carries a fresh image to read the captcha from
            if (isEmpty(p.get("captcha"))) {
                throw new Refused(251, "enter the image captcha", imageCaptcha(p));
            }
            if (captcha == null || !captcha.equalsIgnoreCase(p.get("captcha"))) {
                throw new Refused(252, "the image captcha does not match", imageCaptcha(p));
            }
            captchas.remove(account.passportId);
        }
        String password = decrypt(p.get("password2"));
        if (!password.equals(account.password)) {
            account.wrongPasswords++;
            throw new Refused(702, "wrong password");
        }
        account.wrongPasswords = 0;
        if (password.equals(account.passportId)) {
            throw new Refused(256, "the password is the account name: change it");
        }
        if (password.matches("\\d+") && !account.weakPrompted) {
            account.weakPrompted = true;
            throw new Refused(258, "a password of digits only is weak: change it");
        }
        return loggedIn(account, p);
    }

    private JsonObject guestLogin(Map<String, String> p) {
        String device = p.getOrDefault("deviceId", "");
        Account guest = guests.get(device);
        if (guest == null || guest.accountType != 3) {
            guest = new Account();
            guest.accountType = 3;
            guest.expId = "g" + ids.incrementAndGet();
            guest.uid = guest.expId + "__EXP_." + device;
            byUid.put(guest.uid, guest);
            guests.put(device, guest);
        }
        return loggedIn(guest, p);
    }

    private JsonObject oneClickLogin(Map<String, String> p) {
        String phone = carrierTokens.remove(p.getOrDefault("oneClickToken", ""));
        if (phone == null) {
            throw new Refused(700, "the carrier does not know this one-click token");
        }
        return loggedIn(phoneAccount(phone), p);
    }

    private JsonObject smsLoginCaptcha(Map<String, String> p) {
        String passportId = p.get("passportId");
        // more than three codes in ten minutes for one passport: prove to be a person first
        long now = System.currentTimeMillis();
        List<Long> times = smsAsked.computeIfAbsent(String.valueOf(passportId), k -> new ArrayList<>());
        synchronized (times) {
            times.removeIf(t -> t < now - CODE_LIFE_MS);
            if (times.size() >= 3 && isEmpty(p.get("geetest")) && !geetestPassed.contains(p.getOrDefault("ksGeetestToken", ""))) {
                throw new Refused(255, "too many codes asked for: pass the security check");
            }
            times.add(now);
        }
        Account account = smsAccount(passportId, p.get("sendPhoneType"));
        String phone = account != null ? account.phone : isPhone(passportId) ? passportId : null;
        if (phone == null) {
            if (account == null) {
                throw new Refused(701, "no such account");
            }
            // the answer links the page where a phone is bound to this account
            String ticket = UUID.randomUUID().toString();
            bindTickets.put(ticket, account);
            throw new Refused(739, "the account has no phone to send the code to",
                    new Reply().with("redirectBindPhoneUrl", base + "/passport/bindphone?ticket=" + ticket).json);
        }
        return sendSms(phone);
    }

    private JsonObject smsLogin(Map<String, String> p) {
        String passportId = p.get("passportId");
        Account account = smsAccount(passportId, p.get("sendPhoneType"));
        String phone = account != null ? account.phone : passportId;
        if (account == null) {
            account = phoneOwner(phone);
        }
        // the code stays valid for registering the phone when no account has it
        checkCode(phone, p.get("captcha"), account != null);
        if (account == null) {
            throw new Refused(701, "no account for this phone: register it");
        }
        return loggedIn(account, p);
    }

    /**
     * The account an SMS login names. When the id is one account's name and the phone of another,
     * sendPhoneType picks whose phone gets the code; without it 605 lists both phones to choose from.
     */
    private static Account smsAccount(String passportId, String sendPhoneType) {
        Account account = accounts.get(passportId == null ? "" : passportId);
        Account owner = isPhone(passportId) ? phoneOwner(passportId) : null;
        if (account == null || account.phone == null || owner == null || owner == account) {
            return account;
        }
        if (isEmpty(sendPhoneType)) {
            JsonArray list = new JsonArray();
            list.add(new Reply().with("fuzzyMobile", fuzzy(account.phone)).with("type", "CURRENT-ACCOUNT").json);
            list.add(new Reply().with("fuzzyMobile", fuzzy(passportId)).with("type", "BIND-PHONE").json);
            throw new Refused(605, "the id is an account's name and another account's phone: choose one",
                    new Reply().with("fuzzyMobileList", list).json);
        }
        return "BIND-PHONE".equals(sendPhoneType) ? owner : account;
    }

    private JsonObject thirdPartyLogin(Map<String, String> p) {
        if (isEmpty(p.get("accessToken"))) {
            throw new Refused(1004, "an accessToken is needed");
        }
        // no third party can be asked here whose user a token stands for: the uid the client names,
        // else the token itself
        String user = isEmpty(p.get("thirdPartyUid")) ? p.get("accessToken") : p.get("thirdPartyUid");
        String passportId = p.getOrDefault("thirdPartyType", "third") + "_" + user;
        Account account = accounts.get(passportId);
        if (account == null) {
            String phone = p.get("phoneNum");
            if (isEmpty(phone)) {
                throw new Refused(260, "bind a phone to log in");
            }
            checkCode(phone, p.get("captcha"));
            account = newAccount(passportId, null);
            account.phone = phone;
        }
        return loggedIn(account, p);
    }

    private JsonObject imageCaptcha(Map<String, String> p) {
        int width = parse(p.get("width"), 120);
        int height = parse(p.get("height"), 40);
        String text = String.format("%04d", random.nextInt(10000));
        captchas.put(p.getOrDefault("passportId", ""), text);
        BufferedImage image = new BufferedImage(Math.max(width, 40), Math.max(height, 16), BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(Color.WHITE);
        g.fillRect(0, 0, image.getWidth(), image.getHeight());
        g.setColor(Color.DARK_GRAY);
        int digitWidth = image.getWidth() / (text.length() + 1);
        for (int i = 0; i < text.length(); i++) {
            drawDigit(g, text.charAt(i) - '0', digitWidth / 2 + i * digitWidth, image.getHeight() / 8,
                    digitWidth * 2 / 3, image.getHeight() * 3 / 4);
        }
        g.dispose();
        return ok().with("captchaBase64", Base64.getEncoder().encodeToString(png(image))).json;
    }

    private JsonObject checkPassport(Map<String, String> p) {
        String passportId = p.get("passportId");
        if (isEmpty(passportId) || !passportId.matches("[\\w.@+-]{4,64}")) {
            throw new Refused(706, "the account name is not allowed");
        }
        if (accounts.containsKey(passportId)) {
            throw new Refused(705, "the account is registered already");
        }
        if (!isEmpty(p.get("password"))) {
            checkPassword(decrypt(p.get("password")));
        }
        return ok().json;
    }

    private JsonObject sendSms(String phone) {
        if (!isPhone(phone)) {
            throw new Refused(503, "wrong phone number");
        }
        String code = String.format("%06d", random.nextInt(1000000));
        codes.put(phone, new Code(code));
        outbox.put(phone, code);
        return ok().with("fuzzyMobile", fuzzy(phone)).json;
    }

    private JsonObject verifyCaptcha(Map<String, String> p) {
        String phone = p.get("passportId");
        checkCode(phone, p.get("captcha"));
        String token = UUID.randomUUID().toString();
        verified.put(token, phone);
        return ok().with("token", token).json;
    }

    private JsonObject register(Map<String, String> p) {
        String passportId = p.get("passportId");
        if (isEmpty(passportId)) {
            throw new Refused(1004, "passportId is needed");
        }
        if (accounts.containsKey(passportId)) {
            throw new Refused(705, "the account is registered already");
        }
        boolean realName = !isEmpty(p.get("name")) && !isEmpty(p.get("cardId"));
        if (realName) { // before the code is used and the account made, so a mistyped ID can be retried
            checkRealName(p.get("name"), p.get("cardId"));
        }
        String phone = p.get("bindPhone");
        if (isEmpty(phone) && isPhone(passportId)) {
            phone = passportId;
        }
        if (!isEmpty(phone)) {
            if (phone.equals(verified.get(p.getOrDefault("token", "")))) {
                verified.remove(p.get("token"));
            } else {
                checkCode(phone, p.get("captcha"));
            }
            if (phoneOwner(phone) != null) {
                throw new Refused(722, "the phone is bound to another account");
            }
        }
        String password = isEmpty(p.get("password")) ? null : decrypt(p.get("password"));
        if (password == null && !isPhone(passportId)) {
            throw new Refused(704, "a password is needed");
        }
        if (password != null) {
            checkPassword(password);
        }
        Account account = newAccount(passportId, password);
        account.phone = phone;
        if (realName) {
            setRealName(account, p.get("name"), p.get("cardId"));
        }
        JsonObject answer = loggedIn(account, p);
        answer.addProperty("newAccount", true);
        return answer;
    }

    private JsonObject bindPassport(Map<String, String> p) {
        Account guest = tokenAccount(p.get("token"));
        if (guest.accountType != 3) {
            throw new Refused(20, "the account has a passport already");
        }
        String passportId = p.get("passportId");
        if (isEmpty(passportId)) {
            throw new Refused(1004, "passportId is needed");
        }
        if (accounts.containsKey(passportId)) {
            throw new Refused(705, "the account is registered already");
        }
        String password = decrypt(p.get("password2"));
        checkPassword(password);
        guests.values().remove(guest);
        guest.passportId = passportId;
        guest.password = password;
        guest.accountType = 1;
        accounts.put(passportId, guest);
        return loggedIn(guest, p);
    }

    private JsonObject bindPhone(Map<String, String> p) {
        Account account = tokenAccount(p.get("token"));
        if (!isEmpty(p.get("passportId")) && !p.get("passportId").equals(account.passportId)) {
            throw new Refused(26, "the token is another account's");
        }
        String phone = p.get("phone");
        checkCode(phone, p.get("captcha"));
        Account owner = phoneOwner(phone);
        if (owner != null && owner != account) {
            throw new Refused(722, "the phone is bound to another account");
        }
        account.phone = phone;
        return ok().with("fuzzyMobile", fuzzy(phone)).json;
    }

    private JsonObject forgotPassword(Map<String, String> p) {
        Account account = isEmpty(p.get("passportId")) ? tokenAccount(p.get("token")) : account(p.get("passportId"));
        if (account.phone == null) {
            throw new Refused(709, "the account has no phone to reset the password with");
        }
        sendSms(account.phone);
        // accounts here have no e-mail: the answer names the phone only
        return ok().with("phone", account.phone).with("phoneDisplay", fuzzy(account.phone)).json;
    }

    private JsonObject changePassword(Map<String, String> p) {
        Account account = isEmpty(p.get("passportId")) ? tokenAccount(p.get("token")) : account(p.get("passportId"));
        if (account.phone == null) {
            throw new Refused(709, "the account has no phone to reset the password with");
        }
        checkCode(account.phone, p.get("captcha"));
        newPassword(account, decrypt(p.get("newpassword2")));
        return loggedIn(account, p);
    }

    /** Sets a new password (6 to 20 characters, not the account name); the account's tokens end. */
    private static void newPassword(Account account, String password) {
        checkPassword(password);
        if (password.equals(account.passportId)) {
            throw new Refused(704, "the password must not be the account name");
        }
        account.password = password;
        account.wrongPasswords = 0;
        tokens.values().removeIf(token -> token.account == account);
    }

    private JsonObject registerIdCard(Map<String, String> p) {
        Account account = tokenAccount(p.get("token"));
        if (account.idNumber != null) {
            throw new Refused(20, "the account has a real name already");
        }
        setRealName(account, p.get("name"), p.get("cardId"));
        JsonObject answer = playerState(account);
        answer.addProperty("idNumber", account.idNumber.substring(0, 3) + "***********" + account.idNumber.substring(14));
        answer.addProperty("leftSeconds", leftSeconds(account));
        return answer;
    }

    private JsonObject gameLoginLogout(Map<String, String> p) {
        Account account = byUid.get(p.getOrDefault("uid", ""));
        if (account == null) {
            throw new Refused(26, "no such uid");
        }
        boolean online = "1".equals(p.get("onLineTag"));
        played(account);
        account.onlineSince = online ? System.currentTimeMillis() : 0;
        return ok().json;
    }

    private JsonObject accountInfo(Account account) {
        JsonArray platforms = new JsonArray();
        account.platforms.forEach(platforms::add);
        return ok().with("uid", account.uid).with("historyPlatform", platforms)
                .with("lastPlatform", account.platforms.isEmpty() ? "" : account.platforms.get(account.platforms.size() - 1)).json;
    }

    private JsonObject userInfo(Account account) {
        return ok().with("passportId", account.passportId).with("uid", account.uid)
                .with("hasBindedPhone", account.phone != null)
                .with("fuzzyMobile", account.phone == null ? "" : fuzzy(account.phone))
                .with("certification", certification(account)).json;
    }

    private JsonObject createOrder(Map<String, String> p, boolean qr) {
        Account account = payer(p.get("passportId"));
        int price = parse(p.get("price"), 0);
        if (isEmpty(p.get("productId")) || price <= 0) {
            throw new Refused(1003, "productId and a price are needed");
        }
        boolean sandbox = account.sandbox;
        if (sandbox && !"SANDBOX".equals(p.get("confirmPayType"))) {
            throw new Refused(823, "sandbox account: confirm the sandbox order");
        }
        String tradeNo = "KS" + ids.incrementAndGet();
        String orderId = UUID.randomUUID().toString().replace("-", "");
        JsonObject order = new JsonObject();
        order.addProperty("tradeNo", tradeNo);
        order.addProperty("orderId", orderId);
        order.addProperty("passportId", account.passportId);
        order.addProperty("productId", p.get("productId"));
        order.addProperty("price", price);
        order.addProperty("channelId", p.get("channelId"));
        order.addProperty("ext", p.get("ext"));
        order.addProperty("sandbox", sandbox);
        order.addProperty("status", "unpaid");
        orders.put(tradeNo, order);
        Reply reply = ok().with("orderId", orderId).with("tradeNo", tradeNo)
                .with("extra", channelExtra(p.get("channelId"), tradeNo, orderId, price, p.get("productName")));
        if (qr) {
            int size = Math.max(parse(p.get("width"), 300), 64);
            reply.with("qrCode", Base64.getEncoder().encodeToString(qrImage(size, base + "/passport/pay?tradeNo=" + tradeNo)));
        }
        return reply.json;
    }

    /** What the order's pay channel needs to start paying (WeChat, Alipay, QQ wallet, JD). */
    private String channelExtra(String channelId, String tradeNo, String orderId, int price, String productName) {
        String nonce = UUID.randomUUID().toString().replace("-", "");
        String time = String.valueOf(System.currentTimeMillis() / 1000);
        JsonObject extra = new JsonObject();
        switch (String.valueOf(channelId)) {
            case "401":
                extra.addProperty("appid", "wx-standin");
                extra.addProperty("mch_id", "standin-merchant");
                extra.addProperty("prepay_id", "wx" + orderId);
                extra.addProperty("nonce_str", nonce);
                extra.addProperty("timestamp", time);
                extra.addProperty("sign", hex(md5(orderId + nonce + time)));
                extra.addProperty("mweb_url", base + "/passport/pay?tradeNo=" + tradeNo);
                extra.addProperty("referer", base);
                return extra.toString();
            case "405":
                extra.addProperty("appId", "qq-standin");
                extra.addProperty("serialNumber", tradeNo);
                extra.addProperty("callbackScheme", "qwallet-standin");
                extra.addProperty("tokenId", orderId);
                extra.addProperty("pubAcc", "");
                extra.addProperty("pubAccHint", "");
                extra.addProperty("nonce", nonce);
                extra.addProperty("timeStamp", time);
                extra.addProperty("bargainorId", "standin-merchant");
                extra.addProperty("sig", hex(md5(orderId + nonce + time)));
                extra.addProperty("sigType", "HMAC-SHA1");
                return extra.toString();
            case "391":
                extra.addProperty("orderId", orderId);
                extra.addProperty("merchant", "standin-merchant");
                extra.addProperty("signData", hex(md5(orderId + price)));
                return extra.toString();
            default: // Alipay and Huabei: the signed order string
                return "out_trade_no=" + tradeNo + "&total_amount=" + price + "&subject=" + productName
                        + "&sign=" + hex(md5(tradeNo + price));
        }
    }

    // ---- accounts, tokens and codes -------------------------------------------------------------

    private JsonObject loggedIn(Account account, Map<String, String> p) {
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, new Token(account, System.currentTimeMillis() + TOKEN_LIFE_MS));
        String platform = p.getOrDefault("platform", "ANDROID");
        account.platforms.remove(platform);
        account.platforms.add(platform);
        Reply reply = ok().with("uid", account.uid).with("token", token)
                .with("accountType", account.accountType)
                .with("needVerifyIdCard", account.idNumber == null)
                .with("forcedVerifyIdCard", account.idNumber == null)
                .with("canTouristPay", false)
                .with("needUpPsw", weak(account))
                .with("hasBindedPhone", account.phone != null)
                .with("certification", certification(account))
                .with("leftSeconds", leftSeconds(account));
        if (account.passportId != null) {
            reply.with("passportId", account.passportId);
        }
        // the masked name the SDK greets the player with (a guest's is its id)
        String name = account.passportId != null ? account.passportId : account.phone;
        reply.with("fuzzyPassportId", name == null ? account.expId : isPhone(name) ? fuzzy(name)
                : name.length() <= 4 ? name.charAt(0) + "****" : name.substring(0, 2) + "****" + name.substring(name.length() - 2));
        if (account.expId != null) {
            reply.with("expId", account.expId);
        }
        if (account.phone != null) {
            reply.with("fuzzyMobile", fuzzy(account.phone));
        }
        if (account.faceCheck) {
            reply.with("faceDetectUrl", base + "/passport/face?token=" + token);
        }
        return reply.json;
    }

    /** A password of digits only or letters only, or the account name itself. */
    private static boolean weak(Account account) {
        return account.password != null && (account.password.matches("\\d+|[A-Za-z]+") || account.password.equals(account.passportId));
    }

    private JsonObject playerState(Account account) {
        return ok().with("certification", certification(account))
                .with("leftSeconds", String.valueOf(leftSeconds(account)))
                .with("limitSuspiciousFlag", "0").json;
    }

    private Account newAccount(String passportId, String password) {
        Account account = new Account();
        account.passportId = passportId;
        account.password = password;
        account.uid = String.valueOf(ids.incrementAndGet());
        accounts.put(passportId, account);
        byUid.put(account.uid, account);
        return account;
    }

    private Account phoneAccount(String phone) {
        Account account = phoneOwner(phone);
        if (account == null) {
            account = newAccount(phone, null);
            account.phone = phone;
        }
        return account;
    }

    private static Account phoneOwner(String phone) {
        for (Account account : accounts.values()) {
            if (phone != null && phone.equals(account.phone)) {
                return account;
            }
        }
        return null;
    }

    private static Account account(String passportId) {
        Account account = passportId == null ? null : accounts.get(passportId);
        if (account == null) {
            throw new Refused(701, "no such account");
        }
        return account;
    }

    /** The channel's pay sends the uid where the SDK's own pay sends the passport name. */
    private static Account payer(String id) {
        for (Account account : accounts.values()) {
            if (account.uid != null && account.uid.equals(id)) {
                return account;
            }
        }
        return account(id);
    }

    private static Account tokenAccount(String token) {
        Token issued = token == null ? null : tokens.get(token);
        if (issued == null) {
            throw new Refused(718, "unknown token");
        }
        if (issued.expires < System.currentTimeMillis()) {
            tokens.remove(token);
            throw new Refused(711, "the token has expired");
        }
        return issued.account;
    }

    private static void checkCode(String phone, String given) {
        checkCode(phone, given, true);
    }

    private static void checkCode(String phone, String given, boolean consume) {
        Code code = phone == null ? null : codes.get(phone);
        if (code == null || isEmpty(given)) {
            throw new Refused(602, "wrong code");
        }
        if (code.expires < System.currentTimeMillis()) {
            codes.remove(phone);
            throw new Refused(601, "the code has expired");
        }
        if (!code.code.equals(given)) {
            throw new Refused(602, "wrong code");
        }
        if (consume) {
            codes.remove(phone);
        }
    }

    private static void checkPassword(String password) {
        if (password == null || !password.matches("[\\x21-\\x7e]{6,20}")) {
            throw new Refused(704, "the password must be 6 to 20 letters, digits or symbols");
        }
    }

    /** The RSA-encrypted, Base64 password the client sends, decrypted with the private key. */
    private static String decrypt(String encrypted) {
        if (isEmpty(encrypted)) {
            throw new Refused(704, "a password is needed");
        }
        try {
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.DECRYPT_MODE, keys.getPrivate());
            return new String(cipher.doFinal(Base64.getDecoder().decode(encrypted)), StandardCharsets.UTF_8);
        } catch (Exception e) {
            throw new Refused(1003, "the password is not encrypted with the config's public key");
        }
    }

    // ---- real names and the minors' time limit --------------------------------------------------

    private static void setRealName(Account account, String name, String idNumber) {
        String id = checkRealName(name, idNumber);
        for (Account other : accounts.values()) {
            if (other != account && id.equals(other.idNumber)) {
                account.faceCheck = true;
            }
        }
        account.name = name;
        account.idNumber = id;
    }

    /** A person's name and a valid ID number, else the refusal; the ID number as kept. */
    private static String checkRealName(String name, String idNumber) {
        if (isEmpty(name) || !name.matches("[\\p{IsHan}·]{2,15}|[A-Za-z ]{2,30}")) {
            throw new Refused(706, "the name is not a person's name");
        }
        if (isEmpty(idNumber)) {
            throw new Refused(712, "the ID number is needed");
        }
        String id = idNumber.toUpperCase();
        if (!validId(id)) {
            throw new Refused(713, "the ID number is not valid");
        }
        return id;
    }

    /** An 18-character resident ID: region, birth date, sequence and the ISO 7064 check character. */
    static boolean validId(String id) {
        if (id == null || !id.matches("\\d{17}[\\dX]")) {
            return false;
        }
        try {
            LocalDate birth = LocalDate.parse(id.substring(6, 14), DateTimeFormatter.BASIC_ISO_DATE);
            if (birth.isAfter(LocalDate.now(ZONE))) {
                return false;
            }
        } catch (RuntimeException e) {
            return false;
        }
        int[] weights = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (id.charAt(i) - '0') * weights[i];
        }
        return "10X98765432".charAt(sum % 11) == id.charAt(17);
    }

    /** "0" without a real name, "1" for a minor, "2" for an adult. */
    private static String certification(Account account) {
        if (account.idNumber == null) {
            return "0";
        }
        LocalDate birth = LocalDate.parse(account.idNumber.substring(6, 14), DateTimeFormatter.BASIC_ISO_DATE);
        return birth.plusYears(18).isAfter(LocalDate.now(ZONE)) ? "1" : "2";
    }

    /** A minor's play time left today in seconds; -1 when no limit applies. */
    private static int leftSeconds(Account account) {
        if (!"1".equals(certification(account))) {
            return -1;
        }
        played(account);
        return (int) Math.max(0, MINOR_DAILY_SECONDS - account.playedSeconds);
    }

    /** Adds the time online up to now to today's play time (which starts at 0 each day). */
    private static void played(Account account) {
        LocalDate today = LocalDate.now(ZONE);
        if (!today.equals(account.playedDay)) {
            account.playedDay = today;
            account.playedSeconds = 0;
        }
        long now = System.currentTimeMillis();
        if (account.onlineSince > 0) {
            account.playedSeconds += (now - account.onlineSince) / 1000;
            account.onlineSince = now;
        }
    }

    // ---- pages: face check, account cancel, phone binding, passwords, pay, and the carrier of one-click login -----------

    private void page(StandInServer.Call call) throws IOException {
        Map<String, String> form = call.form();
        String what = call.path.substring("/passport/".length());
        String html;
        if ("face".equals(what)) {
            Token token = tokens.get(form.getOrDefault("token", ""));
            if ("POST".equals(call.method) && token != null) {
                token.account.faceCheck = false;
                html = "<p>Face check passed.</p><script>window.faceDetect&&faceDetect.detectSuccess()</script>";
            } else {
                html = "<form method='post'><input type='hidden' name='token' value='" + form.get("token")
                        + "'><p>Look into the camera, then confirm.</p><button>Confirm</button></form>";
            }
        } else if ("cancel".equals(what)) {
            Token token = tokens.get(form.getOrDefault("token", ""));
            if ("POST".equals(call.method) && token != null) {
                Account account = token.account;
                accounts.values().remove(account);
                byUid.values().remove(account);
                guests.values().remove(account);
                tokens.values().removeIf(t -> t.account == account);
                html = "<p>The account is cancelled.</p>";
            } else {
                html = "<form method='post'><input type='hidden' name='token' value='" + form.get("token")
                        + "'><p>Cancel this account for good?</p><button>Cancel the account</button></form>";
            }
        } else if ("bindphone".equals(what)) {
            Account account = bindTickets.get(form.getOrDefault("ticket", ""));
            String phone = form.get("phone");
            String ask = "<form method='post'><p>Bind a phone.</p><input name='phone' value='" + (phone == null ? "" : phone)
                    + "'><input name='captcha'><button>Send the code, or bind with it</button></form>";
            if (account == null) {
                html = "<p>This link is not valid.</p>";
            } else if ("POST".equals(call.method) && isPhone(phone) && !isEmpty(form.get("captcha"))) {
                try {
                    checkCode(phone, form.get("captcha"));
                    Account owner = phoneOwner(phone);
                    if (owner != null && owner != account) {
                        throw new Refused(722, "the phone is bound to another account");
                    }
                    account.phone = phone;
                    bindTickets.remove(form.get("ticket"));
                    signIn(call, form.getOrDefault("redirect-url", base + "/passport/signin"), account);
                    return;
                } catch (Refused refused) {
                    html = "<p>" + refused.getMessage() + "</p>" + ask;
                }
            } else if ("POST".equals(call.method) && isPhone(phone)) {
                sendSms(phone);
                html = "<p>A code was sent to " + fuzzy(phone) + ".</p>" + ask;
            } else {
                html = ask;
            }
        } else if ("upgrade".equals(what)) {
            Account account = accounts.get(form.getOrDefault("passportId", ""));
            String password = form.get("newPassword");
            if ("POST".equals(call.method) && account != null && form.getOrDefault("password", "").equals(account.password)
                    && password != null && password.matches("[\\x21-\\x7e]{6,20}") && !password.equals(account.passportId)) {
                account.password = password;
                account.weakPrompted = true;
                tokens.values().removeIf(t -> t.account == account);
                signIn(call, base + "/passport/signin", account);
                return;
            }
            html = "<form method='post'><p>Change the password.</p><input name='passportId'>"
                    + "<input name='password' type='password'><input name='newPassword' type='password'>"
                    + "<button>Change</button></form>";
        } else if ("forget".equals(what)) {
            String id = form.getOrDefault("passportId", "");
            Account account = accounts.containsKey(id) ? accounts.get(id) : phoneOwner(id);
            String ask = "<form method='post'><p>Reset a forgotten password.</p><input name='passportId' value='" + id
                    + "'><input name='captcha'><input name='newPassword' type='password'>"
                    + "<button>Send the code, or reset with it</button></form>";
            if (!"POST".equals(call.method)) {
                html = ask;
            } else if (account == null || account.phone == null) {
                html = "<p>No account with a phone has this name or phone.</p>" + ask;
            } else if (isEmpty(form.get("captcha"))) {
                sendSms(account.phone);
                html = "<p>A code was sent to " + fuzzy(account.phone) + ".</p>" + ask;
            } else {
                try {
                    checkCode(account.phone, form.get("captcha"));
                    newPassword(account, form.get("newPassword"));
                    signIn(call, base + "/passport/signin", account);
                    return;
                } catch (Refused refused) {
                    html = "<p>" + refused.getMessage() + "</p>" + ask;
                }
            }
        } else if ("pay".equals(what)) {
            JsonObject order = orders.get(form.getOrDefault("tradeNo", ""));
            html = order == null ? "<p>No such order.</p>"
                    : "<p>Order " + order.get("tradeNo").getAsString() + ": " + order.get("status").getAsString()
                    + ". No payment service is at hand here.</p>"
                    // a WeChat order's page hands over to the WeChat app, which pays or not
                    + (new JsonPrimitive("401").equals(order.get("channelId")) ? "<a href='weixin://wap/pay?prepayid=wx"
                    + order.get("orderId").getAsString() + "'>Pay in WeChat</a>" : "");
        } else {
            html = "<p>" + what + ": this page of the account server is not served here.</p>";
        }
        call.send(200, "text/html; charset=utf-8", ("<html><body>" + html + "</body></html>").getBytes(StandardCharsets.UTF_8));
    }

    /** Sends the browser on to the sign-in address the SDK's web page closes at, naming the account. */
    private static void signIn(StandInServer.Call call, String back, Account account) throws IOException {
        call.exchange.getResponseHeaders().set("Location", back + (back.contains("?") ? "&" : "?") + "passportId=" + account.passportId);
        call.send(302, "text/html", new byte[0]);
    }

    /** The carrier's side of one-click login: POST /carrier/token with phone gives a one-time token. */
    private void carrier(StandInServer.Call call) throws IOException {
        String phone = call.form().get("phone");
        JsonObject answer = new JsonObject();
        if (!isPhone(phone)) {
            answer.addProperty("resultCode", "103101");
            answer.addProperty("desc", "no phone number");
        } else {
            String token = UUID.randomUUID().toString();
            carrierTokens.put(token, phone);
            answer.addProperty("resultCode", "103000");
            answer.addProperty("token", token);
        }
        call.json(answer);
    }

    // ---- helpers --------------------------------------------------------------------------------

    /** An answer being built. */
    private static final class Reply {
        final JsonObject json = new JsonObject();

        Reply with(String key, Object value) {
            if (value instanceof JsonElement) {
                json.add(key, (JsonElement) value);
            } else if (value instanceof Number) {
                json.addProperty(key, (Number) value);
            } else if (value instanceof Boolean) {
                json.addProperty(key, (Boolean) value);
            } else {
                json.addProperty(key, value == null ? null : String.valueOf(value));
            }
            return this;
        }
    }

    private static Reply ok() {
        return new Reply().with("code", OK).with("msg", "success");
    }

    private static JsonArray array(String... values) {
        JsonArray array = new JsonArray();
        for (String value : values) {
            array.add(value);
        }
        return array;
    }

    private static boolean isEmpty(String text) {
        return text == null || text.isEmpty();
    }

    private static boolean isPhone(String text) {
        return text != null && text.matches("1\\d{10}");
    }

    private static String fuzzy(String phone) {
        return phone.length() < 7 ? phone : phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }

    private static int parse(String text, int otherwise) {
        try {
            return Integer.parseInt(text);
        } catch (RuntimeException e) {
            return otherwise;
        }
    }

    private static byte[] md5(String text) {
        try {
            return MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String hex(byte[] bytes) {
        StringBuilder text = new StringBuilder();
        for (byte b : bytes) {
            text.append(String.format("%02x", b & 0xff));
        }
        return text.toString();
    }

    /** Segments lit for each digit: top, upper left, upper right, middle, lower left, lower right, bottom. */
    private static final int[] SEGMENTS = {0b1110111, 0b0010010, 0b1011101, 0b1011011, 0b0111010,
            0b1101011, 0b1101111, 0b1010010, 0b1111111, 0b1111011};

    /** A digit drawn as seven bars (no fonts needed). */
    private static void drawDigit(Graphics2D g, int digit, int x, int y, int w, int h) {
        int t = Math.max(2, w / 5);
        int half = h / 2;
        int lit = SEGMENTS[digit];
        int[][] bars = {{x, y, w, t}, {x, y, t, half}, {x + w - t, y, t, half}, {x, y + half - t / 2, w, t},
                {x, y + half, t, half}, {x + w - t, y + half, t, half}, {x, y + h - t, w, t}};
        for (int i = 0; i < 7; i++) {
            if ((lit >> (6 - i) & 1) == 1) {
                g.fillRect(bars[i][0], bars[i][1], bars[i][2], bars[i][3]);
            }
        }
    }

    private static byte[] png(BufferedImage image) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(image, "png", out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return out.toByteArray();
    }

    /**
     * The pay page's address as a square image of cells (a plain pattern made from the address's
     * digest, not a QR symbol: no QR encoder is at hand).
     */
    private static byte[] qrImage(int size, String url) {
        BufferedImage image = new BufferedImage(size, size, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(Color.WHITE);
        g.fillRect(0, 0, size, size);
        byte[] digest = md5(url);
        int cells = 16;
        int cell = Math.max(1, (size * 3 / 4) / cells);
        g.setColor(Color.BLACK);
        for (int i = 0; i < cells * cells; i++) {
            if ((digest[(i / 8) % digest.length] >> (i % 8) & 1) == 1) {
                g.fillRect(size / 8 + (i % cells) * cell, size / 16 + (i / cells) * cell, cell, cell);
            }
        }
        g.dispose();
        return png(image);
    }
}
