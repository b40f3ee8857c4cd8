/*
 * Drives MomentCommentActivity, the full-screen comment list for one moment. setUp selects
 * language 0, signs in, stores the teacher role and calls YouDaoTranslate before any screen opens.
 * The open helper builds the activity for a moment fetched by ID and waits until the RecyclerView
 * has an adapter. The row, text, tap and send helpers lay out the list, read a comment's text,
 * click with a looper pass, and post a comment while waiting for the count to grow. The tests
 * cover public and private comments, replies, translation, deletion, and a voice comment whose
 * uploaded bytes are compared with the local recording.
 */
package com.jaldedex.childfolio.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;
import com.jaldedex.childfolio.AppTestRunner;
import com.jaldedex.childfolio.R;
import com.jaldedex.childfolio.ServerTest;
import com.jaldedex.childfolio.base.CFApplication;
import com.jaldedex.childfolio.util.SpHandler;
import com.jaldedex.childfolio.view.MediaPlayerView;
import java.io.File;
import java.nio.file.Files;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/** The full-screen comments (MomentCommentActivity) opened with the Intent it reads, against the stand-in server. */
@RunWith(AppTestRunner.class)
public class MomentCommentActivityTest extends ServerTest {
    /**
     * Set by open; every helper below reads these fields, so open must run first.
     */
    private MomentCommentActivity a;
    private RecyclerView list;

    @Before
    public void setUp() throws Exception {
        CFApplication app = CFApplication.getApplication();
        SpHandler.getInstance(app).putInteger("language", 0); // the international server, as SwitchServiceActivity sets it
        signIn();
        SpHandler.getInstance(app).putString("role_type", "teacher"); // as TeacherLoginPresenter keeps it
        CFApplication.getApplication().YouDaoTranslate();
    }

    private void open(String momentId) throws Exception {
        a = Robolectric.buildActivity(MomentCommentActivity.class, new Intent(CFApplication.getApplication(), MomentCommentActivity.class)
                .putExtra("moment", moment(momentId)).putExtra("classId", "c1")).setup().get();
        list = a.findViewById(R.id.rv_comment);
        // The adapter appears only after the comments load, not during setup, so open waits for
        // it.
        idleUntil(() -> list.getAdapter() != null);
    }

    private View row(int position) {
        // A RecyclerView has view holders only for laid-out rows. Measuring and laying it out at
        // 1080 by 4000 gives findViewHolderForAdapterPosition a holder to return for each row in
        // that area.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private String text(int position) {
        return ((TextView) row(position).findViewById(R.id.tv_comment)).getText().toString();
    }

    /** Taps a bound view; ButterKnife's debouncing takes the next tap once the main looper has run. */
    private void tap(int id) {
        a.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void send(String text) throws Exception {
        int before = list.getAdapter().getItemCount();
        ((EditText) a.findViewById(R.id.et_message)).setText(text);
        tap(R.id.btn_send);
        // Finishes once the list holds exactly one item more than before the send.
        idleUntil(() -> list.getAdapter().getItemCount() == before + 1);
    }

    @Test
    public void aCommentAndAReplyAppearInTheListAndTheCountAndAnEmptyOneCantBeSent() throws Exception {
        open("m3");
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("He loved it.", text(0));
        send("Great running!");
        assertEquals("Great running!", text(1));
        // The moment is re-read from the server: one existing comment plus this one makes 2.
        assertEquals(2, moment("m3").publicCommentsCount);

        row(0).performClick(); // the parent's comment: answered
        assertEquals("Reply Maria Garcia", ((EditText) a.findViewById(R.id.et_message)).getHint().toString());
        send("Thank you");
        // A reply is shown as "reply <name>: <text>".
        assertEquals("reply Maria Garcia: Thank you", text(2));

        ((EditText) a.findViewById(R.id.et_message)).setText("");
        // An empty message box swaps the send button for the voice button.
        assertEquals(View.GONE, a.findViewById(R.id.btn_send).getVisibility());
        assertEquals(View.VISIBLE, a.findViewById(R.id.img_voice).getVisibility());
    }

    @Test
    public void privateCommentsHaveTheirOwnTab() throws Exception {
        open("m4");
        tap(R.id.tv_private);
        // m4 starts with no private comments.
        assertEquals(0, list.getAdapter().getItemCount());
        send("Check his shoes");
        assertEquals("Check his shoes", text(0));
        tap(R.id.tv_comment);
        assertEquals(0, list.getAdapter().getItemCount()); // not among the public ones
        assertEquals(1, moment("m4").privateCommentsCount);
    }

    @Test
    public void aLongPressTranslatesAChineseCommentOrDeletesIt() throws Exception {
        open("m5");
        // Chinese text, so the long-press menu offers translate as its first item.
        send("很棒");
        int last = list.getAdapter().getItemCount() - 1;
        row(last).performLongClick();
        PopupWindow popup = shadowOf(CFApplication.getApplication()).getLatestPopupWindow();
        ((ViewGroup) popup.getContentView()).getChildAt(0).performClick(); // translate
        TextView translation = row(last).findViewById(R.id.tv_moment_des_translate);
        // The translation arrives asynchronously, so the test waits for the text "great".
        idleUntil(() -> translation.getText().toString().equals("great"));

        send("Well done");
        int own = list.getAdapter().getItemCount() - 1;
        row(own).performLongClick(); // English in an English UI: straight to the delete question
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // own was the index of the row being deleted, so the count falls back to own once the
        // deletion is done.
        idleUntil(() -> list.getAdapter().getItemCount() == own);
        for (int i = 0; i < own; i++) assertTrue(!text(i).equals("Well done"));
    }

    @Test
    public void aVoiceCommentIsRecordedUploadedToTheObjectStoreAndPlayedFromItsUrl() throws Exception {
        open("m2");
        tap(R.id.img_voice);
        assertEquals(View.VISIBLE, a.findViewById(R.id.ll_recording).getVisibility());
        tap(R.id.btn_end_record);
        tap(R.id.btn_post_record);
        // m2 starts with no comments, so the voice comment is the only row.
        idleUntil(() -> list.getAdapter().getItemCount() == 1);
        MediaPlayerView player = row(0).findViewById(R.id.mpv);
        String url = player.getDataSource();
        assertTrue(url, url.startsWith(server.baseUrl() + "/s3/audio/") && url.endsWith(".m4a"));
        // Finds the local recording in the record cache directory by the file name at the end of
        // the URL.
        File recorded = new File(com.jaldedex.childfolio.util.CFConstant.RECORD_FULL_CACHE_PATH, url.substring(url.lastIndexOf('/') + 1));
        // Downloads the stored object with a plain OkHttp client and compares it with the bytes of
        // the local file.
        byte[] stored = new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute().body().bytes();
        assertArrayEquals(Files.readAllBytes(recorded.toPath()), stored);
    }
}
