/*
 * Drives MomentDetailPresenter and MomentCommentPresenter through two view stubs whose callbacks
 * write into this test's fields. Each helper clears or resets the field it waits on, starts a
 * request, then polls with idleUntil until a callback sets it. The fields moment, answered,
 * comments, failure and deleted are shared by every helper, so their order of use matters. The
 * second test signs in as a teacher and then as a parent to check which comments each one sees and
 * how they are counted.
 */
package com.jaldedex.childfolio.mvp.presenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import com.jaldedex.childfolio.ServerTest;
import com.jaldedex.childfolio.AppTestRunner;
import com.jaldedex.childfolio.base.CFApplication;
import com.jaldedex.childfolio.mvp.contract.IMomentCommentContract;
import com.jaldedex.childfolio.mvp.contract.IMomentContract;
import com.jaldedex.childfolio.net.pojo.moment.Moment;
import com.jaldedex.childfolio.net.pojo.moment.MomentComment;
import java.util.List;
import java.util.stream.Collectors;
import org.junit.Test;
import org.junit.runner.RunWith;

/** A moment fetched by id (MomentDetailPresenter) and its comments (MomentCommentPresenter), against the stand-in server. */
@RunWith(AppTestRunner.class)
public class MomentCommentsTest extends ServerTest {
    private Moment moment;
    /**
     * Set by both postCommentSuccess and getMomentDetailSuccess; fetch and post reset it before
     * each request.
     */
    private boolean answered;
    private List<MomentComment> comments;
    private String failure, deleted;

    private Moment fetch(String id) throws Exception {
        answered = false;
        new MomentDetailPresenter(new DetailView()).getMomentDetailByMomentId(id);
        // moment is not cleared first, so a null result for an unknown id must come from the
        // success callback itself.
        idleUntil(() -> answered);
        return moment;
    }

    private List<String> texts(String momentId) throws Exception {
        // Cleared so the wait below ends on this request's list, not on one left from an earlier
        // call.
        comments = null;
        new MomentCommentPresenter(new CommentView()).getAllMomentComment(momentId);
        idleUntil(() -> comments != null);
        return comments.stream().map(c -> c.comment).collect(Collectors.toList());
    }

    private void post(String text, boolean isPrivate, String status, String replyId) throws Exception {
        answered = false;
        // Comments always go to moment m4; the empty string and the trailing 0 are passed
        // unchanged.
        new MomentCommentPresenter(new CommentView()).postMomentComment(text, "m4", "", isPrivate, status, replyId, 0);
        // Ends on success or on failure; failure is not reset here, so a caller expecting it
        // clears it first.
        idleUntil(() -> answered || failure != null);
    }

    @Test
    public void aMomentFetchedByIdCarriesItsCommentCountsAndAnUnknownOneIsNull() throws Exception {
        signIn("teacher@example.com", "teacher123", 1);
        Moment m3 = fetch("m3");
        assertEquals("Played tag in the yard", m3.momentCaption);
        // m3 holds one public comment from the data on the server.
        assertEquals(1, m3.publicCommentsCount);
        assertNull(fetch("nope"));
    }

    @Test
    public void postedCommentsAndRepliesListAndCountPrivateOnesForTeachersPendingOnesForTheirAuthor() throws Exception {
        signIn("teacher@example.com", "teacher123", 1);
        post("Great running!", false, "accepted", null);
        // One public comment and one private comment from the teacher.
        post("Check his shoes", true, "accepted", null);
        List<String> all = texts("m4");
        assertEquals(List.of("Great running!", "Check his shoes"), all);
        // This local shadows the field and holds the id of the first comment, which the next post
        // answers.
        String answered = comments.get(0).objectID;
        post("Thanks!", false, "accepted", answered);
        assertEquals("Thanks!", texts("m4").get(2));
        // The reply is listed third, and its replyComment entry names t1, the teacher who posted
        // it.
        assertEquals("t1", comments.get(2).replyComment.get(0).cus_user.userId);
        Moment m4 = fetch("m4");
        // Public comments: "Great running!" and "Thanks!"; private: "Check his shoes".
        assertEquals(2, m4.publicCommentsCount);
        assertEquals(1, m4.privateCommentsCount);

        signIn("parent@example.com", "parent123", 2);
        post("Waiting", false, "pending", null);
        // The parent sees the public comments and their own pending one, but not the teacher's
        // private comment.
        assertEquals(List.of("Great running!", "Thanks!", "Waiting"), texts("m4"));
        // A pending comment does not raise the public count.
        assertEquals(2, fetch("m4").publicCommentsCount);
        signIn("teacher@example.com", "teacher123", 1);
        // The parent's pending comment is hidden from the teacher.
        assertTrue(!texts("m4").contains("Waiting"));

        failure = null;
        // A comment of only a space is refused, and the message arrives through
        // networkRequestFailed.
        post(" ", false, "accepted", null);
        assertEquals("An empty comment.", failure);

        // Index 0 of the teacher's latest list, the "Great running!" comment.
        String id = comments.get(0).objectID;
        new MomentCommentPresenter(new CommentView()).deleteMomentComment(id);
        // deleted is still null from the start, so the wait ends on this delete.
        idleUntil(() -> deleted != null);
        assertEquals(id, deleted);
        assertTrue(!texts("m4").contains("Great running!"));
    }

    /**
     * Shared no-op base for both stubs: getPresenter returns null, the loading dialogs do nothing,
     * the context is the application and any failure message is recorded.
     */
    private abstract class View<P> {
        public P getPresenter() { return null; }
        public void showLoadingDialog() { }
        public void dismissLoadingDialog() { }
        public Context getContext() { return CFApplication.getApplication(); }
        public void networkRequestFailed(String message) { failure = message; }
    }

    private class CommentView extends View<IMomentCommentContract.IMomentCommentPresenter> implements IMomentCommentContract.IMomentCommentView {
        public void getCommentSuccess(List<MomentComment> list) { comments = list; }
        public void postCommentSuccess() { answered = true; }
        public void deleteCommentSuccess(String id) { deleted = id; }
    }

    private class DetailView extends View<IMomentContract.IMomentDetailPresenter> implements IMomentContract.IMomentDetailView {
        public void getMomentDetailSuccess(Moment m) { moment = m; answered = true; }
        public void likeMomentSuccess(String action) { }
        public void updateMomentSuccess(Moment m) { }
        public void deleteMomentSuccess() { }
        public void shareSuccess(Moment m) { }
        public void likeMoment() { }
        public void deleteMomentById() { }
        public void getPDFSuccess(String path) { }
    }
}
