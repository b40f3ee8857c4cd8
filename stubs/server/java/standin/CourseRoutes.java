package standin;

import static standin.Http.obj;
import static standin.StandInServer.Host.LESSON;
import static standin.StandInServer.Host.STUDIO;
import static standin.StandInServer.OPEN;
import static standin.StandInServer.SIGNED_IN;
import static standin.Store.str;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.List;
import java.util.stream.Collectors;

/**
 * The course service of the studio host (the app's net/service/INewCourseIndexService): the course
 * catalogue with its filters and pages, brands, ages, folders, banners, favourites per user, and
 * the weekly lesson plans; activity packs with their activities and materials; the lesson host's
 * course page.
 */
final class CourseRoutes {
    /** A 1x1 blue PNG, served for every course picture. */
    private static final byte[] PICTURE = Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAIAAACQd1PeAAAADElEQVR4nGOIWfkUAANPAes40td6AAAAAElFTkSuQmCC");

    static void add(StandInServer s) {
        Store st = s.store;
        s.on(STUDIO, "POST /api/course/list", SIGNED_IN, r -> page(r, st.courses(r.user, false)));
        s.on(STUDIO, "POST /api/course/collection/list", SIGNED_IN, r -> page(r, st.courses(r.user, true)));
        s.on(STUDIO, "POST /api/course/collection/add", SIGNED_IN, r -> collect(st, r, true));
        s.on(STUDIO, "POST /api/course/collection/delete", SIGNED_IN, r -> collect(st, r, false));
        s.on(STUDIO, "POST /api/course/brands", SIGNED_IN, r -> course("brandlist", st.list("courseBrands")));
        s.on(STUDIO, "POST /api/course/ages", SIGNED_IN, r -> course("agelist", st.list("courseAges")));
        s.on(STUDIO, "POST /api/course/folders", SIGNED_IN, r -> course("treelist",
                st.folderTree(Integer.parseInt(r.need("LsBrandId")), r.need("LsFormId"))));
        s.on(STUDIO, "GET /api/course/banners", SIGNED_IN, r -> obj("errorcode", 0, "errormsg", "",
                "data", st.list("courseBrands").stream().map(b -> obj(
                        "brandlogo", s.url(STUDIO) + "/course/picture/" + str(b, "brandlogo"),
                        "brandDesc", s.url(STUDIO) + "/course/picture/" + str(b, "brandDesc"))).toList()));
        s.on(STUDIO, "POST /api/course/activityPack", SIGNED_IN, r -> {
            JsonObject p = pack(st, r.need("masterid"));
            return p == null ? obj("errorcode", 1, "errormsg", "No such activity pack.") : obj("errorcode", 0, "data", packInfo(s, st, r.user, p));
        });
        s.on(STUDIO, "POST /api/course/challenges", SIGNED_IN, r -> obj("errorcode", 0, "data",
                st.courses(r.user, false).stream().filter(c -> isTraining(c) && (r.param("type") == null
                        || r.param("type").equals("-1") || r.param("type").equals(str(c, "Type")))).toList()));
        s.on(STUDIO, "POST /api/course/challenges2", SIGNED_IN, r -> obj("errorcode", 0, "data",
                st.courses(r.user, false).stream().filter(CourseRoutes::isTraining).toList()));
        s.on(STUDIO, "GET /api/lessonplan/agegroups", SIGNED_IN, r -> obj("state", 1, "data", st.list("lessonPlanAges")));
        s.on(STUDIO, "POST /api/lessonplan/list", SIGNED_IN, r -> lessonPlans(st, r));
        s.on(STUDIO, "POST /api/lessonplan/detail", SIGNED_IN, r -> lessonPlanDay(st, r));
        s.on(STUDIO, "GET /course/picture/{name}", OPEN, r -> new Http.Raw("image/png", PICTURE));
        s.on(LESSON, "GET /lesson/index.html", OPEN, r -> new Http.Raw("text/html; charset=utf-8", COURSE_PAGE.getBytes(StandardCharsets.UTF_8)));
    }

    private static boolean isTraining(JsonObject c) {
        return Store.strings(c.getAsJsonArray("formidlist")).contains("2a1e09a1-3624-41e4-b20e-8f01bd36b9ac");
    }

    private static JsonObject course(String key, Object list) {
        return obj("errorcode", 0, "errormsg", "", "data", obj(key, list));
    }

    private static int num(Http.Req r, String name, int none) {
        String v = r.param(name);
        return v == null || v.isEmpty() ? none : (int) Double.parseDouble(v);
    }

    /** The request's filters (NewCourseIndexRequest) over the courses, then its page. */
    private static Object page(Http.Req r, List<JsonObject> courses) {
        JsonObject q = r.json == null ? new JsonObject() : r.json.getAsJsonObject();
        List<String> forms = Store.strings(q.getAsJsonArray("formlist"));
        String key = r.param("keystr") == null ? "" : r.param("keystr").toLowerCase();
        int language = num(r, "Language", -1), age = num(r, "AgeId", -1), brand = num(r, "LsBrandId", -1);
        int type = num(r, "Type", -1);
        List<JsonObject> hits = courses.stream().filter(c -> (forms.isEmpty()
                        || Store.strings(c.getAsJsonArray("formidlist")).stream().anyMatch(forms::contains))
                && str(c, "Title").toLowerCase().contains(key)
                && (language == -1 || language == c.get("Language").getAsInt())
                && (age == -1 || age == c.get("AgeId").getAsInt())
                && (brand == -1 || brand == c.get("LsBrandId").getAsInt())
                && (type == -1 || type == c.get("Type").getAsInt())
                && inFolder(c, num(r, "folderlevel1", -1)) && inFolder(c, num(r, "folderlevel2", -1))
                && inFolder(c, num(r, "folderlevel3", -1))).collect(Collectors.toList());
        int size = Math.max(1, num(r, "pagesize", 5)), index = Math.max(1, num(r, "pageindex", 1));
        List<JsonObject> result = hits.stream().skip((long) (index - 1) * size).limit(size).toList();
        return obj("errorcode", 0, "errormsg", "", "data", obj("pageindex", index, "pagesize", size,
                "recordcount", hits.size(), "pagecount", (hits.size() + size - 1) / size, "result", result));
    }

    private static boolean inFolder(JsonObject c, int folder) {
        if (folder == -1) return true;
        for (JsonElement e : c.getAsJsonArray("Folders")) if (e.getAsInt() == folder) return true;
        return false;
    }

    private static Object collect(Store st, Http.Req r, boolean add) {
        String id = r.need("masterid");
        if (st.course(r.user, id) == null && pack(st, id) == null && st.list("activityPacks").stream().noneMatch(p ->
                Store.objects(p.getAsJsonArray("activities")).stream().anyMatch(a -> id.equals(str(a, "activitiesid"))))) return obj("errorcode", 1, "errormsg", "No course " + id + ".");
        st.collect(str(r.user, "UserId"), id, add);
        return obj("errorcode", 0, "errormsg", "", "data", add);
    }

    /** The plans of an age group ("ageid", none or "" for all), page by page. */
    private static Object lessonPlans(Store st, Http.Req r) {
        int age = num(r, "ageid", 0), size = Math.max(1, num(r, "pagesize", 20)), index = Math.max(1, num(r, "pageindex", 1));
        List<JsonObject> ls = st.list("lessonPlans").stream().filter(p -> age == 0 || p.get("ageId").getAsInt() == age)
                .skip((long) (index - 1) * size).limit(size).map(p -> {
                    JsonObject o = p.deepCopy();
                    o.remove("days");
                    return o;
                }).toList();
        return obj("state", 1, "data", obj("ls", ls));
    }

    /** One day ("lpday" 1 to 5) of a plan ("lpid"; none or "": the first plan). */
    private static Object lessonPlanDay(Store st, Http.Req r) {
        int id = num(r, "lpid", 0), day = num(r, "lpday", 1);
        JsonObject p = st.list("lessonPlans").stream().filter(x -> id == 0 || x.get("lpid").getAsInt() == id).findFirst().orElse(null);
        if (p == null || day < 1 || day > 5) return obj("state", 0, "message", "No such plan or day.");
        JsonArray list = p.getAsJsonArray("days").get(day - 1).getAsJsonArray();
        return obj("state", 1, "data", obj("info", obj("agename", str(p, "agename"), "theme", str(p, "theme"),
                "title", str(p, "title")), "list", list));
    }

    private static JsonObject pack(Store st, String masterId) {
        return st.list("activityPacks").stream().filter(p -> masterId.equals(str(p, "masterid"))).findFirst().orElse(null);
    }

    /** A pack (one language variant) as ActivityInfoModel reads it: result, acttypelist, activitieslist. */
    private static JsonObject packInfo(StandInServer s, Store st, JsonObject user, JsonObject p) {
        JsonObject result = p.deepCopy();
        JsonArray activities = (JsonArray) result.remove("activities");
        result.add("LangCollectionList", result.remove("variants"));
        result.addProperty("picurl", picture(s, str(p, "picurl")));
        result.addProperty("isCollection", st.starred(user, str(p, "masterid")) ? 1 : 0);
        for (JsonElement e : activities) {
            JsonObject a = e.getAsJsonObject();
            a.add("LangCollectionList", a.remove("variants"));
            a.addProperty("picurl", picture(s, str(a, "picurl")));
        }
        return obj("result", result, "acttypelist", List.of(obj("acttypename", result.remove("acttype"))),
                "activitieslist", activities);
    }

    private static String picture(StandInServer s, String name) {
        return name.isEmpty() ? "" : s.url(STUDIO) + "/course/picture/" + name;
    }

    /** The course page: it asks the app for the user and the star, and offers the pack and a moment. */
    private static final String COURSE_PAGE = """
            <!DOCTYPE html>
            <html><head><meta charset="utf-8"><title>Course</title>
            <script>
            // The app answers a call (jsbridge://<id>/<name>?<params>) with JSBridge.receiveMessage({bridgeName, data, callbackId}).
            var JSBridge = {
              id: 0, callbacks: {},
              call: function (name, params, cb) {
                var id = ++this.id;
                this.callbacks[id] = cb;
                location.href = 'jsbridge://' + id + '/' + name + (params ? '?' + params : '');
              },
              receiveMessage: function (msg) {
                var cb = this.callbacks[msg.callbackId];
                delete this.callbacks[msg.callbackId];
                if (cb) cb(msg.data);
              }
            };
            var q = new URLSearchParams(location.hash.split('?')[1] || '');
            var pack = q.get('MasterId') || q.get('ActivitiesId');
            window.onload = function () {
              document.getElementById('course').textContent = q.get('ActivitiesId');
              JSBridge.call('getUser', '', function (user) { document.getElementById('who').textContent = user.user_id; });
              JSBridge.call('getAuthorize', 'authorize=true');
            };
            </script></head>
            <body><h1>Course <span id="course"></span></h1><p id="who"></p>
            <p><a href="javascript:JSBridge.call('toCourseDetail', 'ActivitiesId=' + pack + '&Language=' + q.get('Language'))">Activity pack</a></p>
            <p><a href="javascript:JSBridge.call('postMoment', 'masterId=' + pack)">Post a moment</a></p>
            </body></html>
            """;
}
