package com.jaldedex.childfolio.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import com.google.gson.JsonObject;
import com.jaldedex.childfolio.AppTestRunner;
import com.jaldedex.childfolio.R;
import com.jaldedex.childfolio.activity.CommunityPostActivity;
import com.jaldedex.childfolio.activity.TeacherMainNewActivity;
import com.jaldedex.childfolio.base.CFApplication;
import com.jaldedex.childfolio.dao.cache.CacheUtils;
import com.jaldedex.childfolio.dialog.SelectMediaDialog;
import com.jaldedex.childfolio.net.RetrofitUtils;
import com.jaldedex.childfolio.net.request.LoginRequest;
import com.jaldedex.childfolio.net.response.LoginResponse;
import com.jaldedex.childfolio.net.service.ILoginService;
import com.jaldedex.childfolio.offline.CommunityUploadService;
import com.jaldedex.childfolio.tbs.X5WebView;
import com.jaldedex.childfolio.util.LocalImageHelper;
import com.jaldedex.childfolio.util.SpHandler;
import java.io.File;
import java.io.FileOutputStream;
import java.util.function.BooleanSupplier;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;
import standin.StandInServer;

/** The main screen's community tab: the page's bridges, a new post with a photo, comments, the offline page. */
@RunWith(AppTestRunner.class)
public class CommunityFragmentTest {
    private static StandInServer server;
    private TeacherMainNewActivity main;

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
    public void signIn() throws Exception {
        CFApplication app = CFApplication.getApplication();
        app.updateNetwork();
        LoginResponse login = RetrofitUtils.create(ILoginService.class)
                .login(new LoginRequest("teacher@example.com", "teacher123", 1, "device").form).execute().body();
        SpHandler.getInstance(app).putString(SpHandler.token, login.token);
        SpHandler.getInstance(app).putString(SpHandler.user_id, login.user.objectID);
        CacheUtils.setCurrentUser(login.user);
    }

    /** The main screen, as sign-in opens it, on its community tab. */
    private WebView openCommunityTab() {
        main = Robolectric.buildActivity(TeacherMainNewActivity.class).setup().get();
        main.findViewById(R.id.btn_tab_community).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return (WebView) ((X5WebView) main.findViewById(R.id.layout).findViewById(R.id.container)).getView();
    }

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

    /** The device's pictures, as the media store lists them. */
    public static class Pictures extends ContentProvider {
        static String path;
        @Override public boolean onCreate() { return true; }
        @Override public Cursor query(Uri u, String[] p, String s, String[] a, String o) {
            MatrixCursor c = new MatrixCursor(p);
            c.addRow(new Object[]{path});
            return c;
        }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues v) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    @Test
    public void theTabKnowsTheTeacherAndANewPostWithAPhotoIsCreatedOnTheServer() throws Exception {
        WebView web = openCommunityTab();
        assertTrue(shadowOf(web).getLastLoadedUrl().endsWith("/html/community/index.html"));
        call(web, "jsbridge://1/getUserData");
        idleUntil(() -> shadowOf(web).getLastEvaluatedJavascript() != null);
        String data = shadowOf(web).getLastEvaluatedJavascript();
        String token = SpHandler.getInstance(main).getString("community-token");
        assertTrue(data, data.contains("\"token\":\"" + token + "\",\"user_id\":\"t1\"") && data.endsWith(",callbackId:1})"));
        assertEquals("t1", server.store.userOfToken(token).get("UserId").getAsString());
        String user = call(web, "jsbridge://2/getUser");
        assertTrue(user, user.contains("\"host\":\"" + server.baseUrl() + "/\"") && user.contains("\"first_name\":\"Anna\""));

        call(web, "jsbridge://3/addNewPost");
        Intent post = shadowOf(main).getNextStartedActivity();
        assertEquals(CommunityPostActivity.class.getName(), post.getComponent().getClassName());
        Bitmap b = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        b.eraseColor(Color.BLUE);
        File photo = new File(main.getCacheDir(), "blocks.jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            b.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        Pictures.path = photo.getPath();
        Robolectric.setupContentProvider(Pictures.class, "media");
        LocalImageHelper.getInstance().loadImage();
        CommunityPostActivity screen = Robolectric.buildActivity(CommunityPostActivity.class, post).setup().get();
        Intent service = shadowOf(main.getApplication()).getNextStartedService();
        while (!service.getComponent().getClassName().equals(CommunityUploadService.class.getName())) {
            service = shadowOf(main.getApplication()).getNextStartedService();
        }
        Robolectric.buildService(CommunityUploadService.class, service).create().startCommand(0, 1);
        LinearLayout groups = screen.findViewById(R.id.ll_groups);
        idleUntil(() -> groups.getChildCount() == 2);
        ((CheckBox) groups.getChildAt(0)).setChecked(true);
        ((EditText) screen.findViewById(R.id.et_content)).setText("Our block towers");
        ((EditText) screen.findViewById(R.id.et_tags)).setText("blocks, maths");
        screen.findViewById(R.id.btn_add_photo).performClick();
        SelectMediaDialog pick = (SelectMediaDialog) ShadowDialog.getLatestDialog();
        ListView list = ReflectionHelpers.getField(pick, "mList");
        list.performItemClick(null, 0, 0);
        ((View) ReflectionHelpers.getField(pick, "mOk")).performClick();
        screen.findViewById(R.id.btn_post).performClick();
        assertTrue(screen.isFinishing());

        idleUntil(() -> String.valueOf(shadowOf(web).getLastEvaluatedJavascript()).contains("'addNewPost'"));
        assertEquals("JSBridge.receiveMessage({bridgeName:'addNewPost',data:\"Your post is published.\",callbackId:3})",
                shadowOf(web).getLastEvaluatedJavascript());
        JsonObject made = server.store.communityPosts().get(0);
        assertEquals("Our block towers", made.get("content").getAsString());
        assertEquals("[{\"tagName\":\"blocks\",\"backgroundColor\":\"#73CCE0\"},{\"tagName\":\"maths\",\"backgroundColor\":\"#73CCE0\"}]",
                made.get("tags").toString());
        assertEquals("[\"g1\"]", made.get("group_id").toString());
        assertEquals("t1", made.getAsJsonObject("created_by").get("user_id").getAsString());
        String picture = made.getAsJsonArray("images").get(0).getAsJsonObject().get("pictureURL").getAsString();
        assertTrue(picture, picture.startsWith(server.baseUrl() + "/s3/image/"));
    }

    @Test
    public void aTextOrVoiceCommentGoesToThePageAndTheBottomBarHidesOnRequest() throws Exception {
        WebView web = openCommunityTab();
        call(web, "jsbridge://4/showSendComment");
        assertEquals(View.VISIBLE, main.findViewById(R.id.ll_comment_text).getVisibility());
        ((EditText) main.findViewById(R.id.et_message)).setText("Lovely towers");
        assertEquals(View.VISIBLE, main.findViewById(R.id.btn_send).getVisibility());
        main.findViewById(R.id.btn_send).performClick();
        assertEquals("JSBridge.receiveMessage({bridgeName:'showSendComment',data:{\"commentText\":\"Lovely towers\"},callbackId:4})",
                shadowOf(web).getLastEvaluatedJavascript());
        call(web, "jsbridge://5/showSendComment");
        shadowOf(Looper.getMainLooper()).idle(); // the taps' debounce
        main.findViewById(R.id.img_voice).performClick();
        assertEquals(View.VISIBLE, main.findViewById(R.id.ll_recording).getVisibility());
        shadowOf(Looper.getMainLooper()).idle();
        main.findViewById(R.id.btn_end_record).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        main.findViewById(R.id.btn_post_record).performClick();
        idleUntil(() -> shadowOf(web).getLastEvaluatedJavascript().contains("audioUrl"));
        assertTrue(shadowOf(web).getLastEvaluatedJavascript(), shadowOf(web).getLastEvaluatedJavascript().startsWith(
                "JSBridge.receiveMessage({bridgeName:'showSendComment',data:{\"audioUrl\":\"" + server.baseUrl() + "/s3/audio/"));
        call(web, "jsbridge://6/hideBottomBar");
        assertEquals(View.GONE, main.findViewById(R.id.ll_main_bottom_menu).getVisibility());
        call(web, "jsbridge://7/showBottomBar");
        assertEquals(View.VISIBLE, main.findViewById(R.id.ll_main_bottom_menu).getVisibility());
    }

    @Test
    public void withoutANetworkTheOfflinePageRetriesOnceTheNetworkIsBack() throws Exception {
        ConnectivityManager cm = (ConnectivityManager) CFApplication.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
        WebView web = openCommunityTab();
        assertEquals(View.VISIBLE, main.findViewById(R.id.rl_no_intenert).getVisibility());
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        main.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
        main.findViewById(R.id.tv_intenert_retry).performClick();
        assertEquals(View.GONE, main.findViewById(R.id.rl_no_intenert).getVisibility());
        assertEquals(View.VISIBLE, ((View) web.getParent()).getVisibility());
        call(web, "jsbridge://1/showOfflinePage");
        assertEquals(View.VISIBLE, main.findViewById(R.id.rl_no_intenert).getVisibility());
    }
}
