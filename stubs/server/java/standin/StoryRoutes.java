package standin;

import static standin.Http.ok;
import static standin.StandInServer.Host.BASE;
import static standin.Store.objects;
import static standin.Store.str;
import static standin.Store.strings;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.Instant;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

/**
 * Learning stories: a class's stories (moment-shaped, the title in the caption's JSON, with the
 * ids of the moments they hold) and moments added to a story or to a new one. The class report:
 * for each active student, the skills and the tags of the student's approved moments, each with
 * how many moments have it.
 */
final class StoryRoutes {
    private final Store store;

    private StoryRoutes(StandInServer s) {
        this.store = s.store;
    }

    static void add(StandInServer s) {
        StoryRoutes st = new StoryRoutes(s);
        s.on(BASE, "POST /api/story/filter", StandInServer.SIGNED_IN, st::filter);
        s.on(BASE, "POST /api/story/add", StandInServer.SIGNED_IN, st::add);
        s.on(BASE, "GET /api/summary/class/{classId}", StandInServer.SIGNED_IN, st::summary);
    }

    private Object filter(Http.Req r) {
        String classId = text(r.json, "classId");
        if (classId == null || store.classOf(r.user, classId) == null) return Http.fail("No class " + classId + " among yours.");
        synchronized (store) {
            List<JsonObject> stories = objects(store.array("stories")).stream()
                    .filter(st -> classId.equals(str(st, "ClassId")))
                    .sorted(Comparator.comparing((JsonObject st) -> str(st, "PublishedTime")).reversed())
                    .map(this::view).collect(Collectors.toList());
            return ok("stories", stories);
        }
    }

    /** momentIds to the story storyId, or (storyId empty) to a new story named title. */
    private Object add(Http.Req r) {
        JsonObject b = r.json == null ? new JsonObject() : r.json.getAsJsonObject();
        String classId = text(b, "classId"), storyId = text(b, "storyId"), title = text(b, "title");
        if (classId == null || store.classOf(r.user, classId) == null) return Http.fail("No class " + classId + " among yours.");
        List<String> momentIds = b.has("momentIds") ? strings(b.getAsJsonArray("momentIds")) : List.of();
        if (momentIds.isEmpty()) return Http.fail("No moments to add.");
        synchronized (store) {
            List<String> inClass = store.list("moments").stream().filter(m -> classId.equals(str(m, "ClassId")))
                    .map(m -> str(m, "MomentId")).collect(Collectors.toList());
            for (String id : momentIds) if (!inClass.contains(id)) return Http.fail("No moment " + id + " in the class.");
            JsonObject story;
            if (storyId == null) {
                if (title == null) return Http.fail("A new story needs a title.");
                JsonArray all = store.array("stories");
                story = new JsonObject();
                story.addProperty("MomentId", "st" + (all.size() + 1));
                story.addProperty("ClassId", classId);
                story.addProperty("CreatorId", str(r.user, "UserId"));
                JsonObject caption = new JsonObject();
                caption.addProperty("title", title);
                story.addProperty("MomentCaption", caption.toString());
                story.addProperty("Category", text(b, "category"));
                story.addProperty("PublishedTime", Instant.now().toString());
                story.add("MomentIds", new JsonArray());
                all.add(story);
            } else {
                story = objects(store.array("stories")).stream()
                        .filter(st -> storyId.equals(str(st, "MomentId")) && classId.equals(str(st, "ClassId")))
                        .findFirst().orElse(null);
                if (story == null) return Http.fail("No story " + storyId + " in the class.");
            }
            JsonArray held = story.getAsJsonArray("MomentIds");
            for (String id : momentIds) if (!strings(held).contains(id)) held.add(id);
            return ok("story", view(story));
        }
    }

    /** The class report's rows. */
    private Object summary(Http.Req r) {
        JsonObject cls = store.classOf(r.user, r.param("classId"));
        if (cls == null) return Http.fail("No class " + r.param("classId") + " among yours.");
        synchronized (store) {
            Map<String, String> skillNames = new HashMap<>();
            for (JsonObject domain : store.list("domains")) {
                List<JsonObject> skills = new ArrayList<>(objects(domain.getAsJsonArray("childfolio_skills")));
                for (JsonObject sub : objects(domain.getAsJsonArray("childfolio_domains"))) skills.addAll(objects(sub.getAsJsonArray("childfolio_skills")));
                for (JsonObject skill : skills) skillNames.put(str(skill, "SkillId"), str(skill, "SkillName"));
            }
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject child : objects(cls.getAsJsonArray("childfolio_classchildren"))) {
                if (child.get("Disable").getAsBoolean()) continue;
                String childId = str(child, "ChildId");
                Map<String, Integer> skills = new LinkedHashMap<>(), tags = new LinkedHashMap<>();
                Map<String, String> tagNames = new HashMap<>();
                for (JsonObject m : store.list("moments")) {
                    boolean his = str(cls, "ClassId").equals(str(m, "ClassId")) && "1".equals(str(m, "Status"))
                            && objects(m.getAsJsonArray("childfolio_momentchildren")).stream().anyMatch(c -> childId.equals(str(c, "ChildId")));
                    if (!his) continue;
                    for (String skill : strings(m.getAsJsonArray("SkillIds"))) skills.merge(skill, 1, Integer::sum);
                    for (JsonObject tag : objects(m.getAsJsonArray("childfolio_momenttags"))) {
                        tags.merge(str(tag, "TagId"), 1, Integer::sum);
                        tagNames.put(str(tag, "TagId"), str(tag, "TagName"));
                    }
                }
                JsonObject name = child.getAsJsonObject("fam_member");
                skills.forEach((id, n) -> rows.add(row(childId, name, "skillId", id, skillNames.get(id), n)));
                tags.forEach((id, n) -> rows.add(row(childId, name, "tagId", id, tagNames.get(id), n)));
            }
            return ok("momentSkillRating", rows);
        }
    }

    private static JsonObject row(String childId, JsonObject name, String key, String id, String label, int count) {
        JsonObject row = new JsonObject();
        row.addProperty("childId", childId);
        row.addProperty("firstName", str(name, "FirstName"));
        row.addProperty("lastName", str(name, "LastName"));
        row.addProperty(key, id);
        row.addProperty("name", label);
        row.addProperty("momentCount", count);
        return row;
    }

    /** A story as the app reads it, with its creator. */
    private JsonObject view(JsonObject story) {
        JsonObject v = story.deepCopy();
        JsonObject creator = store.userById(str(story, "CreatorId"));
        if (creator != null) v.add("cus_user", Store.publicView(creator));
        return v;
    }

    private static String text(JsonElement body, String key) {
        if (body == null || !body.isJsonObject()) return null;
        JsonElement e = body.getAsJsonObject().get(key);
        return e == null || e.isJsonNull() || e.getAsString().isEmpty() ? null : e.getAsString();
    }
}
