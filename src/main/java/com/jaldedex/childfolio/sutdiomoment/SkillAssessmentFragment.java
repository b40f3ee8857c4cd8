/*
 * Shows the moment editor's skill page as an expandable list: each picked skill is a group, and
 * its children are the rating guides the host activity's guidesMap holds for that skill. Tapping a
 * guide records the skill and guide; setRequest turns that single choice into one rating per
 * student, and getSkills returns the rated skill once a guide is chosen. For a story,
 * getSelectedSkills posts the skill and its ratings on the EventBus and closes the editor, while
 * getPersonalNoteData posts the host's personal note.
 */
package com.jaldedex.childfolio.sutdiomoment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.SimpleExpandableListAdapter;
import android.widget.TextView;

import com.jaldedex.childfolio.R;
import com.jaldedex.childfolio.base.BaseFragment;
import com.jaldedex.childfolio.event.AddMomentSkillEvent;
import com.jaldedex.childfolio.event.IndividualizedEvent;
import com.jaldedex.childfolio.net.pojo.Child;
import com.jaldedex.childfolio.net.pojo.domain.ChildFolioSkill;
import com.jaldedex.childfolio.net.pojo.moment.Moment;
import com.jaldedex.childfolio.net.pojo.rating.RatingGuideEntry;
import com.jaldedex.childfolio.net.request.MomentEditRequest;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * The moment editor's skill page: the framework's skills, each opening its rating guides; the guide
 * tapped rates its skill for the moment's students.
 */
public class SkillAssessmentFragment extends BaseFragment {
    public Moment mMoment;
    public String mFrameworkId;
    public String mSelectSkillId;
    public boolean isStory;
    /**
     * Set by init; mSelectedSkills is never null after it, since a missing list becomes an empty
     * one.
     */
    public List<ChildFolioSkill> mSelectedSkills;
    public Map<String, List<RatingGuideEntry>> mRequestRatings;
    ExpandableListView mDomainListView;
    TextView mTvRate;
    View mSkillLayout;
    /**
     * The id of the tapped guide; while it is null, setRequest adds no rating and getSkills
     * returns nothing.
     */
    String mGuideId;
    /**
     * Guide ids per group, filled in the same order as the list's children, so get(g).get(c) is
     * the guide of group g, child c.
     */
    List<List<String>> mGuideIds = new ArrayList<>();

    public static SkillAssessmentFragment getInstance(Moment moment, String frameworkId, String selectSkillId, boolean isStory, List<ChildFolioSkill> skills, Map<String, List<RatingGuideEntry>> ratings, boolean isNeedSelect, String result4) {
        return init(new SkillAssessmentFragment(), moment, frameworkId, selectSkillId, isStory, skills, ratings);
    }

    /**
     * Fills the fields shared by every page of this kind; it is generic so a subclass instance
     * comes back with its own type.
     */
    static <T extends SkillAssessmentFragment> T init(T f, Moment moment, String frameworkId, String selectSkillId, boolean isStory, List<ChildFolioSkill> skills, Map<String, List<RatingGuideEntry>> ratings) {
        f.mMoment = moment;
        f.mFrameworkId = frameworkId;
        f.mSelectSkillId = selectSkillId;
        f.isStory = isStory;
        f.mSelectedSkills = skills == null ? new ArrayList<>() : skills;
        f.mRequestRatings = ratings;
        return f;
    }

    @Override
    public int getFragmentLayout() {
        return R.layout.fragment_skill_assessment;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mDomainListView = view.findViewById(R.id.lv_skills);
        mTvRate = view.findViewById(R.id.tv_skill_rate);
        mSkillLayout = view.findViewById(R.id.rl_add_skills);
        // The parsing below reads each key as "skillId,guideId" and each value as the guide's
        // text.
        Map<String, String> guides = ((MomentEditActivity) getActivity()).guidesMap;
        // A story opens the editor at its skills: the toolbar's submit sends them back.
        if (isStory) ((MomentEditActivity) getActivity()).setSkillTitle();
        List<Map<String, String>> groups = new ArrayList<>();
        List<List<Map<String, String>>> children = new ArrayList<>();
        // Cleared so a recreated view does not append to earlier ids and shift the row-to-id
        // alignment.
        mGuideIds.clear();
        for (ChildFolioSkill s : mSelectedSkills) {
            groups.add(Collections.singletonMap("name", s.skillShortName + " " + s.skillName));
            List<Map<String, String>> items = new ArrayList<>();
            List<String> ids = new ArrayList<>();
            // The map's iteration order decides the children's order; items and ids are filled in
            // the same pass, so they stay aligned.
            for (Map.Entry<String, String> g : guides.entrySet()) {
                // Matching on the id plus a comma keeps skill "ab" from taking the guides of skill
                // "abc"; the part after the comma is the guide id, so key "ab,g7" gives "g7".
                if (g.getKey().startsWith(s.objectID + ",")) {
                    items.add(Collections.singletonMap("name", g.getValue()));
                    ids.add(g.getKey().substring(s.objectID.length() + 1));
                }
            }
            children.add(items);
            mGuideIds.add(ids);
        }
        String[] from = {"name"};
        int[] to = {android.R.id.text1};
        mDomainListView.setAdapter(new SimpleExpandableListAdapter(getContext(), groups, android.R.layout.simple_expandable_list_item_1,
                from, to, children, android.R.layout.simple_list_item_1, from, to));
        // Records the tapped guide's skill and id, then shows the skill's short name, a colon and
        // the guide text; returning true marks the click as handled.
        mDomainListView.setOnChildClickListener((parent, v, group, child, id) -> {
            mSelectSkillId = mSelectedSkills.get(group).objectID;
            mGuideId = mGuideIds.get(group).get(child);
            mTvRate.setText(mSelectedSkills.get(group).skillShortName + ": " + ((TextView) v).getText());
            return true;
        });
    }

    /** The picked skill's rating, once for each student. */
    public void setRequest(MomentEditRequest request, List<Child> childs) {
        // The list is reset first, so with no guide or no students the request gets an empty list,
        // not null.
        request.momentSkillRating = new ArrayList<>();
        if (mGuideId == null || childs == null) return;
        // One entry per student, all sharing the skill and guide; three students give three
        // entries.
        for (Child c : childs) {
            RatingGuideEntry e = new RatingGuideEntry();
            e.skillID = mSelectSkillId;
            e.childID = c.childID;
            e.ratingGuideID = mGuideId;
            request.momentSkillRating.add(e);
        }
    }

    public List<ChildFolioSkill> getSkills() {
        List<ChildFolioSkill> list = new ArrayList<>();
        // Keeps only skills whose id is the rated one, and none until a guide has been tapped.
        for (ChildFolioSkill s : mSelectedSkills)
            if (mGuideId != null && s.objectID.equals(mSelectSkillId)) list.add(s);
        return list;
    }

    /** A story's skills, with their ratings for the story's students, go back to the story page. */
    public void getSelectedSkills() {
        MomentEditRequest request = new MomentEditRequest();
        // Uses the students the detail page last copied to the host.
        setRequest(request, ((MomentEditActivity) getActivity()).mChildList);
        Map<String, List<RatingGuideEntry>> ratings = new HashMap<>();
        // Keyed by the rated skill's id; the map stays empty when nothing was rated.
        if (!request.momentSkillRating.isEmpty()) ratings.put(mSelectSkillId, request.momentSkillRating);
        EventBus.getDefault().post(new AddMomentSkillEvent(getSkills(), ratings));
        // Closes the editor right after the skills and ratings are posted.
        getActivity().finish();
    }

    public void getPersonalNoteData() {
        EventBus.getDefault().post(new IndividualizedEvent(((MomentEditActivity) getActivity()).personalnote));
    }

    public void setSkillLayoutVisible(boolean visible) {
        // The view is null until onViewCreated has run, so an earlier call does nothing.
        if (mSkillLayout != null) mSkillLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    // The page has no help overlay of its own: the editor's covers it.
    public void hideHelpLayout() {
    }

    public void showHelpLayout(int step) {
    }
}
