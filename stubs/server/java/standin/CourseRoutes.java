package standin;

import static standin.Http.obj;
import static standin.StandInServer.Host.STUDIO;
import static standin.StandInServer.OPEN;
import static standin.StandInServer.SIGNED_IN;
import static standin.Store.str;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Base64;
import java.util.List;
import java.util.stream.Collectors;

/**
 * The course service of the studio host (the app's net/service/INewCourseIndexService): the course
 * catalogue with its filters and pages, brands, ages, folders, banners, favourites per user, and
 * the weekly lesson plans.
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
            JsonObject c = st.course(r.user, r.need("masterid"));
            return c == null ? obj("errorcode", 1, "errormsg", "No such course.") : obj("errorcode", 0, "data", c);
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
        if (st.course(r.user, id) == null) return obj("errorcode", 1, "errormsg", "No course " + id + ".");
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
}
