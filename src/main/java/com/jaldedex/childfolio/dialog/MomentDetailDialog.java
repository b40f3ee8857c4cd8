/*
 * Lists a moment's skills or tags under a title, building a fresh list view each time it is shown;
 * a tap outside closes it.
 */
package com.jaldedex.childfolio.dialog;

import android.app.Dialog;
import android.content.Context;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.jaldedex.childfolio.R;
import com.jaldedex.childfolio.net.pojo.moment.Moment;
import com.jaldedex.childfolio.net.pojo.moment.MomentSkill;
import com.jaldedex.childfolio.net.pojo.tag.Tag;

import java.util.ArrayList;
import java.util.List;

/**
 * A moment's skills or its tags, as a list.
 */
public class MomentDetailDialog extends Dialog {
    public MomentDetailDialog(Context context) {
        super(context);
    }

    public MomentDetailDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    /** The moment's skills, each once. */
    public void showSkillDialog(Moment moment) {
        List<String> names = new ArrayList<>();
        for (MomentSkill skill : moment.getUnDuplicateSkill()) {
            // Falls back to the raw skillId when the skill's details are missing.
            names.add(skill.childSkill == null ? skill.skillId : skill.childSkill.SkillName);
        }
        show(getContext().getString(R.string.str_skills), names);
    }

    public void showTagsDialog(Moment moment) {
        List<String> names = new ArrayList<>();
        // With no tags the dialog still opens, titled, with an empty list.
        if (moment.childfolioMomentTags != null) {
            for (Tag tag : moment.childfolioMomentTags) {
                names.add(tag.tagName);
            }
        }
        show(getContext().getString(R.string.str_tags), names);
    }

    /**
     * Replaces the content view on every call, so one instance can show skills and later tags.
     */
    private void show(String title, List<String> names) {
        ListView list = new ListView(getContext());
        list.setBackgroundColor(0xFFFFFFFF);
        // Each name is shown as one plain text row.
        list.setAdapter(new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_1, names));
        setTitle(title);
        setContentView(list);
        setCanceledOnTouchOutside(true);
        show();
    }
}
