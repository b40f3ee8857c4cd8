/*
 * Starts the video recorder the way a page does, through startRecordForResult, then taps record
 * twice with 3.3 seconds of main-looper time in between. The finished clip is expected to come
 * back only through BroadCastManager as one "take_video" broadcast, which a receiver registered on
 * a plain host Activity collects. The check reads the clip file from the broadcast's "output_path"
 * and expects an MP4 file, and the recorder must be finishing.
 */
package com.jaldedex.childfolio.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import com.jaldedex.childfolio.AppTestRunner;
import com.jaldedex.childfolio.R;
import com.jaldedex.childfolio.util.BroadCastManager;
import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** Recording a clip: the recorder's two taps send the clip's path as the "take_video" broadcast. */
@RunWith(AppTestRunner.class)
public class VideoRecorderActivity2Test {

    @Test
    public void aClipRecordedIsBroadcastAsAnMp4AndTheScreenCloses() throws Exception {
        // A bare Activity stands in as the page that starts the recorder and owns the receiver
        // registration.
        Activity page = Robolectric.buildActivity(Activity.class).setup().get();
        List<Intent> received = new ArrayList<>();
        // Each broadcast received is kept, so the test can check that exactly one arrives.
        BroadCastManager.getInstance().registerReceiver(page, new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                received.add(intent);
            }
        }, new IntentFilter("take_video"));
        // as the learning story page opens it
        VideoRecorderActivity2.startRecordForResult(page, 7, null);
        // The recorder is built from the very Intent that startRecordForResult sent, so its extras
        // are the real ones.
        Intent started = shadowOf(page).getNextStartedActivity();
        ActivityController<VideoRecorderActivity2> controller =
                Robolectric.buildActivity(VideoRecorderActivity2.class, started).setup();
        VideoRecorderActivity2 recorder = controller.get();

        recorder.findViewById(R.id.aliyun_record_btn).performClick();
        // The looper is advanced 3300 ms between the start and stop taps, so the recording has
        // that much time to run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3300));
        recorder.findViewById(R.id.aliyun_record_btn).performClick();
        // Idling after the stop tap lets the clip be finished and broadcast before the assertions
        // run.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, received.size());
        assertEquals(4002, received.get(0).getIntExtra("result_type", 0));
        File clip = new File(received.get(0).getStringExtra("output_path"));
        byte[] mp4 = Files.readAllBytes(clip.toPath());
        // Bytes 4 to 7 of an MP4 (ISO base media) file hold the "ftyp" box type, which shows the
        // file is a real MP4 container.
        assertEquals("ftyp", new String(mp4, 4, 4, "US-ASCII"));
        assertTrue(recorder.isFinishing());
    }
}
