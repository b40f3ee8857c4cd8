package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.time.Instant;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.stream.Collectors;

/**
 * The stand-in server's data, in memory, seeded from seed.json (stubs/server/seed.json, copied
 * beside this class by the build). Records keep the JSON keys that the app's Gson classes read.
 * Every method is synchronized: the server answers on several threads.
 */
public final class Store {
    /** How long a token works after it is issued (setting: -Dstandin.tokenSeconds, default one hour). */
    public long tokenSeconds = Long.getLong("standin.tokenSeconds", 3600);

    private final JsonObject seed;
    private final Map<String, Token> tokens = new HashMap<>();
    private final Map<String, byte[]> files = new HashMap<>();
    private final Set<String> chatUsers = new HashSet<>();
    private final SecureRandom random = new SecureRandom();

    private record Token(String userId, Instant expires) {}

    Store() throws IOException {
        try (InputStream in = Store.class.getResourceAsStream("seed.json")) {
            if (in == null) throw new IOException("seed.json is not on the class path (run mvn test-compile)");
            seed = Http.GSON.fromJson(new InputStreamReader(in, StandardCharsets.UTF_8), JsonObject.class);
        }
        for (JsonObject app : list("apps")) {
            files.put(str(app, "file"), (str(app, "appName") + " " + str(app, "versionName") + " (stand-in package)\n")
                    .getBytes(StandardCharsets.UTF_8));
        }
    }

    // ---- accounts and tokens

    /** The user whose LogonName, Email or Phone is account, else null. */
    public synchronized JsonObject user(String account) {
        return list("users").stream().filter(u -> account.equalsIgnoreCase(str(u, "LogonName"))
                || account.equalsIgnoreCase(str(u, "Email")) || account.equals(str(u, "Phone"))).findFirst().orElse(null);
    }

    public synchronized JsonObject userById(String userId) {
        return list("users").stream().filter(u -> userId.equals(str(u, "UserId"))).findFirst().orElse(null);
    }

    public synchronized String password(String account) {
        JsonObject u = user(account);
        return u == null ? null : str(u, "Password");
    }

    /** The user as the app receives it: without the password. */
    static JsonObject publicView(JsonObject user) {
        JsonObject v = user.deepCopy();
        v.remove("Password");
        return v;
    }

    public synchronized String issueToken(String userId) {
        String token = UUID.randomUUID().toString();
        tokens.put(token, new Token(userId, Instant.now().plusSeconds(tokenSeconds)));
        return token;
    }

    /** The user of a token that works now, else null. */
    public synchronized JsonObject userOfToken(String token) {
        Token t = token == null ? null : tokens.get(token);
        return t == null || t.expires.isBefore(Instant.now()) ? null : userById(t.userId);
    }

    public synchronized boolean isIssued(String token) {
        return token != null && tokens.containsKey(token);
    }

    public synchronized void expireToken(String token) {
        tokens.computeIfPresent(token, (k, t) -> new Token(t.userId, Instant.now().minusSeconds(1)));
    }

    /** A fresh token for the user of an issued token (expired or not); the old one stops working. */
    public synchronized String renewToken(String token) {
        Token old = tokens.remove(token);
        return old == null ? null : issueToken(old.userId);
    }

    /** Sets a new random password on the account with this e-mail (as the mail would carry); null when none has it. */
    public synchronized String resetPassword(String email) {
        JsonObject u = list("users").stream().filter(x -> email.equalsIgnoreCase(str(x, "Email"))).findFirst().orElse(null);
        if (u == null) return null;
        StringBuilder pw = new StringBuilder();
        for (int i = 0; i < 8; i++) pw.append("abcdefghjkmnpqrstuvwxyz23456789".charAt(random.nextInt(31)));
        u.addProperty("Password", pw.toString());
        return pw.toString();
    }

    public synchronized JsonObject customer(int customerId) {
        return list("customers").stream().filter(c -> c.get("CustomerId").getAsInt() == customerId).findFirst().orElse(null);
    }

    // ---- classes

    /** The classes the user teaches, or (a parent) the classes of the user's linked child. */
    public synchronized List<JsonObject> classesOf(JsonObject user) {
        String id = str(user, "UserId");
        JsonObject link = user.has("sys_userlinkage") ? user.getAsJsonObject("sys_userlinkage") : null;
        String child = link == null ? null : str(link, "LinkEntityId");
        return list("classes").stream().filter(c -> strings(c.getAsJsonArray("TeacherIds")).contains(id)
                || (child != null && objects(c.getAsJsonArray("childfolio_classchildren")).stream()
                        .anyMatch(k -> child.equals(str(k, "ChildId"))))).collect(Collectors.toList());
    }

    public synchronized JsonObject classOf(JsonObject user, String classId) {
        return classesOf(user).stream().filter(c -> classId.equals(str(c, "ClassId"))).findFirst().orElse(null);
    }

    // ---- chat, app versions, files

    /** Registers a chat account for a known user ("im_us_" prefix allowed); false for an unknown one. */
    public synchronized boolean registerChat(String chatUserId) {
        String id = chatUserId.startsWith("im_us_") ? chatUserId.substring(6) : chatUserId;
        if (userById(id) == null) return false;
        chatUsers.add(id);
        return true;
    }

    public synchronized boolean isChatRegistered(String userId) {
        return chatUsers.contains(userId);
    }

    public synchronized JsonObject app(String appId) {
        return list("apps").stream().filter(a -> appId.equals(str(a, "appID"))).findFirst().orElse(null);
    }

    /** Publishes a new version of an app: the version check offers it and the download serves apk. */
    public synchronized void publishApp(String appId, int versionCode, String versionName, String updateLog, byte[] apk) {
        JsonObject a = app(appId);
        if (a == null) throw new IllegalArgumentException("No app " + appId + " in the seed.");
        a.addProperty("versionCode", versionCode);
        a.addProperty("versionName", versionName);
        a.addProperty("updateLog", updateLog);
        files.put(str(a, "file"), apk);
    }

    public synchronized byte[] file(String name) {
        return files.get(name);
    }

    public synchronized void putFile(String name, byte[] bytes) {
        files.put(name, bytes);
    }

    // ---- JSON helpers

    List<JsonObject> list(String key) {
        return objects(seed.getAsJsonArray(key));
    }

    static List<JsonObject> objects(JsonArray a) {
        List<JsonObject> out = new ArrayList<>();
        if (a != null) for (JsonElement e : a) out.add(e.getAsJsonObject());
        return out;
    }

    static List<String> strings(JsonArray a) {
        List<String> out = new ArrayList<>();
        if (a != null) for (JsonElement e : a) out.add(e.getAsString());
        return out;
    }

    static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    /** The live array of a seed key (callers synchronize on the store). */
    JsonArray array(String key) {
        return seed.getAsJsonArray(key);
    }
}
