package com.jaldedex.childfolio.new_course;

import static org.junit.Assert.assertEquals;

import com.jaldedex.childfolio.AppTestRunner;
import com.jaldedex.childfolio.base.CFApplication;
import com.jaldedex.childfolio.net.RetrofitUtils;
import com.jaldedex.childfolio.net.request.LoginRequest;
import com.jaldedex.childfolio.net.response.LoginResponse;
import com.jaldedex.childfolio.net.service.ILoginService;
import com.jaldedex.childfolio.new_course.collection_callback.CollectionAdapterCallback;
import com.jaldedex.childfolio.new_course.collection_callback.CollectionPostUtil;
import java.util.ArrayList;
import java.util.List;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import standin.StandInServer;

/** Starring (CollectionPostUtil) a course that the server doesn't have; the stars of the course screens are in their tests. */
@RunWith(AppTestRunner.class)
public class CollectionPostUtilTest {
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
    public void anUnknownCourseIsRefusedWithAnEmptyMessage() throws Exception {
        CFApplication.getApplication().updateNetwork();
        LoginResponse login = RetrofitUtils.create(ILoginService.class)
                .login(new LoginRequest("teacher@example.com", "teacher123", 1, "device").form).execute().body();
        List<String> results = new ArrayList<>();
        CollectionPostUtil.collectionAdapterPost(login.token, login.user.objectID, "nope", true, new CollectionAdapterCallback() {
            @Override
            public void onSuccess(boolean bool) {
                results.add("ok " + bool);
            }

            @Override
            public void onFail(String e) {
                results.add("fail " + e);
            }
        });
        CourseScreenActivityTest.idleUntil(() -> !results.isEmpty());
        assertEquals("fail ", results.get(0));
    }
}
