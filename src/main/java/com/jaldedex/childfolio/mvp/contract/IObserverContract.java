/*
 * Declares a second set of MVP contracts for observer screens. The list and detail pairs mirror
 * IMomentContract but are reduced to loading, liking, notifications and rating guides, and a
 * notification pair lists, reads and clears notifications and fetches unapproved items. Names such
 * as IMomentView and IMomentDetailView also exist in IMomentContract, so code tells them apart
 * through the outer interface name.
 */
package com.jaldedex.childfolio.mvp.contract;

import com.jaldedex.childfolio.mvp.IBasePresenter;
import com.jaldedex.childfolio.mvp.IBaseView;
import com.jaldedex.childfolio.net.pojo.domain.ChildFolioSkill;
import com.jaldedex.childfolio.net.pojo.moment.Moment;
import com.jaldedex.childfolio.net.pojo.notification.Notification;
import com.jaldedex.childfolio.net.response.AllRatingGuideResponse;
import com.jaldedex.childfolio.net.response.UnapprovedResponse;

import java.util.List;

public interface IObserverContract {
    //MomentBaseView
    interface IMomentBaseView<T> extends IBaseView{
        void getMomentsSuccess(List<Moment> moments);

        /**
         * Here only a notification count arrives, while INotificationView receives the full list.
         */
        void getNotificationSuccess(int size);

        void likeMomentSuccess(Moment moment, String msg);

        void likeMoment(Moment moment);

        /**
         * Hands back the class ID, the rating-guide response and the skill together.
         */
        void getRatingGuideSuccess(String classId, AllRatingGuideResponse ratingGuideResponse,ChildFolioSkill skill);



        void getRatingGuideBySkillId(String skillId, ChildFolioSkill skill);

        /**
         * 加载完数据后，刷新Moment列表
         */
        void MomentListReload(String momentId);
    }

    //主页面的接口定义
    interface IMomentView extends IMomentBaseView<IMomentPresenter> {

        void getClassSuccess(com.jaldedex.childfolio.net.pojo.classes.Class mClass);
    }

    //主页面presenter
    interface IMomentPresenter extends IBasePresenter {

        void likeMoment(Moment moment);

        /**
         * page and count select the slice of notifications to load.
         */
        void getNotificationByClassId(String classId,int page,int count);

        void getRatingGuideBySkillId(String classId, ChildFolioSkill skill);

        void getClassByClassId(String classId);

        /**
         * This differs from IMomentContract's filterMoment: it takes a single student ID plus an
         * array of student IDs, skill IDs, an order and a user type.
         */
        void filterMoment(int page, String studentID, String[] studentID1ForTeacher, List<String> domainId, String tagID,
                          String ratingID, String tagFolderId, List<String> checkedID, String startTime, String endTime,
                          String type, List<String> skillIds, String order, String userType);
    }

    interface INotificationView extends IBaseView<INotificationPresenter>{
        void getNotificationSuccess(List<Notification> notificationList);

        void readNotificationSuccess();

        void clearNotificationSuccess();

        /**
         * Delivers the whole UnapprovedResponse that getAllUnapprovedByClassId requests.
         */
        void getAllUnapprovedSuccess(UnapprovedResponse unapprovedResponse);
    }

    interface INotificationPresenter extends IBasePresenter{
        void getNotificationByClassId(String classId,int page,int count);

        void readNotificationById(String notificationId);

        /**
         * Paired with clearNotificationSuccess on the view.
         */
        void clearNotificationByClassId(String classId);

        void getAllUnapprovedByClassId(String classId);
    }

    interface IMomentDetailView extends IBaseView<IMomentDetailPresenter>{
        void getMomentDetailSuccess(Moment moment);

        void likeMomentSuccess(String msg);

        /**
         * Moment点赞成功后，刷新Moment列表
         */
        void likeMoment();
    }

    interface IMomentDetailPresenter extends IBasePresenter{
        void getMomentDetailByMomentId(String momentId);

        void likeMoment(Moment moment);

    }
}
