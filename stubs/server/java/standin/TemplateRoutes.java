package standin;

import static standin.Http.obj;
import static standin.Http.ok;
import static standin.Store.str;
import static standin.StandInServer.Host.BASE;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

/** Note templates: a user's own, listed and saved. */
final class TemplateRoutes {
    private TemplateRoutes() {}

    static void add(StandInServer s) {
        Store store = s.store;
        s.on(BASE, "GET /api/template/userId/{userId}", StandInServer.SIGNED_IN, r -> {
            String userId = r.need("userId");
            if (!userId.equals(str(r.user, "UserId"))) return Http.fail("Only your own templates can be listed.");
            JsonArray templates = new JsonArray();
            synchronized (store) {
                for (JsonObject t : Store.objects(store.array("templates"))) {
                    if (userId.equals(str(t, "UserId"))) templates.add(obj("content", str(t, "Content")));
                }
            }
            return ok("templates", templates);
        });
        s.on(BASE, "POST /api/template/save", StandInServer.SIGNED_IN, r -> {
            String content = r.need("content"), userId = r.need("userId");
            if (!userId.equals(str(r.user, "UserId"))) return Http.fail("A template can only be saved for yourself.");
            if (content.isBlank()) return Http.fail("An empty template can't be saved.");
            synchronized (store) {
                store.array("templates").add(obj("UserId", userId, "Content", content));
            }
            return ok();
        });
    }
}
