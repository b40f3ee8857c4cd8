package standin;

import static standin.Http.ok;
import static standin.StandInServer.Host.BASE;
import static standin.Store.objects;
import static standin.Store.str;

import com.google.gson.JsonObject;

/**
 * The student side: a class's students for the QR code's list, a student's sign-in from that
 * list, and a student's own account (registration; its e-mail sign-in is /api/login with type 3).
 */
final class StudentSideRoutes {
    private StudentSideRoutes() {
    }

    static void add(StandInServer s) {
        Store store = s.store;
        s.on(BASE, "GET /api/student/class/{teacherId}/{classId}", StandInServer.OPEN, r -> {
            JsonObject c = store.classOfTeacher(r.param("teacherId"), r.param("classId"));
            return c == null ? Http.fail("This QR code's class was not found.") : ok("class", c);
        });
        s.on(BASE, "POST /api/student/login", StandInServer.OPEN, r -> {
            JsonObject c = store.classOfTeacher(r.need("teacherId"), r.need("classId"));
            JsonObject child = c == null ? null : objects(c.getAsJsonArray("childfolio_classchildren")).stream()
                    .filter(k -> r.need("studentId").equals(str(k, "ChildId")) && !k.get("Disable").getAsBoolean())
                    .findFirst().orElse(null);
            if (child == null) return Http.fail("This student is not in the class.");
            JsonObject u = store.listStudent(child);
            JsonObject view = Store.publicView(u);
            // a student chosen from a class list has no account of its own: the app knows it by this id
            view.addProperty("UserId", "000000");
            return ok("token", store.issueToken(str(u, "UserId")), "user", view);
        });
        s.on(BASE, "POST /api/student/register", StandInServer.OPEN, r -> {
            String email = r.need("email");
            if (store.user(email) != null) return Http.fail("This e-mail is already registered.");
            JsonObject u = store.registerStudent(email, r.need("password"), r.need("firstName"), r.need("lastName"),
                    r.need("studentId"));
            return ok("token", store.issueToken(str(u, "UserId")), "user", Store.publicView(u));
        });
    }
}
