package standin;

import static standin.Http.ok;
import static standin.Store.str;
import static standin.StandInServer.Host.BASE;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.stream.Collectors;

/** Class management: a class's settings, people, groups, archive, and its tag folders and tags. */
final class ClassManageRoutes {
    private ClassManageRoutes() {}

    static void add(StandInServer s) {
        Store store = s.store;
        s.on(BASE, "GET /api/class/{classId}/config", StandInServer.SIGNED_IN,
                r -> ok("config", store.classConfig(mine(r, store).get("ClassId").getAsString())));
        s.on(BASE, "POST /api/class/{classId}/config", StandInServer.SIGNED_IN, r -> {
            JsonObject config = store.classConfig(str(mine(r, store), "ClassId"));
            synchronized (store) {
                for (Map.Entry<String, JsonElement> e : r.json.getAsJsonObject().entrySet()) {
                    if (e.getValue().isJsonPrimitive() && e.getValue().getAsJsonPrimitive().isBoolean()) config.add(e.getKey(), e.getValue());
                }
            }
            return ok("config", config);
        });
        s.on(BASE, "POST /api/class/{classId}/update", StandInServer.SIGNED_IN, r -> {
            JsonObject c = mine(r, store);
            synchronized (store) {
                for (String key : List.of("ClassName", "Grade")) {
                    String v = r.param(key);
                    if (v != null && !v.isBlank()) c.addProperty(key, v.trim());
                }
            }
            return ok("class", c);
        });
        s.on(BASE, "POST /api/class/{classId}/archive", StandInServer.SIGNED_IN, r -> {
            JsonObject c = mine(r, store);
            synchronized (store) {
                c.addProperty("Disable", "true");
            }
            return ok("class", c);
        });
        s.on(BASE, "GET /api/class/{classId}/people", StandInServer.SIGNED_IN, r -> {
            JsonObject c = mine(r, store);
            List<JsonObject> teachers = Store.strings(c.getAsJsonArray("TeacherIds")).stream()
                    .map(store::userById).map(ClassManageRoutes::person).collect(Collectors.toList());
            List<JsonObject> observers = store.observersOf(str(c, "ClassId")).stream().map(ClassManageRoutes::person).collect(Collectors.toList());
            List<JsonObject> parents = new ArrayList<>();
            for (JsonObject u : store.parentsOf(c)) {
                JsonObject p = person(u);
                JsonObject child = u.getAsJsonObject("sys_userlinkage").getAsJsonObject("fam_member");
                p.addProperty("ChildName", str(child, "FirstName") + " " + str(child, "LastName"));
                parents.add(p);
            }
            JsonObject school = store.customer(c.get("CustomerId").getAsInt());
            return ok("teachers", teachers, "observers", observers, "parents", parents, "school", school == null ? null : str(school, "Name"));
        });
        s.on(BASE, "POST /api/classGroup", StandInServer.SIGNED_IN, r -> {
            JsonObject c = mine(r, store);
            String name = r.need("classGroupName").trim();
            List<String> children = new ArrayList<>();
            r.json.getAsJsonObject().getAsJsonArray("children").forEach(e -> children.add(e.getAsString()));
            if (name.isEmpty() || children.isEmpty()) return Http.fail("A group needs a name and at least one student.");
            store.saveGroup(c, r.param("classGroupId"), name, children);
            return ok("groups", c.get("childfolio_classgroups"));
        });
        s.on(BASE, "POST /api/classGroup/remove", StandInServer.SIGNED_IN, r -> {
            JsonObject c = mine(r, store);
            return store.removeGroup(c, r.need("classGroupId")) ? ok("groups", c.get("childfolio_classgroups"))
                    : Http.fail("No group " + r.param("classGroupId") + " in this class.");
        });
        s.on(BASE, "GET /api/tagFolder/classId/{classId}", StandInServer.SIGNED_IN,
                r -> ok("tagFolder", store.tagFoldersOf(str(mine(r, store), "ClassId"))));
        s.on(BASE, "POST /api/tag", StandInServer.SIGNED_IN, r -> {
            String name = r.need("tagName").trim();
            String tagId = r.param("tagId");
            synchronized (store) {
                JsonObject folder = store.tagFoldersOf(str(mine(r, store), "ClassId")).stream()
                        .filter(f -> r.need("tagFolderId").equals(str(f, "TagFolderId"))).findFirst().orElse(null);
                if (folder == null) return Http.fail("No such tag folder in this class.");
                for (JsonObject t : Store.objects(folder.getAsJsonArray("childfolio_tags"))) {
                    if (name.equalsIgnoreCase(str(t, "TagName")) && !str(t, "TagId").equals(tagId)) return Http.fail("The folder already has this tag.");
                    if (str(t, "TagId").equals(tagId)) {
                        t.addProperty("TagName", name);
                        return ok("tag", t);
                    }
                }
                if (tagId != null) return Http.fail("No such tag in this folder.");
                JsonObject t = new JsonObject();
                t.addProperty("TagId", "tg" + UUID.randomUUID().toString().substring(0, 8));
                t.addProperty("TagName", name);
                t.addProperty("TagFolderId", str(folder, "TagFolderId"));
                folder.getAsJsonArray("childfolio_tags").add(t);
                return ok("tag", t);
            }
        });
        s.on(BASE, "POST /api/tag/remove", StandInServer.SIGNED_IN, r -> {
            synchronized (store) {
                JsonObject folder = store.folderOfTag(r.need("tagId"));
                if (folder == null || store.classOf(r.user, str(folder, "ClassId")) == null) return Http.fail("No such tag.");
                com.google.gson.JsonArray tags = folder.getAsJsonArray("childfolio_tags");
                for (int i = tags.size() - 1; i >= 0; i--) {
                    if (r.param("tagId").equals(str(tags.get(i).getAsJsonObject(), "TagId"))) tags.remove(i);
                }
                return ok();
            }
        });
    }

    /** The class named by the path or the body among the user's; a refusal otherwise. */
    private static JsonObject mine(Http.Req r, Store store) {
        JsonObject c = store.classOf(r.user, r.need("classId"));
        if (c == null) throw new Http.Fail(200, "No class " + r.param("classId") + " among yours.");
        return c;
    }

    private static JsonObject person(JsonObject u) {
        return Http.obj("UserId", str(u, "UserId"), "FirstName", str(u, "FirstName"), "LastName", str(u, "LastName"),
                "Email", str(u, "Email"));
    }
}
