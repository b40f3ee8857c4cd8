package standin;

import static standin.Http.obj;
import static standin.Http.ok;
import static standin.StandInServer.Host.BASE;
import static standin.StandInServer.Host.MOMENT;
import static standin.Store.str;

import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

/**
 * Sharing a moment outside the app: each moment's share page and share fields, the page's HTML
 * that the app sends back (kept and served by URL, multipart POST /public/thirdpartShare), and the
 * record of who shared which moment (the moment host's createmomentshare).
 */
final class ShareRoutes {

    static void add(StandInServer s) {
        Store store = s.store;
        s.on(BASE, "GET /public/moment/{momentId}", StandInServer.OPEN, r -> {
            JsonObject m = store.list("moments").stream().filter(x -> r.param("momentId").equals(str(x, "MomentId")))
                    .findFirst().orElseThrow(() -> new Http.Fail(404, "No moment " + r.param("momentId") + "."));
            return page("<h1>" + escape(str(m, "MomentCaption")) + "</h1>");
        });
        s.on(BASE, "POST /public/thirdpartShare", StandInServer.SIGNED_IN, r -> {
            Map<String, String> parts = multipart(r);
            String html = parts.get("html");
            if (html == null || html.isEmpty()) return obj("success", false, "error", "No page to share.");
            String name = "share-" + System.nanoTime() + ".html";
            store.putFile(name, html.getBytes(StandardCharsets.ISO_8859_1));
            return ok("url", s.url(BASE) + "/public/share/" + name, "title", utf8(parts.get("title")),
                    "content", utf8(parts.get("content")), "logo", utf8(parts.get("logo")));
        });
        s.on(BASE, "GET /public/share/{name}", StandInServer.OPEN, r -> {
            byte[] bytes = store.file(r.param("name"));
            if (bytes == null) throw new Http.Fail(404, "No shared page " + r.param("name") + ".");
            return new Http.Raw("text/html; charset=utf-8", bytes);
        });
        s.on(MOMENT, "POST /moment/createmomentshare", StandInServer.SIGNED_IN, r -> {
            synchronized (store) {
                store.array("momentShares").add(obj("userid", r.need("userid"), "classid", r.need("classid"),
                        "momentid", r.need("momentid"), "usertype", r.need("usertype")));
            }
            return ok();
        });
    }

    /** The share fields of a moment as the app reads it (m: the moment's view). */
    static void shareFields(StandInServer s, JsonObject m) {
        String pictures = str(m, "PictureURLs");
        m.addProperty("shareTitle", s.store.list("classes").stream().filter(c -> str(c, "ClassId").equals(str(m, "ClassId")))
                .map(c -> "A moment at " + str(c, "ClassName")).findFirst().orElse("A moment"));
        m.addProperty("shareContent", str(m, "MomentCaption"));
        m.addProperty("shareImage", pictures == null ? "" : pictures.split(",")[0]);
        m.addProperty("shareWechatUrl", s.url(BASE) + "/public/moment/" + str(m, "MomentId"));
    }

    /** The parts of a multipart/form-data body, by name, as ISO-8859-1 text (the bytes one to one). */
    private static Map<String, String> multipart(Http.Req r) {
        String type = String.valueOf(r.header("Content-Type"));
        if (!type.contains("boundary=")) throw new Http.Fail(400, "Not a multipart body.");
        String boundary = "--" + type.substring(type.indexOf("boundary=") + 9).replace("\"", "");
        Map<String, String> parts = new HashMap<>();
        for (String part : new String(r.bytes, StandardCharsets.ISO_8859_1).split(boundary)) {
            int head = part.indexOf("\r\n\r\n"), name = part.indexOf("name=\"");
            if (head < 0 || name < 0 || name > head) continue;
            String body = part.substring(head + 4);
            parts.put(part.substring(name + 6, part.indexOf('"', name + 6)),
                    body.endsWith("\r\n") ? body.substring(0, body.length() - 2) : body);
        }
        return parts;
    }

    private static Http.Raw page(String body) {
        return new Http.Raw("text/html; charset=utf-8", ("<!DOCTYPE html><html><head><meta charset=\"utf-8\"></head><body>"
                + body + "</body></html>").getBytes(StandardCharsets.UTF_8));
    }

    private static String utf8(String part) {
        return part == null ? null : new String(part.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8);
    }

    private static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }
}
