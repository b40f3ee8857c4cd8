package com.jaldedex.childfolio.mvp.contract;

import com.jaldedex.childfolio.mvp.IBasePresenter;
import com.jaldedex.childfolio.net.pojo.moment.Moment;

import java.util.List;

/**
 * One child's moments in a report (ChildReportMomentActivity): the moment list's view with its
 * own presenter, which filters by child, skill, rating period and tag.
 */
public interface IChildSkillMomentContract {

    interface IChildSkillMomentView extends IMomentContract.IMomentBaseView<IChildSkillMomentPresenter> {
    }

    interface IChildSkillMomentPresenter extends IBasePresenter {
        void filterMoment(int length, String publishedTime, String classId, List<String> childIds,
                          String skillId, String ratingPeriodId, List<String> tagIds);

        void getPDF(String momentIds, String language);

        void likeMoment(Moment moment);

        void shareMoment(Moment moment, boolean share);

        void updateMoment(Moment moment);

        void deleteMomentById(Moment moment);
    }
}
