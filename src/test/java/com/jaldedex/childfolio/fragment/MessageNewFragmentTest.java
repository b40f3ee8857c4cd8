package com.jaldedex.childfolio.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import chat.activity.MainActivity;
import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.api.BasicCallback;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;
import com.jaldedex.childfolio.AppTestRunner;
import com.jaldedex.childfolio.R;
import com.jaldedex.childfolio.activity.FileReaderActivity;
import com.jaldedex.childfolio.activity.MessageAddNewActivity;
import com.jaldedex.childfolio.activity.MessageNewWebActivity;
import com.jaldedex.childfolio.activity.TeacherMainNewActivity;
import com.jaldedex.childfolio.base.CFApplication;
import com.jaldedex.childfolio.dao.cache.CacheUtils;
import com.jaldedex.childfolio.filehelper.CFFileHelper;
import com.jaldedex.childfolio.net.RetrofitUtils;
import com.jaldedex.childfolio.net.request.LoginRequest;
import com.jaldedex.childfolio.net.response.LoginResponse;
import com.jaldedex.childfolio.net.service.ILoginService;
import com.jaldedex.childfolio.util.CFConstant;
import com.jaldedex.childfolio.util.LocalImageHelper;
import com.jaldedex.childfolio.util.SpHandler;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.net.URLEncoder;
import java.nio.file.Files;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;
import standin.StandInServer;

/** The main screen's messages tab: the message module's page and its bridges, against the stand-in server. */
@RunWith(AppTestRunner.class)
public class MessageNewFragmentTest {
    private static StandInServer server;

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

    private static String call(MessageNewFragment tab, String url) {
        tab.getWebClient().shouldOverrideUrlLoading(tab.mWeb, url);
        return shadowOf(webView(tab.mWeb)).getLastEvaluatedJavascript();
    }

    private static MessageNewFragment messagesTab(TeacherMainNewActivity main) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            for (Fragment child : f.getChildFragmentManager().getFragments()) {
                if (child instanceof MessageNewFragment && !child.isHidden()) return (MessageNewFragment) child;
            }
        }
        return null;
    }

    /** The system web view that X5 falls back to without its core. */
    private static WebView webView(View v) {
        if (v instanceof WebView) return (WebView) v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            WebView w = webView(((ViewGroup) v).getChildAt(i));
            if (w != null) return w;
        }
        return null;
    }

    private TeacherMainNewActivity main;
    private String token;

    /** Signs in and opens the main screen's messages tab. */
    private MessageNewFragment openTab() throws Exception {
        CFApplication app = CFApplication.getApplication();
        app.updateNetwork();
        LoginResponse login = RetrofitUtils.create(ILoginService.class)
                .login(new LoginRequest("teacher@example.com", "teacher123", 1, "device").form).execute().body();
        token = login.token;
        SpHandler.getInstance(app).putString(SpHandler.token, login.token);
        CacheUtils.setCurrentUser(login.user);
        main = Robolectric.buildActivity(TeacherMainNewActivity.class).setup().get();
        main.findViewById(R.id.btn_tab_message).performClick();
        idle();
        return messagesTab(main);
    }

    @Test
    public void theMessagesTabKnowsTheTeacherUploadsAndReadsADocumentAndOpensLinks() throws Exception {
        MessageNewFragment tab = openTab();
        CFApplication app = CFApplication.getApplication();
        assertEquals("file://" + CFFileHelper.getInstance().getHtmlPath().getAbsolutePath() + "/message/index.html", tab.mWeb.getUrl());
        String user = call(tab, "jsbridge://1/getUser");
        assertTrue(user, user.startsWith("JSBridge.receiveMessage({bridgeName:'getUser',data:{\"user_id\":\"t1\",\"token\":\"" + token + "\""));

        // getFile: a document picked on the device goes to the S3 store
        File pdf = new File(app.getCacheDir(), "Field trip.pdf");
        Files.write(pdf.toPath(), "%PDF-1.4\n1 0 obj << /Type /Page >> endobj\n".getBytes());
        call(tab, "jsbridge://2/getFile");
        Intent chooser = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());
        shadowOf(main).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(pdf)));
        idleUntil(() -> shadowOf(webView(tab.mWeb)).getLastEvaluatedJavascript().contains("'getFile'"));
        Matcher file = Pattern.compile("\\{\"name\":\"Field trip.pdf\",\"suffix\":\"pdf\",\"url\":\"([^\"]+)\"\\},callbackId:2")
                .matcher(shadowOf(webView(tab.mWeb)).getLastEvaluatedJavascript());
        assertTrue(file.find());
        String url = file.group(1);
        assertTrue(url, url.startsWith(server.baseUrl() + "/s3/message_file/"));

        // readFile: the document is downloaded into the cache and shown
        call(tab, "jsbridge://3/readFile?url=" + URLEncoder.encode(url, "utf-8") + "&name=" + URLEncoder.encode("Field trip", "utf-8"));
        Intent read = shadowOf(main).getNextStartedActivity();
        assertEquals(FileReaderActivity.class.getName(), read.getComponent().getClassName());
        FileReaderActivity reader = Robolectric.buildActivity(FileReaderActivity.class, read).setup().get();
        String name = url.substring(url.lastIndexOf('/') + 1, url.length() - 4);
        File cached = new File(CFConstant.FILE_FULL_CACHE_PATH, name + "-" + FileReaderActivity.md5(name) + ".pdf");
        idleUntil(cached::exists);
        idle();
        reader.findViewById(R.id.btn_ok).performClick();
        Intent share = shadowOf(reader).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("application/pdf", share.getType());
        assertTrue(share.getParcelableExtra(Intent.EXTRA_STREAM).toString().startsWith("content://com.jaldedex.childfolio.fileprovider/"));

        call(tab, "jsbridge://4/openExternalLink?title=Term%20dates&url=https://example.com/term");
        Intent link = shadowOf(main).getNextStartedActivity();
        assertEquals(MessageNewWebActivity.class.getName(), link.getComponent().getClassName());
        assertEquals("Term%20dates|https://example.com/term", link.getStringExtra("title") + "|" + link.getStringExtra("url"));

        call(tab, "jsbridge://5/addMessage");
        assertEquals(MessageAddNewActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        // the chat home once JMessage has signed in
        call(tab, "jsbridge://8/openJChat");
        assertNull(shadowOf(main).getNextStartedActivity());
        JMessageClient.login("t1", "pw", new BasicCallback() {
            @Override
            public void gotResult(int code, String message) {
            }
        });
        call(tab, "jsbridge://9/openJChat");
        assertEquals(MainActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        call(tab, "jsbridge://6/hideBottomBar");
        assertEquals(View.GONE, main.findViewById(R.id.ll_main_bottom_menu).getVisibility());
        call(tab, "jsbridge://7/showBottomBar");
        assertEquals(View.VISIBLE, main.findViewById(R.id.ll_main_bottom_menu).getVisibility());
    }

    @Test
    public void picturesPickedOnTheDeviceAreUploadedAndTheirUrlsReplied() throws Exception {
        MessageNewFragment tab = openTab();
        File photo = new File(CFApplication.getApplication().getCacheDir(), "swing.jpg");
        try (OutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        List<LocalImageHelper.LocalFile> images = ReflectionHelpers.getField(LocalImageHelper.getInstance(), "images");
        images.add(0, new LocalImageHelper.LocalFile(photo.getPath(), null, 0));
        call(tab, "jsbridge://8/getPicture?pic=0&video=0");
        ((ListView) shadowOf(CFApplication.getApplication()).getLatestPopupWindow().getContentView()).performItemClick(null, 0, 0);
        ViewGroup dialog = (ViewGroup) ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content)).getChildAt(0);
        ((ListView) dialog.getChildAt(0)).performItemClick(null, 0, 0);
        dialog.getChildAt(1).performClick();
        idleUntil(() -> String.valueOf(shadowOf(webView(tab.mWeb)).getLastEvaluatedJavascript()).contains("'getPicture'"));
        String reply = shadowOf(webView(tab.mWeb)).getLastEvaluatedJavascript();
        assertTrue(reply, reply.contains("\"pictureURLs\":\"" + server.baseUrl() + "/s3/message_image/900_900_swing.jpg\"")
                && reply.contains("\"pictureThumbnailURLs\":\"" + server.baseUrl() + "/s3/message_image/thumb_200_900_swing.jpg\"")
                && reply.endsWith(",callbackId:8})"));
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void idleUntil(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
            idle();
            Thread.sleep(20);
        }
        assertTrue(done.getAsBoolean());
    }
}
