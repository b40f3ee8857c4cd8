/*
 * Builds form-field maps for a moment's comments and sends them through the comment service. Each
 * call goes through Reply, which passes only accepted answers to the view and sends refusals,
 * empty answers and failures to networkRequestFailed.
 */
package com.jaldedex.childfolio.mvp.presenter;

import com.jaldedex.childfolio.mvp.contract.IMomentCommentContract;
import com.jaldedex.childfolio.net.CFBaseResponse;
import com.jaldedex.childfolio.net.RetrofitUtils;
import com.jaldedex.childfolio.net.response.MomentCommentResponse;
import com.jaldedex.childfolio.net.service.ICommentService;

import java.util.HashMap;
import java.util.Map;

/**
 * The comments' server calls: a moment's comments, post one, delete one.
 */
public class MomentCommentPresenter implements IMomentCommentContract.IMomentCommentPresenter {
    private final IMomentCommentContract.IMomentCommentView mView;

    public MomentCommentPresenter(IMomentCommentContract.IMomentCommentView view) {
        mView = view;
    }

    @Override
    public void getAllMomentComment(String momentId) {
        service().getAllMomentComment(momentId).enqueue(new Reply<MomentCommentResponse>(mView) {
            @Override
            void success(MomentCommentResponse res) {
                mView.getCommentSuccess(res.comments);
            }
        });
    }

    @Override
    public void postMomentComment(String comment, String momentId, String mediaUrl, boolean isPrivate, String status,
                                  String replyId, int duration) {
        // Every value is sent as a string: isPrivate becomes "true" or "false" and duration its
        // decimal text, so 15 goes as "15".
        Map<String, String> fields = new HashMap<>();
        fields.put("comment", comment);
        fields.put("momentId", momentId);
        // A null media URL or reply id is sent as an empty string rather than left out, so both
        // fields are always present.
        fields.put("audioCommentURL", mediaUrl == null ? "" : mediaUrl);
        fields.put("isPrivate", String.valueOf(isPrivate));
        fields.put("status", status);
        fields.put("replyCommentId", replyId == null ? "" : replyId);
        fields.put("duration", String.valueOf(duration));
        service().postMomentComment(fields).enqueue(new Reply<CFBaseResponse>(mView) {
            @Override
            void success(CFBaseResponse res) {
                mView.postCommentSuccess();
            }
        });
    }

    @Override
    public void deleteMomentComment(final String commentId) {
        Map<String, String> fields = new HashMap<>();
        // commentId is captured as final so the success callback can tell the view which comment
        // was deleted.
        fields.put("commentId", commentId);
        service().deleteMomentComment(fields).enqueue(new Reply<CFBaseResponse>(mView) {
            @Override
            void success(CFBaseResponse res) {
                mView.deleteCommentSuccess(commentId);
            }
        });
    }

    /**
     * Asks RetrofitUtils for the comment service on each call.
     */
    private static ICommentService service() {
        return RetrofitUtils.create(ICommentService.class);
    }
}
