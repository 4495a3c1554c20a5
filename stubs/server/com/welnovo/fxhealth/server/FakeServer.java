// Stand-in for the app's server: a small HTTP server (JDK com.sun.net.httpserver) on 127.0.0.1 with
// in-memory state. Paths are matched without regard to case; each area adds its endpoints in its own
// *Routes class, registered in the constructor below.
package com.welnovo.fxhealth.server;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.CopyOnWriteArrayList;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

public class FakeServer {

    /** One endpoint. */
    public interface Route {
        Reply handle(Request req) throws Exception;
    }

    public static class Reply {
        public final int status;
        public final String body;
        /** a file's bytes instead of a JSON body */
        public byte[] file;

        public Reply(int status, String body) {
            this.status = status;
            this.body = body;
        }
    }

    public static class Request {
        public String method;
        public String path;
        public final Map<String, String> query = new HashMap<String, String>();
        public final Map<String, String> form = new HashMap<String, String>();
        public final Map<String, String> headers = new HashMap<String, String>();
        public String body = "";

        /** The query value, matched without regard to case of the name. */
        public String q(String name) {
            for (Map.Entry<String, String> e : query.entrySet()) {
                if (e.getKey().equalsIgnoreCase(name)) {
                    return e.getValue();
                }
            }
            return null;
        }

        /** The body as JSON (an object; a JSON string holding an object is unwrapped). */
        public JsonObject json() {
            JsonElement e = JsonParser.parseString(body);
            if (e.isJsonPrimitive()) {
                e = JsonParser.parseString(e.getAsString());
            }
            return e.getAsJsonObject();
        }

        /** The member named by "authorization: Bearer token". */
        public String token() {
            String h = headers.get("authorization");
            return h != null && h.startsWith("Bearer ") ? h.substring(7) : null;
        }
    }

    /** A registered member. */
    public static class Member {
        public int id;
        public String userName;
        public String password;
        public String token;
        /** profile fields as GetUserBaseInfo sends them */
        public final Map<String, String> info = new LinkedHashMap<String, String>();
        /** after-sales bookings (Type, DisposeStatus, OrderTime, Content) */
        public final List<Map<String, String>> bookings = new CopyOnWriteArrayList<Map<String, String>>();
    }

    private final Map<String, Route> routes = new HashMap<String, Route>();
    private final Random random = new Random();
    private HttpServer http;

    public final Map<String, Member> members = new LinkedHashMap<String, Member>();
    /** the last code sent to each phone or email */
    public final Map<String, String> codes = new HashMap<String, String>();
    /** every request seen, "METHOD path?query" */
    public final List<String> log = new CopyOnWriteArrayList<String>();

    public FakeServer() {
        CardRoutes.register(this);
        RecordRoutes.register(this);
        AccountRoutes.register(this);
        ManagerRoutes.register(this);
        SettingsRoutes.register(this);
        HealthRoutes.register(this);
        HomeRoutes.register(this);
        PersonRoutes.register(this);
    }

    /** Registers a route for a path (without query), any method. */
    public void on(String path, Route route) {
        routes.put(path.toLowerCase(Locale.ROOT), route);
    }

    public synchronized Member member(String userName) {
        return members.get(userName);
    }

    public synchronized Member memberByToken(String token) {
        for (Member m : members.values()) {
            if (token != null && token.equals(m.token)) {
                return m;
            }
        }
        return null;
    }

    /** Makes a 6-digit code for a phone or email and keeps it. */
    public synchronized String makeCode(String target) {
        String code = String.format("%06d", random.nextInt(1000000));
        codes.put(target, code);
        return code;
    }

    public synchronized boolean checkCode(String target, String code) {
        return code != null && code.equals(codes.get(target));
    }

    /** Starts on 127.0.0.1 (port 0 = any free port) and returns the base address. */
    public String start(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange ex) throws IOException {
                serve(ex);
            }
        });
        http.start();
        return url();
    }

    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    public void stop() {
        if (http != null) {
            http.stop(0);
        }
    }

    private void serve(HttpExchange ex) throws IOException {
        Request req = new Request();
        req.method = ex.getRequestMethod();
        String raw = ex.getRequestURI().getRawPath();
        req.path = URLDecoder.decode(raw, "UTF-8").toLowerCase(Locale.ROOT);
        String query = ex.getRequestURI().getRawQuery();
        parseForm(query, req.query);
        for (Map.Entry<String, List<String>> h : ex.getRequestHeaders().entrySet()) {
            req.headers.put(h.getKey().toLowerCase(Locale.ROOT), h.getValue().get(0));
        }
        req.body = read(ex.getRequestBody());
        String type = req.headers.get("content-type");
        if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
            parseForm(req.body, req.form);
        }
        log.add(req.method + " " + raw + (query == null ? "" : "?" + query));
        Reply reply;
        Route route = routes.get(req.path);
        // a route registered for "/dir/" serves every path below it
        for (Map.Entry<String, Route> e : routes.entrySet()) {
            if (route == null && e.getKey().endsWith("/") && req.path.startsWith(e.getKey())) {
                route = e.getValue();
            }
        }
        try {
            reply = route == null ? new Reply(404, "{\"Message\":\"no such path\"}") : route.handle(req);
        } catch (Exception e) {
            reply = new Reply(500, "{\"Message\":\"" + e + "\"}");
        }
        byte[] out = reply.file != null ? reply.file : reply.body.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().add("Content-Type", reply.file != null ? "application/octet-stream"
                : "application/json; charset=utf-8");
        ex.sendResponseHeaders(reply.status, out.length == 0 ? -1 : out.length);
        OutputStream os = ex.getResponseBody();
        os.write(out);
        os.close();
    }

    private static void parseForm(String text, Map<String, String> into) throws IOException {
        if (text == null || text.isEmpty()) {
            return;
        }
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(k, "UTF-8"), URLDecoder.decode(v, "UTF-8"));
        }
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        int n;
        while ((n = in.read(buf)) > 0) {
            bos.write(buf, 0, n);
        }
        return new String(bos.toByteArray(), StandardCharsets.UTF_8);
    }

    /** Quotes a string for JSON. */
    public static String q(String s) {
        return s == null ? "null" : new com.google.gson.JsonPrimitive(s).toString();
    }

    // Small helpers the *Routes classes share.

    /** A 200 reply with this body. */
    static Reply ok(String body) {
        return new Reply(200, body);
    }

    /** {"result":"r"} */
    static Reply result(String r) {
        return new Reply(200, "{\"result\":\"" + r + "\"}");
    }

    /** {"result":"1"} or {"result":"0"} */
    static Reply result(boolean ok) {
        return result(ok ? "1" : "0");
    }

    /** {"wrapper":{"status":..,"statusDesc":..}} */
    static Reply status(String wrapper, String status, String desc) {
        return new Reply(200, "{\"" + wrapper + "\":{\"status\":" + q(status)
                + ",\"statusDesc\":" + q(desc) + "}}");
    }

    /** A member of a JSON object as a string; null when the object or the member is missing or null. */
    static String str(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    static boolean empty(String s) {
        return s == null || s.trim().length() == 0;
    }

    /** null as "" */
    static String nz(String s) {
        return s == null ? "" : s;
    }

    /** The list kept under a key, made when there is none yet. */
    static <V> List<V> listOf(Map<String, List<V>> all, String key) {
        List<V> l = all.get(key);
        if (l == null) {
            l = new ArrayList<V>();
            all.put(key, l);
        }
        return l;
    }
}
