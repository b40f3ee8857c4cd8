/*
 * Exercises the two share screens for a feed moment under Robolectric against the test server that
 * SignedInTest provides. Before each test, readTheFeed reads one moment from the moment service.
 * open() builds either screen with that moment and a share target as Intent extras, and shared()
 * reads back what the share action logged. The first test drives the moments-circle screen through
 * its loaded URL, the JavaScript interface that receives page HTML, and the server's share
 * records. The second drives the community page through jsbridge URLs and checks that a foreign
 * page gets no answers.
 */
package com.jaldedex.childfolio.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;
import com.jaldedex.childfolio.AppTestRunner;
import com.jaldedex.childfolio.R;
import com.jaldedex.childfolio.SignedInTest;
import com.jaldedex.childfolio.base.CFApplication;
import com.jaldedex.childfolio.net.RetrofitUtils;
import com.jaldedex.childfolio.net.pojo.moment.Moment;
import com.jaldedex.childfolio.net.service.IMomentService;
import com.jaldedex.childfolio.tbs.X5WebView;
import com.umeng.socialize.bean.SHARE_MEDIA;
import java.net.URL;
import java.util.Collections;
import okhttp3.MediaType;
import okhttp3.RequestBody;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/** The feed's share board's screens, started with the Intents that MomentsFeedFragment sends: WeChat and the community. */
@RunWith(AppTestRunner.class)
public class MomentShareTest extends SignedInTest {
    /**
     * Refilled before each test by readTheFeed and passed to every screen as the "moment" extra.
     */
    private Moment moment;

    /** The feed's first moment (m1). */
    @Before
    public void readTheFeed() throws Exception {
        // Asks for a page of length 1 for class c1 and takes index 0. execute() runs
        // synchronously, so the moment is ready before a test body starts. A null body or an empty
        // list fails here with an exception rather than an assertion.
        moment = RetrofitUtils.create(IMomentService.class).getMoment(Collections.singletonMap("length", "1"),
                RequestBody.create(MediaType.parse("application/json"), "{\"classId\":\"c1\"}")).execute().body().moments.get(0);
    }

    /**
     * setup() drives the screen through create, start and resume, so its views exist when the test
     * reads them. share may be null, as the community test passes it.
     */
    private <T extends Activity> T open(Class<T> screen, SHARE_MEDIA share) {
        return Robolectric.buildActivity(screen, new Intent(CFApplication.getApplication(), screen)
                .putExtra("moment", moment).putExtra("share", share)).setup().get();
    }

    private static String shared() {
        // Only the first entry logged under the "ShareAction" tag counts. Null means nothing has
        // been shared yet, which both the negative check and the idleUntil polls rely on.
        return ShadowLog.getLogsForTag("ShareAction").stream().map(l -> l.msg).findFirst().orElse(null);
    }

    @Test
    public void weChatSendsTheSharePagesHtmlToTheServerAndSharesTheUrlItAnswers() throws Exception {
        // The title here and the target name at the start of the log line both follow from the
        // WEIXIN_CIRCLE extra.
        WXShareViewActivity activity = open(WXShareViewActivity.class, SHARE_MEDIA.WEIXIN_CIRCLE);
        assertEquals("Share to WeChat Moments", ((TextView) activity.findViewById(R.id.tv_share_title)).getText().toString());
        // getView() unwraps the platform WebView inside X5WebView so its Robolectric shadow can
        // report loaded URLs and registered interfaces.
        WebView web = (WebView) ((X5WebView) activity.findViewById(R.id.wv_share)).getView();
        // The public moment page carries the language and the application id as query parameters.
        assertEquals(server.baseUrl() + "/public/moment/m1?language=en&appId=com.jaldedex.childfolio", shadowOf(web).getLastLoadedUrl());
        // OK before the page has handed over its HTML: the server has no page to share
        activity.findViewById(R.id.btn_ok).performClick();
        // The refusal arrives as a toast after the screen has handled the click, so the looper is
        // driven until the toast appears.
        idleUntil(() -> "No page to share.".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shared());
        // the page hands its HTML to the app, as the app asks it to once loaded
        ((WXShareViewActivity.InJavaScriptLocalObj) shadowOf(web).getJavascriptInterface("java_obj")).showSource("<h1>Built a tower</h1>");
        activity.findViewById(R.id.btn_ok).performClick();
        idleUntil(() -> shared() != null);
        // The log message is space-separated: the target, then the URL the server returned, then
        // the title and caption. \S+ accepts whatever id the server assigns.
        assertTrue(shared(), shared().matches("WEIXIN_CIRCLE " + server.baseUrl() + "/public/share/\\S+ A moment at Sunflowers Built a tall block tower together"));
        // Fetching the second token of the log proves the server stored exactly the HTML that was
        // handed over, read back as UTF-8.
        assertEquals("<h1>Built a tower</h1>", new String(new URL(shared().split(" ")[1]).openStream().readAllBytes(), "UTF-8"));
        assertTrue(activity.isFinishing());
        // Waits until the store holds two share records. The record at index 1 must name user t1,
        // class c1, moment m1 and user type 1.
        idleUntil(() -> server.store.momentShares().size() == 2);
        assertEquals("{\"userid\":\"t1\",\"classid\":\"c1\",\"momentid\":\"m1\",\"usertype\":\"1\"}", server.store.momentShares().get(1).toString());
    }

    @Test
    public void theCommunityPageAddsAPostOfTheMomentWithTheUsersCommunityData() throws Exception {
        // Passing null for share leaves the community screen without a share target.
        MomentShareActivity activity = open(MomentShareActivity.class, null);
        WebView web = (WebView) ((X5WebView) activity.findViewById(R.id.container)).getView();
        String page = shadowOf(web).getLastLoadedUrl();
        // The route after the hash carries the moment id, the observer flag and the device name.
        assertTrue(page, page.endsWith("/community/index.html#/community/blog/add/moment?momentId=m1&isObserver=false&device=android"));
        // call() sends a jsbridge URL as the page would. The answer is JavaScript that calls
        // JSBridge.receiveMessage with the bridge name, JSON data and the number from the URL as
        // callbackId.
        String data = call(web, "jsbridge://1/getMomentData");
        assertTrue(data, data.startsWith("JSBridge.receiveMessage({bridgeName:'getMomentData',data:{\"MomentId\":\"m1\"")
                && data.contains("\"MomentCaption\":\"Built a tall block tower together\"") && data.endsWith(",callbackId:1})"));
        // getUserData answers later, so its reply is not read here but awaited below.
        call(web, "jsbridge://2/getUserData");
        // the page asks for the user too before the community data comes back; each answer keeps its own callback
        assertTrue(call(web, "jsbridge://3/getUser").endsWith(",callbackId:3})"));
        // getUser's answer was evaluated first, so the last evaluated script is polled until the
        // delayed getUserData answer replaces it.
        idleUntil(() -> shadowOf(web).getLastEvaluatedJavascript().contains("'getUserData'"));
        String user = shadowOf(web).getLastEvaluatedJavascript();
        assertTrue(user, user.contains("\"user_id\":\"t1\",\"first_name\":\"Anna\"") && user.endsWith(",callbackId:2})"));
        // Cuts the token out of the answer by splitting on the quoted key. The server must map it
        // back to user t1, so the page is handed a live session token.
        assertEquals("t1", server.store.userOfToken(user.split("\"token\":\"")[1].split("\"")[0]).get("UserId").getAsString());

        // The video address travels as the url query parameter and comes out as the "video_url"
        // extra of a VideoPlayActivity intent.
        call(web, "jsbridge://4/openVideo?url=" + server.baseUrl() + "/s3/video/v.mp4");
        Intent video = shadowOf(activity).getNextStartedActivity();
        assertEquals(VideoPlayActivity.class.getName(), video.getComponent().getClassName());
        assertEquals(server.baseUrl() + "/s3/video/v.mp4", video.getStringExtra("video_url"));
        // a page from elsewhere gets no bridge
        web.loadUrl("https://example.com/community/index.html");
        call(web, "jsbridge://5/backToApp");
        // The screen still running shows the backToApp call was ignored while the foreign page was
        // loaded.
        assertFalse(activity.isFinishing());
        // Reloading the community page restores the bridge, so the same call now finishes the
        // screen.
        web.loadUrl(page);
        call(web, "jsbridge://6/backToApp");
        assertTrue(activity.isFinishing());
    }
}
