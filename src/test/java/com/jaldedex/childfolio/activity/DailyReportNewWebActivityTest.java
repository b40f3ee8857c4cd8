/*
 * Exercises DailyReportNewWebActivity, a WebView host whose page calls native code through
 * jsbridge URLs, by building it from Intents like those the moments tab sends. The first test
 * covers the add page: its URL, the getUser reply, nativeHeaderConfig driving the toolbar title
 * and submit button, and getPicture running the device picker and upload, then replying with the
 * uploaded URL. The second covers the calendar page's openNewWindow and readFile routing, and its
 * callback. That callback closes the page, sends a tab change to an earlier report and leads to
 * one WebDailyRefreshEvent once that report is destroyed. EventBus registration is wrapped in
 * try/finally so the test object does not stay on the shared bus.
 */
package com.jaldedex.childfolio.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import com.jaldedex.childfolio.AppTestRunner;
import com.jaldedex.childfolio.R;
import com.jaldedex.childfolio.ServerTest;
import com.jaldedex.childfolio.base.CFApplication;
import com.jaldedex.childfolio.event.WebDailyRefreshEvent;
import com.jaldedex.childfolio.util.DateUtils;
import java.net.HttpURLConnection;
import java.net.URL;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** The daily report's page (add, calendar, new window) and its bridges, as the moments tab opens it. */
@RunWith(AppTestRunner.class)
public class DailyReportNewWebActivityTest extends ServerTest {
    private String token;
    /**
     * Counts WebDailyRefreshEvent posts while this test is registered on EventBus; only the
     * calendar test registers.
     */
    private int refreshes;

    @Before
    public void setUp() throws Exception {
        token = signIn().token;
    }

    @Subscribe
    public void onEvent(WebDailyRefreshEvent event) {
        refreshes++;
    }

    /** The Intent that the moments tab sends. */
    private static ActivityController<DailyReportNewWebActivity> open(Intent intent) {
        // setClass fills in the component so callers pass only extras; setup() brings the activity
        // to resumed, and by then it has loaded its page.
        return Robolectric.buildActivity(DailyReportNewWebActivity.class, intent.setClass(CFApplication.getApplication(), DailyReportNewWebActivity.class)).setup();
    }

    private static WebView web(DailyReportNewWebActivity activity) {
        // The WebView is expected as the container's first child.
        return (WebView) ((ViewGroup) activity.findViewById(R.id.container)).getChildAt(0);
    }

    @Test
    public void theAddPageAnswersTheTeacherSetsItsHeaderAndUploadsAPictureWhoseUrlThePageReceives() throws Exception {
        // the moments tab's add button on the Daily page
        ActivityController<DailyReportNewWebActivity> add = open(new Intent().putExtra("classId", "c1").putExtra("type", "add"));
        DailyReportNewWebActivity activity = add.get();
        WebView web = web(activity);
        // The expected hash route combines the classId extra, today's date formatted as yyyy-MM-dd
        // and the type extra, in that order.
        assertTrue(shadowOf(web).getLastLoadedUrl().endsWith("/dailyreport/index.html#/list/c1?dailydate="
                + DateUtils.getSimpleDate(System.currentTimeMillis(), "yyyy-MM-dd") + "&type=add"));
        String user = call(web, "jsbridge://1/getUser");
        // The reply's data must begin with env, token and user_id in exactly that order, because
        // this is a prefix check on the serialized user.
        assertTrue(user, user.startsWith("JSBridge.receiveMessage({bridgeName:'getUser',data:{\"env\":\"shprod\",\"token\":\"" + token + "\",\"user_id\":\"t1\""));

        // The data query is JSON with a %20 in it; the title must arrive decoded as Daily report,
        // and the right slot's callback becomes what submit runs.
        call(web, "jsbridge://0/nativeHeaderConfig?data={\"menu\":[{\"title\":\"Daily%20report\"}],\"btn\":[{\"slot\":\"right\",\"callback\":\"save()\"}]}");
        assertEquals("Daily report", ((TextView) activity.findViewById(R.id.toolbar_title)).getText().toString());
        // submit is a field of the activity; tapping it must evaluate the configured callback
        // string in the page.
        activity.submit.performClick();
        assertEquals("save()", shadowOf(web).getLastEvaluatedJavascript());

        // a photo on the device, as the app loads them at its start
        devicePicture("swing.jpg");
        idle(); // the app reloads the device's pictures

        // Starts the picker: a popup list whose first entry opens a media dialog whose first
        // content child holds the file list at index 0 and the confirm button at index 1.
        call(web, "jsbridge://2/getPicture?pic=0&video=0");
        ((ListView) shadowOf(CFApplication.getApplication()).getLatestPopupWindow().getContentView()).performItemClick(null, 0, 0);
        ViewGroup media = (ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content);
        ListView files = (ListView) ((ViewGroup) media.getChildAt(0)).getChildAt(0);
        files.performItemClick(null, 0, 0);
        ((Button) ((ViewGroup) media.getChildAt(0)).getChildAt(1)).performClick();
        // The upload finishes off the main thread, so this polls up to 250 times with 20 ms sleeps
        // (about 5 s) and stops as soon as the evaluated script mentions getPictures.
        for (int i = 0; i < 250 && !shadowOf(web).getLastEvaluatedJavascript().contains("getPictures"); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        String reply = shadowOf(web).getLastEvaluatedJavascript();
        assertTrue(reply, reply.endsWith(",callbackId:2})"));
        // Takes the text between the pictureURLs key and the next double quote, so the value must
        // be a single quoted URL string.
        String picture = reply.split("\"pictureURLs\":\"")[1].split("\"")[0];
        assertTrue(picture, picture.startsWith(server.baseUrl() + "/s3/"));
        // Fetching the URL back checks that the upload is actually stored on the server under
        // /s3/.
        assertEquals(200, ((HttpURLConnection) new URL(picture).openConnection()).getResponseCode());
        add.destroy(); // it leaves EventBus, which outlives the test
    }

    @Test
    public void theCalendarOpensNewWindowsAndFilesAndItsCallbackRefreshesTheReportsBehindIt() throws Exception {
        Intent calendar = new Intent().putExtra("url", "/calendar?classid=c1");
        // An earlier report built with only classId; it is the page that later receives changeTab
        // from the calendar's callback.
        ActivityController<DailyReportNewWebActivity> list = open(new Intent().putExtra("classId", "c1"));
        ActivityController<DailyReportNewWebActivity> controller = open(calendar);
        DailyReportNewWebActivity activity = controller.get();
        WebView web = web(activity);
        assertTrue(shadowOf(web).getLastLoadedUrl().endsWith("/dailyreport/index.html#/calendar?classid=c1"));

        // openNewWindow must start another activity with the url passed through unchanged.
        call(web, "jsbridge://0/openNewWindow?url=/detail/d1");
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals("/detail/d1", next.getStringExtra("url"));
        // The url parameter is percent-encoded and must arrive decoded. An image name gives an
        // activity whose urls extra starts with it, while a .docx below goes to
        // FileReaderActivity.
        call(web, "jsbridge://0/readFile?url=http%3A%2F%2Fh%2Fa.png&name=a.png");
        assertEquals("http://h/a.png", shadowOf(activity).getNextStartedActivity().getStringArrayExtra("urls")[0]);
        call(web, "jsbridge://0/readFile?url=http%3A%2F%2Fh%2Fplan.docx&name=Plan");
        assertEquals(FileReaderActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // the page's save: every report open takes the route, and the list asks the tab to reload when it closes
        EventBus.getDefault().register(this);
        try {
            // The route /list/c1?tab=2 must finish this page and make the list page evaluate
            // changeTab('2').
            call(web, "jsbridge://0/callback?url=/list/c1?tab=2");
            assertTrue(activity.isFinishing());
            assertEquals("changeTab('2')", shadowOf(web(list.get())).getLastEvaluatedJavascript());
            // The refresh is counted once the list has gone through pause, stop and destroy.
            list.pause().stop().destroy();
            assertEquals(1, refreshes);
            controller.destroy();
        } finally {
            // Unregistering in finally keeps this object off the default bus even if an assertion
            // above fails.
            EventBus.getDefault().unregister(this);
        }
        // After leaving the local page, readFile must start nothing; the earlier starts were
        // already taken from the queue, so null here means no new start.
        web.loadUrl("https://example.com/page.html");
        call(web, "jsbridge://0/readFile?url=http%3A%2F%2Fh%2Fa.png&name=a.png");
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
