// Stand-in for JMessage IM (no IM service reachable here): keeps users, conversations and messages on
// this machine. Login signs the user in (its app key is the manifest's JPUSH_APPKEY); each user's
// single conversations and the text messages sent into them are kept in memory until the next init
// (a new process: nobody is signed in then); a sent message is stored in its conversation and
// reported to its send callback.
package cn.jpush.im.android.api;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

import java.io.File;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Map;

import java.util.ArrayList;
import java.util.List;

import cn.jpush.im.android.api.callback.GetUserInfoCallback;
import cn.jpush.im.android.api.model.Conversation;
import cn.jpush.im.android.api.model.Message;
import cn.jpush.im.android.api.model.UserInfo;
import cn.jpush.im.api.BasicCallback;

public class JMessageClient {
    /** Non-zero result code: the IM service cannot be reached from here. */
    private static final int SERVICE_UNREACHABLE = -1;

    private static Context context;
    private static boolean debugMode;
    private static int notificationFlag;
    private static UserInfo myInfo;
    private static final List<Object> receivers = new ArrayList<>();

    public static void init(Context context, boolean debug) {
        JMessageClient.context = context;
        conversations.clear();
        myInfo = null;
    }

    public static void setDebugMode(boolean debug) {
        debugMode = debug;
    }

    public static void setNotificationFlag(int flag) {
        notificationFlag = flag;
    }

    /** Registers an object whose onEvent methods receive the IM events. */
    public static void registerEventReceiver(Object receiver) {
        receivers.add(receiver);
    }

    public static void login(String userName, String password, BasicCallback callback) {
        if (userName == null || userName.isEmpty()) {
            callback.gotResult(SERVICE_UNREACHABLE, "No user name");
            return;
        }
        myInfo = new User(userName, appKeyOr(null));
        callback.gotResult(0, "Success");
    }

    /** The signed-in user, or null while nobody is signed in. */
    public static UserInfo getMyInfo() {
        return myInfo;
    }

    private static final Map<String, List<Conversation>> conversations = new HashMap<>();

    /** The app key given, or this app's own when it is empty. */
    public static String appKeyOr(String appKey) {
        if (appKey != null && !appKey.isEmpty()) return appKey;
        try {
            Bundle meta = context.getPackageManager().getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA).metaData;
            return meta == null ? "" : meta.getString("JPUSH_APPKEY", "");
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    private static synchronized List<Conversation> mine() {
        String me = myInfo == null ? "" : myInfo.getUserName();
        List<Conversation> list = conversations.get(me);
        if (list == null) conversations.put(me, list = new ArrayList<>());
        return list;
    }

    /** Keeps a new conversation for the signed-in user (Conversation.createSingleConversation). */
    public static synchronized void keep(Conversation conversation) {
        mine().add(conversation);
    }

    public static synchronized Conversation getSingleConversation(String userName, String appKey) {
        if (myInfo == null) return null;
        for (Conversation c : mine()) {
            if (c.getTargetId().equals(userName) && c.getTargetAppKey().equals(appKeyOr(appKey))) return c;
        }
        return null;
    }

    /** The signed-in user's conversations, the latest message first; null while nobody is signed in. */
    public static synchronized List<Conversation> getConversationList() {
        if (myInfo == null) return null;
        List<Conversation> list = new ArrayList<>(mine());
        Collections.sort(list, new Comparator<Conversation>() {
            @Override
            public int compare(Conversation a, Conversation b) {
                return Long.compare(b.getLastMsgDate(), a.getLastMsgDate());
            }
        });
        return list;
    }

    /** Any named user: only user names are known here, so notes and nicknames are empty. */
    public static void getUserInfo(String userName, String appKey, GetUserInfoCallback callback) {
        if (userName == null || userName.isEmpty()) {
            callback.gotResult(SERVICE_UNREACHABLE, "No user name", null);
        } else {
            callback.gotResult(0, "Success", new User(userName, appKeyOr(appKey)));
        }
    }

    /** Stores the message in its conversation and reports success to its send callback. */
    public static void sendMessage(Message message) {
        message.getConversation().add(message);
        if (message.getOnSendCompleteCallback() != null) message.getOnSendCompleteCallback().gotResult(0, "Success");
    }

    private static class User extends UserInfo {
        private final String userName, appKey;

        User(String userName, String appKey) {
            this.userName = userName;
            this.appKey = appKey;
        }

        @Override
        public File getAvatarFile() {
            return null;
        }

        @Override
        public String getUserName() {
            return userName;
        }

        @Override
        public String getAppKey() {
            return appKey;
        }

        @Override
        public String getNotename() {
            return null;
        }

        @Override
        public String getNickname() {
            return null;
        }
    }
}
