package standin;

import static standin.Http.obj;
import static standin.Http.ok;
import static standin.Store.str;
import static standin.StandInServer.Host.BASE;
import static standin.StandInServer.Host.MOMENT;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Base64;
import java.util.List;
import java.util.UUID;

/** A class's students (added and edited, with an avatar kept and served back), invitations of teachers and observers, and signing up. */
final class StudentRoutes {
    private StudentRoutes() {}

    static void add(StandInServer s) {
        Store store = s.store;
        s.on(BASE, "POST /api/child", StandInServer.SIGNED_IN, r -> {
            JsonObject c = store.classOf(r.user, r.need("classId"));
            if (c == null) return Http.fail("No class " + r.param("classId") + " among yours.");
            String first = r.param("firstName"), last = r.param("lastName"), childId = r.param("childId");
            if (first == null || first.isBlank() || last == null || last.isBlank()) return Http.fail("A student needs a first and a last name.");
            synchronized (store) {
                JsonObject child = null;
                for (JsonObject k : Store.objects(c.getAsJsonArray("childfolio_classchildren"))) {
                    if (str(k, "ChildId").equals(childId)) child = k;
                }
                if (childId != null && child == null) return Http.fail("No student " + childId + " in this class.");
                if (child == null) {
                    child = obj("ChildId", "s" + UUID.randomUUID().toString().substring(0, 8), "Disable", false,
                            "fam_member", obj("FamilyId", "f" + UUID.randomUUID().toString().substring(0, 8)));
                    c.getAsJsonArray("childfolio_classchildren").add(child);
                }
                JsonObject member = child.getAsJsonObject("fam_member");
                member.addProperty("FirstName", first.trim());
                member.addProperty("LastName", last.trim());
                if (r.param("gender") != null) member.addProperty("Gender", r.param("gender"));
                String image = r.param("image");
                if (image != null && !image.isEmpty()) {
                    String name = "student-" + str(child, "ChildId") + "-" + UUID.randomUUID().toString().substring(0, 6) + ".jpg";
                    store.putFile(name, Base64.getMimeDecoder().decode(image));
                    JsonArray fields = new JsonArray();
                    fields.add(obj("FieldId", 13, "DataValue", s.url(MOMENT) + "/download/" + name));
                    member.add("fam_memberfields", fields);
                }
                return ok("child", child);
            }
        });
        s.on(BASE, "POST /api/signUp", StandInServer.OPEN, r -> {
            String email = r.need("email").trim();
            if (store.user(email) != null) return Http.fail("An account already uses this e-mail.");
            String code = store.signUp(r.need("firstName").trim(), r.need("lastName").trim(), email, r.need("password"), r.need("school").trim());
            System.out.println("Activation code for " + email + ": " + code + " (the mail the server would send)");
            return ok();
        });
        s.on(BASE, "POST /api/signUp/activate", StandInServer.OPEN, r -> store.activate(r.need("account"), r.need("code").trim())
                ? ok() : Http.fail("The activation code is not right."));
        s.on(BASE, "POST /api/class/create", StandInServer.SIGNED_IN, r -> {
            JsonObject c = store.createClass(r.user, r.need("ClassName").trim());
            JsonObject m = new JsonObject();
            for (String k : List.of("ClassId", "ClassName", "ProviderId", "CustomerId")) m.add(k, c.get(k));
            JsonArray classes = new JsonArray();
            classes.add(m);
            return ok("classes", classes);
        });
        s.on(BASE, "POST /api/invite/teacher", StandInServer.SIGNED_IN, r -> invite(store, r, "teacher"));
        s.on(BASE, "POST /api/invite/observer", StandInServer.SIGNED_IN, r -> invite(store, r, "observer"));
        s.on(BASE, "POST /api/class/teacher/invite", StandInServer.SIGNED_IN, r -> {
            JsonObject c = store.classOf(r.user, r.need("classId"));
            if (c == null || !r.need("userId").equals(str(r.user, "UserId"))) return Http.fail("No class " + r.param("classId") + " among yours.");
            String email = r.need("email").trim();
            synchronized (store) {
                String taken = taken(store, c, email, "teacher");
                if (taken != null) return Http.fail(taken);
                store.array("invitations").add(obj("ClassId", str(c, "ClassId"), "Email", email, "Role", "teacher",
                        "InvitedBy", str(r.user, "UserId")));
            }
            return ok();
        });
    }

    /** Every invitee is stored, or none when one of them is refused (isSuccess false, the refusals in message.data). */
    private static JsonObject invite(Store store, Http.Req r, String role) {
        JsonObject c = store.classOf(r.user, r.need("classId"));
        List<JsonObject> users = Store.objects(r.json.getAsJsonObject().getAsJsonArray("users"));
        JsonArray errors = new JsonArray();
        synchronized (store) {
            for (JsonObject u : users) {
                String refused = c == null ? "No class " + r.param("classId") + " among yours." : taken(store, c, str(u, "email"), role);
                if (refused != null) {
                    JsonArray who = new JsonArray();
                    who.add(obj("firstName", str(u, "firstName"), "lastName", str(u, "lastName"), "inviteChannel", str(u, "email")));
                    errors.add(obj("errMsg", refused, "users", who));
                }
            }
            if (errors.size() == 0) {
                for (JsonObject u : users) {
                    store.array("invitations").add(obj("ClassId", str(c, "ClassId"), "Email", str(u, "email"),
                            "FirstName", str(u, "firstName"), "LastName", str(u, "lastName"), "Role", role,
                            "EmailType", r.param("emailType"), "InvitedBy", str(r.user, "UserId")));
                }
            }
        }
        return obj("isSuccess", errors.size() == 0, "message", obj("data", errors));
    }

    /** Why the e-mail can't be invited to the class in this role (already a member or invited), else null. */
    private static String taken(Store store, JsonObject c, String email, String role) {
        String classId = str(c, "ClassId");
        for (String id : Store.strings(c.getAsJsonArray("TeacherIds"))) {
            if (email.equalsIgnoreCase(str(store.userById(id), "Email"))) return "This e-mail is already a teacher of the class.";
        }
        for (JsonObject o : store.observersOf(classId)) {
            if (email.equalsIgnoreCase(str(o, "Email"))) return "This e-mail is already an observer of the class.";
        }
        for (JsonElement e : store.array("invitations")) {
            JsonObject i = e.getAsJsonObject();
            if (classId.equals(str(i, "ClassId")) && email.equalsIgnoreCase(str(i, "Email")) && role.equals(str(i, "Role"))) {
                return "This e-mail has already been invited to the class.";
            }
        }
        return null;
    }
}
