/*
 * Wraps a plain list in pull-to-refresh; row 0 is a fixed all-students label and each later row
 * matches one entry of mChildren. setClassDetail rebuilds both from a class, keeping only active
 * students, and a row tap reports either null for the whole class or a one-element list holding
 * the chosen child. Refresh is handed to the caller, which ends the spinner with finishRefreshing.
 */
package com.jaldedex.childfolio.view;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.jaldedex.childfolio.R;
import com.jaldedex.childfolio.net.pojo.Child;
import com.jaldedex.childfolio.net.pojo.classes.Class;
import com.jaldedex.childfolio.net.pojo.classes.ClassChild;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The tablet's column beside the moments: the class's students under "All students"; tapping one
 * shows that student's moments, pulling down reloads the class.
 */
public class MainClassDetailView extends SwipeRefreshLayout {
    private final ArrayAdapter<String> mAdapter;
    /**
     * Students in row order, offset by one: adapter row n is mChildren.get(n - 1).
     */
    private final List<Child> mChildren = new ArrayList<>();
    private OnClassDetailChildClickListener mChildClickListener;

    public MainClassDetailView(Context context, AttributeSet attrs) {
        super(context, attrs);
        ListView list = new ListView(context);
        mAdapter = new ArrayAdapter<>(context, android.R.layout.simple_list_item_1);
        list.setAdapter(mAdapter);
        addView(list);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Taps are ignored until a listener is set; this view always passes false as the
                // second argument.
                if (mChildClickListener != null) {
                    // row 0: the whole class
                    mChildClickListener.selectedChild(position == 0 ? null
                            : Collections.singletonList(mChildren.get(position - 1)), false);
                }
            }
        });
    }

    public void setRefreshListener(final OnClassDetailRefreshListener listener) {
        // Adapts the caller's listener to SwipeRefreshLayout's callback; the spinner stays up
        // until finishRefreshing is called.
        setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                listener.refresh();
            }
        });
    }

    public void setChildClickListener(OnClassDetailChildClickListener listener) {
        mChildClickListener = listener;
    }

    public void finishRefreshing() {
        setRefreshing(false);
    }

    /**
     * Clears both lists together so the row-to-child offset stays in step.
     */
    public void emptyClassDetail() {
        mChildren.clear();
        mAdapter.clear();
    }

    /**
     * Lists the class's active students.
     */
    public void setClassDetail(Class classObject, List<Child> selected) {
        // Starting from empty means a second call replaces the rows instead of adding to them.
        emptyClassDetail();
        mAdapter.add(getContext().getString(R.string.str_student_all));
        // A class with no student list shows only the all-students row.
        if (classObject.classChildObjectList != null) {
            for (ClassChild c : classObject.classChildObjectList) {
                // Inactive students get neither a row nor an entry in mChildren, keeping the two
                // aligned.
                if (c.isActive()) {
                    // The new Child carries only the id and family-member record copied from the
                    // class entry.
                    Child child = new Child();
                    child.childID = c.childID;
                    child.fam_member = c.fam_member;
                    mChildren.add(child);
                    // The row label is the first and last name joined by a space.
                    mAdapter.add(c.fam_member.firstName + " " + c.fam_member.lastName);
                }
            }
        }
    }

    public interface OnClassDetailRefreshListener {
        void refresh();
    }

    public interface OnClassDetailChildClickListener {
        void selectedChild(List<Child> childObjects, boolean isStory);
    }
}
