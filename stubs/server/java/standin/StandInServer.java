package standin;

import static standin.Http.obj;
import static standin.Http.ok;
import static standin.Store.str;
import static standin.StandInServer.Host.BASE;
import static standin.StandInServer.Host.LS;
import static standin.StandInServer.Host.MOMENT;

import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.BindException;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Stands in for the app's servers, which can't be had here. Each host of the app's
 * http/AppConfig is served on its own port (base port + the host's offset, AppConfig's order),
 * every host's paths at its root, from the in-memory {@link Store}.
 * <p>
 * Foreground: {@code mvn -q test-compile exec:exec@server} (base port 8700, or the first argument).
 * Tests: {@code StandInServer.start()} on free ports, {@code baseUrl()} for -Dchildfolio.server,
 * {@code store} to look at or change the data, {@code stop()}.
 */
public final class StandInServer {
    /** The app's hosts; a host's port is the base port + its ordinal. */
    public enum Host { BASE, LESSON, STUDIO, LS, COMMUNITY, MOMENT, GATEWAY, MESSAGE }

    static final boolean SIGNED_IN = true, OPEN = false;

    public final Store store;
    private final int basePort;
    private final Map<Host, Http> hosts = new EnumMap<>(Host.class);
    private final List<HttpServer> servers = new ArrayList<>();
    private final ExecutorService threads = Executors.newCachedThreadPool();

    /** The endpoints. A signed-in route sees the token's user in r.user; {name} segments in r.param(name). */
    private void routes() {
        on(BASE, "POST /api/login", OPEN, this::login);
        on(BASE, "GET /api/newToken", OPEN, this::newToken);
        on(BASE, "POST /api/password/forget", OPEN, this::forgetPassword);
        on(BASE, "GET /api/siteInfo", SIGNED_IN, this::siteInfo);
        on(BASE, "GET /api/class/menu", SIGNED_IN,
                r -> ok("classes", store.classesOf(r.user).stream().filter(c -> !c.get("Disable").getAsBoolean())
                        .map(StandInServer::menuItem).toList()));
        on(BASE, "GET /api/class/{classId}", SIGNED_IN, this::classDetail);
        on(LS, "POST /api/chat/register", SIGNED_IN, r -> obj("data", store.registerChat(r.need("userid")) ? 0 : 1));
        on(MOMENT, "GET /AppCheckVersion/GetLastVersion", OPEN, this::lastVersion);
        on(MOMENT, "GET /download/{name}", OPEN, this::download);
        // each part of the app adds its endpoints from a file of its own beside this one
        ClassManageRoutes.add(this);
        CourseRoutes.add(this);
        PushRoutes.add(this);
        MomentRoutes.add(this);
        StudentSideRoutes.add(this);
        StudentRoutes.add(this);
        EditorRoutes.add(this);
        StoryRoutes.add(this);
        CommentRoutes.add(this);
        StudioRoutes.add(this);
        MessageRoutes.add(this);
        ChatRoutes.add(this);
        CommunityRoutes.add(this);
        ShareRoutes.add(this);
        TemplateRoutes.add(this);
    }

    private Object login(Http.Req r) {
        JsonObject u = store.user(r.need("account"));
        if (u == null || !r.need("password").equals(str(u, "Password"))) {
            return Http.fail("The account or password is incorrect.");
        }
        String type = r.param("type");
        if (type != null && !type.equals(str(u, "AccountType"))) {
            return Http.fail(type.equals("1") ? "This is not a teacher's account." : "This account can't sign in here.");
        }
        return ok("token", store.issueToken(str(u, "UserId")), "user", Store.publicView(u));
    }

    private Object newToken(Http.Req r) {
        String fresh = store.renewToken(token(r));
        if (fresh == null) throw new Http.Fail(401, "Unknown or already renewed token: sign in again.");
        return ok("token", fresh, "user", Store.publicView(store.userOfToken(fresh)));
    }

    private Object forgetPassword(Http.Req r) {
        String email = r.need("email");
        return store.resetPassword(email) == null ? Http.fail("No account uses this e-mail.")
                : ok("message", "A new password has been sent to " + email + ".");
    }

    private Object siteInfo(Http.Req r) {
        JsonObject u = r.user, school = store.customer(u.get("CustomerId").getAsInt());
        return ok("data", obj("userId", str(u, "UserId"), "logonName", str(u, "LogonName"),
                "email", str(u, "Email"), "phone", str(u, "Phone"),
                "customer", obj("firstName", str(u, "FirstName"), "lastName", str(u, "LastName")),
                "companyJson", obj("name", school == null ? null : str(school, "Name"))));
    }

    private static JsonObject menuItem(JsonObject c) {
        JsonObject m = new JsonObject();
        for (String k : List.of("ClassId", "ClassName", "FrameworkId", "ProviderId", "CustomerId")) m.add(k, c.get(k));
        return m;
    }

    private Object classDetail(Http.Req r) {
        JsonObject c = store.classOf(r.user, r.param("classId"));
        return c == null ? Http.fail("No class " + r.param("classId") + " among yours.") : ok("class", c);
    }

    private Object lastVersion(Http.Req r) {
        JsonObject a = store.app(r.need("appID"));
        if (a == null) return obj("isSuccess", false, "message", "No such app.", "errMsg", "No such app.");
        JsonObject data = a.deepCopy();
        data.remove("file");
        data.addProperty("downloadUrl", url(MOMENT) + "/download/" + str(a, "file"));
        return obj("isSuccess", true, "message", "", "errMsg", "", "data", data);
    }

    private Object download(Http.Req r) {
        String name = r.param("name");
        byte[] bytes = store.file(name);
        if (bytes == null) throw new Http.Fail(404, "No such file: " + name);
        return new Http.Raw(Objects.requireNonNullElse(URLConnection.guessContentTypeFromName(name),
                "application/octet-stream"), bytes);
    }

    // ---- tokens

    private static String token(Http.Req r) {
        String t = r.header("x-access-token");
        return t == null || t.isEmpty() ? r.header("token") : t;
    }

    /** The user of the call's token; HTTP 401 without a working one. */
    private JsonObject signedInUser(Http.Req r) {
        String token = token(r);
        if (token == null || token.isEmpty()) throw new Http.Fail(401, "Sign in first: the call carries no token.");
        JsonObject u = store.userOfToken(token);
        if (u == null) throw new Http.Fail(401, store.isIssued(token) ? "The token has expired." : "Unknown token.");
        return u;
    }

    // ---- start and stop

    void on(Host host, String route, boolean signedIn, Http.Handler handler) {
        hosts.get(host).add(route, signedIn, handler);
    }

    private StandInServer(int basePort, boolean log) throws IOException {
        this.basePort = basePort;
        store = new Store();
        for (Host h : Host.values()) hosts.put(h, new Http(h.name(), this::signedInUser, log));
        routes();
        try {
            for (Host h : Host.values()) {
                HttpServer s = HttpServer.create(new InetSocketAddress("127.0.0.1", basePort + h.ordinal()), 0);
                s.createContext("/", hosts.get(h));
                s.setExecutor(threads);
                s.start();
                servers.add(s);
            }
        } catch (IOException e) {
            stop();
            throw e;
        }
    }

    /** Starts on free ports (for tests). */
    public static StandInServer start() throws IOException {
        for (int attempt = 1; ; attempt++) {
            int base;
            try (ServerSocket probe = new ServerSocket(0)) {
                base = probe.getLocalPort();
            }
            if (base + Host.values().length > 65535) continue;
            try {
                return new StandInServer(base, false);
            } catch (BindException e) {
                if (attempt == 20) throw e;
            }
        }
    }

    /** The value for -Dchildfolio.server: the base host's address. */
    public String baseUrl() {
        return url(BASE);
    }

    public String url(Host host) {
        return "http://127.0.0.1:" + (basePort + host.ordinal());
    }

    public void stop() {
        servers.forEach(s -> s.stop(0));
        threads.shutdownNow();
    }

    public static void main(String[] args) throws IOException {
        StandInServer s = new StandInServer(args.length > 0 ? Integer.parseInt(args[0]) : 8700, true);
        System.out.println("Stand-in server (Ctrl-C stops it); run the app with -Dchildfolio.server=" + s.baseUrl());
        for (Host h : Host.values()) System.out.println("  " + h + "  " + s.url(h));
        System.out.println("Accounts:");
        for (JsonObject u : s.store.list("users")) {
            System.out.println("  " + str(u, "LogonName") + " / " + str(u, "Password") + "  (" + str(u, "FirstName")
                    + ", " + (u.get("AccountType").getAsInt() == 1 ? "teacher" : "parent") + ")");
        }
    }
}
