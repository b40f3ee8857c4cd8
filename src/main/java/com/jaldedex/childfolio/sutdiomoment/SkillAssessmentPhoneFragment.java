/*
 * Phone version of the skill-assessment page, built on SkillAssessmentFragment, which holds the
 * moment, framework, selected skills and requested ratings. The static factory fills a new
 * instance through the inherited init. A tap on a help overlay hides that overlay. onClick hands
 * the current selection back to the editor activity.
 */
package com.jaldedex.childfolio.sutdiomoment;

import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.flexbox.FlexboxLayout;
import com.jaldedex.childfolio.R;
import com.jaldedex.childfolio.net.pojo.domain.ChildFolioSkill;
import com.jaldedex.childfolio.net.pojo.moment.Moment;
import com.jaldedex.childfolio.net.pojo.rating.RatingGuideEntry;

import java.util.List;
import java.util.Map;

/**
 * The skill page's phone layout (the editor's skill-selection step): the same list, and a way back.
 */
public class SkillAssessmentPhoneFragment extends SkillAssessmentFragment {
    RelativeLayout mHelpLayout1, mHelpLayout2, mHelpLayout3, mHelpLayout4, mHelpLayout5;
    ImageView mHelpTip1, mHelpTip2;
    FlexboxLayout mRecentSkillContainer, mSelectedSkillContainer;
    ListView mChildListContainer;
    HorizontalScrollView mSkillScrollView;
    RelativeLayout mSkillLayoutBtn, mSkillContent;
    TextView mTvCancel, mTvDone, mTvShortName, mTvDesc, mTvDelete, backTv;
    View line;

    /**
     * Builds the fragment through the parent's init, which receives the moment, framework id,
     * selected skill id, story flag, skills and rating guide map.
     */
    public static SkillAssessmentPhoneFragment getInstance(Moment moment, String frameworkId, String selectSkillId, boolean isStory, List<ChildFolioSkill> skills, Map<String, List<RatingGuideEntry>> ratings, boolean isNeedSelect, String result4) {
        return init(new SkillAssessmentPhoneFragment(), moment, frameworkId, selectSkillId, isStory, skills, ratings);
    }

    @Override
    public int getFragmentLayout() {
        return R.layout.fragment_skill_assessment_phone;
    }

    public void onHelpClick(View view) {
        view.setVisibility(View.GONE);
    }

    /**
     * The host must be a MomentEditActivity, or the cast throws ClassCastException. The title is
     * set first, then switchSKill gets the fragment's own moment, selection and ratings, so the
     * editor keeps what was chosen here.
     */
    public void onClick() {
        MomentEditActivity a = (MomentEditActivity) getActivity();
        a.setSkillTitle();
        a.switchSKill(0, mMoment, mFrameworkId, mSelectSkillId, isStory, mSelectedSkills, mRequestRatings);
    }
}
