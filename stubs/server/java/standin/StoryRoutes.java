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
import java.util.Comparator;
import java.util.List;
import java.util.stream.Collectors;

/**
 * Learning stories: a class's stories (moment-shaped, the title in the caption's JSON, with the
 * ids of the moments they hold) and moments added to a story or to a new one.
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
