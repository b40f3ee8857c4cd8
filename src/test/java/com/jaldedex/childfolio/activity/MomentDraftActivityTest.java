/*
 * Exercises MomentDraftActivity, reached through the draft button of TeacherMainNewActivity once
 * its feed has loaded for class c1. Captures are queued as MomentEditRequest entries in
 * CacheUtils, and finishing a draft starts MomentUploadService. The test builds that service
 * itself, nudges it with a connectivity broadcast, waits for the queue to empty and reads the
 * draft back from the server. The second test checks that a deleted voice note leaves nothing to
 * submit, and that a record press held for 61 seconds ends up queued as a video. The After method
 * idles, then destroys the activity and any service.
 */
package com.jaldedex.childfolio.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.widget.TextView;
import com.jaldedex.childfolio.R;
import com.jaldedex.childfolio.SignedInTest;
import com.jaldedex.childfolio.base.CFApplication;
import com.jaldedex.childfolio.dao.cache.CacheUtils;
import com.jaldedex.childfolio.net.RetrofitUtils;
import com.jaldedex.childfolio.net.pojo.classes.ClassForMenu;
import com.jaldedex.childfolio.net.pojo.moment.Moment;
import com.jaldedex.childfolio.net.request.MomentEditRequest;
import com.jaldedex.childfolio.net.service.IMomentService;
import com.jaldedex.childfolio.offline.MomentUploadService;
import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import okhttp3.MediaType;
import okhttp3.RequestBody;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowBitmapFactory;
import org.robolectric.shadows.ShadowDialog;

/** Quick draft capture: the moments tab's draft button opens the recorder; what it takes goes up as a draft moment. */
public class MomentDraftActivityTest extends SignedInTest {
    private final CFApplication app = CFApplication.getApplication();
    /**
     * Kept so the After method can destroy them; upload stays null in a test that never builds the
     * service.
     */
    private ActivityController<MomentDraftActivity> draft;
    private ServiceController<MomentUploadService> upload;

    @Before
    public void cameraAndStorage() {
        // The camera permission is granted before any screen opens, so the recorder's permission
        // check passes.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
    }

    @After
    public void leaveEventBus() { // which outlives the test
        idle();
        draft.destroy();
        if (upload != null) upload.destroy();
    }

    /** The draft screen, opened by the moments tab's draft button. */
    private MomentDraftActivity openDraft() throws InterruptedException {
        TeacherMainNewActivity main = Robolectric.buildActivity(TeacherMainNewActivity.class).setup().get();
        RecyclerView feed = main.findViewById(R.id.rv_main);
        // The draft button is tapped only after the feed has rows; the Intent it starts must carry
        // class c1.
        idleUntil(() -> feed.getAdapter() != null && feed.getAdapter().getItemCount() > 0);
        main.findViewById(R.id.moment_draft).performClick();
        Intent started = shadowOf(main).getNextStartedActivity();
        assertEquals("c1", ((ClassForMenu) started.getSerializableExtra("class")).classId);
        draft = Robolectric.buildActivity(MomentDraftActivity.class, started).setup();
        return draft.get();
    }

    private static void tap(MomentDraftActivity screen, int id) {
        screen.findViewById(id).performClick();
        idle();
    }

    @Test
    public void twoPhotosTakenAreQueuedAsADraftMomentAndUploaded() throws Exception {
        MomentDraftActivity screen = openDraft();
        // Each tap on the preview area takes one photo, so two taps give two thumbnails.
        tap(screen, R.id.aliyun_pasterView);
        tap(screen, R.id.aliyun_pasterView);
        RecyclerView thumbnails = screen.findViewById(R.id.rv_img_container);
        assertEquals(2, thumbnails.getAdapter().getItemCount());
        // Tapping the second thumbnail opens the gallery at position 1 with both URLs.
        thumbnails.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent gallery = shadowOf(screen).getNextStartedActivity();
        assertEquals(PhotoGalleryActivity.class.getName(), gallery.getComponent().getClassName());
        assertEquals(2, gallery.getStringArrayExtra("urls").length);
        assertEquals(1, gallery.getIntExtra("position", 0));

        tap(screen, R.id.aliyun_complete_btn);
        // Completing queues one request that holds both local files.
        assertEquals(2, CacheUtils.getAllMomentEditRequest().get(0).localFiles.size());
        // Robolectric records a started service's Intent without running it, so the test finds
        // that Intent and builds the service from it.
        Intent service = shadowOf(app).getAllStartedServices().stream().filter(i ->
                i.getComponent().getClassName().equals(MomentUploadService.class.getName())).findFirst().get();
        upload = Robolectric.buildService(MomentUploadService.class, service).create();
        // The connectivity broadcast is what the test uses to make the service send the queue.
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        // getAllMomentEditRequest returns null, not an empty list, once the queue is empty.
        idleUntil(() -> CacheUtils.getAllMomentEditRequest() == null);
        Map<String, String> query = new HashMap<>();
        query.put("length", "30");
        // Asks for up to 30 of class c1's drafts; index 0 is the newest.
        List<Moment> drafts = RetrofitUtils.create(IMomentService.class).getMoment(query, RequestBody.create(
                MediaType.parse("application/json"), "{\"classId\":\"c1\",\"isDraft\":\"yes\"}")).execute().body().moments; // newest first
        // pictureURL holds the uploaded image URLs joined by commas.
        String[] pictures = drafts.get(0).pictureURL.split(",");
        assertEquals(2, pictures.length);
        assertTrue(pictures[1].startsWith(server.baseUrl() + "/s3/image/"));
    }

    @Test
    public void aClipAtItsLongestIsQueuedAsAVideoDraftAndADroppedVoiceNoteLeavesNoContent() throws Exception {
        MomentDraftActivity screen = openDraft();
        ShadowBitmapFactory.setAllowInvalidImageData(false); // as on a device: no picture from no file
        // Recording and then deleting a voice note leaves the draft empty, so completing shows the
        // no-input message and queues nothing.
        tap(screen, R.id.iv_draft_audio);
        tap(screen, R.id.iv_draft_audio_delete);
        tap(screen, R.id.aliyun_complete_btn);
        TextView message = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        assertEquals(screen.getString(R.string.str_add_moment_no_input), message.getText().toString());
        assertNull(CacheUtils.getAllMomentEditRequest());

        // the tab's longest clip: the recorder stops it and the screen queues it
        tap(screen, R.id.tv_draft_video);
        // A press on the record button, at time 0 and position 0,0, starts the clip.
        screen.findViewById(R.id.aliyun_record_btn).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        // Advancing the main looper by 61 seconds passes the longest clip length, so the recorder
        // stops by itself.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        MomentEditRequest queued = CacheUtils.getAllMomentEditRequest().get(0);
        assertEquals("video", queued.momentType);
        byte[] mp4 = Files.readAllBytes(new File(queued.localFiles.get(0).originalPath).toPath());
        // In an MP4 file, bytes 4 to 7 are the ftyp box type, so this checks that a real MP4 was
        // written.
        assertEquals("ftyp", new String(mp4, 4, 4, "US-ASCII"));
    }
}
