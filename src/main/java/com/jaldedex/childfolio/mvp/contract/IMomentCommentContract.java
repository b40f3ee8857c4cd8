package com.jaldedex.childfolio.mvp.contract;

import com.jaldedex.childfolio.mvp.IBasePresenter;
import com.jaldedex.childfolio.mvp.IBaseView;
import com.jaldedex.childfolio.net.pojo.moment.MomentComment;

import java.util.List;

/**
 * The comments of a moment: list, post (text or voice, a reply), delete.
 */
public interface IMomentCommentContract {
    interface IMomentCommentView extends IBaseView<IMomentCommentPresenter> {
        void getCommentSuccess(List<MomentComment> commentList);

        void postCommentSuccess();

        void deleteCommentSuccess(String commentID);
    }

    interface IMomentCommentPresenter extends IBasePresenter {
        void getAllMomentComment(String momentId);

        /**
         * status: "pending" (waits for a teacher's approval) or "accepted"; replyId: the comment
         * answered, or null; duration: a voice comment's length in seconds.
         */
        void postMomentComment(String comment, String momentId, String mediaUrl, boolean isPrivate, String status,
                               String replyId, int duration);

        void deleteMomentComment(String commentId);
    }
}
