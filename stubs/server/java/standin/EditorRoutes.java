package standin;

import static standin.Http.ok;
import static standin.StandInServer.Host.BASE;
import static standin.Store.objects;
import static standin.Store.str;
import static standin.Store.strings;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.net.URLConnection;
import java.time.OffsetDateTime;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.List;
import java.util.Objects;
import java.util.UUID;

/**
 * Writing moments: create and edit (the app's queued MomentEditRequest, as JSON), and the object
 * store that the moment's files are uploaded to (PUT) and served from (GET) by key.
 */
final class EditorRoutes {
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSSXX");

    static void add(StandInServer s) {
        Store store = s.store;
        s.on(BASE, "PUT /s3/{folder}/{name}", StandInServer.OPEN, r -> {
            store.putFile("s3/" + r.param("folder") + "/" + r.param("name"), r.bytes);
            return ok();
        });
        s.on(BASE, "GET /s3/{folder}/{name}", StandInServer.OPEN, r -> {
            byte[] bytes = store.file("s3/" + r.param("folder") + "/" + r.param("name"));
            if (bytes == null) throw new Http.Fail(404, "No such object: " + r.path);
            return new Http.Raw(Objects.requireNonNullElse(URLConnection.guessContentTypeFromName(r.param("name")),
                    "application/octet-stream"), bytes);
        });
        s.on(BASE, "POST /api/moment/create", StandInServer.SIGNED_IN, r -> {
            JsonObject b = r.json.getAsJsonObject();
            synchronized (store) {
                JsonObject c = store.classOf(r.user, str(b, "classId"));
                if (c == null) return Http.fail("No class " + str(b, "classId") + " among yours.");
                String id = "m" + UUID.randomUUID().toString().substring(0, 8);
                String now = OffsetDateTime.now(ZoneOffset.UTC).format(TIME);
                JsonObject m = Http.obj("MomentId", id, "ClassId", str(c, "ClassId"), "CreatorId", str(r.user, "UserId"),
                        "CreatedAt", now, "PublishedTime", now, "RatingPeriodId", null,
                        "SkillIds", new JsonArray(), "LikeUserIds", new JsonArray());
                String problem = fill(store, c, m, b);
                if (problem != null) return Http.fail(problem);
                store.array("moments").add(m);
                return ok("moment", m);
            }
        });
        s.on(BASE, "POST /api/moment/edit", StandInServer.SIGNED_IN, r -> {
            JsonObject b = r.json.getAsJsonObject();
            synchronized (store) {
                String id = str(b, "momentId");
                JsonObject m = store.list("moments").stream().filter(x -> str(x, "MomentId").equals(id)).findFirst().orElse(null);
                JsonObject c = m == null ? null : store.classOf(r.user, str(m, "ClassId"));
                if (c == null) return Http.fail("No moment " + id + " among your classes.");
                JsonObject edited = m.deepCopy();
                String problem = fill(store, c, edited, b);
                if (problem != null) return Http.fail(problem);
                edited.entrySet().forEach(e -> m.add(e.getKey(), e.getValue()));
                return ok("moment", m);
            }
        });
    }

    /** Writes the request's text, media, children and tags into the moment; a refusal's reason, else null. */
    private static String fill(Store store, JsonObject c, JsonObject m, JsonObject b) {
        String caption = text(b, "momentCaption"), pictures = text(b, "pictureURLs"), video = text(b, "videoURL"),
                audio = text(b, "audioAnnotationURL");
        if (caption == null && pictures == null && video == null && audio == null) return "An empty moment can't be posted.";
        JsonArray children = new JsonArray();
        for (String childId : list(b, "childId")) {
            JsonObject kid = objects(c.getAsJsonArray("childfolio_classchildren")).stream()
                    .filter(k -> childId.equals(str(k, "ChildId"))).findFirst().orElse(null);
            if (kid == null) return "No student " + childId + " in this class.";
            children.add(Http.obj("ChildId", childId, "fam_member", kid.getAsJsonObject("fam_member").deepCopy()));
        }
        JsonArray tags = new JsonArray();
        for (String tagId : list(b, "tagId")) {
            JsonObject tag = store.list("tagFolders").stream().filter(f -> str(c, "ClassId").equals(str(f, "ClassId")))
                    .flatMap(f -> objects(f.getAsJsonArray("childfolio_tags")).stream())
                    .filter(t -> tagId.equals(str(t, "TagId"))).findFirst().orElse(null);
            if (tag == null) return "No tag " + tagId + " in this class.";
            tags.add(tag.deepCopy());
        }
        String published = text(b, "publishedTime");
        if (published != null) m.addProperty("PublishedTime", OffsetDateTime.parse(published, TIME).format(TIME));
        m.addProperty("MomentCaption", caption == null ? "" : caption);
        m.addProperty("MomentType", text(b, "momentType"));
        m.addProperty("PictureURLs", pictures == null ? "" : pictures);
        m.addProperty("PictureThumbnailURLs", Objects.requireNonNullElse(text(b, "pictureThumbnailURLs"), ""));
        m.addProperty("VideoURL", video);
        m.addProperty("VideoThumbnailURL", text(b, "videoThumbnailURL"));
        m.addProperty("AudioAnnotationURL", audio);
        m.addProperty("PrivateNote", text(b, "privateNote"));
        m.addProperty("IsPrivate", b.has("isPrivate") && b.get("isPrivate").getAsBoolean());
        m.addProperty("IsDraft", b.has("isDraft") && b.get("isDraft").getAsBoolean());
        m.addProperty("Status", Objects.requireNonNullElse(text(b, "status"), "1"));
        m.addProperty("CounterVersion", "v" + UUID.randomUUID().toString().substring(0, 8));
        m.add("childfolio_momentchildren", children);
        m.add("childfolio_momenttags", tags);
        if (b.has("momentSkillRating")) {
            JsonArray ratings = new JsonArray(), skillIds = new JsonArray();
            for (JsonObject rating : objects(b.getAsJsonArray("momentSkillRating"))) {
                ratings.add(rating.deepCopy());
                if (!skillIds.contains(rating.get("SkillId"))) skillIds.add(rating.get("SkillId"));
            }
            m.add("childfolio_momentskillratings", ratings);
            m.add("SkillIds", skillIds);
        }
        return null;
    }

    private static String text(JsonObject b, String key) {
        JsonElement e = b.get(key);
        return e == null || e.isJsonNull() || e.getAsString().isEmpty() ? null : e.getAsString();
    }

    private static List<String> list(JsonObject b, String key) {
        JsonElement e = b.get(key);
        return e == null || !e.isJsonArray() ? List.of() : strings(e.getAsJsonArray());
    }
}
