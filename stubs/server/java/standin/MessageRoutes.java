package standin;

import static standin.Http.ok;
import static standin.StandInServer.Host.MESSAGE;
import static standin.Store.objects;
import static standin.Store.str;
import static standin.Store.strings;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.Instant;
import java.util.List;
import java.util.stream.Collectors;

/**
 * The message host: a teacher's message to the families of students of one of the teacher's
 * classes (text, picture URLs and a document in the S3 store, which serves them back).
 */
final class MessageRoutes {
    private final Store store;

    private MessageRoutes(StandInServer s) {
        this.store = s.store;
    }

    static void add(StandInServer s) {
        MessageRoutes m = new MessageRoutes(s);
        s.on(MESSAGE, "POST /api/message/add", StandInServer.SIGNED_IN, m::add);
    }

    private Object add(Http.Req r) {
        JsonObject b = r.json != null && r.json.isJsonObject() ? r.json.getAsJsonObject() : new JsonObject();
        String classId = r.param("classId");
        JsonObject cls = classId == null ? null : store.classOf(r.user, classId);
        if (cls == null) return Http.fail("No class " + classId + " among yours.");
        List<String> childIds = b.has("childIds") ? strings(b.getAsJsonArray("childIds")) : List.of();
        if (childIds.isEmpty()) return Http.fail("Choose whose families get the message.");
        List<String> active = objects(cls.getAsJsonArray("childfolio_classchildren")).stream()
                .filter(k -> !k.get("Disable").getAsBoolean()).map(k -> str(k, "ChildId")).collect(Collectors.toList());
        for (String id : childIds) if (!active.contains(id)) return Http.fail("No student " + id + " in the class.");
        String content = r.param("content");
        JsonArray pictures = b.has("pictureURLs") ? b.getAsJsonArray("pictureURLs") : new JsonArray();
        JsonElement attachment = b.get("attachment");
        if ((content == null || content.trim().isEmpty()) && pictures.size() == 0 && attachment == null) {
            return Http.fail("The message is empty.");
        }
        synchronized (store) {
            JsonArray all = store.array("messages");
            JsonObject message = Http.obj("MessageId", "msg" + (all.size() + 1), "ClassId", classId,
                    "SenderId", str(r.user, "UserId"), "ChildIds", b.get("childIds"), "Content", content,
                    "PictureURLs", pictures, "Attachment", attachment, "SentTime", Instant.now().toString());
            all.add(message);
            return ok("data", message);
        }
    }
}
