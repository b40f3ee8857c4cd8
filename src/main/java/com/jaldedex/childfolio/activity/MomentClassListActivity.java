/*
 * Builds one multiple-choice list with three kinds of row: row 0 for all students, one row per
 * class group, then one row per active student. Passed-in children are pre-ticked by childID.
 * Tapping the all row or a group row chooses at once. Done chooses the ticked students instead.
 * Every path ends in choose, which stores a label, posts the events and closes. Row positions and
 * list indices are linked through the fixed offset 1 + mGroups.size().
 */
package com.jaldedex.childfolio.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.SparseBooleanArray;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.jaldedex.childfolio.R;
import com.jaldedex.childfolio.base.BaseActivity;
import com.jaldedex.childfolio.event.MomentChildListEvent;
import com.jaldedex.childfolio.event.StroyChildListEvent;
import com.jaldedex.childfolio.net.pojo.Child;
import com.jaldedex.childfolio.net.pojo.classes.Class;
import com.jaldedex.childfolio.net.pojo.classes.ClassChild;
import com.jaldedex.childfolio.net.pojo.classes.ClassGroup;
import com.jaldedex.childfolio.net.pojo.classes.ClassGroupChild;
import com.jaldedex.childfolio.util.SpHandler;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * The phone's student picker for the moments list: all students, a group of the class, or the
 * students ticked. The choice goes back as a MomentChildListEvent (for a story also as a
 * StroyChildListEvent), its name as SP "classTeam".
 * Extras: classObject (the class), mSelectedChilds (ticked at start), isStory.
 */
public class MomentClassListActivity extends BaseActivity {
    /**
     * Active students only, in the same order as their rows after the group rows.
     */
    private final List<Child> mChildren = new ArrayList<>();
    /**
     * Groups in row order: row 1 is index 0, row 2 is index 1, and so on.
     */
    private final List<ClassGroup> mGroups = new ArrayList<>();
    private ListView mList;
    /**
     * Read by choose to decide whether the story event is posted as well.
     */
    private boolean mIsStory;

    @Override
    public int getContentViewId() {
        return R.layout.activity_moment_class_list;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Class classObject = (Class) getIntent().getSerializableExtra("classObject");
        List<Child> selected = (List<Child>) getIntent().getSerializableExtra("mSelectedChilds");
        mIsStory = getIntent().getBooleanExtra("isStory", false);
        ArrayAdapter<String> adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_multiple_choice);
        adapter.add(getString(R.string.str_student_all));
        // The group list may be null. Then no group rows appear, and students start at row 1.
        if (classObject.classGroupObjectList != null) {
            for (ClassGroup g : classObject.classGroupObjectList) {
                mGroups.add(g);
                adapter.add(g.classGroupName);
            }
        }
        for (ClassChild c : classObject.classChildObjectList) {
            if (c.isActive()) {
                Child child = new Child();
                child.childID = c.childID;
                child.fam_member = c.fam_member;
                mChildren.add(child);
                adapter.add(c.fam_member.firstName + " " + c.fam_member.lastName);
            }
        }
        mList = findViewById(R.id.lv_class_list);
        mList.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        mList.setAdapter(adapter);
        // Row of the first student: one all row plus one row per group. With two groups, first is
        // 3, so mChildren index 0 sits at row 3 and index 4 at row 7.
        int first = 1 + mGroups.size();
        for (int i = 0; selected != null && i < mChildren.size(); i++) {
            for (Child s : selected) {
                // Matching is by childID rather than by object, so copies of a child still tick
                // its row. Every selected entry is compared with every active student.
                if (mChildren.get(i).childID.equals(s.childID)) {
                    mList.setItemChecked(first + i, true);
                }
            }
        }
        mList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Row 0 and group rows finish at once with their choice. A student row matches
                // neither branch, so it only toggles its tick.
                if (position == 0) {
                    choose(mChildren, getString(R.string.str_student_all));
                } else if (position <= mGroups.size()) {
                    ClassGroup group = mGroups.get(position - 1);
                    List<Child> members = new ArrayList<>();
                    // Members are taken in group order and kept only if they are among the active
                    // students. Group members who are not active are left out of the result.
                    for (ClassGroupChild gc : group.classGroupChildList) {
                        for (Child c : mChildren) {
                            if (c.childID.equals(gc.childID)) {
                                members.add(c);
                            }
                        }
                    }
                    choose(members, group.classGroupName);
                }
            }
        });
        findViewById(R.id.tv_done).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<Child> ticked = new ArrayList<>();
                List<String> names = new ArrayList<>();
                SparseBooleanArray checked = mList.getCheckedItemPositions();
                for (int i = 0; i < mChildren.size(); i++) {
                    // Same offset as in onCreate. With no groups, student 0 is row 1; with three
                    // groups, it is row 4.
                    if (checked.get(1 + mGroups.size() + i)) {
                        ticked.add(mChildren.get(i));
                        // The label is the ticked students' first names joined by ", ", for
                        // example "Ann, Ben". With nothing ticked, an empty list is sent.
                        names.add(mChildren.get(i).fam_member.firstName);
                    }
                }
                choose(ticked, android.text.TextUtils.join(", ", names));
            }
        });
    }

    /**
     * Single exit for every choice. It saves the label under "classTeam" before posting, so a
     * subscriber can already read it. The MomentChildListEvent goes first, then, only when isStory
     * was set, a StroyChildListEvent with true. Finally the activity closes.
     */
    private void choose(List<Child> children, String name) {
        SpHandler.getInstance(this).putString("classTeam", name);
        EventBus.getDefault().post(new MomentChildListEvent(children, mIsStory));
        if (mIsStory) EventBus.getDefault().post(new StroyChildListEvent(children, true));
        finish();
    }
}
