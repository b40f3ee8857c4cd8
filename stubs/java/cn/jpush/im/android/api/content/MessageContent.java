// Stand-in for JMessage's message body (the base of text, image and file contents).
package cn.jpush.im.android.api.content;

public abstract class MessageContent {
}
