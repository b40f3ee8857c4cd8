package standin;

import static standin.Http.obj;
import static standin.StandInServer.Host.COMMUNITY;
import static standin.Store.objects;
import static standin.Store.str;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The community host, answering {"isSuccess":..., "message":..., "data":...}: the signed-in user's
 * community data (with a community token of its own), the groups to post to, new posts and the
 * posts, newest first.
 */
final class CommunityRoutes {

    static void add(StandInServer s) {
        Store store = s.store;
        s.on(COMMUNITY, "GET /api/user/data", StandInServer.SIGNED_IN, r -> answer(true, "", obj(
                "token", store.issueToken(str(r.user, "UserId")), "user_id", str(r.user, "UserId"),
                "first_name", str(r.user, "FirstName"), "last_name", str(r.user, "LastName"))));
        s.on(COMMUNITY, "GET /api/groups", StandInServer.SIGNED_IN, r -> answer(true, "", store.array("communityGroups")));
        s.on(COMMUNITY, "GET /api/posts", StandInServer.SIGNED_IN, r -> {
            synchronized (store) {
                List<JsonObject> posts = new ArrayList<>(store.communityPosts());
                Collections.reverse(posts);
                return answer(true, "", posts);
            }
        });
        s.on(COMMUNITY, "POST /api/post/create", StandInServer.SIGNED_IN, r -> {
            JsonObject post = r.json == null || !r.json.isJsonObject() ? new JsonObject() : r.json.getAsJsonObject();
            boolean media = false;
            for (String key : new String[]{"images", "videos", "audios"}) media |= post.has(key) && post.getAsJsonArray(key).size() > 0;
            String text = str(post, "content");
            if ((text == null || text.trim().isEmpty()) && !media) {
                return answer(false, "A post needs text, a picture, a video or a recording.", null);
            }
            synchronized (store) {
                List<String> groups = objects(store.array("communityGroups")).stream().map(g -> str(g, "group_id")).toList();
                JsonArray chosen = post.has("group_id") ? post.getAsJsonArray("group_id") : new JsonArray();
                for (JsonElement g : chosen) if (!groups.contains(g.getAsString())) return answer(false, "No group " + g.getAsString() + ".", null);
                JsonArray posts = store.array("communityPosts");
                post.addProperty("post_id", "cp" + (posts.size() + 1));
                post.addProperty("user_id", str(r.user, "UserId"));
                posts.add(post);
            }
            return answer(true, "Your post is published.", null);
        });
    }

    private static JsonObject answer(boolean success, String message, Object data) {
        return obj("isSuccess", success, "message", message, "data", data);
    }
}
