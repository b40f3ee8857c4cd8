package com.jaldedex.childfolio.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.TextView;
import com.jaldedex.childfolio.AppTestRunner;
import com.jaldedex.childfolio.R;
import com.jaldedex.childfolio.ServerTest;
import com.jaldedex.childfolio.base.CFApplication;
import java.net.URLEncoder;
import java.util.List;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowWindowManagerImpl;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.shadows.util.DataSource;

/** The message module's external page (openExternalLink's Intent): its title, bridges and the floating audio player. */
@RunWith(AppTestRunner.class)
public class MessageNewWebActivityTest extends ServerTest {
    /**
     * Set in setUp from the sign-in, so the getUser reply can be matched against the same token.
     */
    private String token;

    @Before
    public void setUp() throws Exception {
        token = signIn().token;
    }

    private WebView open(String url, String title) throws Exception {
        // The title is URL-encoded in UTF-8, so "Term dates & times" goes in as
        // "Term+dates+%26+times". The toolbar assertion below passes only if the activity decodes
        // it back.
        Intent intent = new Intent(CFApplication.getApplication(), MessageNewWebActivity.class)
                .putExtra("url", url).putExtra("title", URLEncoder.encode(title, "utf-8"));
        MessageNewWebActivity page = Robolectric.buildActivity(MessageNewWebActivity.class, intent).setup().get();
        assertEquals(title, ((TextView) page.findViewById(R.id.toolbar_title)).getText().toString());
        // The WebView is taken as child 0 of the container, so this breaks if the activity adds
        // another view before it.
        WebView web = (WebView) ((ViewGroup) page.findViewById(R.id.container)).getChildAt(0);
        assertEquals(url, shadowOf(web).getLastLoadedUrl());
        return web;
    }

    @Test
    public void theLinkedPageShowsItsTitleAndKnowsTheTeacher() throws Exception {
        WebView web = open(server.baseUrl() + "/s3/message_file/term.html", "Term dates & times");
        String user = call(web, "jsbridge://3/getUser");
        assertTrue(user, user.startsWith("JSBridge.receiveMessage({bridgeName:'getUser',data:{\"user_id\":\"t1\",\"token\":\"" + token + "\""));
        assertTrue(user, user.contains("\"language\":\"en\"") && user.endsWith(",callbackId:3})"));
        assertTrue(call(web, "jsbridge://4/getDevice").contains("\"device\":\"android\""));
    }

    @Test
    public void anAudioPlaysInTheFloatingPlayerThatPausesAndCloses() throws Exception {
        // Drawing over other apps is allowed here, so openAudio can add the floating window
        // instead of the settings dialog tested further down.
        ShadowSettings.setCanDrawOverlays(true);
        String audio = server.baseUrl() + "/s3/audio/song.mp3";
        // Registers a duration of 65000 ms and a preparation delay of 0 with the shadow media
        // player for this exact URL, so it can prepare without real media.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(audio), new ShadowMediaPlayer.MediaInfo(65000, 0));
        WebView web = open(server.baseUrl() + "/s3/message_file/songs.html", "Songs");
        call(web, "jsbridge://5/openAudio?url=" + URLEncoder.encode(audio, "utf-8") + "&audioName=" + URLEncoder.encode("Good morning", "utf-8"));
        // Runs the queued main-looper work, so the player window is added and playback has started
        // before the checks.
        shadowOf(Looper.getMainLooper()).idle();

        WindowManager wm = (WindowManager) CFApplication.getApplication().getSystemService(Context.WINDOW_SERVICE);
        List<View> windows = ((ShadowWindowManagerImpl) Shadow.extract(wm)).getViews();
        // The floating player is taken as the most recently added window view.
        View player = windows.get(windows.size() - 1);
        assertEquals("Good morning", ((TextView) player.findViewById(R.id.mTextName)).getText().toString());
        // The MediaPlayer belongs to the application object and is read by reflection from its
        // mMediaPlayer field.
        MediaPlayer media = ReflectionHelpers.getField(CFApplication.getApplication(), "mMediaPlayer");
        assertTrue(media.isPlaying());
        ((CheckBox) player.findViewById(R.id.mCheckStartStop)).setChecked(true);
        assertFalse(media.isPlaying());
        player.findViewById(R.id.mRltClose).performClick();
        // The close control removes the player's view from the window manager.
        assertFalse(((ShadowWindowManagerImpl) Shadow.extract(wm)).getViews().contains(player));
    }

    @Test
    public void withoutTheOverlayPermissionTheSettingsAreOffered() throws Exception {
        ShadowSettings.setCanDrawOverlays(false);
        WebView web = open(server.baseUrl() + "/s3/message_file/songs.html", "Songs");
        call(web, "jsbridge://6/openAudio?url=x&audioName=y");
        // With the overlay permission denied, the latest dialog must carry the
        // float_window_permission text.
        assertEquals(CFApplication.getApplication().getString(R.string.float_window_permission),
                ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString());
    }
}
