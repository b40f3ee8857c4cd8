// Stand-in for JMessage's event sent when the user taps an IM notification.
package cn.jpush.im.android.api.event;

public class NotificationClickEvent {
}
