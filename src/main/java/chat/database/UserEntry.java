/*
 * Records on this device which chat users have signed in, as boolean entries in the private
 * preferences file JChat_users. Each entry's key joins the user name and app key with "@"; for
 * example "u1" with key "k1" is stored under "u1@k1". save writes the entry, and getUser rebuilds
 * an entry only when that key exists, otherwise returning null.
 */
package chat.database;

import android.content.Context;
import android.content.SharedPreferences;

import com.jaldedex.childfolio.base.CFApplication;

/**
 * A chat user who has signed in on this device, kept by user name and app key.
 */
public class UserEntry {
    private static final String PREFS = "JChat_users";
    public final String username;
    public final String appKey;

    public UserEntry(String username, String appKey) {
        this.username = username;
        this.appKey = appKey;
    }

    public static UserEntry getUser(String username, String appKey) {
        return prefs().contains(username + "@" + appKey) ? new UserEntry(username, appKey) : null;
    }

    public void save() {
        prefs().edit().putBoolean(username + "@" + appKey, true).apply();
    }

    private static SharedPreferences prefs() {
        return CFApplication.getApplication().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
