/*
 * Shows a class's tag folders as an expandable list, with each folder's tags as children plus an
 * extra row for adding a tag. onCreate reads the class id from the intent and asks the presenter
 * for the folders; getTagFolderSuccess sorts them and installs a new MyTagAdapter. Only one folder
 * stays expanded at a time, and its position is kept in mSelectGroupIndex so the same folder is
 * reopened after a reload. Tapping a tag or the add row opens TagEditActivity for a result, and a
 * RESULT_OK reply reloads the folders from the presenter.
 */
package com.jaldedex.childfolio.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lll.commonlibrary.util.StringUtils;
import com.jaldedex.childfolio.R;
import com.jaldedex.childfolio.base.BaseActivity;
import com.jaldedex.childfolio.mvp.contract.ITagContract;
import com.jaldedex.childfolio.mvp.presenter.TagManagePresenter;
import com.jaldedex.childfolio.net.pojo.tag.Tag;
import com.jaldedex.childfolio.net.pojo.tag.TagFolder;
import com.jaldedex.childfolio.util.CollectionUtils;

import java.util.List;

/**
 * 管理tag 的activity
 */
public class TagManageActivity extends BaseActivity implements ITagContract.ITagFolderView{
    @BindView(R.id.elv_tag_manage_list)
    ExpandableListView mTagsListView;

    /**
     * Read from the "class_id" intent extra; used for every folder load and passed on to
     * TagEditActivity.
     */
    private String mClassId;

    /**
     * Shared by the add-tag row and the edit-tag rows, so any successful return from
     * TagEditActivity leads to the same reload.
     */
    private static final int REQUEST_CODE_TAG_EDIT = 7777;

    /**
     * Created lazily by getPresenter(); reach it through that method.
     */
    ITagContract.ITagFolderPresenter mPresenter;

    //选中的文件夹位置
    public int mSelectGroupIndex = -1;

    /**
     * 文件夹适配器
     */
    private MyTagAdapter mAdapter;


    /**
     * The list view is used straight after super.onCreate, so it must already be bound by the time
     * that call returns.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Removes the stock expand arrow; each group row shows its own drop icon in
        // TagFolderHolder.bindView.
        mTagsListView.setGroupIndicator(null);
        mTagsListView.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
            @Override
            public void onGroupExpand(int groupPosition) {
                // Kept so getTagFolderSuccess can reopen this folder once the list is rebuilt.
                mSelectGroupIndex = groupPosition;
                // Despite its name this is the group count; collapsing every other group keeps at
                // most one folder open, e.g. with 4 groups, expanding 2 collapses 0, 1 and 3.
                int children = mTagsListView.getExpandableListAdapter().getGroupCount();
                for (int i = 0; i < children; i++){
                    if (i != groupPosition){
                        try {
                            mTagsListView.collapseGroup(i);
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }

                }
            }
        });

        mClassId = getIntent().getStringExtra("class_id");
        showLoadingDialog();
        // Result arrives in getTagFolderSuccess, which also closes the loading dialog.
        getPresenter().getTagFolderByClassId(mClassId);
    }

    @OnClick(R.id.toolbar_back)
    public void onToolbarClick(View v){
        switch (v.getId()){
            case R.id.toolbar_back:
                finish();
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled edit leaves the current list untouched; only RESULT_OK triggers a reload.
        if (resultCode == RESULT_OK){
            switch (requestCode){
                //编辑标签之后需要重新进行网络刷新
                case REQUEST_CODE_TAG_EDIT:
                    showLoadingDialog();
                    getPresenter().getTagFolderByClassId(mClassId);
                    break;
            }
        }
    }

    @Override
    public void createTagSuccess(Tag tag) {

    }

    @Override
    public void getTagFolderSuccess(List<TagFolder> tagFolders) {
        dismissLoadingDialog();
        // On a null or empty result the old adapter stays in place and only the dialog is closed.
        if (tagFolders != null && tagFolders.size() > 0){
            // Sorting happens before the adapter is built, so group positions, and
            // mSelectGroupIndex, refer to the sorted order.
            CollectionUtils.sortTagFolder(tagFolders);
            mAdapter = new MyTagAdapter(tagFolders);
            mTagsListView.setAdapter(mAdapter);
            // Expanding here fires onGroupExpand, which collapses the others again.
            if (mSelectGroupIndex > -1){
                mTagsListView.expandGroup(mSelectGroupIndex);
            }
        }
    }

    @Override
    public void filterFagSuccess(List<Tag> tagFolders) {

    }

    @Override
    public ITagContract.ITagFolderPresenter getPresenter() {
        if (mPresenter == null){
            mPresenter = new TagManagePresenter(this);
        }
        return mPresenter;
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_tag_manage;
    }

    private class MyTagAdapter extends BaseExpandableListAdapter{

        List<TagFolder> mFolders;

        public MyTagAdapter(List<TagFolder> tagFolders){
            mFolders = tagFolders;

        }

        @Override
        public int getGroupCount() {
            return mFolders.size();
        }

        /**
         * 在一级文件夹的基础上加上了一个增加新tag的view
         */
        @Override
        public int getChildrenCount(int groupPosition) {
            // One extra child for the add-tag row: a folder with 3 tags has 4 children, positions
            // 0 to 2 for tags and 3 for the add row. The tag list must not be null here.
            return mFolders.get(groupPosition).childfolio_tags.size() + 1;
        }

        @Override
        public Object getGroup(int groupPosition) {
            return mFolders.get(groupPosition);
        }

        @Override
        public Object getChild(int groupPosition, int childPosition) {
            return mFolders.get(groupPosition).childfolio_tags.get(childPosition);
        }

        /**
         * Ids are plain positions, matching hasStableIds returning false.
         */
        @Override
        public long getGroupId(int groupPosition) {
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
            TagFolderHolder holder;
            // Group rows are recycled through the holder stored in the view's tag.
            if (convertView == null){
                convertView = LayoutInflater.from(getContext()).inflate(R.layout.layout_mng_class_exp_list_item,null);
                holder = new TagFolderHolder(convertView);
                convertView.setTag(holder);
            }else {
                holder = (TagFolderHolder) convertView.getTag();
            }
            // The expanded state decides the row's selected colours.
            holder.bindView(mFolders.get(groupPosition),isExpanded);
            return convertView;
        }

        @Override
        public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
            // A child position equal to the tag count is the add row, the one past the last tag.
            if (mFolders.get(groupPosition).childfolio_tags.size() == childPosition){
                final TagFolder tagFolder = (TagFolder) mAdapter.getGroup(groupPosition);
                // Child rows are inflated fresh on each call rather than reusing convertView,
                // since the add row and tag rows use different layouts.
                convertView = LayoutInflater.from(getContext()).inflate(R.layout.layout_mng_class_exp_list_add_item,parent,false);
                convertView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(getContext(),TagEditActivity.class);
                        intent.putExtra("class_id",mClassId);
                        // No "tag" extra is sent here, unlike the tag rows, so the editor gets
                        // only the folder.
                        intent.putExtra("tag_folder",tagFolder);
                        startActivityForResult(intent,REQUEST_CODE_TAG_EDIT);
                    }
                });
            }else {
                convertView = LayoutInflater.from(getContext()).inflate(R.layout.layout_mng_class_exp_list_child_item,parent,false);
                new TagHolder(convertView).bindView(mFolders.get(groupPosition),mFolders.get(groupPosition).childfolio_tags.get(childPosition));
            }
            return convertView;
        }

        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            // Returning false means the list's own child-click handling is not used; both child
            // kinds set their own click listeners instead.
            return false;
        }


        private class TagFolderHolder{
            //文件夹名称
            public TextView mTagFolderName;

            //文件夹中标签个数
            public TextView mTagCount;

            public ImageView mShowIcon;

            private View itemView;


            public TagFolderHolder(View itemView){
                this.itemView = itemView;
                mTagFolderName = itemView.findViewById(R.id.tv_manage_class_item_title);
                mTagCount = itemView.findViewById(R.id.tv_manage_class_item_tip);
                mShowIcon = itemView.findViewById(R.id.img_selected);
            }

            public void bindView(final TagFolder tagFolder, boolean isSelected){
                mTagFolderName.setText(StringUtils.decodeEmojiString(tagFolder.tagFolderName));
                // The count badge is always visible; a null or empty tag list shows "0".
                if (tagFolder.childfolio_tags != null && tagFolder.childfolio_tags.size() > 0){
                    mTagCount.setVisibility(View.VISIBLE);
                    mTagCount.setText(tagFolder.childfolio_tags.size() + "");
                }else {
                    mTagCount.setVisibility(View.VISIBLE);
                    mTagCount.setText("0");
                }

                // An expanded folder gets a blue background with white text and an up icon; a
                // collapsed one gets the reverse colours and a down icon.
                if (isSelected){
                    itemView.setBackgroundColor(getResources().getColor(R.color.blue_color));
                    mTagFolderName.setTextColor(getResources().getColor(R.color.white_color));
                    mTagCount.setBackgroundResource(R.drawable.shape_circle_white);
                    mTagCount.setTextColor(getResources().getColor(R.color.blue_color));
                    mShowIcon.setImageResource(R.mipmap.ic_drop_up);
                }else {
                    itemView.setBackgroundColor(getResources().getColor(R.color.white_color));
                    mTagFolderName.setTextColor(getResources().getColor(R.color.blue_color));
                    mTagCount.setBackgroundResource(R.drawable.shape_circle_blue);
                    mTagCount.setTextColor(getResources().getColor(R.color.white_color));
                    mShowIcon.setImageResource(R.mipmap.ic_drop_down_blue);
                }

            }
        }

        private class TagHolder{
            //标签名称

            public TextView mTagName;
            public View mView;

            public TagHolder(View convertView) {
                mTagName = (TextView) convertView.findViewById(R.id.tv_manage_class_child_title);
                mView = convertView;
            }

            public void bindView(final TagFolder tagFolder, final Tag tag){
                mTagName.setText(StringUtils.decodeEmojiString(tag.tagName));
                mView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(getContext(),TagEditActivity.class);
                        intent.putExtra("class_id",mClassId);
                        intent.putExtra("tag_folder",tagFolder);
                        // Passing the tag along with its folder tells the editor which tag is
                        // being edited.
                        intent.putExtra("tag",tag);
                        startActivityForResult(intent,REQUEST_CODE_TAG_EDIT);
                    }
                });
            }
        }
    }
}
