package com.jaldedex.childfolio.new_course;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.gson.Gson;
import com.jaldedex.childfolio.AppTestRunner;
import com.jaldedex.childfolio.base.CFApplication;
import com.jaldedex.childfolio.http.AppConfig;
import com.jaldedex.childfolio.net.RetrofitUtils;
import com.jaldedex.childfolio.net.request.LoginRequest;
import com.jaldedex.childfolio.net.request.NewCourseIndexRequest;
import com.jaldedex.childfolio.net.response.LoginResponse;
import com.jaldedex.childfolio.net.service.ILoginService;
import com.jaldedex.childfolio.net.service.INewCourseIndexService;
import com.jaldedex.childfolio.new_course.collection_callback.CollectionAdapterCallback;
import com.jaldedex.childfolio.new_course.collection_callback.CollectionCallback;
import com.jaldedex.childfolio.new_course.collection_callback.CollectionPostUtil;
import com.jaldedex.childfolio.new_course.model.NewCourseIndexModel;
import com.jaldedex.childfolio.util.SpHandler;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import okhttp3.MediaType;
import okhttp3.RequestBody;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import standin.StandInServer;

/** Starring and unstarring a course (CollectionPostUtil), as the course rows and pages call it, and the favourites list. */
@RunWith(AppTestRunner.class)
public class CollectionPostUtilTest {
    private static StandInServer server;
    private final List<String> results = new ArrayList<>();
    private String token, userId;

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
        CFApplication.getApplication().updateNetwork();
        LoginResponse login = RetrofitUtils.create(ILoginService.class)
                .login(new LoginRequest("teacher@example.com", "teacher123", 1, "device").form).execute().body();
        token = login.token;
        userId = login.user.objectID;
        SpHandler.getInstance(CFApplication.getApplication()).putString(SpHandler.token, token);
        SpHandler.getInstance(CFApplication.getApplication()).putString(SpHandler.user_id, userId);
    }

    private final CollectionCallback callback = new CollectionCallback() {
        @Override
        public void onSuccess() {
            results.add("ok");
        }

        @Override
        public void onFail(String e) {
            results.add("fail " + e);
        }
    };

    private final CollectionAdapterCallback adapterCallback = new CollectionAdapterCallback() {
        @Override
        public void onSuccess(boolean bool) {
            results.add("ok " + bool);
        }

        @Override
        public void onFail(String e) {
            results.add("fail " + e);
        }
    };

    private String next() throws InterruptedException {
        int n = results.size();
        CourseScreenActivityTest.idleUntil(() -> results.size() > n);
        return results.get(n);
    }

    /** The favourites of a form, as the favourites screen's lists ask for them. */
    private List<NewCourseIndexModel.DataBean.ResultBean> favourites() throws Exception {
        NewCourseIndexRequest request = new NewCourseIndexRequest();
        request.setFormlist(Collections.singletonList(CourseScreenActivityTest.FORM_LESSON));
        request.setPagesize(6);
        return RetrofitUtils.create(INewCourseIndexService.class, AppConfig.getStudioHost())
                .getColliection(token, userId, RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                        new Gson().toJson(request))).execute().body().getData().getResult();
    }

    @Test
    public void aStarredCourseIsAFavouriteUntilUnstarred() throws Exception {
        assertTrue(favourites().isEmpty());
        CollectionPostUtil.collectionPost(token, userId, "cs3", true, callback);
        assertEquals("ok", next());
        List<NewCourseIndexModel.DataBean.ResultBean> starred = favourites();
        assertEquals(1, starred.size());
        assertEquals("Finger Painting Colours", starred.get(0).getTitle());
        assertEquals(1, starred.get(0).getIsCollection());

        CollectionPostUtil.collectionAdapterPost(token, userId, "cs3", false, adapterCallback);
        assertEquals("ok false", next());
        assertTrue(favourites().isEmpty());

        // a course the server doesn't have: refused with an empty message
        CollectionPostUtil.collectionAdapterPost(token, userId, "nope", true, adapterCallback);
        assertEquals("fail ", next());
    }
}
