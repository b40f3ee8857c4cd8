package com.jaldedex.childfolio.sutdiomoment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;
import com.jaldedex.childfolio.AppTestRunner;
import com.jaldedex.childfolio.R;
import com.jaldedex.childfolio.base.CFApplication;
import com.jaldedex.childfolio.dao.cache.CacheUtils;
import com.jaldedex.childfolio.net.RetrofitUtils;
import com.jaldedex.childfolio.net.pojo.classes.ClassForMenu;
import com.jaldedex.childfolio.net.request.LoginRequest;
import com.jaldedex.childfolio.net.response.LoginResponse;
import com.jaldedex.childfolio.net.service.ILoginService;
import com.jaldedex.childfolio.util.SpHandler;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import standin.StandInServer;

/** The studio class picker: the teacher's classes by school; the class picked opens the moment editor. */
@RunWith(AppTestRunner.class)
public class StudioSelectClassActivityTest {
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

    @Test
    public void theClassPickedOpensTheEditorForIt() throws Exception {
        CFApplication app = CFApplication.getApplication();
        app.updateNetwork();
        LoginResponse login = RetrofitUtils.create(ILoginService.class)
                .login(new LoginRequest("teacher@example.com", "teacher123", 1, "device").form).execute().body();
        SpHandler.getInstance(app).putString(SpHandler.token, login.token);
        CacheUtils.setCurrentUser(login.user);

        // as the course page's postMoment opens it
        StudioSelectClassActivity screen = Robolectric.buildActivity(StudioSelectClassActivity.class,
                new Intent(app, StudioSelectClassActivity.class).putExtra("masterId", "ms1")).setup().get();
        RecyclerView list = screen.findViewById(R.id.rv_class);
        for (int i = 0; i < 250 && list.getAdapter().getItemCount() < 3; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        assertEquals("Sunny Days School", ((TextView) list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_name)).getText().toString());
        View rainbows = list.findViewHolderForAdapterPosition(2).itemView;
        assertEquals("Rainbows", ((TextView) rainbows.findViewById(R.id.tv_name)).getText().toString());
        rainbows.performClick();
        screen.findViewById(R.id.toolbar_submit).performClick();

        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(MomentEditActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("c2", ((ClassForMenu) next.getSerializableExtra("class")).classId);
        assertEquals("ms1", next.getStringExtra("masterId"));
        assertTrue(next.getBooleanExtra("isAddMoment", false));
    }
}
