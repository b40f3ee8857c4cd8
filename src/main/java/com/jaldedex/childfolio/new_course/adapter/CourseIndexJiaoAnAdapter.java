/*
 * Shows course entries as picture cards with an optional item count. Each row's type decides
 * whether the count is shown, and the stored language setting chooses its wording. The picture is
 * loaded with Glide, and the text title is shown only when the entry has no picture URL. Taps are
 * accepted but trigger no action.
 */
package com.jaldedex.childfolio.new_course.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.jaldedex.childfolio.R;
import com.jaldedex.childfolio.new_course.model.NewCourseIndexModel;
import com.jaldedex.childfolio.util.SpHandler;
import com.jaldedex.childfolio.view.adapter.BaseAdapter;
import com.jaldedex.childfolio.view.adapter.BaseViewHolder;

import java.util.List;

public class CourseIndexJiaoAnAdapter extends BaseAdapter {

    private Context context;
    /**
     * Held by reference, so the item count and bound rows follow whatever the caller later puts in
     * this list.
     */
    private List<NewCourseIndexModel.DataBean.ResultBean> list ;
    public CourseIndexJiaoAnAdapter(@NonNull Context context, @NonNull List<NewCourseIndexModel.DataBean.ResultBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getLayoutID(int position) {
        return R.layout.item_course_index_jiaoan;
    }

    @Override
    public void onBindView(BaseViewHolder holder, int position) {
        TextView countTv = holder.getView(R.id.item_count_tv);
        TextView titleTv = holder.getView(R.id.mTextPicTitle);
        ImageView picImg = holder.getView(R.id.mImgPic);
        // Type 1 rows hide the count; any other type shows it. With language setting 0 a count of
        // 12 reads "12 items", otherwise the other-language template around the same number is
        // used.
        if(list.get(position).getType() == 1){
            countTv.setVisibility(View.GONE);
        }else {
            countTv.setVisibility(View.VISIBLE);
            if (SpHandler.getInstance(context).getInteger("language") == 0) {
                countTv.setText(list.get(position).getZCount()+" items");
            }else {
                countTv.setText("共"+list.get(position).getZCount()+"节");
            }
        }
        String url = list.get(position).getPicUrl();
        // Glide shows the default course icon when the load fails (error) or the URL is null
        // (fallback).
        Glide.with(context).load(url)
                .error(R.mipmap.icon_course_default)
                .fallback(R.mipmap.icon_course_default)
                .into(picImg);
        // An empty or null URL shows the entry's title; a non-empty URL clears it, so a reused
        // card never keeps a previous row's title.
        if (TextUtils.isEmpty(url)){
            titleTv.setText(list.get(position).getTitle());
        }else {
            titleTv.setText("");
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public void onItemClick(View view, int position) {

    }

    @Override
    public boolean clickable() {
        return true;
    }

    @Override
    public boolean longClickable() {
        return false;
    }
}
