package com.jaldedex.childfolio.sutdiomoment;

import com.jaldedex.childfolio.net.pojo.domain.ChildFolioSkill;
import com.jaldedex.childfolio.net.pojo.moment.Moment;

import java.util.List;

/**
 * The detail page on a tablet: the phone page, showing how many skills are picked.
 */
public class MomentEditFragment extends MomentEditPhoneFragment {
    public static MomentEditFragment getInstance(Moment moment, String classId, List<ChildFolioSkill> skills) {
        MomentEditFragment f = new MomentEditFragment();
        f.mMoment = moment;
        f.mClassId = classId;
        return f;
    }

    public void setSelectSkills(List<ChildFolioSkill> skills) {
        if (mTvSkills != null) setSkillsNum(skills.size());
    }
}
