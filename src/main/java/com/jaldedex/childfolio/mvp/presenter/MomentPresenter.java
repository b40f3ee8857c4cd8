package com.jaldedex.childfolio.mvp.presenter;

import com.jaldedex.childfolio.mvp.contract.IMomentContract;
import com.jaldedex.childfolio.net.RetrofitUtils;
import com.jaldedex.childfolio.net.request.MomentRequest;
import com.jaldedex.childfolio.net.response.ClassResponse;
import com.jaldedex.childfolio.net.service.IClassService;

import java.util.List;

/**
 * The moments list's server calls: a page of moments, like, share, delete, the PDF, the class.
 */
public class MomentPresenter extends MomentListPresenter implements IMomentContract.IMomentPresenter {
    private final IMomentContract.IMomentView mMomentView;

    public MomentPresenter(IMomentContract.IMomentView view) {
        super(view);
        mMomentView = view;
    }

    /**
     * The callers pass the values in MomentRequest's order (onlyMe, creator, length,
     * publishedTime, classId, childIds, filter, startDate, endDate, skillIds, tagIds, isDraft,
     * isRated, isShared, ratingPeriodId, loadedMoments, skillId, tagName), whatever the names here.
     */
    @Override
    public void filterMoment(String onlyMe, String creator, int length, String publishedTime, String classId,
                             List<String> childIds, String filter, String startDate, String endDate,
                             List<String> skillIds, List<String> tagIds, String isDraft, String isRated, String isShared,
                             String ratingPeriodId, List<String> loadedMoments, String skillId, String tagName) {
        MomentRequest request = new MomentRequest(onlyMe, creator, length, publishedTime, classId, childIds, filter,
                startDate, endDate, skillIds, tagIds, isDraft, isRated, isShared, ratingPeriodId, loadedMoments, skillId, tagName);
        getMoments(request);
    }

    @Override
    public void getClassByClassId(String classId) {
        RetrofitUtils.create(IClassService.class).getClassById(classId).enqueue(new Reply<ClassResponse>(mView) {
            @Override
            void success(ClassResponse res) {
                mMomentView.getClassSuccess(res.classObject);
            }
        });
    }
}
