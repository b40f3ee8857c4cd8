// Stand-in for JMessage's user profile.
package cn.jpush.im.android.api.model;

import java.io.File;

/**
 * Declares only five getters, fewer than the SDK's UserInfo.
 */
public abstract class UserInfo {
    public abstract File getAvatarFile();

    public abstract String getUserName();

    public abstract String getAppKey();

    public abstract String getNotename();

    public abstract String getNickname();
}
