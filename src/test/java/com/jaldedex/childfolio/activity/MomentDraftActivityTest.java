package com.jaldedex.childfolio.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Environment;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.widget.TextView;
import com.aliyun.struct.common.ScaleMode;
import com.aliyun.struct.common.VideoQuality;
import com.aliyun.struct.recorder.CameraType;
import com.aliyun.struct.recorder.FlashType;
import com.aliyun.struct.snap.AliyunSnapVideoParam;
import com.jaldedex.childfolio.AppTestRunner;
import com.jaldedex.childfolio.R;
import com.jaldedex.childfolio.base.CFApplication;
import com.jaldedex.childfolio.dao.cache.CacheUtils;
import com.jaldedex.childfolio.net.RetrofitUtils;
import com.jaldedex.childfolio.net.pojo.classes.ClassForMenu;
import com.jaldedex.childfolio.net.pojo.moment.Moment;
import com.jaldedex.childfolio.net.request.LoginRequest;
import com.jaldedex.childfolio.net.request.MomentEditRequest;
import com.jaldedex.childfolio.net.response.LoginResponse;
import com.jaldedex.childfolio.net.service.ILoginService;
import com.jaldedex.childfolio.net.service.IMomentService;
import com.jaldedex.childfolio.offline.MomentUploadService;
import com.jaldedex.childfolio.sutdiomoment.MomentEditActivityTest;
import com.jaldedex.childfolio.util.CFConstant;
import com.jaldedex.childfolio.util.SpHandler;
import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;
import okhttp3.MediaType;
import okhttp3.RequestBody;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowBitmapFactory;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import standin.StandInServer;

/** Quick draft capture: the moments tab's draft button opens the recorder; its photos go up as a draft moment. */
@RunWith(AppTestRunner.class)
@Config(shadows = MomentEditActivityTest.RunningServicesAsOnADevice.class)
public class MomentDraftActivityTest {
    private static StandInServer server;
    private CFApplication app;

    @BeforeClass
    public static void startServer() throws Exception {
        server = StandInServer.start();
        System.setProperty("childfolio.server", server.baseUrl());
    }

    @AfterClass
    public static void stopServer() {
        System.clearProperty("childfolio.server");
        server.stop();
    }

    @Before
    public void signIn() throws Exception {
        app = CFApplication.getApplication();
        app.updateNetwork();
        LoginResponse login = RetrofitUtils.create(ILoginService.class)
                .login(new LoginRequest("teacher@example.com", "teacher123", 1, "device").form).execute().body();
        SpHandler.getInstance(app).putString(SpHandler.token, login.token);
        CacheUtils.setCurrentUser(login.user);
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        // a device with its storage mounted, where the app's start makes its folders (createCacheDir)
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        new File(CFConstant.IMAGE_FULL_CACHE_PATH).mkdirs();
    }

    /** The draft screen as the moments tab's draft button opens it (NewMomentFragment.takeDraft). */
    private ActivityController<MomentDraftActivity> openDraft() {
        Activity tab = Robolectric.buildActivity(Activity.class).setup().get();
        ClassForMenu sunflowers = new ClassForMenu();
        sunflowers.classId = "c1";
        AliyunSnapVideoParam param = new AliyunSnapVideoParam.Builder().setResulutionMode(3).setRatioMode(2)
                .setRecordMode(2).setFilterList(null).setBeautyLevel(80).setBeautyStatus(true)
                .setCameraType(CameraType.BACK).setFlashType(FlashType.AUTO).setNeedClip(true).setMaxDuration(60)
                .setMinDuration(1).setVideQuality(VideoQuality.SSD).setGop(5).setVideoBitrate(3000)
                .setMinVideoDuration(2).setMaxVideoDuration(60).setMinCropDuration(3000).setFrameRate(25)
                .setCropMode(ScaleMode.PS).setSortMode(1).build();
        MomentDraftActivity.startRecord(tab, sunflowers, param);
        Intent started = shadowOf(tab).getNextStartedActivity();
        return Robolectric.buildActivity(MomentDraftActivity.class, started).setup();
    }

    private static void idleUntil(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue(done.getAsBoolean());
    }

    @Test
    public void twoPhotosTakenAreQueuedAsADraftMomentAndUploaded() throws Exception {
        ActivityController<MomentDraftActivity> controller = openDraft();
        MomentDraftActivity draft = controller.get();
        draft.findViewById(R.id.aliyun_pasterView).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        draft.findViewById(R.id.aliyun_pasterView).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView thumbnails = draft.findViewById(R.id.rv_img_container);
        assertEquals(2, thumbnails.getAdapter().getItemCount());
        thumbnails.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent gallery = shadowOf(draft).getNextStartedActivity();
        assertEquals(PhotoGalleryActivity.class.getName(), gallery.getComponent().getClassName());
        assertEquals(2, gallery.getStringArrayExtra("urls").length);
        assertEquals(1, gallery.getIntExtra("position", 0));

        draft.findViewById(R.id.aliyun_complete_btn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, CacheUtils.getAllMomentEditRequest().get(0).localFiles.size());
        Intent service = shadowOf(app).getAllStartedServices().stream().filter(i ->
                i.getComponent().getClassName().equals(MomentUploadService.class.getName())).findFirst().get();

        ServiceController<MomentUploadService> upload = Robolectric.buildService(MomentUploadService.class, service).create();
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        idleUntil(() -> CacheUtils.getAllMomentEditRequest() == null);
        Map<String, String> query = new HashMap<>();
        query.put("length", "30");
        List<Moment> drafts = RetrofitUtils.create(IMomentService.class).getMoment(query, RequestBody.create(
                MediaType.parse("application/json"), "{\"classId\":\"c1\",\"isDraft\":\"yes\"}")).execute().body().moments; // newest first
        String[] pictures = drafts.get(0).pictureURL.split(",");
        assertEquals(2, pictures.length);
        assertTrue(pictures[1].startsWith(server.baseUrl() + "/s3/image/"));
        // both leave EventBus, which outlives the test
        upload.destroy();
        controller.destroy();
    }

    @Test
    public void aClipAtItsLongestIsQueuedAsAVideoDraftAndADroppedVoiceNoteLeavesNoContent() throws Exception {
        ActivityController<MomentDraftActivity> controller = openDraft();
        MomentDraftActivity draft = controller.get();
        ShadowBitmapFactory.setAllowInvalidImageData(false); // as on a device: no picture from no file
        draft.findViewById(R.id.iv_draft_audio).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        draft.findViewById(R.id.iv_draft_audio_delete).performClick();
        draft.findViewById(R.id.aliyun_complete_btn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        TextView message = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        assertEquals(draft.getString(R.string.str_add_moment_no_input), message.getText().toString());
        assertNull(CacheUtils.getAllMomentEditRequest());

        // the tab's longest clip: the recorder stops it and the screen queues it
        draft.findViewById(R.id.tv_draft_video).performClick();
        draft.findViewById(R.id.aliyun_record_btn).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        MomentEditRequest queued = CacheUtils.getAllMomentEditRequest().get(0);
        assertEquals("video", queued.momentType);
        byte[] mp4 = Files.readAllBytes(new File(queued.localFiles.get(0).originalPath).toPath());
        assertEquals("ftyp", new String(mp4, 4, 4, "US-ASCII"));
        controller.destroy();
    }
}
