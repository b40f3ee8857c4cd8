package standin;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

/**
 * The HTTP plumbing of one host: its routes, the one place that reads a request ({@link Req}) and
 * the one that writes a reply ({@link #send}).
 */
final class Http implements HttpHandler {
    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    interface Handler { Object handle(Req r) throws Exception; }

    /** Ends a call with this HTTP status and {"success":false,"message":...}. */
    static final class Fail extends RuntimeException {
        final int status;
        Fail(int status, String message) { super(message); this.status = status; }
    }

    /** A reply that is not JSON (a download). */
    record Raw(String type, byte[] bytes) {}

    private record Route(String method, String[] parts, boolean signedIn, Handler handler) {}

    private final String host;
    private final Function<Req, JsonObject> auth;
    private final boolean log;
    private final List<Route> routes = new ArrayList<>();

    /** auth: the signed-in user of a request's token, or a Fail(401). */
    Http(String host, Function<Req, JsonObject> auth, boolean log) {
        this.host = host;
        this.auth = auth;
        this.log = log;
    }

    /** route: "GET /api/class/{classId}"; {name} segments land in Req.param(name). */
    void add(String route, boolean signedIn, Handler handler) {
        String[] mp = route.split(" ", 2);
        routes.add(new Route(mp[0], mp[1].split("/"), signedIn, handler));
    }

    @Override
    public void handle(HttpExchange ex) throws IOException {
        int status = 200;
        String type = "application/json; charset=utf-8";
        byte[] bytes;
        try {
            Req r = new Req(ex);
            Route route = routes.stream().filter(rt -> r.match(rt.method, rt.parts)).findFirst()
                    .orElseThrow(() -> new Fail(404, "No such endpoint: " + r.method + " " + r.path));
            if (route.signedIn) r.user = auth.apply(r);
            Object out = route.handler.handle(r);
            if (out instanceof Raw raw) {
                type = raw.type();
                bytes = raw.bytes();
            } else {
                bytes = GSON.toJson(out).getBytes(StandardCharsets.UTF_8);
            }
        } catch (Exception e) {
            status = e instanceof Fail f ? f.status : 500;
            if (status == 500) e.printStackTrace();
            bytes = fail(String.valueOf(e.getMessage())).toString().getBytes(StandardCharsets.UTF_8);
        }
        send(ex, status, type, bytes);
        if (log) System.out.println(status + "  " + ex.getRequestMethod() + " " + host + " " + ex.getRequestURI());
    }

    private static void send(HttpExchange ex, int status, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** {key1: value1, ...}; null values are left out. */
    static JsonObject obj(Object... keysAndValues) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            if (keysAndValues[i + 1] != null) o.add((String) keysAndValues[i], GSON.toJsonTree(keysAndValues[i + 1]));
        }
        return o;
    }

    /** {"success":true,"message":"", key1: value1, ...} (a "message" key replaces the empty one) */
    static JsonObject ok(Object... keysAndValues) {
        JsonObject o = obj("success", true, "message", "");
        obj(keysAndValues).entrySet().forEach(e -> o.add(e.getKey(), e.getValue()));
        return o;
    }

    /** {"success":false,"message":message}, sent with HTTP 200 as the app's servers do for a refusal. */
    static JsonObject fail(String message) {
        return obj("success", false, "message", message);
    }

    /** A request: path variables, query, and the form or JSON body, read once. */
    static final class Req {
        final HttpExchange ex;
        final String method, path;
        final Map<String, String> vars = new HashMap<>();
        final Map<String, String> query;
        final byte[] raw;                // the body as sent
        final JsonElement json;          // a JSON body, else null
        final Map<String, String> form;  // a form body, else empty
        JsonObject user;                 // set on signed-in routes

        Req(HttpExchange ex) throws IOException {
            this.ex = ex;
            method = ex.getRequestMethod();
            path = ex.getRequestURI().getPath();
            query = decode(ex.getRequestURI().getRawQuery());
            raw = ex.getRequestBody().readAllBytes();
            String body = new String(raw, StandardCharsets.UTF_8);
            String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
            boolean isJson = type.contains("json") || (!type.contains("form") && body.trim().startsWith("{"));
            json = isJson && !body.isBlank() ? GSON.fromJson(body, JsonElement.class) : null;
            form = type.contains("x-www-form-urlencoded") ? decode(body) : Map.of();
        }

        private boolean match(String m, String[] parts) {
            String[] got = path.split("/");
            vars.clear();
            if (!m.equals(method) || got.length != parts.length) return false;
            for (int i = 0; i < parts.length; i++) {
                if (parts[i].startsWith("{")) vars.put(parts[i].substring(1, parts[i].length() - 1), got[i]);
                else if (!parts[i].equals(got[i])) return false;
            }
            return true;
        }

        String header(String name) { return ex.getRequestHeaders().getFirst(name); }

        /** A path variable, form field, JSON body field or query parameter, in that order; else null. */
        String param(String name) {
            if (vars.containsKey(name)) return vars.get(name);
            if (form.containsKey(name)) return form.get(name);
            if (json != null && json.isJsonObject() && json.getAsJsonObject().has(name)
                    && !json.getAsJsonObject().get(name).isJsonNull()) {
                return json.getAsJsonObject().get(name).getAsString();
            }
            return query.get(name);
        }

        /** param(name), which the call must carry (else HTTP 400). */
        String need(String name) {
            String v = param(name);
            if (v == null || v.isEmpty()) throw new Fail(400, "Missing " + name + ".");
            return v;
        }

        private static Map<String, String> decode(String s) {
            Map<String, String> m = new HashMap<>();
            if (s == null || s.isEmpty()) return m;
            for (String pair : s.split("&")) {
                String[] kv = pair.split("=", 2);
                m.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8),
                        kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
            }
            return m;
        }
    }
}
