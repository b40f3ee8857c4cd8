package standin;

import static standin.StandInServer.Host.BASE;
import static standin.StandInServer.Host.LS;
import static standin.Store.str;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.LinkedHashMap;
import java.util.Map;
import javax.imageio.ImageIO;

/**
 * The chat address book on the LS host: the signed-in user's schools (providers) with their logos
 * (served from the object store), a school's classes among the user's, and a class's parents with
 * their chat user names (the parent's user id; the app key empty: this app's own).
 */
final class ChatRoutes {
    static void add(StandInServer s) {
        Store store = s.store;
        s.on(LS, "POST /api/chat/providers", StandInServer.SIGNED_IN, r -> {
            Map<String, JsonObject> providers = new LinkedHashMap<>();
            for (JsonObject c : store.classesOf(r.user)) {
                String id = str(c, "ProviderId");
                if (providers.containsKey(id)) continue;
                JsonObject school = store.customer(c.get("CustomerId").getAsInt());
                if (store.file("s3/logos/" + id + ".png") == null) store.putFile("s3/logos/" + id + ".png", logo());
                providers.put(id, Http.obj("providerId", id, "providerName", school == null ? id : str(school, "Name"),
                        "logo", s.url(BASE) + "/s3/logos/" + id + ".png"));
            }
            JsonArray data = new JsonArray();
            providers.values().forEach(data::add);
            return Http.obj("data", data);
        });
        s.on(LS, "POST /api/chat/classes", StandInServer.SIGNED_IN, r -> {
            String provider = r.need("providerid");
            JsonArray data = new JsonArray();
            for (JsonObject c : store.classesOf(r.user)) {
                if (provider.equals(str(c, "ProviderId"))) {
                    data.add(Http.obj("classId", str(c, "ClassId"), "className", str(c, "ClassName")));
                }
            }
            return Http.obj("data", data);
        });
        s.on(LS, "POST /api/chat/parents", StandInServer.SIGNED_IN, r -> {
            JsonObject c = store.classOf(r.user, r.need("classid"));
            if (c == null) throw new Http.Fail(404, "No class " + r.param("classid") + " among yours.");
            JsonArray parents = new JsonArray();
            for (JsonObject p : store.parentsOf(c)) {
                parents.add(Http.obj("userId", str(p, "UserId"), "appkey", "",
                        "name", str(p, "FirstName") + " " + str(p, "LastName"), "headPic", null));
            }
            return Http.obj("data", Http.obj("result2", parents));
        });
    }

    /** A school's logo: a plain square. */
    private static byte[] logo() {
        BufferedImage img = new BufferedImage(48, 48, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 48; x++) for (int y = 0; y < 48; y++) img.setRGB(x, y, new Color(0xF5A623).getRGB());
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(img, "png", out);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return out.toByteArray();
    }
}
