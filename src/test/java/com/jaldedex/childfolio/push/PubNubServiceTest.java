/*
 * A Robolectric test that a boot broadcast starts PubNubService and that the service subscribes on
 * the test server to the stored user id's channel. Messages pushed to that channel must become
 * notifications, while a message sent to another channel must not. A LogoutEvent posted on
 * EventBus must make the service stop itself.
 */
package com.jaldedex.childfolio.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.jaldedex.childfolio.ServerTest;
import com.jaldedex.childfolio.AppTestRunner;
import com.jaldedex.childfolio.event.LogoutEvent;
import com.jaldedex.childfolio.util.SpHandler;
import java.util.List;
import java.util.stream.Collectors;
import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

/** Boot starts the PubNub listener, which shows each message pushed to the signed-in user's channel. */
@RunWith(AppTestRunner.class)
public class PubNubServiceTest extends ServerTest {
    private static List<String> notificationTexts(Context app) {
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // String.valueOf turns a missing text into "null" instead of throwing, so the list can
        // always be searched.
        return shadowOf(nm).getAllNotifications().stream()
                .map(n -> String.valueOf(n.extras.getCharSequence(Notification.EXTRA_TEXT))).collect(Collectors.toList());
    }

    @Test
    public void afterBootAPushedMessageShowsAsANotificationUntilSignOut() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // The user id stored here names the channel the service listens on, t1 in this test.
        SpHandler.getInstance(app).putString(SpHandler.user_id, "t1");
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        shadowOf(Looper.getMainLooper()).idle();
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        if (!started.getComponent().getClassName().equals(PubNubService.class.getName())) {
            started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService(); // the app's start started the update first
        }
        assertEquals(PubNubService.class.getName(), started.getComponent().getClassName());

        ServiceController<PubNubService> service = Robolectric.buildService(PubNubService.class, started).create();
        // A message pushed before the service listens would be missed, so the test waits for the
        // subscription.
        idleUntil(() -> server.store.isListening("t1"));
        JsonObject message = new JsonObject();
        message.addProperty("content", "Field trip tomorrow");
        server.store.push("t1", message);
        // Sent to another channel, and checked at the end to be absent from the notifications.
        server.store.push("t2", new JsonPrimitive("Not for this teacher"));
        idleUntil(() -> notificationTexts(app).contains("Field trip tomorrow"));
        // a message that is not {"content": ...} shows as it came
        server.store.push("t1", new JsonPrimitive("Plain text"));
        idleUntil(() -> notificationTexts(app).contains("Plain text"));
        assertTrue(notificationTexts(app).stream().noneMatch(t -> t.contains("Not for this teacher")));

        EventBus.getDefault().post(new LogoutEvent());
        // No idling comes between the post and this check, so the service must stop itself while
        // the event is being delivered.
        assertTrue(shadowOf(service.get()).isStoppedBySelf());
        service.destroy();
    }
}
