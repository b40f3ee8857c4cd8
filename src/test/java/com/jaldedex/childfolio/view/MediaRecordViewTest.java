/*
 * Records a voice in a MediaRecordView hosted by a bare Activity, then stops, plays and deletes
 * it, checking the visible groups, the delete listener and the shared MediaHelper player at each
 * step.
 */
package com.jaldedex.childfolio.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;
import com.jaldedex.childfolio.AppTestRunner;
import com.jaldedex.childfolio.R;
import com.jaldedex.childfolio.util.MediaHelper;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/** Recording a voice in the view: record, stop, play, delete. */
@RunWith(AppTestRunner.class)
public class MediaRecordViewTest {

    /**
     * Draining the main looper after the click runs any work the view posted, so the assertions
     * see its result.
     */
    private static void tap(View v) {
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void aVoiceIsRecordedPlayedAndDeleted() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        MediaRecordView view = new MediaRecordView(host);
        host.setContentView(view);
        // A one-element array lets the lambda set the flag, since a captured local must be
        // effectively final.
        boolean[] deleted = {false};
        view.setOnDeleteRecordListener(() -> deleted[0] = true);
        // nothing to delete before a recording: neither delete button shows
        assertEquals(View.GONE, view.findViewById(R.id.ll_recording).getVisibility());
        assertEquals(View.GONE, view.findViewById(R.id.ll_recorded).getVisibility());

        view.startRecord("t1");
        Thread.sleep(1100); // the view's timer ticks each second
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("00:01", ((TextView) view.findViewById(R.id.tv_recording_time)).getText().toString());
        tap(view.findViewById(R.id.btn_end_record));
        assertEquals(View.VISIBLE, view.findViewById(R.id.ll_recorded).getVisibility());

        String path = view.getRecordLocalFile().originalPath;
        // Robolectric's media player accepts only data sources with registered media info; this
        // registers the recorded path with a 3000 ms duration and no preparation delay, so play
        // can start.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(path), new ShadowMediaPlayer.MediaInfo(3000, 0));
        tap(view.findViewById(R.id.btn_play));
        assertTrue(MediaHelper.getInstance(host).isPlaying());

        tap(view.findViewById(R.id.btn_delete_record));
        assertTrue(deleted[0]);
        assertEquals(View.GONE, view.getVisibility());
        assertTrue(!MediaHelper.getInstance(host).isPlaying());
    }
}
