package com.jaldedex.childfolio.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;
import com.jaldedex.childfolio.AppTestRunner;
import com.jaldedex.childfolio.R;
import com.jaldedex.childfolio.ServerTest;
import com.jaldedex.childfolio.base.CFApplication;
import com.jaldedex.childfolio.filehelper.CFFileHelper;
import com.jaldedex.childfolio.net.pojo.message.MessageItem;
import com.jaldedex.childfolio.sutdiomoment.StudioSelectClassActivity;
import java.net.URLEncoder;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** The studio's second window, started with the Intent its own openNewWindow sends: its bridges open the reader, the gallery, another window and the class picker. */
@RunWith(AppTestRunner.class)
public class StudioNewWindowActivityTest extends ServerTest {
    /**
     * Token from this test's sign-in; the getUser reply must carry this exact value.
     */
    private String token;

    @Before
    public void setUp() throws Exception {
        token = signIn().token;
    }

    @Test
    public void theWindowsBridgesOpenTheReaderGalleryWindowAndClassPicker() throws Exception {
        // The title arrives URL-encoded ("Activity%20pack") and the toolbar shows it decoded, as
        // the assertion below checks.
        Intent intent = new Intent(CFApplication.getApplication(), StudioNewWindowActivity.class)
                .putExtra("studioUrl", "/pack/7").putExtra("title", "Activity%20pack").putExtra("visible", true);
        ActivityController<StudioNewWindowActivity> controller = Robolectric.buildActivity(StudioNewWindowActivity.class, intent).setup();
        StudioNewWindowActivity window = controller.get();
        assertEquals("Activity pack", ((TextView) window.findViewById(R.id.toolbar_title)).getText().toString());
        WebView web = (WebView) ((ViewGroup) window.findViewById(R.id.container)).getChildAt(0);
        // The loaded URL is the local HTML folder plus "/learningstudio/index.html#" plus
        // studioUrl, so "/pack/7" becomes the fragment after "#".
        assertEquals("file://" + CFFileHelper.getInstance().getHtmlPath().getAbsolutePath() + "/learningstudio/index.html#/pack/7",
                shadowOf(web).getLastLoadedUrl());
        // call returns the bridge's answer as a string; here it must contain the user JSON with
        // the signed-in token, "en", "shprod" and "t1".
        assertTrue(call(web, "jsbridge://1/getUser").contains("{\"token\":\"" + token + "\",\"language\":\"en\",\"env\":\"shprod\",\"user_id\":\"t1\"}"));

        String pdf = "http://127.0.0.1:8700/s3/message_file/plan%20week%201.pdf";
        // Both query values are encoded so the PDF URL's own "%20" and the space in "Week 1"
        // survive the bridge's parsing.
        call(web, "jsbridge://2/readFile?url=" + URLEncoder.encode(pdf, "utf-8") + "&name=" + URLEncoder.encode("Week 1", "utf-8"));
        Intent reader = shadowOf(window).getNextStartedActivity();
        assertEquals(FileReaderActivity.class.getName(), reader.getComponent().getClassName());
        MessageItem.Parameters.Attachment attachment = (MessageItem.Parameters.Attachment) reader.getSerializableExtra("attachment");
        // The attachment's type comes out as "pdf", the file extension of the URL, while the name
        // and URL pass through unchanged.
        assertEquals("Week 1|pdf|" + pdf, attachment.name + "|" + attachment.type + "|" + attachment.url);
        assertTrue(reader.getBooleanExtra("isStudio", false));

        // An image URL goes to the gallery instead of the reader, as a one-element "urls" array.
        call(web, "jsbridge://3/readFile?url=" + URLEncoder.encode("http://h/a.jpg", "utf-8") + "&name=a");
        assertArrayEquals(new String[]{"http://h/a.jpg"}, shadowOf(window).getNextStartedActivity().getStringArrayExtra("urls"));

        call(web, "jsbridge://4/openNewWindow?url=/pack/8&visible=0");
        Intent next = shadowOf(window).getNextStartedActivity();
        // The url parameter is not encoded, so everything after "url=" is kept, including
        // "&visible=0", and only the visible flag is read apart from it.
        assertEquals("/pack/8&visible=0", next.getStringExtra("studioUrl"));
        // "0" becomes false; the default of true would make this check fail if the flag were
        // ignored.
        assertFalse(next.getBooleanExtra("visible", true));
        // Starting the window from that Intent proves a false "visible" hides the toolbar.
        StudioNewWindowActivity hidden = Robolectric.buildActivity(StudioNewWindowActivity.class, next).setup().get();
        assertEquals(View.GONE, hidden.findViewById(R.id.toolbar).getVisibility());

        call(web, "jsbridge://5/postMoment?masterId=m9");
        Intent picker = shadowOf(window).getNextStartedActivity();
        assertEquals(StudioSelectClassActivity.class.getName(), picker.getComponent().getClassName());
        assertEquals("m9", picker.getStringExtra("masterId"));

        call(web, "jsbridge://6/closeWindow");
        assertTrue(window.isFinishing());
        // The controller is torn down so the window does not stay alive into later tests.
        controller.pause().stop().destroy();
    }

    @Test
    public void aPageOutsideTheStudioGetsNoUser() {
        Intent intent = new Intent(CFApplication.getApplication(), StudioNewWindowActivity.class)
                .putExtra("studioUrl", "/").putExtra("title", "x");
        StudioNewWindowActivity window = Robolectric.buildActivity(StudioNewWindowActivity.class, intent).setup().get();
        WebView web = (WebView) ((ViewGroup) window.findViewById(R.id.container)).getChildAt(0);
        // A page outside the studio's HTML folder loaded into the same WebView.
        web.loadUrl("https://example.com/");
        // getUser answers null there, so the token is never handed to that page.
        assertNull(call(web, "jsbridge://1/getUser"));
    }
}
