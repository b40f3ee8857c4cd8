/*
 * Sends the story list screen's requests to the story service. getStoryList packs its filters and
 * the stored login token into a StoryRequest, whose query map and body go out in the same call.
 * addStory sends a plain map of the moment ids, story, title, category and class. Both go through
 * Reply, so only accepted answers reach the view.
 */
package com.jaldedex.childfolio.mvp.presenter;

import com.jaldedex.childfolio.mvp.contract.IStoryContract;
import com.jaldedex.childfolio.net.CFBaseResponse;
import com.jaldedex.childfolio.net.RetrofitUtils;
import com.jaldedex.childfolio.net.request.StoryRequest;
import com.jaldedex.childfolio.net.response.StoryResponse;
import com.jaldedex.childfolio.net.service.IStoryService;
import com.jaldedex.childfolio.util.SpHandler;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The stories' server calls: a class's stories, and moments added to a story.
 */
public class StoryPresenter implements IStoryContract.IStoryListPresenter {
    private final IStoryContract.IStoryListView mView;

    public StoryPresenter(IStoryContract.IStoryListView view) {
        mView = view;
    }

    @Override
    public void getStoryList(String classId, String startDate, String endDate, boolean isRated, boolean isShared,
                             boolean isDraft, List<String> loadedMoment, List<String> tagIds, List<String> skillIds,
                             String ratingPeriodId, List<String> childIds) {
        // The token is read on each call from SpHandler storage, using the view's context.
        String token = SpHandler.getInstance(mView.getContext()).getString(SpHandler.token);
        StoryRequest request = new StoryRequest(token, classId, startDate, endDate, isRated, isShared, isDraft,
                loadedMoment, tagIds, skillIds, ratingPeriodId, childIds);
        // The request supplies both the query map and the body for the same call.
        service().getStoryList(request.query, request.getRequestBody()).enqueue(new Reply<StoryResponse>(mView) {
            @Override
            void success(StoryResponse res) {
                mView.getStoryListSuccess(res.stories);
            }
        });
    }

    @Override
    public void addStory(List<String> momentIds, String storyId, String title, String category, String classId) {
        Map<String, Object> body = new HashMap<>();
        // momentIds stays a List in the map, which is why the map holds Object values rather than
        // strings.
        body.put("momentIds", momentIds);
        // storyId is put as given, including empty or null.
        body.put("storyId", storyId);
        body.put("title", title);
        body.put("category", category);
        body.put("classId", classId);
        service().addStory(body).enqueue(new Reply<CFBaseResponse>(mView) {
            @Override
            void success(CFBaseResponse res) {
                mView.addStorySuccess();
            }
        });
    }

    private static IStoryService service() {
        return RetrofitUtils.create(IStoryService.class);
    }
}
