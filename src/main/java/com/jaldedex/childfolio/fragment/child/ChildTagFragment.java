/*
 * Lists the class's tag folders as expandable groups, with their tags as checkable rows, so a
 * student can pick several tags. pageInit wires the adapter and the click handling, then asks a
 * TagManagePresenter for the folders of the classId argument. getTagFolderSuccess fills mFolders
 * and expands every group. Taps toggle tag ids in mSelected, and the adapter redraws the checks
 * from it. The next button hands a copy of the picked ids to the host activity, which must
 * implement OnTagsSelectedListener.
 */
package com.jaldedex.childfolio.fragment.child;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckedTextView;
import android.widget.ExpandableListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.jaldedex.childfolio.R;
import com.jaldedex.childfolio.base.BaseFragment;
import com.jaldedex.childfolio.mvp.contract.ITagContract;
import com.jaldedex.childfolio.mvp.presenter.TagManagePresenter;
import com.jaldedex.childfolio.net.pojo.tag.Tag;
import com.jaldedex.childfolio.net.pojo.tag.TagFolder;

import java.util.ArrayList;
import java.util.List;

/**
 * The class's tags, folder by folder, for a student to pick; next hands the picked tags to the
 * host screen (an OnTagsSelectedListener), which shows the student's moments with them; close
 * leaves.
 */
public class ChildTagFragment extends BaseFragment implements ITagContract.ITagFolderView {
    @BindView(R.id.elv_tags)
    ExpandableListView mTagsListView;

    private ITagContract.ITagFolderPresenter mPresenter;
    private final List<TagFolder> mFolders = new ArrayList<>();
    /**
     * Picked tag ids in tap order; the toggle keeps each id at most once.
     */
    private final List<String> mSelected = new ArrayList<>();
    private final TagAdapter mAdapter = new TagAdapter();

    public static ChildTagFragment newInstance(String classId) {
        ChildTagFragment fragment = new ChildTagFragment();
        Bundle args = new Bundle();
        args.putString("classId", classId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getFragmentLayout() {
        return R.layout.fragment_child_tag;
    }

    @Override
    public void pageInit() {
        super.pageInit();
        mTagsListView.setAdapter(mAdapter);
        mTagsListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                // remove returns false when the id was not picked, so one tap adds it and the next
                // removes it; tapping the same tag twice leaves mSelected as it was.
                String tagId = mAdapter.getChild(groupPosition, childPosition).objectID;
                if (!mSelected.remove(tagId)) {
                    mSelected.add(tagId);
                }
                mAdapter.notifyDataSetChanged();
                // Returning true marks the click as handled.
                return true;
            }
        });
        mPresenter = new TagManagePresenter(this);
        // Needs the "classId" argument that newInstance stores.
        mPresenter.getTagFolderByClassId(getArguments().getString("classId"));
    }

    @OnClick({R.id.toolbar_close, R.id.toolbar_next})
    public void onToolbarClick(View view) {
        // Close skips the listener; next passes a new list rather than mSelected itself.
        if (view.getId() == R.id.toolbar_next) {
            ((OnTagsSelectedListener) getActivity()).onTagsSelected(new ArrayList<>(mSelected));
        }
        // Both buttons leave by popping the back stack, so this page is expected to have been
        // added to it.
        getFragmentManager().popBackStack();
    }

    @Override
    public ITagContract.ITagFolderPresenter getPresenter() {
        return mPresenter;
    }

    @Override
    public void getTagFolderSuccess(List<TagFolder> tagFolders) {
        // The list is replaced rather than appended to, so a repeated answer does not duplicate
        // folders.
        mFolders.clear();
        mFolders.addAll(tagFolders);
        mAdapter.notifyDataSetChanged();
        // Every folder starts expanded, so all tags are visible without tapping a group.
        for (int i = 0; i < mFolders.size(); i++) {
            mTagsListView.expandGroup(i);
        }
    }

    /**
     * Only the folder list is used here; the contract's other two callbacks do nothing.
     */
    @Override
    public void createTagSuccess(Tag tag) {
    }

    @Override
    public void filterFagSuccess(List<Tag> tags) {
    }

    /**
     * The host activity must implement this, because onToolbarClick casts getActivity() to it.
     */
    public interface OnTagsSelectedListener {
        void onTagsSelected(List<String> tagIds);
    }

    private class TagAdapter extends BaseExpandableListAdapter {
        @Override
        public int getGroupCount() {
            return mFolders.size();
        }

        @Override
        public int getChildrenCount(int groupPosition) {
            // A folder with no tag list counts as empty instead of failing.
            List<Tag> tags = mFolders.get(groupPosition).childfolio_tags;
            return tags == null ? 0 : tags.size();
        }

        @Override
        public TagFolder getGroup(int groupPosition) {
            return mFolders.get(groupPosition);
        }

        @Override
        public Tag getChild(int groupPosition, int childPosition) {
            // Called only for positions that getChildrenCount allowed, so a null tag list is not
            // reached here.
            return mFolders.get(groupPosition).childfolio_tags.get(childPosition);
        }

        @Override
        public long getGroupId(int groupPosition) {
            // Ids are plain positions, and hasStableIds returns false, so the list does not rely
            // on them across data changes.
            return groupPosition;
        }

        @Override
        public long getChildId(int groupPosition, int childPosition) {
            return childPosition;
        }

        @Override
        public boolean hasStableIds() {
            return false;
        }

        @Override
        public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
            // Recycled rows are reused; the rows use the platform's simple expandable and
            // multiple-choice item layouts.
            TextView row = (TextView) (convertView != null ? convertView : LayoutInflater.from(parent.getContext())
                    .inflate(android.R.layout.simple_expandable_list_item_1, parent, false));
            row.setText(getGroup(groupPosition).tagFolderName);
            return row;
        }

        @Override
        public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
            CheckedTextView row = (CheckedTextView) (convertView != null ? convertView : LayoutInflater.from(parent.getContext())
                    .inflate(android.R.layout.simple_list_item_multiple_choice, parent, false));
            Tag tag = getChild(groupPosition, childPosition);
            row.setText(tag.tagName);
            // The check is recomputed from mSelected on every bind, so a recycled row never keeps
            // a stale check.
            row.setChecked(mSelected.contains(tag.objectID));
            return row;
        }

        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            return true;
        }
    }
}
