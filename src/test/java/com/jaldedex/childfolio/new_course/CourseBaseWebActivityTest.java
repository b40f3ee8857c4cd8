/*
 * Opens the course web page directly with the extras that a pack's activity row sends, then feeds
 * it jsbridge URLs through its WebViewClient and checks which screen each one starts and with
 * which extras. readFile, openVideo and postMoment each start a screen, getAuthorize toggles the
 * star, and openAudio depends on the overlay permission. The audio test sets Robolectric's overlay
 * and media-player shadows before its second call, so the first call sees the permission refused.
 */
package com.jaldedex.childfolio.new_course;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import com.jaldedex.childfolio.AppTestRunner;
import com.jaldedex.childfolio.base.CFApplication;
import com.jaldedex.childfolio.R;
import com.jaldedex.childfolio.activity.FileReaderActivity;
import com.jaldedex.childfolio.activity.PhotoGalleryActivity;
import com.jaldedex.childfolio.activity.VideoPlayActivity;
import com.jaldedex.childfolio.sutdiomoment.StudioSelectClassActivity;
import com.yhao.floatwindow.FloatWindow;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.util.DataSource;

/** The course page's bridges that open the app's screens, on the page that an activity of a pack opens. */
@RunWith(AppTestRunner.class)
public class CourseBaseWebActivityTest {
    /**
     * The same string is the bridge's url parameter and the key registered with ShadowMediaPlayer,
     * so the two must match for the player to know the clip.
     */
    private static final String AUDIO = "https://example.com/song.mp3";

    private CourseBaseWebActivity page;
    private WebView web;

    /** The Intent that an activity of a pack sends (ActivityPackAdapter). */
    private void open() {
        // The extras mirror a row tap: activity a21 of pack cs2, not yet a favourite, in language
        // 2.
        Intent intent = new Intent(CFApplication.getApplication(), CourseBaseWebActivity.class)
                .putExtra("activitiesid", "a21").putExtra("masterid", "cs2").putExtra("isCollect", false)
                .putExtra("title", "Farm Animal Sounds").putExtra("formType", CourseScreenActivityTest.FORM_LESSON)
                .putExtra("language", 2);
        page = Robolectric.buildActivity(CourseBaseWebActivity.class, intent).setup().get();
        // The web view is found as the container's first child, not by an id.
        web = (WebView) ((ViewGroup) page.findViewById(R.id.container)).getChildAt(0);
    }

    /** Hands the page's call to the web view's client and returns the screen it started, if any. */
    private Intent call(String url) {
        // Calling the client directly, instead of loading the URL, runs the page's own handling at
        // once so any startActivity is recorded before the read below.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, url);
        // Null when the bridge started nothing, as the audio test expects before permission is
        // granted.
        return shadowOf(page).getNextStartedActivity();
    }

    @Test
    public void thePagesFilesVideosMomentsAndStarOpenWhatTheyName() {
        open();
        // A picture name goes to the gallery, with the percent-encoded url decoded into the first
        // entry of the urls array.
        Intent gallery = call("jsbridge://1/readFile?url=https%3A%2F%2Fexample.com%2Fcard.png&name=card.png");
        assertEquals(PhotoGalleryActivity.class.getName(), gallery.getComponent().getClassName());
        assertEquals("https://example.com/card.png", gallery.getStringArrayExtra("urls")[0]);
        // A PDF name goes to the file reader instead, even with a space before .pdf, and the file
        // is handed over as a serializable attachment.
        Intent reader = call("jsbridge://2/readFile?url=https%3A%2F%2Fexample.com%2Fplan.pdf&name=Plan%20.pdf");
        assertEquals(FileReaderActivity.class.getName(), reader.getComponent().getClassName());
        assertNotNull(reader.getSerializableExtra("attachment"));
        Intent video = call("jsbridge://3/openVideo?url=https://example.com/v.mp4");
        assertEquals(VideoPlayActivity.class.getName(), video.getComponent().getClassName());
        assertEquals("https://example.com/v.mp4", video.getStringExtra("video_url"));
        Intent moment = call("jsbridge://4/postMoment?masterId=cs2");
        assertEquals(StudioSelectClassActivity.class.getName(), moment.getComponent().getClassName());
        assertEquals("cs2", moment.getStringExtra("masterId"));

        // authorize=false hides the star with GONE and authorize=true shows it again.
        call("jsbridge://5/getAuthorize?authorize=false");
        assertEquals(View.GONE, page.findViewById(R.id.normal_top_bar_star_iv).getVisibility());
        call("jsbridge://6/getAuthorize?authorize=true");
        assertEquals(View.VISIBLE, page.findViewById(R.id.normal_top_bar_star_iv).getVisibility());
    }

    @Test
    public void audioPlaysInTheFloatingPlayerOnlyOnceTheAppMayDrawOverOthers() {
        open();
        String url = "jsbridge://1/openAudio?url=" + AUDIO + "&audioName=Farm%20song";
        // With overlay drawing refused the call starts nothing, shows a dialog and creates no
        // float_music window.
        assertNull(call(url));
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        assertNull(FloatWindow.get("float_music"));

        ShadowSettings.setCanDrawOverlays(true);
        // Registering a 1000 ms clip with no preparation delay lets the shadow player accept this
        // data source.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(AUDIO), new ShadowMediaPlayer.MediaInfo(1000, 0));
        call(url);
        assertNotNull(FloatWindow.get("float_music"));
    }
}
