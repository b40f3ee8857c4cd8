package com.jaldedex.childfolio.mvp.presenter;

import com.jaldedex.childfolio.mvp.contract.IChildSkillMomentContract;
import com.jaldedex.childfolio.net.request.MomentRequest;

import java.util.List;

/**
 * A child report's moments: the moments of one child in a class, narrowed to a skill, a rating
 * period and tags; like, share, delete and the PDF as in the moments list.
 */
public class SkillSummaryMomentPresenter extends MomentListPresenter
        implements IChildSkillMomentContract.IChildSkillMomentPresenter {

    public SkillSummaryMomentPresenter(IChildSkillMomentContract.IChildSkillMomentView view) {
        super(view);
    }

    @Override
    public void filterMoment(int length, String publishedTime, String classId, List<String> childIds,
                             String skillId, String ratingPeriodId, List<String> tagIds) {
        MomentRequest request = new MomentRequest(length, publishedTime, classId, childIds, skillId, ratingPeriodId, tagIds);
        getMoments(request);
    }
}
