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
    // ---- class management: settings, people, groups, tags

    /** A top-level seed array, made when the seed has none. */
    JsonArray array(String key) {
        if (!seed.has(key)) seed.add(key, new JsonArray());
        return seed.getAsJsonArray(key);
    }

    /** The class's privacy settings (Config's keys), kept per class; all off until saved. */
    public synchronized JsonObject classConfig(String classId) {
        for (JsonObject c : objects(array("classConfigs"))) if (classId.equals(str(c, "ClassId"))) return c;
        JsonObject c = new JsonObject();
        c.addProperty("ClassId", classId);
        array("classConfigs").add(c);
        return c;
    }

    public synchronized List<JsonObject> observersOf(String classId) {
        return list("classObservers").stream().filter(o -> classId.equals(str(o, "ClassId"))).collect(Collectors.toList());
    }

    /** The parents whose linked child is in the class. */
    public synchronized List<JsonObject> parentsOf(JsonObject cls) {
        Set<String> children = objects(cls.getAsJsonArray("childfolio_classchildren")).stream()
                .map(k -> str(k, "ChildId")).collect(Collectors.toSet());
        return list("users").stream().filter(u -> u.has("sys_userlinkage")
                && children.contains(str(u.getAsJsonObject("sys_userlinkage"), "LinkEntityId"))).collect(Collectors.toList());
    }

    /** Creates the group, or replaces the one with the given id; children are child ids of the class. */
    public synchronized void saveGroup(JsonObject cls, String groupId, String name, List<String> children) {
        JsonArray groups = cls.getAsJsonArray("childfolio_classgroups");
        if (groupId != null) removeGroup(cls, groupId);
        JsonObject g = new JsonObject();
        g.addProperty("ClassGroupId", groupId != null ? groupId : "g" + UUID.randomUUID().toString().substring(0, 8));
        g.addProperty("ClassGroupName", name);
        g.addProperty("ClassId", str(cls, "ClassId"));
        JsonArray kids = new JsonArray();
        for (String id : children) {
            JsonObject k = new JsonObject();
            k.addProperty("ChildId", id);
            kids.add(k);
        }
        g.add("childfolio_classgroupchildren", kids);
        groups.add(g);
    }

    public synchronized boolean removeGroup(JsonObject cls, String groupId) {
        JsonArray groups = cls.getAsJsonArray("childfolio_classgroups");
        for (int i = 0; i < groups.size(); i++) {
            if (groupId.equals(str(groups.get(i).getAsJsonObject(), "ClassGroupId"))) {
                groups.remove(i);
                return true;
            }
        }
        return false;
    }

    public synchronized List<JsonObject> tagFoldersOf(String classId) {
        return list("tagFolders").stream().filter(f -> classId.equals(str(f, "ClassId"))).collect(Collectors.toList());
    }

    /** The folder that holds the tag, else null. */
    public synchronized JsonObject folderOfTag(String tagId) {
        for (JsonObject f : list("tagFolders")) {
            for (JsonObject t : objects(f.getAsJsonArray("childfolio_tags"))) if (tagId.equals(str(t, "TagId"))) return f;
        }
        return null;
    }

    // ---- courses (CourseRoutes)

    private final Map<String, Set<String>> collections = new HashMap<>();

    /** Every course, each with the user's isCollection (1 starred, 0 not); only the starred ones when starred. */
    public synchronized List<JsonObject> courses(JsonObject user, boolean starred) {
        Set<String> mine = collections.getOrDefault(str(user, "UserId"), Set.of());
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject c : list("courses")) {
            boolean in = mine.contains(str(c, "MasterId"));
            if (starred && !in) continue;
            JsonObject o = c.deepCopy();
            o.addProperty("isCollection", in ? 1 : 0);
            out.add(o);
        }
        return out;
    }

    public synchronized JsonObject course(JsonObject user, String masterId) {
        return courses(user, false).stream().filter(c -> masterId.equals(str(c, "MasterId"))).findFirst().orElse(null);
    }

    public synchronized void collect(String userId, String masterId, boolean add) {
        Set<String> mine = collections.computeIfAbsent(userId, k -> new java.util.LinkedHashSet<>());
        if (add) mine.add(masterId);
        else mine.remove(masterId);
    }

    /** A brand's and form's folders as a tree: each with its "subtree". */
    public synchronized List<JsonObject> folderTree(int brandId, String formId) {
        return subtree(list("courseFolders").stream().filter(f -> f.get("LsBrandId").getAsInt() == brandId
                && formId.equals(str(f, "LsFormId"))).collect(Collectors.toList()), 0);
    }

    private static List<JsonObject> subtree(List<JsonObject> folders, int parent) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject f : folders) {
            if (f.get("ParentId").getAsInt() != parent) continue;
            JsonObject o = f.deepCopy();
            o.add("subtree", Http.GSON.toJsonTree(subtree(folders, f.get("TreeId").getAsInt())));
            out.add(o);
        }
        return out;
    }

    // ---- push messages (stubs/server PushRoutes)

    private record Pushed(String channel, long timetoken, JsonElement message) {}

    private final List<Pushed> pushes = new ArrayList<>();
    private final Map<String, Integer> listening = new HashMap<>();
    private long lastTimetoken;

    /** Queues a message on a channel and wakes its subscribers; returns the message's timetoken. */
    public synchronized long push(String channel, JsonElement message) {
        lastTimetoken = Math.max(lastTimetoken + 1, System.currentTimeMillis() * 10_000);
        pushes.add(new Pushed(channel, lastTimetoken, message));
        notifyAll();
        return lastTimetoken;
    }

    /** {"t": {"t": latest timetoken}, "m": [{"c": channel, "d": message} after since]}, waiting up to waitMillis for one. */
    synchronized JsonObject pushedAfter(String channel, long since, long waitMillis) throws InterruptedException {
        long end = System.currentTimeMillis() + waitMillis;
        listening.merge(channel, 1, Integer::sum);
        try {
            JsonArray messages = new JsonArray();
            while (true) {
                if (since > 0) pushes.stream().filter(p -> p.channel.equals(channel) && p.timetoken > since)
                        .forEach(p -> messages.add(Http.obj("c", channel, "d", p.message)));
                long left = end - System.currentTimeMillis();
                if (messages.size() > 0 || left <= 0) break;
                wait(left);
            }
            lastTimetoken = Math.max(lastTimetoken, System.currentTimeMillis() * 10_000);
            return Http.obj("t", Http.obj("t", String.valueOf(lastTimetoken), "r", 0), "m", messages);
        } finally {
            listening.merge(channel, -1, Integer::sum);
        }
    }

    /** Whether a subscribe call on the channel is waiting now. */
    public synchronized boolean isListening(String channel) {
        return listening.getOrDefault(channel, 0) > 0;
    }

    // ---- web modules (stubs/server PushRoutes)

    public synchronized JsonObject htmlModule(String name) {
        return list("htmlModules").stream().filter(m -> name.equals(str(m, "ResourceName"))).findFirst().orElse(null);
    }

    /** Publishes a new version of a web module: the version check offers it and its zip says so. */
    public synchronized void publishHtmlModule(String name, int version) {
        htmlModule(name).addProperty("Version", String.valueOf(version));
    }

    /** A zip of one text file. */
    static byte[] zip(String path, String text) throws IOException {
        java.io.ByteArrayOutputStream bytes = new java.io.ByteArrayOutputStream();
        try (java.util.zip.ZipOutputStream zip = new java.util.zip.ZipOutputStream(bytes)) {
            zip.putNextEntry(new java.util.zip.ZipEntry(path));
            zip.write(text.getBytes(StandardCharsets.UTF_8));
        }
        return bytes.toByteArray();
    }

    // ---- the student side (StudentSideRoutes)

    /** The teacher's class with this id, else null. */
    public synchronized JsonObject classOfTeacher(String teacherId, String classId) {
        JsonObject t = userById(teacherId);
        return t == null ? null : classOf(t, classId);
    }

    /** The account a student chosen from a class list signs in with, made on the first sign-in. */
    public synchronized JsonObject listStudent(JsonObject classChild) {
        String id = "list-" + str(classChild, "ChildId");
        JsonObject u = userById(id);
        if (u != null) return u;
        JsonObject fam = classChild.getAsJsonObject("fam_member");
        return addStudent(id, null, null, str(fam, "FirstName"), str(fam, "LastName"), str(classChild, "ChildId"));
    }

    /** A student's own account (AccountType 3), linked to the student. */
    public synchronized JsonObject registerStudent(String email, String password, String first, String last, String childId) {
        return addStudent("u" + UUID.randomUUID().toString().substring(0, 8), email, password, first, last, childId);
    }

    private JsonObject addStudent(String userId, String email, String password, String first, String last, String childId) {
        JsonObject u = new JsonObject();
        u.addProperty("UserId", userId);
        u.addProperty("LogonName", email);
        u.addProperty("Email", email);
        u.addProperty("Password", password);
        u.addProperty("AccountType", 3);
        u.addProperty("Status", 1);
        u.addProperty("FirstName", first);
        u.addProperty("LastName", last);
        u.addProperty("StudentId", childId);
        JsonObject link = new JsonObject(), fam = new JsonObject();
        fam.addProperty("FirstName", first);
        fam.addProperty("LastName", last);
        link.addProperty("LinkEntityId", childId);
        link.add("fam_member", fam);
        u.add("sys_userlinkage", link);
        // the settings of the student's classes, the classes' own records: a teacher's change shows at the next sign-in
        JsonObject configs = new JsonObject();
        for (JsonObject c : classesOf(u)) configs.add(str(c, "ClassId"), classConfig(str(c, "ClassId")));
        u.add("childfolio_config", configs);
        array("users").add(u);
        return u;
    }

    // ---- students and invitations (StudentRoutes)

    /** The invitations sent, in order: ClassId, Email, names, Role (teacher or observer), InvitedBy. */
    public synchronized List<JsonObject> invitations() {
        return objects(array("invitations"));
    }

    // ---- signing up (StudentRoutes)

    private final Map<String, String> activationCodes = new HashMap<>();

    /** A new teacher account (not active yet) at a new school; its activation code, as the mail would carry it. */
    public synchronized String signUp(String firstName, String lastName, String email, String password, String school) {
        int customerId = list("customers").stream().mapToInt(c -> c.get("CustomerId").getAsInt()).max().orElse(0) + 1;
        seed.getAsJsonArray("customers").add(Http.obj("CustomerId", customerId, "Name", school));
        seed.getAsJsonArray("users").add(Http.obj("UserId", "t" + UUID.randomUUID().toString().substring(0, 8),
                "LogonName", email, "Password", password, "AccountType", 1, "Status", 0, "FirstName", firstName,
                "LastName", lastName, "Email", email, "Phone", "", "CustomerId", customerId));
        String code = String.valueOf(100000 + random.nextInt(900000));
        activationCodes.put(email.toLowerCase(), code);
        return code;
    }

    public synchronized String activationCode(String email) {
        return activationCodes.get(email.toLowerCase());
    }

    /** Activates the account when the code is its code. */
    public synchronized boolean activate(String account, String code) {
        JsonObject u = user(account);
        if (u == null || !code.equals(activationCodes.get(str(u, "Email").toLowerCase()))) return false;
        u.addProperty("Status", 1);
        activationCodes.remove(str(u, "Email").toLowerCase());
        return true;
    }

    /** A new, empty class taught by the user, at the user's school. */
    public synchronized JsonObject createClass(JsonObject user, String name) {
        JsonArray teachers = new JsonArray();
        teachers.add(str(user, "UserId"));
        JsonObject c = Http.obj("ClassId", "c" + UUID.randomUUID().toString().substring(0, 8), "ClassName", name,
                "CustomerId", user.get("CustomerId").getAsInt(), "Disable", "false", "Grade", "",
                "ProviderId", "pv" + user.get("CustomerId").getAsInt(), "Status", "1", "TeacherIds", teachers,
                "childfolio_classchildren", new JsonArray(), "childfolio_classgroups", new JsonArray(),
                "childfolio_classratingperiods", new JsonArray());
        seed.getAsJsonArray("classes").add(c);
        return c;
    }

    // ---- sharing and the community

    /** Who shared which moment (the moment host's createmomentshare), in order. */
    public synchronized List<JsonObject> momentShares() {
        return objects(array("momentShares"));
    }

    /** The community's posts, in the order made. */
    public synchronized List<JsonObject> communityPosts() {
        return objects(array("communityPosts"));
    }
}
