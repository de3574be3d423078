/*
 * Stand-in for the app's members site and backend: one small HTTP server on this machine, written
 * from the app's calls. The members paths issue nonces, register accounts, log in with passwords and
 * connect Facebook access tokens to accounts; the backend paths serve poses and routines from the
 * data files and keep one purchase log per remote_id. State is in memory, so a fresh server has no
 * accounts.
 */
package standin.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.time.Duration;
import java.time.Instant;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class StandInServer {

    private static class Account {
        String id;
        String username;
        String password;
        String email;
        String displayName;
    }

    /** Written out by Gson as the PurchaseLogResponse JSON. */
    private static class PurchaseLog {
        String remote_id;
        String subscription;
        boolean unlocked;
        String created_at;
    }

    /** The PurchaseLogRequest JSON body. */
    private static class PurchaseLogRequest {
        String remote_id;
        int days;
        boolean unlocked;
    }

    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private final SecureRandom random = new SecureRandom();
    private final HttpServer server;
    private final ExecutorService executor = Executors.newCachedThreadPool();

    // nonce -> "controller/method" it was issued for; removed when used.
    private final Map<String, String> nonces = new HashMap<>();
    private final Map<String, Account> accountsByUsername = new HashMap<>();
    private final Map<String, Account> accountsByEmail = new HashMap<>();
    private final Map<String, Account> accountsByFacebookToken = new HashMap<>();
    private final Map<String, PurchaseLog> purchaseLogs = new HashMap<>();
    private int lastUserId = 0;

    private StandInServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        server.setExecutor(executor);
        server.start();
    }

    public static StandInServer start(int port) {
        try {
            return new StandInServer(port);
        } catch (IOException e) {
            throw new IllegalStateException("Cannot start the stand-in server on port " + port, e);
        }
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    public String getUrl() {
        return "http://127.0.0.1:" + getPort() + "/";
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    public static void main(String[] args) throws InterruptedException {
        StandInServer standInServer = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println(standInServer.getUrl());
        Thread.currentThread().join();
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath().replaceAll("^/+|/+$", "");
            Map<String, String> query = parseQuery(exchange.getRequestURI().getRawQuery());
            byte[] body;
            String contentType = "application/json";
            int code = 200;
            if (path.startsWith("images/")) {
                body = resource("/" + path);
                contentType = "image/png";
                if (body == null) {
                    code = 404;
                    body = new byte[0];
                }
            } else if (path.equals("poses") || path.equals("routines")) {
                body = new String(resource("/" + path + ".json"), StandardCharsets.UTF_8)
                        .replace("{base}", getUrl()).getBytes(StandardCharsets.UTF_8);
            } else {
                Object reply = reply(path, query, new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
                if (reply == null) {
                    code = 404;
                    reply = error("Unknown path: " + path);
                }
                body = gson.toJson(reply).getBytes(StandardCharsets.UTF_8);
            }
            exchange.getResponseHeaders().set("Content-Type", contentType);
            exchange.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
            if (body.length > 0) {
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(body);
                }
            }
        } finally {
            exchange.close();
        }
    }

    /** The members and purchase log paths; null for an unknown path. */
    private synchronized Object reply(String path, Map<String, String> query, String body) {
        switch (path) {
            case "api/get_nonce":
                return nonce(query.getOrDefault("controller", ""), query.getOrDefault("method", ""));
            case "api/user/generate_auth_cookie":
                return login(query);
            case "api/user/register":
                return register(query);
            case "api/user/fb_connect":
                return facebookConnect(query.getOrDefault("access_token", ""));
            case "purchase_log/update":
                return updatePurchaseLog(gson.fromJson(body, PurchaseLogRequest.class));
            case "purchase_log/load":
                return purchaseLog(gson.fromJson(body, PurchaseLogRequest.class).remote_id);
            default:
                return null;
        }
    }

    private Map<String, Object> nonce(String controller, String method) {
        String nonce = randomHex(10);
        nonces.put(nonce, controller + "/" + method);
        Map<String, Object> reply = ok();
        reply.put("controller", controller);
        reply.put("method", method);
        reply.put("nonce", nonce);
        return reply;
    }

    /** True when the nonce was issued for this method and not used before; it is used up here. */
    private boolean useNonce(String nonce, String method) {
        return ("user/" + method).equals(nonces.remove(nonce));
    }

    private Map<String, Object> login(Map<String, String> query) {
        if (!useNonce(query.getOrDefault("nonce", ""), "generate_auth_cookie")) {
            return error("Invalid nonce.");
        }
        Account account = accountsByUsername.get(query.getOrDefault("username", ""));
        if (account == null || !account.password.equals(query.getOrDefault("password", ""))) {
            return error("Invalid username and/or password.");
        }
        Map<String, Object> user = new LinkedHashMap<>();
        user.put("id", account.id);
        user.put("displayname", account.displayName);
        user.put("avatar", getUrl() + "images/avatar-grey.png");
        user.put("email", account.email);
        Map<String, Object> reply = ok();
        reply.put("cookie", cookie(account));
        reply.put("cookieName", "members_logged_in");
        reply.put("user", user);
        return reply;
    }

    private Map<String, Object> register(Map<String, String> query) {
        if (!useNonce(query.getOrDefault("nonce", ""), "register")) {
            return error("Invalid nonce.");
        }
        String username = query.getOrDefault("username", "");
        String email = query.getOrDefault("email", "");
        if (accountsByUsername.containsKey(username)) {
            return error("Username already exists.");
        }
        if (accountsByEmail.containsKey(email.toLowerCase())) {
            return error("E-mail address is already in use.");
        }
        Account account = newAccount(username);
        account.password = query.getOrDefault("user_pass", "");
        account.email = email;
        account.displayName = query.getOrDefault("display_name", username);
        accountsByEmail.put(email.toLowerCase(), account);
        Map<String, Object> reply = ok();
        reply.put("user_id", account.id);
        reply.put("cookie", cookie(account));
        return reply;
    }

    private Map<String, Object> facebookConnect(String accessToken) {
        if (accessToken.isEmpty()) {
            return error("You must include a valid access_token.");
        }
        Account account = accountsByFacebookToken.get(accessToken);
        boolean created = account == null;
        if (created) {
            account = newAccount("facebook_" + (lastUserId + 1));
            account.displayName = account.username;
            account.email = "";
            // No password: this account can only come back through Facebook.
            account.password = randomHex(16);
            accountsByFacebookToken.put(accessToken, account);
        }
        Map<String, Object> reply = ok();
        reply.put("msg", created ? "User registered with Facebook." : "User logged in with Facebook.");
        reply.put("wp_user_id", account.id);
        reply.put("cookie", cookie(account));
        reply.put("user_login", account.username);
        return reply;
    }

    private Account newAccount(String username) {
        Account account = new Account();
        account.id = String.valueOf(++lastUserId);
        account.username = username;
        accountsByUsername.put(username, account);
        return account;
    }

    /** The record for remoteId, created unsubscribed (subscription end = creation time) if new. */
    private PurchaseLog purchaseLog(String remoteId) {
        PurchaseLog log = purchaseLogs.get(remoteId);
        if (log == null) {
            log = new PurchaseLog();
            log.remote_id = remoteId;
            log.created_at = Instant.now().toString();
            log.subscription = log.created_at;
            purchaseLogs.put(remoteId, log);
        }
        return log;
    }

    private PurchaseLog updatePurchaseLog(PurchaseLogRequest request) {
        PurchaseLog log = purchaseLog(request.remote_id);
        Instant end = Instant.parse(log.subscription);
        Instant now = Instant.now();
        log.subscription = (end.isAfter(now) ? end : now).plus(Duration.ofDays(request.days)).toString();
        if (request.unlocked) {
            log.unlocked = true;
        }
        return log;
    }

    /**
     * Unlike a WordPress auth cookie, which ends in a signed hash that the site checks on later
     * requests, this one ends in random hex, and no path in this stub ever reads a cookie back.
     */
    private String cookie(Account account) {
        return account.username + "|" + Instant.now().plus(Duration.ofDays(14)).getEpochSecond() + "|" + randomHex(16);
    }

    private String randomHex(int bytes) {
        StringBuilder hex = new StringBuilder();
        for (int i = 0; i < bytes; i++) {
            hex.append(String.format("%02x", random.nextInt(256)));
        }
        return hex.toString();
    }

    private static Map<String, Object> ok() {
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("status", "ok");
        return reply;
    }

    private static Map<String, Object> error(String message) {
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("status", "error");
        reply.put("error", message);
        return reply;
    }

    private static Map<String, String> parseQuery(String rawQuery) {
        Map<String, String> query = new HashMap<>();
        if (rawQuery != null) {
            for (String pair : rawQuery.split("&")) {
                int equals = pair.indexOf('=');
                String name = equals < 0 ? pair : pair.substring(0, equals);
                String value = equals < 0 ? "" : pair.substring(equals + 1);
                query.put(URLDecoder.decode(name, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
            }
        }
        return query;
    }

    private static byte[] resource(String name) throws IOException {
        try (InputStream in = StandInServer.class.getResourceAsStream(name)) {
            return in == null ? null : in.readAllBytes();
        }
    }
}
