/*
 * Feeds an expandable list in which each group is one class and its children are that class's
 * parent entries, both read from a list of UIData. A group row shows the class name, the number of
 * parents and an arrow icon that follows the expanded state. A child row shows one parent's avatar
 * and name. Rows are recycled through a holder stored in the view's tag, so a layout is inflated
 * and its views looked up only when no recycled view is offered.
 */
package com.jaldedex.childfolio.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.jaldedex.childfolio.R;
import com.jaldedex.childfolio.fragment.ChatClassFragment;
import com.jaldedex.childfolio.net.response.ChatParentResponse;
import com.jaldedex.childfolio.view.IconTextView;
import com.jaldedex.childfolio.view.TextCircleImageView;

import java.util.List;

/**
 * 教师端聊天时老师所属班级以及对应家长适配器
 */
public class ChatClassAndParentAdapter extends BaseExpandableListAdapter {


    private Context context;
    /**
     * Kept by reference, not copied, so any later change the caller makes to this list is what the
     * next layout pass reads.
     */
    private List<ChatClassFragment.UIData> dataList;

    public ChatClassAndParentAdapter(Context context, List<ChatClassFragment.UIData> data) {
        super();
        this.dataList = data;
        this.context = context;
    }

    @Override
    public int getGroupCount() {
        return dataList.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Each group's parent list must be non-null; an empty one gives a class with no child
        // rows.
        return dataList.get(groupPosition).getParentListData().size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return dataList.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return dataList.get(groupPosition).getParentListData().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are plain positions, which is why hasStableIds reports false: an id does not follow
        // its item when the list changes.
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
        GroupHolder holder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_chat_group_class,parent,false);
            holder = new GroupHolder();
            holder.chat_group_class_count_tv = (TextView) convertView.findViewById(R.id.chat_group_class_count_tv);
            holder.chat_group_class_indicator_tv = (IconTextView) convertView.findViewById(R.id.chat_group_class_indicator_tv);
            holder.chat_group_class_name_tv = (TextView) convertView.findViewById(R.id.chat_group_class_name_tv);
            convertView.setTag(holder);
        } else {
            holder = (GroupHolder) convertView.getTag();
        }
        // Set on every bind, because a recycled row may come from a group that was in the other
        // state.
        if (isExpanded) {
            holder.chat_group_class_indicator_tv.setText(R.string.icon_indicator_down);
        } else {
            holder.chat_group_class_indicator_tv.setText(R.string.icon_indicator_right);
        }
        holder.chat_group_class_name_tv.setText(dataList.get(groupPosition).getClassData().getClassName());
        // Appending an empty string turns the count into text; passing the int alone would call
        // setText(int), which treats it as a resource id.
        holder.chat_group_class_count_tv.setText(dataList.get(groupPosition).getParentListData().size() + "");
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ChildHolder childHolder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_chat_child_class,parent,false);
            childHolder = new ChildHolder();
            childHolder.item_chat_child_parent_iv = (TextCircleImageView) convertView.findViewById(R.id.item_chat_child_parent_iv);
            childHolder.item_chat_child_parent_name_tv = (TextView) convertView.findViewById(R.id.item_chat_child_parent_name_tv);
            convertView.setTag(childHolder);
        } else {
            childHolder = (ChildHolder) convertView.getTag();
        }
        String headPic = dataList.get(groupPosition).getParentListData().get(childPosition).getHeadPic();
        // A null or empty picture URL falls back to the bundled default head image on the inner
        // header view. Either branch sets an image, so a recycled row never keeps the previous
        // parent's picture.
        if(!TextUtils.isEmpty(headPic)){
            childHolder.item_chat_child_parent_iv.setImageUrl(headPic);
        }else {
            childHolder.item_chat_child_parent_iv.getHeader().setImageResource(R.mipmap.im_head_img);
        }
        childHolder.item_chat_child_parent_name_tv.setText(dataList.get(groupPosition).getParentListData().get(childPosition).getName());
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    /**
     * The holders cache the looked-up child views so recycled rows skip findViewById.
     */
    class ChildHolder{
        TextCircleImageView item_chat_child_parent_iv;
        TextView item_chat_child_parent_name_tv;
    }

    class GroupHolder{
        TextView chat_group_class_name_tv;
        TextView chat_group_class_count_tv;
        IconTextView chat_group_class_indicator_tv;
    }
}
