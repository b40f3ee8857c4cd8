// Stand-in for JMessage IM (no IM service reachable here): login reports failure, so no user is signed in.
package cn.jpush.im.android.api;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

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
        callback.gotResult(SERVICE_UNREACHABLE, "IM service not reachable here");
    }

    /** The signed-in user, or null while nobody is signed in. */
    public static UserInfo getMyInfo() {
        return myInfo;
    }
}
