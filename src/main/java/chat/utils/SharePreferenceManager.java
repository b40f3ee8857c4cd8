/*
 * Reads and writes a few string values in one private preferences file through static methods.
 * init must run first, because it assigns the shared SharedPreferences; before that sp is null and
 * every accessor throws a NullPointerException. Writes go through apply, which saves in the
 * background without blocking the caller.
 */
package chat.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The chat module's preferences file.
 */
public class SharePreferenceManager {
    private static final String KEY_CACHED_PSW = "jchat_cached_psw";
    private static final String KEY_CACHED_AVATAR_PATH = "jchat_cached_avatar_path";
    private static final String KEY_COURSE_SEARCH_HISTORY = "course_search_history";
    private static SharedPreferences sp;

    public static void init(Context context, String name) {
        sp = context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public static void setCachedPsw(String psw) {
        sp.edit().putString(KEY_CACHED_PSW, psw).apply();
    }

    public static void setCachedAvatarPath(String path) {
        sp.edit().putString(KEY_CACHED_AVATAR_PATH, path).apply();
    }

    public static void setCourseSearchHistory(String history) {
        sp.edit().putString(KEY_COURSE_SEARCH_HISTORY, history).apply();
    }

    public static String getCourseSearchHistory() {
        // Returns an empty string when no history was ever stored.
        return sp.getString(KEY_COURSE_SEARCH_HISTORY, "");
    }
}
