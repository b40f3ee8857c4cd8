/*
 * Follows a video from VideoPlayActivity's cast button into ForScreenActivity, picks the one
 * listed device, then checks the playing state, seeks, toggles pause and play, switches device,
 * reloads and goes back. It does not extend the server base class; it uses a fixed local URL and
 * reads the TV's side of the session from Robolectric's log under the LelinkPlayer tag. The device
 * list and the seek bar are measured and laid out by hand at 480 px wide, so a view holder is
 * bound and a touch at x 240 lands in the middle.
 */
package com.jaldedex.childfolio.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import com.jaldedex.childfolio.AppTestRunner;
import com.jaldedex.childfolio.R;
import java.time.Duration;
import java.util.List;
import java.util.stream.Collectors;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

/** Casting a video: the stand-in TV is found, connected, plays the URL, pauses, seeks, and another device can be chosen. */
@RunWith(AppTestRunner.class)
public class ForScreenActivityTest {
    /**
     * The device log must echo this exact URL.
     */
    private static final String URL = "http://127.0.0.1:8705/files/moment-video.mp4";

    private static void idle() {
        // Runs the main looper's queued tasks so posted UI updates apply before the next
        // assertion.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static List<String> tvLog() {
        // Keeps only the message text, in logging order, for the LelinkPlayer tag.
        return ShadowLog.getLogsForTag("LelinkPlayer").stream().map(l -> l.msg).collect(Collectors.toList());
    }

    private static void click(ForScreenActivity a, int id) {
        a.findViewById(id).performClick();
        idle();
    }

    private static RecyclerView.ViewHolder firstDevice(ForScreenActivity a) {
        RecyclerView devices = a.findViewById(R.id.mRecyclerDevicesList);
        // An exact width of 480 and an unspecified height let the list size itself to its content
        // before layout binds holders.
        devices.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.UNSPECIFIED);
        devices.layout(0, 0, 480, devices.getMeasuredHeight());
        // Exactly one device is expected; findViewHolderForAdapterPosition(0) finds a holder only
        // after the layout above.
        assertEquals(1, devices.getAdapter().getItemCount());
        return devices.findViewHolderForAdapterPosition(0);
    }

    /** The user touches the middle of the seek bar. */
    private static void drag(SeekBar seek) {
        seek.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.UNSPECIFIED);
        seek.layout(0, 0, 480, seek.getMeasuredHeight());
        // DOWN then UP at x 240 of a 480 px bar is its midpoint, which the test expects to turn
        // into a seek to 30 s.
        seek.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 240, 5, 0));
        seek.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, 240, 5, 0));
    }

    @Test
    public void aMomentsVideoIsCastToTheStandInTv() {
        // a moment's video plays in VideoPlayActivity (as MomentDetailActivity opens it), which casts it
        VideoPlayActivity player = Robolectric.buildActivity(VideoPlayActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), VideoPlayActivity.class).putExtra("video_url", URL)).setup().get();
        player.findViewById(R.id.btn_cast).performClick();
        Intent intent = shadowOf(player).getNextStartedActivity();
        assertEquals(ForScreenActivity.class.getName(), intent.getComponent().getClassName());
        // The captured Intent is replayed into a new ForScreenActivity, and idle() lets its device
        // search post results.
        ForScreenActivity a = Robolectric.buildActivity(ForScreenActivity.class, intent).setup().get();
        idle();
        RecyclerView.ViewHolder device = firstDevice(a);
        assertEquals("Stand-in TV", ((TextView) device.itemView.findViewById(R.id.mTextDevicesName)).getText().toString());

        // Tapping the device must connect and start playback: the player pane shows and the device
        // list hides.
        device.itemView.performClick();
        idle();
        assertEquals(View.VISIBLE, a.findViewById(R.id.mFlexVideoPlay).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.mScrollDevices).getVisibility());
        assertEquals("Stand-in TV正在投屏", ((TextView) a.findViewById(R.id.mTextDeviceName)).getText().toString());
        assertTrue(tvLog().contains("Stand-in TV plays " + URL));

        // once the TV has reported its position, the seek bar moves within the video's duration
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        drag((SeekBar) a.findViewById(R.id.mSeekVideo));
        assertTrue(tvLog().contains("Stand-in TV seeks to 30 s"));

        // The first tap pauses, so the icon becomes the play icon; the second resumes and shows
        // the stop icon.
        click(a, R.id.mImgVideoPlay);
        ImageView play = a.findViewById(R.id.mImgVideoPlay);
        assertEquals(R.mipmap.icon_video_play, shadowOf(play.getDrawable()).getCreatedFromResId());
        click(a, R.id.mImgVideoPlay);
        assertEquals(R.mipmap.icon_video_stop, shadowOf(play.getDrawable()).getCreatedFromResId());

        click(a, R.id.mTextChangeDevice);
        assertEquals(View.GONE, a.findViewById(R.id.mFlexVideoPlay).getVisibility());
        assertEquals(View.VISIBLE, a.findViewById(R.id.mScrollDevices).getVisibility());
        // Reloading searches again and must still find exactly one device.
        click(a, R.id.mTextReload);
        firstDevice(a);
        click(a, R.id.mImgBack);
        assertTrue(a.isFinishing());
    }
}
