/*
 * Pairs the notifications view with a presenter that loads a class's unapproved items and can
 * approve, reject or update them; each action has its own success callback.
 */
package com.jaldedex.childfolio.mvp.contract;

import com.jaldedex.childfolio.mvp.IBasePresenter;
import com.jaldedex.childfolio.mvp.IBaseView;
import com.jaldedex.childfolio.net.pojo.moment.Moment;
import com.jaldedex.childfolio.net.response.UnapprovedResponse;

/**
 * The class's notifications: the moments and comments that wait for a teacher's approval.
 */
public interface INotificationContract {
    interface IUnapprovedView extends IBaseView<IUnapprovedPresenter> {
        void getAllUnapprovedSuccess(UnapprovedResponse unapprovedResponse);

        void updateMomentSuccess(Moment moment);

        void approveMomentSuccess();

        void rejectMomentSuccess();

        void approveCommentSuccess();

        void rejectCommentSuccess();
    }

    interface IUnapprovedPresenter extends IBasePresenter {
        void getAllUnapprovedByClassId(String classId);

        void updateMoment(Moment moment);

        /**
         * Approval and rejection take only an id, while updateMoment sends the whole Moment and
         * its callback returns one.
         */
        void approveMoment(String momentId);

        void rejectMoment(String momentId);

        void approveComment(String commentId);

        void rejectComment(String commentId);
    }
}
