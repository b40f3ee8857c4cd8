/*
 * Drives the main screen's community tab end to end against the test server: the page's bridge
 * requests go in through call, and the replies come back as the JavaScript the app evaluates on
 * the WebView. openCommunityTab must run first in each test, because it sets main and page, which
 * newPost, startUploadService and tap then read. A post goes through newPost, then
 * startUploadService, then text and addPhoto, then the post button. The result is checked both in
 * the server's store and in the page's addNewPost reply.
 */
package com.jaldedex.childfolio.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import com.google.gson.JsonObject;
import com.jaldedex.childfolio.AppTestRunner;
import com.jaldedex.childfolio.R;
import com.jaldedex.childfolio.SignedInTest;
import com.jaldedex.childfolio.activity.CommunityPostActivity;
import com.jaldedex.childfolio.activity.TeacherMainNewActivity;
import com.jaldedex.childfolio.base.CFApplication;
import com.jaldedex.childfolio.dialog.SelectMediaDialog;
import com.jaldedex.childfolio.offline.CommunityUploadService;
import com.jaldedex.childfolio.tbs.X5WebView;
import com.jaldedex.childfolio.util.SpHandler;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** The main screen's community tab: the page's bridges, a new post with a photo, comments, the offline page. */
@RunWith(AppTestRunner.class)
public class CommunityFragmentTest extends SignedInTest {
    /**
     * Set by openCommunityTab; its shadow supplies the activities and services the tab starts.
     */
    private TeacherMainNewActivity main;
    /**
     * The tab's root layout, where the native comment bar, recording panel and offline panel are
     * looked up.
     */
    private View page;

    /** The main screen, as sign-in opens it, on its community tab. */
    private WebView openCommunityTab() {
        main = Robolectric.buildActivity(TeacherMainNewActivity.class).setup().get();
        main.findViewById(R.id.btn_tab_community).performClick();
        // The tab switch completes on the main looper; without idling, the community layout may
        // not be attached when it is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        page = main.findViewById(R.id.layout);
        // The X5WebView wrapper hands out its inner view, cast to a platform WebView so
        // Robolectric's shadow records loaded URLs and evaluated JavaScript.
        return (WebView) ((X5WebView) page.findViewById(R.id.container)).getView();
    }

    /** A tap, then the main thread's queue (the taps' debounce). */
    /** The page asks for a new post; the post screen opens and the user ticks the first group. */
    private CommunityPostActivity newPost(WebView web, int callbackId) throws Exception {
        // The request makes the tab start the post screen; replaying that started intent builds
        // the screen with whatever extras the tab put on it.
        call(web, "jsbridge://" + callbackId + "/addNewPost");
        CommunityPostActivity screen = Robolectric.buildActivity(CommunityPostActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        LinearLayout groups = screen.findViewById(R.id.ll_groups);
        // The group check boxes fill in after a server call, so the test waits for both; ticking
        // the first one yields group id g1 in the created post.
        idleUntil(() -> groups.getChildCount() == 2);
        ((CheckBox) groups.getChildAt(0)).setChecked(true);
        return screen;
    }

    /** Runs the upload service that the post screen started. */
    private void startUploadService() {
        Intent service;
        // Started services queue up in order, so any other service started earlier is skipped
        // until the upload service's intent comes up.
        do service = shadowOf(main.getApplication()).getNextStartedService();
        while (!service.getComponent().getClassName().equals(CommunityUploadService.class.getName()));
        // Creating the service and giving it the intent once, with flags 0 and start id 1, stands
        // in for the system running it after startService.
        Robolectric.buildService(CommunityUploadService.class, service).create().startCommand(0, 1);
    }

    /** The user adds the device's first picture. */
    private static void addPhoto(CommunityPostActivity screen) {
        screen.findViewById(R.id.btn_add_photo).performClick();
        // The media dialog's list and OK button are private fields, read by name through
        // ReflectionHelpers, so renaming mList or mOk breaks this helper.
        SelectMediaDialog pick = (SelectMediaDialog) ShadowDialog.getLatestDialog();
        ((ListView) ReflectionHelpers.getField(pick, "mList")).performItemClick(null, 0, 0);
        ((View) ReflectionHelpers.getField(pick, "mOk")).performClick();
    }

    /**
     * Clicks a view inside the tab and then drains the main looper, so work the click posted has
     * run before the test checks the outcome.
     */
    private void tap(int id) {
        page.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void theTabKnowsTheTeacherAndANewPostWithAPhotoIsCreatedOnTheServer() throws Exception {
        WebView web = openCommunityTab();
        // Only the path suffix is compared, because the host comes from the test server's address.
        assertTrue(shadowOf(web).getLastLoadedUrl().endsWith("/html/community/index.html"));
        call(web, "jsbridge://1/getUserData");
        // getUserData answers later through evaluated JavaScript, so the test waits until some
        // script has been evaluated.
        idleUntil(() -> shadowOf(web).getLastEvaluatedJavascript() != null);
        String token = SpHandler.getInstance(main).getString("community-token"), data = shadowOf(web).getLastEvaluatedJavascript();
        assertTrue(data, data.matches("JSBridge.receiveMessage\\(\\{bridgeName:'getUserData',data:\\{\"token\":\"" + token + "\",\"user_id\":\"t1\".*callbackId:1}\\)"));
        assertEquals("t1", server.store.userOfToken(token).get("UserId").getAsString());
        // getUser answers at once, so call returns the reply text; host is the server's base URL
        // with a trailing slash.
        String user = call(web, "jsbridge://2/getUser");
        assertTrue(user, user.contains("\"host\":\"" + server.baseUrl() + "/\"") && user.contains("\"first_name\":\"Anna\""));

        devicePicture("blocks.jpg");
        CommunityPostActivity screen = newPost(web, 3);
        startUploadService();
        ((EditText) screen.findViewById(R.id.et_content)).setText("Our block towers");
        ((EditText) screen.findViewById(R.id.et_tags)).setText("blocks, maths");
        addPhoto(screen);
        // The post button hands the upload to the service and closes the screen straight away, so
        // the server result is awaited below through the page's reply.
        screen.findViewById(R.id.btn_post).performClick();
        assertTrue(screen.isFinishing());

        idleUntil(() -> shadowOf(web).getLastEvaluatedJavascript().contains("'addNewPost'"));
        assertEquals("JSBridge.receiveMessage({bridgeName:'addNewPost',data:\"Your post is published.\",callbackId:3})",
                shadowOf(web).getLastEvaluatedJavascript());
        JsonObject made = server.store.communityPosts().get(server.store.communityPosts().size() - 1);
        assertEquals("Our block towers", made.get("content").getAsString());
        // "blocks, maths" is split on the comma into two trimmed tags, and each tag gets the same
        // background colour.
        assertEquals("[{\"tagName\":\"blocks\",\"backgroundColor\":\"#73CCE0\"},{\"tagName\":\"maths\",\"backgroundColor\":\"#73CCE0\"}]",
                made.get("tags").toString());
        assertEquals("[\"g1\"]", made.get("group_id").toString());
        assertEquals("t1", made.getAsJsonObject("created_by").get("user_id").getAsString());
        String picture = made.getAsJsonArray("images").get(0).getAsJsonObject().get("pictureURL").getAsString();
        // The photo goes through the server's object store, so its URL lies under /s3/image/ on
        // the test server.
        assertTrue(picture, picture.startsWith(server.baseUrl() + "/s3/image/"));
    }

    @Test
    public void aTextPostAfterARefusedPhotoPostCarriesNoPhoto() throws Exception {
        // the session ends before a photo post goes out, so the server refuses it; signed in again, the user posts text only
        WebView web = openCommunityTab();
        devicePicture("sandpit.jpg");
        CommunityPostActivity screen = newPost(web, 1);
        startUploadService();
        addPhoto(screen);
        server.store.expireToken(SpHandler.getInstance(main).getString(SpHandler.token));
        screen.findViewById(R.id.btn_post).performClick();
        // Waiting for the network-error toast makes sure the refused upload has finished before
        // the user signs in again.
        idleUntil(() -> main.getString(R.string.str_net_error).equals(ShadowToast.getTextOfLatestToast()));

        signIn();
        // Callback id 2 keeps this request's reply apart from the refused one; no photo is added
        // this time.
        CommunityPostActivity again = newPost(web, 2);
        ((EditText) again.findViewById(R.id.et_content)).setText("Sandpit castles today");
        again.findViewById(R.id.btn_post).performClick();
        // The refused post produced no addNewPost reply, so the last evaluated script may still be
        // null here, and String.valueOf keeps the wait from throwing.
        idleUntil(() -> String.valueOf(shadowOf(web).getLastEvaluatedJavascript()).contains("'addNewPost'"));
        JsonObject made = server.store.communityPosts().get(server.store.communityPosts().size() - 1);
        assertEquals("Sandpit castles today", made.get("content").getAsString());
        // The photo picked for the refused post must not carry over into the text post.
        assertEquals(0, made.getAsJsonArray("images").size());
    }

    @Test
    public void aTextPostSentWhileAPhotoPostUploadsLeavesThePhotoPostItsOwnText() throws Exception {
        WebView web = openCommunityTab();
        devicePicture("paint.jpg");
        // The two screens are built from the two started intents in order, so the photo post
        // answers callback 1 and the text post callback 2.
        CommunityPostActivity photoPost = newPost(web, 1), textPost = newPost(web, 2);
        startUploadService();
        ((EditText) photoPost.findViewById(R.id.et_content)).setText("Finger painting");
        addPhoto(photoPost);
        ((EditText) textPost.findViewById(R.id.et_content)).setText("Snack time");
        // Counting the posts first lets the test pick out exactly the two it creates.
        int before = server.store.communityPosts().size();
        photoPost.findViewById(R.id.btn_post).performClick();
        // The text post is sent while the photo post's upload may still be running.
        textPost.findViewById(R.id.btn_post).performClick();
        idleUntil(() -> server.store.communityPosts().size() == before + 2);
        // A new post must carry one image exactly when its content is "Finger painting", and none
        // otherwise; the content is used as the message, so a failure names the mixed-up post.
        for (JsonObject made : server.store.communityPosts().subList(before, before + 2))
            assertEquals(made.get("content").getAsString(), made.getAsJsonArray("images").size() == 1, "Finger painting".equals(made.get("content").getAsString()));
    }

    @Test
    public void aTextOrVoiceCommentGoesToThePage() throws Exception {
        WebView web = openCommunityTab();
        // showSendComment reveals the native comment bar, and what the user sends goes back under
        // callback id 4.
        call(web, "jsbridge://4/showSendComment");
        assertEquals(View.VISIBLE, page.findViewById(R.id.ll_comment_text).getVisibility());
        ((EditText) page.findViewById(R.id.et_message)).setText("Lovely towers");
        tap(R.id.btn_send);
        assertEquals("JSBridge.receiveMessage({bridgeName:'showSendComment',data:{\"commentText\":\"Lovely towers\"},callbackId:4})",
                shadowOf(web).getLastEvaluatedJavascript());
        // A second request, id 5, takes the voice path: the microphone shows the recording panel,
        // and ending then posting the recording uploads it.
        call(web, "jsbridge://5/showSendComment");
        tap(R.id.img_voice);
        assertEquals(View.VISIBLE, page.findViewById(R.id.ll_recording).getVisibility());
        tap(R.id.btn_end_record);
        tap(R.id.btn_post_record);
        // The audio upload finishes later, so the test waits for a reply carrying audioUrl, which
        // must lie under /s3/audio/ on the test server.
        idleUntil(() -> shadowOf(web).getLastEvaluatedJavascript().contains("audioUrl"));
        assertTrue(shadowOf(web).getLastEvaluatedJavascript(), shadowOf(web).getLastEvaluatedJavascript().startsWith(
                "JSBridge.receiveMessage({bridgeName:'showSendComment',data:{\"audioUrl\":\"" + server.baseUrl() + "/s3/audio/"));
    }

    @Test
    public void withoutANetworkTheOfflinePageRetriesOnceTheNetworkIsBack() throws Exception {
        ConnectivityManager cm = CFApplication.getApplication().getSystemService(ConnectivityManager.class);
        // A null active network means no connection, so opening the tab shows the offline panel
        // instead of the page.
        shadowOf(cm).setActiveNetworkInfo(null);
        WebView web = openCommunityTab();
        assertEquals(View.VISIBLE, page.findViewById(R.id.rl_no_intenert).getVisibility());
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        // After the connectivity broadcast is delivered and the queue drained, the retry tap hides
        // the panel and shows the page's container again.
        main.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
        tap(R.id.tv_intenert_retry);
        assertEquals(View.GONE, page.findViewById(R.id.rl_no_intenert).getVisibility());
        assertEquals(View.VISIBLE, ((View) web.getParent()).getVisibility());
        // The page can also ask for the offline panel itself through showOfflinePage while a
        // network is up.
        call(web, "jsbridge://1/showOfflinePage");
        assertEquals(View.VISIBLE, page.findViewById(R.id.rl_no_intenert).getVisibility());
    }
}
