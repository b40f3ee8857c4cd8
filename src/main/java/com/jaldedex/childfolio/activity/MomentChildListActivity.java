/*
 * Lists the MomentChild objects passed in the "children" extra, one row per child showing first
 * and last name, and closes when the toolbar back view is tapped.
 */
package com.jaldedex.childfolio.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.jaldedex.childfolio.R;
import com.jaldedex.childfolio.base.BaseActivity;
import com.jaldedex.childfolio.net.pojo.moment.MomentChild;

import java.util.ArrayList;
import java.util.List;

/**
 * The children of a moment (extra children), by name.
 */
public class MomentChildListActivity extends BaseActivity {
    @Override
    public int getContentViewId() {
        return R.layout.activity_moment_child_list;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        @SuppressWarnings("unchecked")
        List<MomentChild> children = (List<MomentChild>) getIntent().getSerializableExtra("children");
        List<String> names = new ArrayList<>();
        // A missing extra leaves the list empty instead of failing.
        if (children != null) {
            for (MomentChild child : children) {
                // Each child's fam_member must be set, since both name parts are read from it
                // directly.
                names.add(child.fam_member.firstName + " " + child.fam_member.lastName);
            }
        }
        ((ListView) findViewById(R.id.lv_children)).setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
        // Back only finishes the activity; nothing is sent back to the caller.
        findViewById(R.id.toolbar_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
