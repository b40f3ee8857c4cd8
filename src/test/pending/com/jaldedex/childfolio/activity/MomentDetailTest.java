package com.jaldedex.childfolio.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import com.jaldedex.childfolio.AppTestRunner;
import com.jaldedex.childfolio.R;
import com.jaldedex.childfolio.base.CFApplication;
import com.jaldedex.childfolio.dao.cache.CacheUtils;
import com.jaldedex.childfolio.event.MomentDeleteEvent;
import com.jaldedex.childfolio.net.RetrofitUtils;
import com.jaldedex.childfolio.net.pojo.classes.ClassForMenu;
import com.jaldedex.childfolio.net.request.LoginRequest;
import com.jaldedex.childfolio.net.response.LoginResponse;
import com.jaldedex.childfolio.net.response.MomentDetailResponse;
import com.jaldedex.childfolio.net.service.ILoginService;
import com.jaldedex.childfolio.net.service.IMomentService;
import com.jaldedex.childfolio.util.SpHandler;
import java.util.function.BooleanSupplier;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import standin.StandInServer;

/** MomentDetailActivity opened with the Intent a moment row sends, against the stand-in server. */
@RunWith(AppTestRunner.class)
public class MomentDetailTest {
    private static StandInServer server;
    private MomentDeleteEvent deleted;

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
        CFApplication app = CFApplication.getApplication();
        app.updateNetwork();
        LoginResponse login = RetrofitUtils.create(ILoginService.class)
                .login(new LoginRequest("teacher@example.com", "teacher123", 1, "device").form).execute().body();
        SpHandler.getInstance(app).putString(SpHandler.token, login.token);
        SpHandler.getInstance(app).putString("role_type", "teacher"); // as TeacherLoginPresenter keeps it
        CacheUtils.setCurrentUser(login.user);
    }

    private MomentDetailActivity open(String momentId) throws Exception {
        ClassForMenu c1 = new ClassForMenu();
        c1.classId = "c1";
        Intent intent = new Intent(CFApplication.getApplication(), MomentDetailActivity.class)
                .putExtra("momentId", momentId).putExtra("class", c1);
        return Robolectric.buildActivity(MomentDetailActivity.class, intent).setup().get();
    }

    private static String text(MomentDetailActivity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void aMomentShowsItsTextAndCountsAndTakesALikeAndAComment() throws Exception {
        MomentDetailActivity a = open("m4");
        idleUntil(() -> text(a, R.id.tv_moment_des).equals("Read a story about bears"));
        assertEquals("Emma", text(a, R.id.tv_name)); // the children, by first name in English
        assertEquals("1", text(a, R.id.tv_like_num));
        assertEquals("0", text(a, R.id.tv_comment_num));

        a.findViewById(R.id.btn_like).performClick();
        idleUntil(() -> text(a, R.id.tv_like_num).equals("2"));
        assertTrue(a.findViewById(R.id.btn_like_icon).isSelected());
        assertEquals(2, server("m4").childFolioMomentLikesCount);

        a.findViewById(R.id.btn_comment).performClick();
        Dialog comments = ShadowDialog.getLatestDialog();
        ((EditText) comments.findViewById(R.id.et_message)).setText("Lovely story");
        comments.findViewById(R.id.btn_send).performClick();
        ListView list = comments.findViewById(R.id.rv_comment);
        idleUntil(() -> list.getAdapter().getCount() == 1);
        assertTrue(list.getAdapter().getItem(0).toString().endsWith(": Lovely story"));
        assertEquals("1", text(a, R.id.tv_comment_num));
        assertEquals(1, server("m4").publicCommentsCount);
    }

    @Test
    public void deletingFromTheMoreMenuAsksThenRemovesTheMomentAndTellsTheFeed() throws Exception {
        EventBus.getDefault().register(this);
        MomentDetailActivity a = open("m5");
        idleUntil(() -> !text(a, R.id.tv_like_num).isEmpty());
        a.findViewById(R.id.btn_more).performClick();
        PopupWindow menu = shadowOf(CFApplication.getApplication()).getLatestPopupWindow();
        RecyclerView items = menu.getContentView().findViewById(R.id.rv_container);
        items.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        items.layout(0, 0, 1080, 4000);
        items.findViewHolderForAdapterPosition(7).itemView.performClick();
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idleUntil(() -> deleted != null);
        EventBus.getDefault().unregister(this);
        assertEquals("m5", deleted.mDeleteMoment.objectID);
        assertTrue(a.isFinishing());
        assertEquals(null, server("m5"));
    }

    @Test
    public void aMomentTheServerDoesntKnowShowsNotFoundAndCloses() throws Exception {
        MomentDetailActivity a = open("gone");
        idleUntil(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        AlertDialog notFound = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("This moment can't be found.", ((TextView) notFound.findViewById(android.R.id.message)).getText().toString());
        notFound.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idleUntil(a::isFinishing);
    }

    @Subscribe
    public void onDeleted(MomentDeleteEvent event) {
        deleted = event;
    }

    private static com.jaldedex.childfolio.net.pojo.moment.Moment server(String id) throws Exception {
        MomentDetailResponse r = RetrofitUtils.create(IMomentService.class).getMomentDetailByMomentId("/api/moment/" + id).execute().body();
        return r.moment;
    }

    private static void idleUntil(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue(done.getAsBoolean());
    }
}
