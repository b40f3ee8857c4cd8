package standin;

import static standin.StandInServer.Host.BASE;
import static standin.Store.str;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

/**
 * The web modules' versions and zips (GET /api/htmlVersion, GET /html/{name}.zip), and push messages for the run: POST /push/{channel} (message: JSON or text) queues a message, which
 * a subscriber of the channel receives over PubNub's subscribe call (the app's PubNub client is
 * pointed at the base host; the JPush stand-in polls the same call on channel "jpush").
 */
final class PushRoutes {
    /** How long a subscribe call waits for a message before it answers with none. */
    private static final long WAIT_MILLIS = 10_000;

    static void add(StandInServer s) {
        s.on(BASE, "GET /api/htmlVersion", StandInServer.OPEN, r -> Http.ok("data", s.store.list("htmlModules").stream()
                .map(m -> Http.obj("ResourceName", str(m, "ResourceName"), "Version", str(m, "Version"),
                        "Url", s.baseUrl() + "/html/" + str(m, "ResourceName") + ".zip")).toList()));
        s.on(BASE, "GET /html/{file}", StandInServer.OPEN, r -> {
            JsonObject m = s.store.htmlModule(r.param("file").replaceFirst("\\.zip$", ""));
            if (m == null) throw new Http.Fail(404, "No such module: " + r.param("file"));
            return new Http.Raw("application/zip", Store.zip(str(m, "ResourceName") + "/index.html",
                    "<!DOCTYPE html>\n<html><head><meta charset=\"utf-8\"><title>" + str(m, "ResourceName") + "</title></head>\n<body><h1>"
                            + str(m, "ResourceName") + "</h1><p>version " + str(m, "Version") + "</p></body></html>\n"));
        });
        s.on(BASE, "POST /push/{channel}", StandInServer.OPEN, r -> {
            String text = r.need("message");
            JsonElement message;
            try {
                message = Http.GSON.fromJson(text, JsonElement.class);
            } catch (RuntimeException e) {
                message = new JsonPrimitive(text);
            }
            return Http.ok("timetoken", String.valueOf(s.store.push(r.param("channel"), message)));
        });
        // PubNub's v2 subscribe: the messages after timetoken tt; tt 0 only asks for the current timetoken
        s.on(BASE, "GET /v2/subscribe/{subKey}/{channel}/0", StandInServer.OPEN, r -> {
            long since = Long.parseLong(r.need("tt"));
            return s.store.pushedAfter(r.param("channel"), since, since == 0 ? 0 : WAIT_MILLIS);
        });
    }
}
