/*
 * Shows the class's active students as a multiple-choice list and ticks those passed in. On Done
 * it posts the ticked ones on the default EventBus and closes. Row i of the list and
 * mChildren.get(i) always describe the same student, because onCreate fills both in one loop. The
 * Done listener relies on that index match to turn checked positions back into children.
 */
package com.jaldedex.childfolio.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.SparseBooleanArray;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.jaldedex.childfolio.R;
import com.jaldedex.childfolio.base.BaseActivity;
import com.jaldedex.childfolio.event.AddStoryChildListEvent;
import com.jaldedex.childfolio.net.pojo.Child;
import com.jaldedex.childfolio.net.pojo.classes.Class;
import com.jaldedex.childfolio.net.pojo.classes.ClassChild;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * A story's students: the class's active students, those of the story ticked at start; Done sends
 * the ticked ones as an AddStoryChildListEvent. Extras: classObject (the class), mSelectedChilds.
 */
public class MomentAddStudentListActivity extends BaseActivity {
    /**
     * Children built from the class's active list, in row order. The Done listener reads them by
     * position, so the order set in onCreate must be kept.
     */
    private final List<Child> mChildren = new ArrayList<>();
    private ListView mList;

    @Override
    public int getContentViewId() {
        return R.layout.activity_moment_class_list;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Class classObject = (Class) getIntent().getSerializableExtra("classObject");
        // Unchecked cast of the extra. It may be null, and then the pre-tick loop below does
        // nothing.
        List<Child> selected = (List<Child>) getIntent().getSerializableExtra("mSelectedChilds");
        ArrayAdapter<String> adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_multiple_choice);
        for (ClassChild c : classObject.getAllActiveChildList()) {
            Child child = new Child();
            child.childID = c.childID;
            child.fam_member = c.fam_member;
            mChildren.add(child);
            adapter.add(c.fam_member.firstName + " " + c.fam_member.lastName);
        }
        mList = findViewById(R.id.lv_class_list);
        mList.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        mList.setAdapter(adapter);
        // Pre-ticking uses contains, so it goes by Child's equals. A passed child matches only if
        // that equality treats it as equal to the new Child built above from childID and
        // fam_member.
        for (int i = 0; selected != null && i < mChildren.size(); i++) {
            mList.setItemChecked(i, selected.contains(mChildren.get(i)));
        }
        findViewById(R.id.tv_done).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<Child> ticked = new ArrayList<>();
                SparseBooleanArray checked = mList.getCheckedItemPositions();
                for (int i = 0; i < mChildren.size(); i++) {
                    // Positions that were never checked are absent from the array and read as
                    // false. So only ticked rows are kept, in list order; with nothing ticked, an
                    // empty list is posted.
                    if (checked.get(i)) {
                        ticked.add(mChildren.get(i));
                    }
                }
                EventBus.getDefault().post(new AddStoryChildListEvent(ticked));
                finish();
            }
        });
    }
}
