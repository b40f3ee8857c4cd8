/*
 * Calls CollectionPostUtil.collectionAdapterPost with the signed-in user's token and id for a
 * course id, "nope", that the server does not know. The test records which callback fires and
 * expects onFail with an empty message.
 */
package com.jaldedex.childfolio.new_course;

import com.jaldedex.childfolio.ServerTest;
import static org.junit.Assert.assertEquals;

import com.jaldedex.childfolio.AppTestRunner;
import com.jaldedex.childfolio.net.response.LoginResponse;
import com.jaldedex.childfolio.new_course.collection_callback.CollectionAdapterCallback;
import com.jaldedex.childfolio.new_course.collection_callback.CollectionPostUtil;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;

/** Starring (CollectionPostUtil) a course that the server doesn't have; the stars of the course screens are in their tests. */
@RunWith(AppTestRunner.class)
public class CollectionPostUtilTest extends ServerTest {
    @Test
    public void anUnknownCourseIsRefusedWithAnEmptyMessage() throws Exception {
        LoginResponse login = signIn();
        // Each callback appends a line, so the first entry shows which one fired and with what
        // value.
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
        // The post completes asynchronously, so the test polls until a callback has written.
        idleUntil(() -> !results.isEmpty());
        // "fail " with a trailing space means onFail received an empty string; a null message
        // would read "fail null".
        assertEquals("fail ", results.get(0));
    }
}
