// Stand-in for JMessage's result callback: a response code (0 means success) and a message.
package cn.jpush.im.api;

public abstract class BasicCallback {
    public abstract void gotResult(int responseCode, String responseMessage);
}
