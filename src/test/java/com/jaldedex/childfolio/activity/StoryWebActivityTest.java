/*
 * Checks StoryWebActivity's JavaScript bridge and comment bar under Robolectric. open() builds the
 * screen for class c1 with an optional url. The bridge is driven with jsbridge URLs through
 * call(), and answers are read from the script the WebView last evaluated. The test instance
 * subscribes to EventBus for WebRefreshEvent only inside a try block, so closing the screen can be
 * observed and the subscription is always removed.
 */
package com.jaldedex.childfolio.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import com.jaldedex.childfolio.AppTestRunner;
import com.jaldedex.childfolio.R;
import com.jaldedex.childfolio.ServerTest;
import com.jaldedex.childfolio.base.CFApplication;
import com.jaldedex.childfolio.event.WebRefreshEvent;
import com.jaldedex.childfolio.net.pojo.classes.Class;
import com.jaldedex.childfolio.net.pojo.classes.ClassForMenu;
import com.jaldedex.childfolio.net.response.LoginResponse;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** A story's window, as the Story page's add button and its openNewWindow open it: the bridges and the comment bar. */
@RunWith(AppTestRunner.class)
public class StoryWebActivityTest extends ServerTest {
    /**
     * Collects the events posted while this instance is registered. Each test gets a new instance
     * and so an empty list.
     */
    private final List<WebRefreshEvent> refreshes = new ArrayList<>();

    @Subscribe
    public void onEvent(WebRefreshEvent event) {
        refreshes.add(event);
    }

    /**
     * A null url loads the bundled story page, and an openNewWindow bridge URL loads its route
     * instead.
     */
    private static ActivityController<StoryWebActivity> open(String url) {
        ClassForMenu sunflowers = new ClassForMenu();
        sunflowers.classId = "c1";
        Intent intent = new Intent(CFApplication.getApplication(), StoryWebActivity.class)
                .putExtra("class", sunflowers).putExtra("classObject", new Class()).putExtra("url", url);
        return Robolectric.buildActivity(StoryWebActivity.class, intent).setup();
    }

    /**
     * Idling first lets pending UI work, such as showing the comment bar, finish before the click.
     */
    private static void tap(StoryWebActivity activity, int id) {
        shadowOf(Looper.getMainLooper()).idle();
        activity.findViewById(id).performClick();
    }

    @Test
    public void aNewStoryAnswersTheTeacherAndTheClassTakesTextAndVoiceCommentsAndClosesToAReload() throws Exception {
        CFApplication app = CFApplication.getApplication();
        LoginResponse login = signIn();
        ActivityController<StoryWebActivity> controller = open(null);
        StoryWebActivity activity = controller.get();
        // The WebView is the first child of the webview container.
        WebView web = (WebView) ((ViewGroup) activity.findViewById(R.id.webview)).getChildAt(0);
        assertEquals("file:///android_asset/learningstory/index.html", shadowOf(web).getLastLoadedUrl());
        String user = call(web, "jsbridge://1/getUser");
        assertTrue(user, user.contains("\"token\":\"" + login.token + "\"") && user.contains("\"first_name\":\"Anna\""));
        // getClass answers with only the class id taken from the "class" extra.
        assertTrue(call(web, "jsbridge://2/getClass").endsWith("data:{\"classId\":\"c1\"},callbackId:2})"));

        call(web, "jsbridge://3/getComment");
        // getComment shows the text comment bar and keeps callback 3 open until the message is
        // sent.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_comment_text).getVisibility());
        ((EditText) activity.findViewById(R.id.et_message)).setText("Built a tower");
        tap(activity, R.id.btn_send);
        // The typed text answers the pending callback 3.
        assertEquals("JSBridge.receiveMessage({bridgeName:'getComment',data:{\"text\":\"Built a tower\"},callbackId:3})",
                shadowOf(web).getLastEvaluatedJavascript());

        call(web, "jsbridge://4/getComment");
        // Opens the recorder, ends the recording and posts it. The upload answers later.
        tap(activity, R.id.img_voice);
        tap(activity, R.id.btn_end_record);
        tap(activity, R.id.btn_post_record);
        // Polls up to 250 times, 20 ms apart, until an evaluated answer contains "audio".
        for (int i = 0; i < 250 && !shadowOf(web).getLastEvaluatedJavascript().contains("audio"); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        String audio = shadowOf(web).getLastEvaluatedJavascript();
        assertTrue(audio, audio.endsWith("\"},callbackId:4})"));
        // Cuts the audio URL out of the JSON answer. It must point into the server's audio store
        // and be fetchable with status 200.
        String url = audio.split("\"audio\":\"")[1].split("\"")[0];
        assertTrue(url, url.startsWith(server.baseUrl() + "/s3/audio/"));
        assertEquals(200, ((HttpURLConnection) new URL(url).openConnection()).getResponseCode());
        // the page asks its mode: the string 'add'
        assertTrue(call(web, "jsbridge://5/getMode").matches("JSBridge\\.receiveMessage\\(\\{bridgeName:'getMode',data:(['\"])add\\1,callbackId:5\\}\\)"));

        // Registered just before closing, so only events from the close are recorded.
        EventBus.getDefault().register(this);
        try {
            call(web, "jsbridge://6/backToApp");
            assertTrue(activity.isFinishing());
            // Finishing only marks the activity, so its lifecycle is driven through destroy before
            // the events are read.
            controller.pause().stop().destroy();
            assertTrue(refreshes.get(0).isRefresh);
        } finally {
            EventBus.getDefault().unregister(this);
        }
    }

    @Test
    public void aStoryOpenedFromThePageShowsItsRouteAndAPageElsewhereGetsNoUser() {
        // Takes the route after url= from the openNewWindow URL and appends it to the bundled page
        // as a fragment.
        StoryWebActivity activity = open("jsbridge://6/openNewWindow?url=/story/s9").get();
        WebView web = (WebView) ((ViewGroup) activity.findViewById(R.id.webview)).getChildAt(0);
        assertEquals("file:///android_asset/learningstory/index.html#/story/s9", shadowOf(web).getLastLoadedUrl());
        web.loadUrl("https://example.com/page.html");
        // With a foreign page loaded, call() returns null because no answer is evaluated.
        assertEquals(null, call(web, "jsbridge://7/getUser"));
    }
}
