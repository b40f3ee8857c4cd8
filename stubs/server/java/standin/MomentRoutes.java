package standin;

import static standin.Http.ok;
import static standin.StandInServer.Host.BASE;
import static standin.StandInServer.Host.MOMENT;
import static standin.Store.objects;
import static standin.Store.str;
import static standin.Store.strings;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.time.OffsetDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.function.Predicate;
import java.util.stream.Collectors;

/**
 * The moments feed's endpoints: filter with paging, like, delete, share, PDF, and the filter
 * dialog's tag folders, rating periods and domains.
 */
final class MomentRoutes {
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSSXX");

    private final StandInServer s;
    private final Store store;

    private MomentRoutes(StandInServer s) {
        this.s = s;
        this.store = s.store;
    }

    static void add(StandInServer s) {
        MomentRoutes m = new MomentRoutes(s);
        s.on(BASE, "POST /api/moment/filter", StandInServer.SIGNED_IN, m::filter);
        s.on(BASE, "POST /api/moment/like", StandInServer.SIGNED_IN, m::like);
        s.on(BASE, "POST /api/moment/delete", StandInServer.SIGNED_IN, m::delete);
        s.on(BASE, "POST /api/moment/share", StandInServer.SIGNED_IN, m::share);
        s.on(BASE, "GET /api/moment/{momentId}", StandInServer.SIGNED_IN, m::detail);
        s.on(BASE, "POST /public/pdf/moments", StandInServer.SIGNED_IN, m::pdf);
        s.on(BASE, "POST /api/moment/approve", StandInServer.SIGNED_IN, m::approve);
        s.on(BASE, "GET /api/unapprove/class/{classId}", StandInServer.SIGNED_IN, m::unapproved);
        s.on(BASE, "POST /api/comment/approve", StandInServer.SIGNED_IN, r -> m.comment(r, true));
        s.on(BASE, "POST /api/comment/delete", StandInServer.SIGNED_IN, r -> m.comment(r, false));
        s.on(BASE, "GET /api/ratingPeriod/{classId}", StandInServer.SIGNED_IN, m::ratingPeriods);
        s.on(BASE, "GET /api/domain/frameworkId/{frameworkId}", StandInServer.SIGNED_IN, r -> ok("domain",
                s.store.list("domains").stream().filter(d -> r.param("frameworkId").equals(str(d, "FrameworkId"))).toList()));
    }

    private Object filter(Http.Req r) {
        JsonObject b = r.json == null ? new JsonObject() : r.json.getAsJsonObject();
        String classId = text(b, "classId");
        if (classId == null || store.classOf(r.user, classId) == null) return Http.fail("No class " + classId + " among yours.");
        int length = Integer.parseInt(r.query.getOrDefault("length", "10"));
        OffsetDateTime before = time(r.query.get("publishedTime"));
        List<String> loaded = list(b, "loadedMoment"), children = list(b, "childId"), tags = list(b, "tagIdArray"),
                skills = list(b, "skillIdArray"), creator = list(b, "creator");
        OffsetDateTime start = time(text(b, "startDate")), end = time(text(b, "endDate"));
        String me = str(r.user, "UserId"), tagName = text(b, "tagName"), period = text(b, "ratingPeriodId"), skill = text(b, "skillId");
        Predicate<JsonObject> keep = m -> classId.equals(str(m, "ClassId")) && "1".equals(str(m, "Status"))
                && (before == null || time(str(m, "PublishedTime")).isBefore(before))
                && !loaded.contains(str(m, "CounterVersion"))
                && (children.isEmpty() || ids(m, "childfolio_momentchildren", "ChildId").stream().anyMatch(children::contains))
                && (tags.isEmpty() || ids(m, "childfolio_momenttags", "TagId").stream().anyMatch(tags::contains))
                && (tagName == null || ids(m, "childfolio_momenttags", "TagName").contains(tagName))
                && (skills.isEmpty() || strings(m.getAsJsonArray("SkillIds")).stream().anyMatch(skills::contains))
                && (skill == null || strings(m.getAsJsonArray("SkillIds")).contains(skill))
                && (start == null || !time(str(m, "PublishedTime")).isBefore(start))
                && (end == null || !time(str(m, "PublishedTime")).isAfter(end))
                && (period == null || period.equals(str(m, "RatingPeriodId")))
                && yesNo(text(b, "isDraft"), m.get("IsDraft").getAsBoolean())
                && yesNo(text(b, "isRated"), m.getAsJsonArray("SkillIds").size() > 0)
                && yesNo(text(b, "isShared"), !m.get("IsPrivate").getAsBoolean())
                && (!"yes".equals(text(b, "onlyMe")) || me.equals(str(m, "CreatorId")))
                && (creator.isEmpty() || creator.contains(accountType(str(m, "CreatorId"))));
        synchronized (store) {
            List<JsonObject> page = store.list("moments").stream().filter(keep)
                    .sorted(Comparator.comparing((JsonObject m) -> time(str(m, "PublishedTime"))).reversed())
                    .limit(length).map(m -> view(m, me)).collect(Collectors.toList());
            return ok("moments", page);
        }
    }

    /** A moment as the app reads it: the creator, the like count and whether this user likes it (isLike 0). */
    private JsonObject view(JsonObject m, String me) {
        JsonObject v = m.deepCopy();
        List<String> likes = strings(m.getAsJsonArray("LikeUserIds"));
        v.remove("LikeUserIds");
        v.addProperty("LikesCount", likes.size());
        v.addProperty("isLike", likes.contains(me) ? 0 : 1);
        JsonObject creator = store.userById(str(m, "CreatorId"));
        if (creator != null) v.add("cus_user", Store.publicView(creator));
        v.addProperty("deleteMoment", str(m, "CreatorId").equals(me));
        List<JsonObject> accepted = store.list("comments").stream()
                .filter(c -> str(m, "MomentId").equals(str(c, "MomentId")) && "1".equals(str(c, "Status"))).toList();
        v.addProperty("PublicCommentsCount", accepted.stream().filter(c -> !c.get("IsPrivate").getAsBoolean()).count());
        v.addProperty("PrivateCommentsCount", accepted.stream().filter(c -> c.get("IsPrivate").getAsBoolean()).count());
        ShareRoutes.shareFields(s, v);
        return v;
    }

    private JsonObject moment(Http.Req r) {
        String id = r.need("momentId");
        JsonObject m = store.list("moments").stream().filter(x -> id.equals(str(x, "MomentId"))).findFirst().orElse(null);
        if (m == null || store.classOf(r.user, str(m, "ClassId")) == null) throw new Http.Fail(404, "No moment " + id + ".");
        return m;
    }

    private Object detail(Http.Req r) {
        synchronized (store) {
            try {
                return ok("moment", view(moment(r), str(r.user, "UserId")));
            } catch (Http.Fail unknown) {
                return ok(); // no moment: the app shows that it isn't found
            }
        }
    }

    /** action "like" adds this user's like, "unlike" takes it away. */
    private Object like(Http.Req r) {
        synchronized (store) {
            JsonObject m = moment(r);
            String me = str(r.user, "UserId"), action = r.need("action");
            JsonArray likes = m.getAsJsonArray("LikeUserIds");
            likes.remove(new com.google.gson.JsonPrimitive(me));
            if (action.equals("like")) likes.add(me);
            else if (!action.equals("unlike")) return Http.fail("Unknown action " + action + ".");
            return ok();
        }
    }

    private Object delete(Http.Req r) {
        synchronized (store) {
            JsonObject m = moment(r);
            store.array("moments").remove(m);
            return ok();
        }
    }

    private Object share(Http.Req r) {
        synchronized (store) {
            JsonObject m = moment(r);
            m.addProperty("IsPrivate", Boolean.parseBoolean(r.need("isPrivate")));
            return ok();
        }
    }

    private Object approve(Http.Req r) {
        synchronized (store) {
            moment(r).addProperty("Status", "1");
            return ok();
        }
    }

    /** The class's moments and comments that wait for a teacher's approval. */
    private Object unapproved(Http.Req r) {
        String classId = r.param("classId"), me = str(r.user, "UserId");
        if (store.classOf(r.user, classId) == null) return Http.fail("No class " + classId + " among yours.");
        synchronized (store) {
            List<JsonObject> moments = store.list("moments").stream()
                    .filter(m -> classId.equals(str(m, "ClassId")) && !"1".equals(str(m, "Status")))
                    .map(m -> view(m, me)).collect(Collectors.toList());
            List<String> ids = store.list("moments").stream().filter(m -> classId.equals(str(m, "ClassId")))
                    .map(m -> str(m, "MomentId")).collect(Collectors.toList());
            List<JsonObject> comments = store.list("comments").stream()
                    .filter(c -> ids.contains(str(c, "MomentId")) && !"1".equals(str(c, "Status"))).map(c -> {
                        JsonObject v = c.deepCopy();
                        JsonObject u = store.userById(str(c, "UserId"));
                        if (u != null) v.add("cus_user", Store.publicView(u));
                        return v;
                    }).collect(Collectors.toList());
            return ok("moments", moments, "comments", comments);
        }
    }

    /** Approves (approve) or deletes a comment on a moment of one of the user's classes. */
    private Object comment(Http.Req r, boolean approve) {
        String id = r.need("commentId");
        synchronized (store) {
            JsonObject c = store.list("comments").stream().filter(x -> id.equals(str(x, "CommentId"))).findFirst().orElse(null);
            JsonObject m = c == null ? null : store.list("moments").stream()
                    .filter(x -> str(c, "MomentId").equals(str(x, "MomentId"))).findFirst().orElse(null);
            if (m == null || store.classOf(r.user, str(m, "ClassId")) == null) throw new Http.Fail(404, "No comment " + id + ".");
            if (approve) c.addProperty("Status", "1");
            else store.array("comments").remove(c);
            return ok();
        }
    }

    private Object ratingPeriods(Http.Req r) {
        JsonObject c = store.classOf(r.user, r.param("classId"));
        if (c == null) return Http.fail("No class " + r.param("classId") + " among yours.");
        return ok("ratingPeriods", c.getAsJsonArray("childfolio_classratingperiods"));
    }

    /** Makes a PDF of the moments' text (momentIds: comma-separated), served by the moment host's download. */
    private Object pdf(Http.Req r) {
        List<String> lines = new ArrayList<>();
        synchronized (store) {
            for (String id : r.need("momentIds").split(",")) {
                JsonObject m = store.list("moments").stream().filter(x -> id.equals(str(x, "MomentId"))).findFirst()
                        .orElseThrow(() -> new Http.Fail(404, "No moment " + id + "."));
                lines.add(str(m, "PublishedTime").substring(0, 10) + "  " + str(m, "MomentCaption"));
            }
        }
        String name = "moments-" + System.nanoTime() + ".pdf";
        store.putFile(name, pdfOf(lines));
        return ok("url", s.url(MOMENT) + "/download/" + name);
    }

    /** A one-page PDF with a line of text each. */
    static byte[] pdfOf(List<String> lines) {
        StringBuilder text = new StringBuilder("BT /F1 12 Tf 50 780 Td 16 TL\n");
        for (String l : lines) text.append('(').append(l.replace("\\", "\\\\").replace("(", "\\(").replace(")", "\\)")).append(") '\n");
        text.append("ET");
        String[] objs = {"<< /Type /Catalog /Pages 2 0 R >>", "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
                "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 595 842] /Contents 4 0 R /Resources << /Font << /F1 5 0 R >> >> >>",
                "<< /Length " + text.length() + " >>\nstream\n" + text + "\nendstream",
                "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>"};
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        List<Integer> offsets = new ArrayList<>();
        write(out, "%PDF-1.4\n");
        for (int i = 0; i < objs.length; i++) {
            offsets.add(out.size());
            write(out, (i + 1) + " 0 obj\n" + objs[i] + "\nendobj\n");
        }
        int xref = out.size();
        StringBuilder x = new StringBuilder("xref\n0 " + (objs.length + 1) + "\n0000000000 65535 f \n");
        for (int o : offsets) x.append(String.format("%010d 00000 n \n", o));
        write(out, x + "trailer\n<< /Size " + (objs.length + 1) + " /Root 1 0 R >>\nstartxref\n" + xref + "\n%%EOF\n");
        return out.toByteArray();
    }

    private static void write(ByteArrayOutputStream out, String s) {
        out.writeBytes(s.getBytes(StandardCharsets.ISO_8859_1));
    }

    // ---- helpers

    private String accountType(String userId) {
        JsonObject u = store.userById(userId);
        return u != null && u.get("AccountType").getAsInt() == 1 ? "TEACHER" : "PARENT";
    }

    /** An all/empty value keeps every moment; "yes" keeps those where has, "no" the others. */
    private static boolean yesNo(String value, boolean has) {
        return value == null || value.isEmpty() || value.equals("all") || (value.equals("yes") == has);
    }

    private static List<String> ids(JsonObject m, String listKey, String key) {
        return objects(m.getAsJsonArray(listKey)).stream().map(o -> str(o, key)).collect(Collectors.toList());
    }

    private static String text(JsonObject b, String key) {
        JsonElement e = b.get(key);
        return e == null || e.isJsonNull() || e.getAsString().isEmpty() ? null : e.getAsString();
    }

    private static List<String> list(JsonObject b, String key) {
        JsonElement e = b.get(key);
        return e == null || !e.isJsonArray() ? List.of() : strings(e.getAsJsonArray());
    }

    private static OffsetDateTime time(String t) {
        return t == null || t.isEmpty() ? null : OffsetDateTime.parse(t, TIME);
    }
}
