package com.jaldedex.childfolio.mvp.contract;

import com.jaldedex.childfolio.mvp.IBasePresenter;
import com.jaldedex.childfolio.mvp.IBaseView;
import com.jaldedex.childfolio.net.pojo.moment.Moment;

import java.util.List;

/**
 * Learning stories: a class's stories (moment-shaped: the title in the caption's JSON) and adding
 * moments to one of them or to a new one.
 */
public interface IStoryContract {

    interface IStoryListView extends IBaseView<IStoryListPresenter> {
        void getStoryListSuccess(List<Moment> moments);

        void getStoryDataSuccess(List<Moment> moments);

        void addStorySuccess();
    }

    interface IStoryListPresenter extends IBasePresenter {
        void getStoryList(String classId, String startDate, String endDate, boolean isRated, boolean isShared,
                          boolean isDraft, List<String> loadedMoment, List<String> tagIds, List<String> skillIds,
                          String ratingPeriodId, List<String> childIds);

        /** storyId empty: a new story with the title. */
        void addStory(List<String> momentIds, String storyId, String title, String category, String classId);
    }
}
