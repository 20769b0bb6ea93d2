/*
 * A plain stand-in for the account server (ralnevan.cn and ssl.ralnevan.cn), the sign-in service
 * the launcher checks the player with. It is not the real server and is not rebuilt: it serves the
 * three calls the app makes, with accounts and tokens held in memory.
 *
 *   POST /_sdk_chk4 (str, sig, native): 401 unless sig is the first 16 hex digits of MD5(str);
 *        login_complete for a token it issued, else please_login_view with VIEW_URL and BTN_URL.
 *   GET  VIEW_URL: a form asking for a nickname; with ?nickname=.. it makes the account, issues a
 *        token and redirects (302) to ngcore:///onLoginSuccessed?..., as the real login page ends.
 *   POST /_api_online (user_id): records that user's call and answers {}.
 *
 * Run: java stubs/AccountServer.java PORT   (then start the app with
 *      -Dralnevan.server=http://127.0.0.1:PORT -Dralnevan.ssl.server=http://127.0.0.1:PORT)
 */
package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class AccountServer {
    public static final String VIEW_URL = "/_weak_login";
    public static final String BTN_URL = VIEW_URL + "?nickname=guest";

    private final HttpServer server;
    /** token -> {user id, nickname} */
    private final Map<String, String[]> accounts = Collections.synchronizedMap(new HashMap<>());
    private final List<String> onlineCalls = Collections.synchronizedList(new ArrayList<>());
    private int lastUserId = 1000;

    public AccountServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/_sdk_chk4", this::sdkChk);
        server.createContext(VIEW_URL, this::login);
        server.createContext("/_api_online", this::online);
        server.start();
    }

    public static void main(String[] args) throws IOException {
        AccountServer s = new AccountServer(Integer.parseInt(args[0]));
        System.out.println("account server stand-in on http://127.0.0.1:" + s.server.getAddress().getPort());
    }

    public void stop() {
        server.stop(0);
    }

    /** the user ids whose online calls arrived, in order */
    public List<String> getOnlineCalls() {
        return onlineCalls;
    }

    private void sdkChk(HttpExchange ex) throws IOException {
        Map<String, String> form = decode(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
        String str = form.getOrDefault("str", "");
        if (!md5Hex(str).substring(0, 16).equals(form.get("sig"))) {
            send(ex, 401, "{}");
            return;
        }
        Map<String, String> params = decode(new String(Base64.getDecoder().decode(str), StandardCharsets.UTF_8));
        String token = params.getOrDefault("token", "");
        String[] account = accounts.get(token);
        if (account != null) {
            send(ex, 200, "{\"sdk_chk_type\":\"login_complete\",\"token\":\"" + token + "\",\"user_id\":\"" + account[0]
                    + "\",\"user_name\":\"" + account[1].replace("\\", "\\\\").replace("\"", "\\\"") + "\",\"chg_flg\":\"0\"}");
        } else {
            send(ex, 200, "{\"sdk_chk_type\":\"please_login_view\",\"view_url\":\"" + VIEW_URL + "\",\"btn_url\":\"" + BTN_URL + "\"}");
        }
    }

    private void login(HttpExchange ex) throws IOException {
        String nickname = decode(ex.getRequestURI().getRawQuery()).get("nickname");
        if (nickname == null || nickname.isEmpty()) {
            send(ex, 200, "<html><body><form action=\"" + VIEW_URL + "\">"
                    + "<input name=\"nickname\"/><input type=\"submit\"/></form></body></html>");
            return;
        }
        String userId;
        synchronized (this) {
            userId = String.valueOf(++lastUserId);
        }
        String token = UUID.randomUUID().toString().replace("-", "");
        accounts.put(token, new String[] {userId, nickname});
        ex.getResponseHeaders().set("Location", "ngcore:///onLoginSuccessed?login_complete=1&user_id=" + userId
                + "&token=" + token + "&nickname=" + URLEncoder.encode(nickname, StandardCharsets.UTF_8) + "&chg_flg=0");
        send(ex, 302, "");
    }

    private void online(HttpExchange ex) throws IOException {
        onlineCalls.add(decode(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)).get("user_id"));
        send(ex, 200, "{}");
    }

    private static Map<String, String> decode(String query) {
        Map<String, String> map = new HashMap<>();
        if (query != null && !query.isEmpty()) {
            for (String pair : query.split("&")) {
                int eq = pair.indexOf('=');
                map.put(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8),
                        eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return map;
    }

    private static String md5Hex(String s) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02X", b));
            }
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static void send(HttpExchange ex, int status, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", (body.startsWith("<") ? "text/html" : "application/json") + "; charset=utf-8");
        ex.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }
}
