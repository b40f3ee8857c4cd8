/*
 * Declares the MVP contracts for the moment screens: the moment list, a moment's detail, the
 * filter dialog, moment create/edit and moment sharing. Each view interface receives results and
 * each presenter interface issues requests, paired through IBaseView's type parameter, for example
 * IMomentDetailView with IMomentDetailPresenter. An implementation such as FilterDialogPresenter
 * holds its view, checks connectivity and runs the request asynchronously. It then calls back the
 * view with the matching success method or with networkRequestFailed.
 */
package com.jaldedex.childfolio.mvp.contract;

import com.jaldedex.childfolio.mvp.IBasePresenter;
import com.jaldedex.childfolio.mvp.IBaseView;
import com.jaldedex.childfolio.net.pojo.domain.Domain;
import com.jaldedex.childfolio.net.pojo.moment.Moment;
import com.jaldedex.childfolio.net.pojo.rating.RatingPeriod;
import com.jaldedex.childfolio.net.pojo.tag.TagFolder;
import com.jaldedex.childfolio.net.request.MomentEditRequest;
import com.jaldedex.childfolio.net.response.WXShareResponse;

import java.util.List;

public interface IMomentContract {
    //MomentBaseView
    interface IMomentBaseView<T> extends IBaseView {
        void getMomentsSuccess(List<Moment> moments);
        void likeMomentSuccess(Moment moment, String msg);
        void shareSuccess(Moment moment);
        void likeMoment(Moment moment);
        void shareMoment(Moment moment,boolean share);
        void updateMoment(Moment moment);
        void updateMomentSuccess(Moment moment);
        void deleteMomentSuccess(Moment moment);
        void deleteMomentById(Moment moment);
        /**
         * The view's getPDF takes a class ID and a file direction, while the presenter's getPDF
         * takes a class ID and a file URL. getPDFSuccess returns a path.
         */
        void getPDF(String classId,String fileDirection);
        void getPDFSuccess(String filePath);
        void MomentShareSuccess(Moment moment);
        /**
         * 加载完数据后，刷新Moment列表
         */
        void MomentListReload(String momentId);
    }

    //主页面的接口定义
    interface IMomentView extends IMomentBaseView<IMomentPresenter> {
        /**
         * The type is fully qualified because a bare Class would resolve to java.lang.Class.
         */
        void getClassSuccess(com.jaldedex.childfolio.net.pojo.classes.Class mClass);
    }

    //主页面presenter
    interface IMomentPresenter extends IBasePresenter {
        /**
         * All filter criteria and the page number go in one call. Multi-valued criteria are lists
         * and everything else is passed as a string.
         */
        void filterMoment(String classId, String studentId, int page, String startDate, String endDate,
                          List<String> domainIds, String keyword, String ratingPeriodId, String tagFolderId, List<String> tagIds,
                          List<String> ratingIds, String sortType, String momentIds, String viewableType, String momentTypes,
                          List<String> teacherIds, String startMonth, String endMonth);
        void getPDF(String classId,String fileUrl);
        void likeMoment(Moment moment);
        void shareMoment(Moment moment,boolean share);
        void updateMoment(Moment moment);
        void deleteMomentById(Moment moment);
        void getClassByClassId(String classId);
    }

    interface IMomentDetailView extends IBaseView<IMomentDetailPresenter>{
        void getMomentDetailSuccess(Moment moment);

        /**
         * Unlike the list view's likeMomentSuccess, this one receives only the message, not the
         * moment.
         */
        void likeMomentSuccess(String msg);

        void updateMomentSuccess(Moment moment);

        void deleteMomentSuccess();

        void shareSuccess(Moment moment);
        /**
         * Moment点赞成功后，刷新Moment列表
         */
        void likeMoment();
        /**
         * Moment删除成功后，刷新Moment列表
         */
        void deleteMomentById();

        void getPDFSuccess(String filePath);
    }

    interface IMomentDetailPresenter extends IBasePresenter{
        void getMomentDetailByMomentId(String momentId);

        void likeMoment(Moment moment);

        void updateMoment(Moment moment);

        void deleteMomentById(Moment moment);

        void shareMoment(Moment moment, boolean share);

        void getPDF(String classId,String fileUrl);
    }

    /**
     * Supplies the filter dialog's choices. Each get method on IFilterDialogPresenter has one
     * matching success callback here, and errors come through networkRequestFailed.
     */
    interface IFilterDialogView extends IBaseView<IFilterDialogPresenter>{
        void getTagFolderSuccess(List<TagFolder> tagFolderList);

        void getRatingPeriodSuccess(List<RatingPeriod> ratingPeriodList);

        void getDomainSuccess(List<Domain> domainList);
    }

    interface IFilterDialogPresenter extends IBasePresenter{
        void getTagFolderByClassId(String classId);

        void getRatingPeriodByClassId(String classId);

        /**
         * FilterDialogPresenter puts this argument into the /api/domain/frameworkId/ path.
         */
        void getAllDomainFromFrameworkID(String classId);
    }

    interface IMomentEditView extends IBaseView<IMomentEditPresenter>{
        void createMomentSuccess();

        void editMomentSuccess(Moment moment);

        /**
         * Receives the request itself, so the view keeps the data of a moment created through
         * createOffline.
         */
        void createMomentOffline(MomentEditRequest momentEditRequest);
    }

    interface IMomentEditPresenter extends IBasePresenter{
        void createMoment(MomentEditRequest momentEditRequest);

        void editMoment(MomentEditRequest momentEditRequest);

        void createOffline(MomentEditRequest momentEditRequest);
    }

    interface IMomentSharePresenter extends IBasePresenter{
        /**
         * The share is identified by momentId, a title, a message and an integer scene. The result
         * comes back to IMomentShareView as a WXShareResponse.
         */
        void createMomentShare(String momentId,String title,String message,int scene);

        void shareMoment(Moment moment, String classId);
    }

    interface IMomentShareView extends IBaseView<IMomentSharePresenter>{
        void shareMomentSuccess(WXShareResponse response);
    }
}
