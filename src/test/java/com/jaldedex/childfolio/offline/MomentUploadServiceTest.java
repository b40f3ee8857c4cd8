/*
 * Robolectric tests of the offline moment queue against the test server. Each test queues a
 * MomentEditRequest through CacheUtils as the editor would, creates MomentUploadService and sends
 * a connectivity broadcast so that the queue is sent. Success is judged on the server side through
 * feed and find, which fetch class c1's feed with the app's own Retrofit client, and by the queue
 * reading null once it is empty. Other tests cover the offline notice window, an upload-now tap
 * racing the queue, a server that refuses connections, and the pending list on Wi-Fi. setUp signs
 * in before anything is queued, because queue reads the current user's objectID.
 */
package com.jaldedex.childfolio.offline;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;
import com.jaldedex.childfolio.R;
import com.jaldedex.childfolio.ServerTest;
import com.jaldedex.childfolio.activity.MomentUploadActivity;
import com.jaldedex.childfolio.AppTestRunner;
import com.jaldedex.childfolio.base.CFApplication;
import com.jaldedex.childfolio.dao.cache.CacheUtils;
import com.jaldedex.childfolio.net.RetrofitUtils;
import com.jaldedex.childfolio.net.pojo.moment.Moment;
import com.jaldedex.childfolio.net.request.MomentEditRequest;
import com.jaldedex.childfolio.net.service.IMomentService;
import com.jaldedex.childfolio.util.LocalImageHelper;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.ServerSocket;
import java.net.URL;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import okhttp3.MediaType;
import okhttp3.RequestBody;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.SubscriberExceptionEvent;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowWindowManagerImpl;

/** The upload queue: MomentUploadService sends queued moments (files to the object store, then create or edit). */
@RunWith(AppTestRunner.class)
public class MomentUploadServiceTest extends ServerTest {
    private CFApplication app;
    /**
     * Collects the exceptions that EventBus reports from subscribers. It only fills while this
     * test object is registered, which only the Wi-Fi test does.
     */
    private final List<Throwable> failures = new ArrayList<>();

    /** A screen's event handler that threw. */
    @Subscribe
    public void onFailure(SubscriberExceptionEvent event) {
        failures.add(event.throwable);
    }

    /**
     * Runs after each test to point the property back at the test server. The server-down test
     * sets it to a closed port, and a later test would otherwise inherit that.
     */
    @After
    public void pointAtTheServer() {
        System.setProperty("childfolio.server", server.baseUrl());
    }

    @Before
    public void setUp() throws Exception {
        app = CFApplication.getApplication();
        signIn();
    }

    /** A request as the moment editor queues it (createMomentOffline). */
    private MomentEditRequest queue(String caption, File photo, Moment moment) {
        // moment stays null for a new moment and holds the existing one for an edit. The request
        // is saved before it is returned, so a caller that changes it afterwards must save it
        // again with updateMomentEditRequest.
        MomentEditRequest r = new MomentEditRequest();
        r.classId = "c1";
        r.momentCaption = caption;
        r.momentType = "photo";
        r.childId = Arrays.asList("s1");
        r.publishedTime = "2026-12-17T09:00:00.000Z";
        r.objectId = CacheUtils.getCurrentUser(app).objectID;
        r.moment = moment;
        // A local file in the request makes the service send the photo to the object store before
        // it creates the moment.
        if (photo != null) r.localFiles.add(new LocalImageHelper.LocalFile(photo.getPath(), null, 0));
        CacheUtils.saveMomentEditRequest(r);
        return r;
    }

    private File photo() throws Exception {
        // A 40 by 30 red bitmap compressed as JPEG gives a small, non-empty real image. It is
        // written to the same cache path on each call, so a second call overwrites the first.
        Bitmap b = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        b.eraseColor(Color.RED);
        File f = new File(app.getCacheDir(), "photo.jpg");
        try (FileOutputStream out = new FileOutputStream(f)) {
            b.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return f;
    }

    private static List<Moment> feed() throws Exception {
        Map<String, String> query = new HashMap<>();
        // Only one request is made, with length 30, so a moment beyond what that call returns
        // would not be found.
        query.put("length", "30");
        return RetrofitUtils.create(IMomentService.class).getMoment(query,
                RequestBody.create(MediaType.parse("application/json"), "{\"classId\":\"c1\"}")).execute().body().moments;
    }

    private static Moment find(String caption) throws Exception {
        // Returns null when no moment has the caption, which the tests use to prove that a moment
        // was replaced or never sent. If several moments share a caption, the first in the feed
        // wins.
        return feed().stream().filter(m -> caption.equals(m.momentCaption)).findFirst().orElse(null);
    }

    @Test
    public void aQueuedMomentIsUploadedWithItsPhotoThenEdited() throws Exception {
        queue("Painted a red sun", photo(), null);
        Robolectric.buildService(MomentUploadService.class).create();
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        // getAllMomentEditRequest returns null, not an empty list, once nothing is queued.
        idleUntil(() -> CacheUtils.getAllMomentEditRequest() == null);

        Moment m = find("Painted a red sun");
        assertEquals("Lucas", m.childFolioMomentChildren.get(0).fam_member.firstName);
        // The URL must point into the test server's /s3/image/ store, which shows that the photo
        // went through the object-store step.
        assertTrue(m.pictureURL, m.pictureURL.startsWith(server.baseUrl() + "/s3/image/"));
        byte[] kept;
        try (InputStream in = new URL(m.pictureURL).openStream()) {
            kept = in.readAllBytes();
        }
        // Strips the base URL and its slash to get the store key, then checks that the served
        // bytes equal the stored ones.
        assertArrayEquals(server.store.file(m.pictureURL.substring(server.baseUrl().length() + 1)), kept);
        assertTrue(kept.length > 0);
        try (InputStream in = new URL(m.pictureThumbnailURL).openStream()) {
            assertTrue(in.readAllBytes().length > 0);
        }

        // editing: the detail's moment with new text goes through the same queue
        MomentEditRequest edit = queue("Painted a red and yellow sun", null, m);
        // This edit has no local file, so pictureURLs keeps the existing picture. It is set after
        // queue has already saved the request, which is why the update call follows.
        edit.pictureURLs = m.pictureURL;
        CacheUtils.updateMomentEditRequest(edit);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        idleUntil(() -> CacheUtils.getAllMomentEditRequest() == null);
        // An edit replaces the moment in place: the old caption is gone, and the new one keeps the
        // same objectID.
        assertNull(find("Painted a red sun"));
        assertEquals(m.objectID, find("Painted a red and yellow sun").objectID);
    }

    @Test
    public void offlineTheQueuedMomentsNoticeShowsOverTheApp() throws Exception {
        queue("Fed the fish", null, null);
        // A null active network is how the offline case is set up.
        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        Robolectric.buildService(MomentUploadService.class).create();
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        // A short fixed idle lets the notice be added. The last window in the window manager is
        // then taken to be the notice.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        List<View> windows = ((ShadowWindowManagerImpl) Shadow.extract(app.getSystemService(WindowManager.class))).getViews();
        View notice = windows.get(windows.size() - 1);
        assertEquals("No network: 1 moments wait to upload", ((TextView) notice.findViewById(R.id.tv_notice)).getText().toString());
        // A positive size shows that the notice was laid out, not just attached.
        assertTrue(notice.getWidth() > 0 && notice.getHeight() > 0);
    }

    @Test
    public void anUploadNowTapWhileTheQueueRunsSendsTheMomentOnce() throws Exception {
        queue("Watered the plants", photo(), null);
        Robolectric.buildService(MomentUploadService.class).create();
        MomentUploadActivity screen = start(MomentUploadActivity.class, new Intent(app, MomentUploadActivity.class));
        Thread.sleep(1000); // a tap a second after any other, as FastUtil lets through
        screen.findViewById(R.id.tv_upload_now).performClick();
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        idleUntil(() -> CacheUtils.getAllMomentEditRequest() == null);
        // The extra idle after the queue empties lets any second upload still in flight finish
        // before the count.
        idle();
        // Counting matches, rather than just finding one, catches a duplicate sent by the tap and
        // the broadcast running together.
        assertEquals(1, feed().stream().filter(m -> "Watered the plants".equals(m.momentCaption)).count());
    }

    private TextView row(MomentUploadActivity screen, int id) {
        RecyclerView list = screen.findViewById(R.id.rv_main);
        // Robolectric does not lay out the list on its own, so it is measured and laid out at 1080
        // by 4000 pixels before the first row's holder is looked up.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        return list.findViewHolderForAdapterPosition(0).itemView.findViewById(id);
    }

    @Test
    public void withTheServerDownTheMomentStaysQueuedAsFailedAndGoesFromThePendingListWhenItIsBack() throws Exception {
        int dead;
        // Port 0 binds a free port, and closing the socket leaves nothing listening there, so
        // every upload meets a refused connection.
        try (ServerSocket probe = new ServerSocket(0)) {
            dead = probe.getLocalPort();
        }
        System.setProperty("childfolio.server", "http://127.0.0.1:" + dead);
        // updateNetwork is called after each change of the property, here and again when the
        // server is restored.
        app.updateNetwork();
        queue("Planted beans", photo(), null);
        Robolectric.buildService(MomentUploadService.class).create();
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        // A failed upload leaves the request queued with isUploadFailure set instead of dropping
        // it.
        idleUntil(() -> CacheUtils.getAllMomentEditRequest().get(0).isUploadFailure);
        assertEquals(1, CacheUtils.getAllMomentEditRequest().size());

        MomentUploadActivity screen = Robolectric.buildActivity(MomentUploadActivity.class).setup().get();
        assertEquals("Planted beans", row(screen, R.id.tv_moment_des).getText().toString());
        assertEquals("Upload failed", row(screen, R.id.tv_status).getText().toString());

        System.setProperty("childfolio.server", server.baseUrl());
        app.updateNetwork();
        // The row's retry button starts the upload directly, with no connectivity broadcast.
        row(screen, R.id.tv_upload_retry).performClick();
        idleUntil(() -> CacheUtils.getAllMomentEditRequest() == null);
        assertTrue(find("Planted beans").pictureURL.startsWith(server.baseUrl() + "/s3/image/"));

        // a queued moment deleted from the pending list is never sent
        queue("Sorted shells", null, null);
        screen = Robolectric.buildActivity(MomentUploadActivity.class).setup().get();
        ((Button) screen.findViewById(R.id.rv_main).findViewById(R.id.btn_delete)).performClick();
        // With one moment queued, the first delete button found in the list is its own. The tap
        // empties the queue at once, and the server never receives the moment.
        assertNull(CacheUtils.getAllMomentEditRequest());
        assertNull(find("Sorted shells"));
    }

    @Test
    public void thePendingListTakesANetworkChangeWhenEmptyAndOnWifiShowsNoQueuedMomentFailed() throws Exception {
        // on Wi-Fi the user opens the pending list with nothing queued and the network changes: nothing fails
        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        // Registering routes subscriber exceptions raised during the broadcast into failures. The
        // test unregisters at its end.
        EventBus.getDefault().register(this);
        start(MomentUploadActivity.class, new Intent(app, MomentUploadActivity.class));
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        idle();
        // failures.toString() is the assertion message, so a failing run prints the caught
        // exceptions.
        assertTrue(failures.toString(), failures.isEmpty());

        // with a moment queued, a network change on Wi-Fi does not show it as failed
        queue("Built a sandcastle", null, null);
        MomentUploadActivity screen = start(MomentUploadActivity.class, new Intent(app, MomentUploadActivity.class));
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        idle();
        assertNotEquals("Upload failed", row(screen, R.id.tv_status).getText().toString());
        EventBus.getDefault().unregister(this);
    }
}
