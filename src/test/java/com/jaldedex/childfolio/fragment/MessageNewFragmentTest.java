/*
 * Drives the messages tab's web page through its jsbridge URLs, then checks the JavaScript the app
 * evaluates in reply and the activities each bridge call starts. openTab signs in, builds the main
 * screen and clicks the messages tab. It then digs the platform WebView out of the X5WebView
 * inside MessageNewFragment and keeps the activity in main for later checks. Bridge calls go
 * through call from the base class, and each carries a number in the URL that the reply echoes as
 * callbackId. Uploads and downloads finish asynchronously, so the tests poll with idleUntil until
 * the expected reply or state appears.
 */
package com.jaldedex.childfolio.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import chat.activity.ChatHomeTest;
import chat.activity.MainActivity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;
import com.jaldedex.childfolio.AppTestRunner;
import com.jaldedex.childfolio.R;
import com.jaldedex.childfolio.ServerTest;
import com.jaldedex.childfolio.activity.FileReaderActivity;
import com.jaldedex.childfolio.activity.MessageAddNewActivity;
import com.jaldedex.childfolio.activity.MessageNewWebActivity;
import com.jaldedex.childfolio.activity.TeacherMainNewActivity;
import com.jaldedex.childfolio.base.CFApplication;
import com.jaldedex.childfolio.filehelper.CFFileHelper;
import com.jaldedex.childfolio.net.pojo.message.MessageItem;
import com.jaldedex.childfolio.util.CFConstant;
import com.jaldedex.childfolio.tbs.X5WebView;
import com.jaldedex.childfolio.util.SpHandler;
import java.io.File;
import java.net.URLEncoder;
import java.nio.file.Files;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

/** The main screen's messages tab: the message module's page and its bridges, against the stand-in server. */
@RunWith(AppTestRunner.class)
public class MessageNewFragmentTest extends ServerTest {
    /**
     * Set by openTab; the tests read started activities, dialogs and the bottom menu through it.
     */
    private TeacherMainNewActivity main;

    /** Signs in (JMessage too, as the splash does) and opens the main screen's messages tab: its page's web view. */
    private WebView openTab() throws Exception {
        ChatHomeTest.signInWithChat(server);
        // setup() runs the full create, start and resume sequence, so the tab buttons exist before
        // the click below.
        main = Robolectric.buildActivity(TeacherMainNewActivity.class).setup().get();
        main.findViewById(R.id.btn_tab_message).performClick();
        // Idling the main looper lets the fragment transaction from the tab click commit; without
        // it the child fragment list below can still be empty.
        shadowOf(Looper.getMainLooper()).idle();
        // The first fragment of the activity holds the tabs as child fragments, and the messages
        // tab is picked by type, not position; get() throws if it was never added.
        View tab = main.getSupportFragmentManager().getFragments().get(0).getChildFragmentManager().getFragments().stream()
                .filter(f -> f instanceof MessageNewFragment).findFirst().get().getView();
        // X5WebView wraps the real view; getView() unwraps it so Robolectric's WebView shadow can
        // report the URL and the evaluated JavaScript.
        return (WebView) ((X5WebView) tab.findViewById(R.id.container)).getView();
    }

    @Test
    public void theMessagesTabKnowsTheTeacherUploadsAndReadsADocumentAndOpensLinks() throws Exception {
        WebView web = openTab();
        // The page is loaded from the unpacked HTML directory on the device, not from the server.
        assertEquals("file://" + CFFileHelper.getInstance().getHtmlPath().getAbsolutePath() + "/message/index.html", web.getUrl());
        // The reply has the form JSBridge.receiveMessage({bridgeName, data, callbackId}), with the
        // callback id taken from the URL's number.
        String user = call(web, "jsbridge://1/getUser");
        // The expected token is read back from preferences, so the check follows whatever the
        // sign-in stored.
        assertTrue(user, user.startsWith("JSBridge.receiveMessage({bridgeName:'getUser',data:{\"user_id\":\"t1\",\"token\":\"" + SpHandler.getInstance(main).getString(SpHandler.token) + "\""));

        // getFile: a document picked on the device goes to the S3 store
        File pdf = new File(CFApplication.getApplication().getCacheDir(), "Field trip.pdf");
        // A small body with a .pdf name gives the picker something real to hand back and the
        // upload something to read.
        Files.write(pdf.toPath(), "%PDF-1.4\n1 0 obj << /Type /Page >> endobj\n".getBytes());
        call(web, "jsbridge://2/getFile");
        // getFile has started a picker; receiveResult answers it as if the user had chosen this
        // file.
        shadowOf(main).receiveResult(shadowOf(main).getNextStartedActivity(), Activity.RESULT_OK, new Intent().setData(Uri.fromFile(pdf)));
        // The upload runs off the main thread, so the test waits until the last evaluated script
        // is the getFile reply.
        ChatHomeTest.idleUntil(() -> shadowOf(web).getLastEvaluatedJavascript().contains("'getFile'"));
        String reply = shadowOf(web).getLastEvaluatedJavascript();
        // The file lands under /s3/message_file/ on the server, and the reply keeps the picked
        // name and its extension.
        assertTrue(reply, reply.contains("{\"name\":\"Field trip.pdf\",\"suffix\":\"pdf\",\"url\":\"" + server.baseUrl() + "/s3/message_file/"));
        String url = reply.substring(reply.indexOf("http"), reply.indexOf("\"},callbackId:2"));

        // readFile: the document is downloaded into the cache and shown
        call(web, "jsbridge://3/readFile?url=" + URLEncoder.encode(url, "utf-8") + "&name=" + URLEncoder.encode("Field trip", "utf-8"));
        Intent read = shadowOf(main).getNextStartedActivity();
        assertEquals(FileReaderActivity.class.getName(), read.getComponent().getClassName());
        FileReaderActivity reader = Robolectric.buildActivity(FileReaderActivity.class, read).setup().get();
        // The stored file name without its folder and its four-character ".pdf" suffix:
        // ".../x.pdf" gives "x".
        String name = url.substring(url.lastIndexOf('/') + 1, url.length() - 4);
        // The downloaded copy is named name-md5(name).pdf inside the full cache folder.
        File cached = new File(CFConstant.FILE_FULL_CACHE_PATH, name + "-" + FileReaderActivity.md5(name) + ".pdf");
        // mFile is private, so it is read by reflection.
        idleUntil(() -> cached.exists() && ReflectionHelpers.getField(reader, "mFile") != null); // downloaded and opened
        reader.findViewById(R.id.btn_ok).performClick();
        // btn_ok starts a chooser, and the share intent itself travels inside it as EXTRA_INTENT.
        Intent share = shadowOf(reader).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("application/pdf", share.getType());
        // The document is shared as a FileProvider content Uri, not as a file Uri.
        assertTrue(share.getParcelableExtra(Intent.EXTRA_STREAM).toString().startsWith("content://com.jaldedex.childfolio.fileprovider/"));
        // a spreadsheet in a "docs" folder opens as a spreadsheet, not a Word document
        call(web, "jsbridge://9/readFile?url=" + URLEncoder.encode(server.baseUrl() + "/s3/docs/plan.xlsx", "utf-8") + "&name=plan");
        // The attachment type follows the URL's ".xlsx" extension; the word "docs" in the path has
        // no effect on it.
        assertEquals("xlsx", ((MessageItem.Parameters.Attachment) shadowOf(main).getNextStartedActivity().getSerializableExtra("attachment")).type);

        // getFile: a picked document that is gone from the device can't be uploaded; the loading dialog closes
        call(web, "jsbridge://10/getFile");
        // This Uri names a file that was never written, so there is nothing to upload.
        shadowOf(main).receiveResult(shadowOf(main).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(new File(CFApplication.getApplication().getCacheDir(), "Gone.pdf"))));
        // The loading dialog is already up by the time the picker result is handled.
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading.isShowing());
        // Passes only once the failed read has dismissed the dialog.
        idleUntil(() -> !loading.isShowing());

        // The title is sent percent-encoded and the URL is sent as plain text.
        call(web, "jsbridge://4/openExternalLink?title=Term%20dates&url=https://example.com/term");
        Intent link = shadowOf(main).getNextStartedActivity();
        assertEquals(MessageNewWebActivity.class.getName(), link.getComponent().getClassName());
        // The title extra keeps "%20" exactly as sent in the query.
        assertEquals("Term%20dates|https://example.com/term", link.getStringExtra("title") + "|" + link.getStringExtra("url"));

        call(web, "jsbridge://5/addMessage");
        // addMessage opens the compose screen.
        assertEquals(MessageAddNewActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        call(web, "jsbridge://8/openJChat");
        // openJChat starts the chat module's MainActivity.
        assertEquals(MainActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        call(web, "jsbridge://6/hideBottomBar");
        // The bridge toggles the main screen's bottom menu, which lies outside the web page.
        assertEquals(View.GONE, main.findViewById(R.id.ll_main_bottom_menu).getVisibility());
        call(web, "jsbridge://7/showBottomBar");
        assertEquals(View.VISIBLE, main.findViewById(R.id.ll_main_bottom_menu).getVisibility());
    }

    @Test
    public void picturesPickedOnTheDeviceAreUploadedAndTheirUrlsReplied() throws Exception {
        WebView web = openTab();
        // The returned file's name is used to build the upload keys expected further down.
        String name = devicePicture("slide.jpg").getName();
        idle(); // the app reloads the device's pictures
        // getPicture with both query values 0; its reply arrives only after the pickers below are
        // completed.
        call(web, "jsbridge://8/getPicture?pic=0&video=0");
        ((ListView) shadowOf(CFApplication.getApplication()).getLatestPopupWindow().getContentView()).performItemClick(null, 0, 0);
        // The picker dialog's root layout: child 0 is the list of device pictures, child 1 is the
        // confirm button.
        ViewGroup dialog = (ViewGroup) ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content)).getChildAt(0);
        ((ListView) dialog.getChildAt(0)).performItemClick(null, 0, 0);
        dialog.getChildAt(1).performClick();
        // String.valueOf turns a missing script into "null", so the poll never throws before the
        // reply arrives.
        ChatHomeTest.idleUntil(() -> String.valueOf(shadowOf(web).getLastEvaluatedJavascript()).contains("'getPicture'"));
        String reply = shadowOf(web).getLastEvaluatedJavascript();
        // The image is stored as 900_<name> and its thumbnail as thumb_200_900_<name>; for a
        // single picture each field holds one URL, and the reply ends with callback id 8.
        assertTrue(reply, reply.contains("\"pictureURLs\":\"" + server.baseUrl() + "/s3/message_image/900_" + name + "\"")
                && reply.contains("\"pictureThumbnailURLs\":\"" + server.baseUrl() + "/s3/message_image/thumb_200_900_" + name + "\"")
                && reply.endsWith(",callbackId:8})"));
    }
}
