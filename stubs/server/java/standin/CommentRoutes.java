package standin;

import static standin.Http.ok;
import static standin.StandInServer.Host.BASE;
import static standin.StandInServer.Host.MOMENT;
import static standin.Store.str;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.time.Instant;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.List;
import java.util.UUID;
import java.util.stream.Collectors;

/**
 * A moment's comments: the list (accepted ones, and the caller's own that wait for approval;
 * private ones for teachers only) and a new comment or reply, text or voice. Deleting and approving
 * are MomentRoutes'. Also the S3 store's voice recordings.
 */
final class CommentRoutes {
    private CommentRoutes() {
    }

    static void add(StandInServer s) {
        Store store = s.store;
        s.on(BASE, "GET /api/comment/moment/{momentId}", StandInServer.SIGNED_IN, r -> {
            synchronized (store) {
                String id = moment(store, r), me = str(r.user, "UserId");
                boolean teacher = r.user.get("AccountType").getAsInt() == 1;
                List<JsonObject> comments = store.list("comments").stream()
                        .filter(c -> id.equals(str(c, "MomentId")) && ("1".equals(str(c, "Status")) || me.equals(str(c, "UserId")))
                                && (teacher || !c.get("IsPrivate").getAsBoolean()))
                        .map(c -> view(store, c)).collect(Collectors.toList());
                return ok("comments", comments);
            }
        });
        s.on(BASE, "POST /api/comment/create", StandInServer.SIGNED_IN, r -> {
            String text = r.param("comment"), audio = r.param("audioCommentURL");
            if ((text == null || text.trim().isEmpty()) && (audio == null || audio.isEmpty())) return Http.fail("An empty comment.");
            synchronized (store) {
                JsonObject c = new JsonObject();
                c.addProperty("CommentId", "cm" + UUID.randomUUID());
                c.addProperty("MomentId", moment(store, r));
                c.addProperty("UserId", str(r.user, "UserId"));
                c.addProperty("Comment", text);
                c.addProperty("AudioCommentURL", audio);
                c.addProperty("Duration", r.param("duration"));
                c.addProperty("IsPrivate", Boolean.parseBoolean(r.param("isPrivate")));
                c.addProperty("Status", "pending".equals(r.param("status")) ? "0" : "1");
                c.addProperty("ReplyCommentId", r.param("replyCommentId"));
                c.addProperty("CreatedAt", DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'").withZone(ZoneOffset.UTC).format(Instant.now()));
                store.array("comments").add(c);
                return ok();
            }
        });
    }


    /** The id of the request's moment, which must be in one of the caller's classes. */
    private static String moment(Store store, Http.Req r) {
        String id = r.need("momentId");
        JsonObject m = store.list("moments").stream().filter(x -> id.equals(str(x, "MomentId"))).findFirst().orElse(null);
        if (m == null || store.classOf(r.user, str(m, "ClassId")) == null) throw new Http.Fail(404, "No moment " + id + ".");
        return id;
    }

    /** A comment with its author and, for a reply, the author of the comment answered. */
    private static JsonObject view(Store store, JsonObject c) {
        JsonObject v = c.deepCopy();
        JsonObject u = store.userById(str(c, "UserId"));
        if (u != null) v.add("cus_user", Store.publicView(u));
        String reply = str(c, "ReplyCommentId");
        JsonObject answered = reply == null ? null
                : store.list("comments").stream().filter(x -> reply.equals(str(x, "CommentId"))).findFirst().orElse(null);
        JsonObject to = answered == null ? null : store.userById(str(answered, "UserId"));
        if (to != null) {
            JsonObject r = new JsonObject();
            r.add("cus_user", Store.publicView(to));
            JsonArray a = new JsonArray();
            a.add(r);
            v.add("replyComment", a);
        }
        return v;
    }
}
