package com.jaldedex.childfolio.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import com.jaldedex.childfolio.AppTestRunner;
import com.jaldedex.childfolio.R;
import com.jaldedex.childfolio.adapter.ObserverAdapter;
import com.jaldedex.childfolio.base.CFApplication;
import com.jaldedex.childfolio.dao.cache.CacheUtils;
import com.jaldedex.childfolio.mvp.contract.IObserverContract;
import com.jaldedex.childfolio.net.RetrofitUtils;
import com.jaldedex.childfolio.net.pojo.classes.ClassForMenu;
import com.jaldedex.childfolio.net.pojo.moment.Moment;
import com.jaldedex.childfolio.net.request.LoginRequest;
import com.jaldedex.childfolio.net.response.LoginResponse;
import com.jaldedex.childfolio.net.service.ILoginService;
import com.jaldedex.childfolio.net.service.IMomentService;
import com.jaldedex.childfolio.util.SpHandler;
import java.lang.reflect.Proxy;
import java.util.Collections;
import java.util.function.BooleanSupplier;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import standin.StandInServer;

/** A parent taps a row of the observer list (ObserverAdapter) and gets ObserverMomentDetailActivity, against the stand-in server. */
@RunWith(AppTestRunner.class)
public class ObserverMomentDetailTest {
    private static StandInServer server;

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

    private static Moment moment(String id) throws Exception {
        return RetrofitUtils.create(IMomentService.class).getMomentDetailByMomentId("/api/moment/" + id).execute().body().moment;
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void aParentOpensAMomentFromTheListLikesItAndComments() throws Exception {
        CFApplication app = CFApplication.getApplication();
        app.updateNetwork();
        LoginResponse login = RetrofitUtils.create(ILoginService.class)
                .login(new LoginRequest("parent@example.com", "parent123", 2, "device").form).execute().body();
        SpHandler.getInstance(app).putString(SpHandler.token, login.token);
        CacheUtils.setCurrentUser(login.user);

        Activity host = Robolectric.setupActivity(Activity.class);
        RecyclerView list = new RecyclerView(host);
        list.setLayoutManager(new LinearLayoutManager(host));
        host.setContentView(list);
        ObserverAdapter adapter = new ObserverAdapter((IObserverContract.IMomentBaseView) Proxy.newProxyInstance(
                getClass().getClassLoader(), new Class<?>[] {IObserverContract.IMomentBaseView.class},
                (proxy, method, args) -> method.getName().equals("getContext") ? host : null));
        list.setAdapter(adapter);
        ClassForMenu c1 = new ClassForMenu();
        c1.classId = "c1";
        adapter.reloadData(Collections.singletonList(moment("m2")), c1);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();

        Intent opened = shadowOf(host).getNextStartedActivity();
        ObserverMomentDetailActivity a = Robolectric.buildActivity(ObserverMomentDetailActivity.class, opened).setup().get();
        assertEquals("Painted leaves with bright colours", text(a, R.id.tv_moment_des));
        assertEquals("Anna Lee", text(a, R.id.tv_name));
        assertEquals("0", text(a, R.id.tv_like_num));

        a.findViewById(R.id.btn_like).performClick();
        idleUntil(() -> text(a, R.id.tv_like_num).equals("1"));
        assertEquals(0, moment("m2").isLike);

        a.findViewById(R.id.btn_comment).performClick();
        Dialog comments = ShadowDialog.getLatestDialog();
        ((EditText) comments.findViewById(R.id.et_message)).setText("So colourful");
        comments.findViewById(R.id.btn_send).performClick();
        ListView rows = comments.findViewById(R.id.rv_comment);
        idleUntil(() -> rows.getAdapter().getCount() == 1);
        assertEquals("Maria Garcia: So colourful", rows.getAdapter().getItem(0));
        assertEquals("1", text(a, R.id.tv_comment_num));
    }

    private static void idleUntil(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue(done.getAsBoolean());
    }
}
