package com.jaldedex.childfolio.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.TextView;
import com.jaldedex.childfolio.AppTestRunner;
import com.jaldedex.childfolio.R;
import com.jaldedex.childfolio.base.CFApplication;
import com.jaldedex.childfolio.dao.cache.CacheUtils;
import com.jaldedex.childfolio.net.RetrofitUtils;
import com.jaldedex.childfolio.net.pojo.moment.Moment;
import com.jaldedex.childfolio.net.request.LoginRequest;
import com.jaldedex.childfolio.net.response.LoginResponse;
import com.jaldedex.childfolio.net.service.ILoginService;
import com.jaldedex.childfolio.net.service.IMomentService;
import com.jaldedex.childfolio.tbs.X5WebView;
import com.jaldedex.childfolio.util.SpHandler;
import com.umeng.socialize.bean.SHARE_MEDIA;
import java.net.URL;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;
import okhttp3.MediaType;
import okhttp3.RequestBody;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;
import standin.StandInServer;

/** The feed's share board's screens, started with the Intents that MomentsFeedFragment sends: WeChat and the community. */
@RunWith(AppTestRunner.class)
public class MomentShareTest {
    private static StandInServer server;
    private Moment moment;

    @BeforeClass
    public static void startServer() throws Exception {
        server = StandInServer.start();
        System.setProperty("childfolio.server", server.baseUrl());
    }

    @AfterClass
    public static void stopServer() {
        System.clearProperty("childfolio.server");
        server.stop();
    }

    @Before
    public void signInAndReadTheFeed() throws Exception {
        CFApplication app = CFApplication.getApplication();
        app.updateNetwork();
        LoginResponse login = RetrofitUtils.create(ILoginService.class)
                .login(new LoginRequest("teacher@example.com", "teacher123", 1, "device").form).execute().body();
        SpHandler.getInstance(app).putString(SpHandler.token, login.token);
        SpHandler.getInstance(app).putString(SpHandler.user_id, login.user.objectID);
        CacheUtils.setCurrentUser(login.user);
        List<Moment> feed = RetrofitUtils.create(IMomentService.class).getMoment(Collections.singletonMap("length", "1"),
                RequestBody.create(MediaType.parse("application/json"), "{\"classId\":\"c1\"}")).execute().body().moments;
        moment = feed.get(0);
    }

    private <T extends Activity> T open(Class<T> screen, SHARE_MEDIA share) {
        Intent intent = new Intent(CFApplication.getApplication(), screen).putExtra("moment", moment);
        if (share != null) intent.putExtra("share", share);
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    private static WebView web(Activity activity, int id) {
        return (WebView) ((X5WebView) activity.findViewById(id)).getView();
    }

    /** The page's bridge call, as the page's location change hands it to the web view's client. */
    private static String call(WebView web, String url) {
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, url);
        return shadowOf(web).getLastEvaluatedJavascript();
    }

    private static void idleUntil(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue(done.getAsBoolean());
    }

    private static String shared() {
        return ShadowLog.getLogsForTag("ShareAction").stream().map(l -> l.msg).findFirst().orElse(null);
    }

    @Test
    public void weChatSendsTheSharePagesHtmlToTheServerAndSharesTheUrlItAnswers() throws Exception {
        WXShareViewActivity activity = open(WXShareViewActivity.class, SHARE_MEDIA.WEIXIN);
        assertEquals("Share to WeChat", ((TextView) activity.findViewById(R.id.tv_share_title)).getText().toString());
        WebView web = web(activity, R.id.wv_share);
        assertEquals(server.baseUrl() + "/public/moment/m1?language=en&appId=com.jaldedex.childfolio", shadowOf(web).getLastLoadedUrl());
        // the page hands its HTML to the app, as the app asks it to once loaded
        ((WXShareViewActivity.InJavaScriptLocalObj) shadowOf(web).getJavascriptInterface("java_obj")).showSource("<h1>Built a tower</h1>");

        activity.findViewById(R.id.btn_ok).performClick();
        idleUntil(() -> shared() != null);
        String url = shared().split(" ")[1];
        assertTrue(shared(), shared().startsWith("WEIXIN " + server.baseUrl() + "/public/share/"));
        assertTrue(shared(), shared().endsWith(" A moment at Sunflowers Built a tall block tower together"));
        assertEquals("<h1>Built a tower</h1>", new String(new URL(url).openStream().readAllBytes(), "UTF-8"));
        assertTrue(activity.isFinishing());
        idleUntil(() -> server.store.momentShares().size() == 1);
        assertEquals("{\"userid\":\"t1\",\"classid\":\"c1\",\"momentid\":\"m1\",\"usertype\":\"1\"}",
                server.store.momentShares().get(0).toString());
    }

    @Test
    public void okBeforeThePageHasLoadedSharesNothing() throws Exception {
        WXShareViewActivity activity = open(WXShareViewActivity.class, SHARE_MEDIA.WEIXIN_CIRCLE);
        assertEquals("Share to WeChat Moments", ((TextView) activity.findViewById(R.id.tv_share_title)).getText().toString());
        activity.findViewById(R.id.btn_ok).performClick();
        idleUntil(() -> "No page to share.".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shared());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void theCommunityPageAddsAPostOfTheMomentWithTheUsersCommunityData() throws Exception {
        MomentShareActivity activity = open(MomentShareActivity.class, null);
        WebView web = web(activity, R.id.container);
        String page = shadowOf(web).getLastLoadedUrl();
        assertTrue(page, page.endsWith("/community/index.html#/community/blog/add/moment?momentId=m1&isObserver=false&device=android"));

        String data = call(web, "jsbridge://1/getMomentData");
        assertTrue(data, data.startsWith("JSBridge.receiveMessage({bridgeName:'getMomentData',data:{\"MomentId\":\"m1\""));
        assertTrue(data, data.contains("\"MomentCaption\":\"Built a tall block tower together\"") && data.endsWith(",callbackId:1})"));
        call(web, "jsbridge://2/getUserData");
        idleUntil(() -> shadowOf(web).getLastEvaluatedJavascript().contains("'getUserData'"));
        String user = shadowOf(web).getLastEvaluatedJavascript();
        assertTrue(user, user.contains("\"user_id\":\"t1\",\"first_name\":\"Anna\"") && user.endsWith(",callbackId:2})"));
        String token = user.split("\"token\":\"")[1].split("\"")[0];
        assertEquals("t1", server.store.userOfToken(token).get("UserId").getAsString());

        call(web, "jsbridge://3/openVideo?url=" + server.baseUrl() + "/s3/video/v.mp4");
        Intent video = shadowOf(activity).getNextStartedActivity();
        assertEquals(VideoPlayActivity.class.getName(), video.getComponent().getClassName());
        assertEquals(server.baseUrl() + "/s3/video/v.mp4", video.getStringExtra("video_url"));
        call(web, "jsbridge://4/backToApp");
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aPageFromElsewhereGetsNoBridge() throws Exception {
        MomentShareActivity activity = open(MomentShareActivity.class, null);
        WebView web = web(activity, R.id.container);
        web.loadUrl("https://example.com/community/index.html");
        assertNull(call(web, "jsbridge://1/getMomentData"));
        call(web, "jsbridge://2/backToApp");
        assertFalse(activity.isFinishing());
    }
}
