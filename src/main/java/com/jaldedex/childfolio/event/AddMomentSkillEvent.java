package com.jaldedex.childfolio.event;

import com.jaldedex.childfolio.net.pojo.domain.ChildFolioSkill;
import com.jaldedex.childfolio.net.pojo.rating.RatingGuideEntry;

import java.util.List;
import java.util.Map;

/**
 * The skills picked for a story in the moment editor, and their ratings by skill id.
 */
public class AddMomentSkillEvent {
    public List<ChildFolioSkill> skillObjects;
    public Map<String, List<RatingGuideEntry>> mRequestRatings;

    public AddMomentSkillEvent(List<ChildFolioSkill> skillObjects, Map<String, List<RatingGuideEntry>> mRequestRatings) {
        this.skillObjects = skillObjects;
        this.mRequestRatings = mRequestRatings;
    }
}
