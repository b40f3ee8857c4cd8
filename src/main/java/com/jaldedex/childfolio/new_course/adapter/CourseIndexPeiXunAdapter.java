/*
 * Shows training entries as picture cards with a title and opens a detail screen on tap. Binding
 * loads the picture through Glide with a default icon and sets the title. On a tap the entry's
 * type picks the screen: type 1 opens CourseBaseWebActivity, type 2 opens
 * CourseActivityPackActivity, and other types do nothing. Both screens get the same set of extras,
 * including a fixed form-type string and the training title.
 */
package com.jaldedex.childfolio.new_course.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.jaldedex.childfolio.R;
import com.jaldedex.childfolio.new_course.CourseActivityPackActivity;
import com.jaldedex.childfolio.new_course.CourseBaseWebActivity;
import com.jaldedex.childfolio.new_course.model.NewCourseIndexModel;
import com.jaldedex.childfolio.view.adapter.BaseAdapter;
import com.jaldedex.childfolio.view.adapter.BaseViewHolder;

import java.util.List;

public class CourseIndexPeiXunAdapter extends BaseAdapter {

    private Context context;
    private List<NewCourseIndexModel.DataBean.ResultBean> list ;
    public CourseIndexPeiXunAdapter(Context context, List<NewCourseIndexModel.DataBean.ResultBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getLayoutID(int position) {
        return R.layout.item_course_index_peixun;
    }

    @Override
    public void onBindView(BaseViewHolder holder, int position) {
        ImageView peixunIv = holder.getView(R.id.item_course_peixun_iv);
        TextView titleTv = holder.getView(R.id.item_course_peixun_title_tv);
        // The default course icon appears when loading fails or the URL is null.
        Glide.with(context).load(list.get(position).getPicUrl())
                .error(R.mipmap.icon_course_default)
                .fallback(R.mipmap.icon_course_default)
                .into(peixunIv);
        titleTv.setText(list.get(position).getTitle());
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public void onItemClick(View view, int position) {
        NewCourseIndexModel.DataBean.ResultBean model = list.get(position);
        // Both branches put the same extras; only the target activity differs, and a type other
        // than 1 or 2 opens nothing.
        if(model.getType() == 1){
            Intent intent = new Intent(context, CourseBaseWebActivity.class);
            intent.putExtra("activitiesid",model.getMasterId());
            intent.putExtra("language",model.getLanguage());
            // Any non-zero getIsCollection value becomes true: 1 gives true, 0 gives false.
            intent.putExtra("isCollect",model.getIsCollection() != 0);
            intent.putExtra("formType","2a1e09a1-3624-41e4-b20e-8f01bd36b9ac");
            // The title extra comes from the training string resource rather than the entry, so
            // every entry opened from this list gets the same screen title.
            intent.putExtra("title",context.getResources().getString(R.string.teacher_training));
            context.startActivity(intent);
        } else if (model.getType() == 2) {
            Intent intent = new Intent(context, CourseActivityPackActivity.class);
            intent.putExtra("activitiesid",model.getMasterId());
            intent.putExtra("language",model.getLanguage());
            intent.putExtra("isCollect",model.getIsCollection() != 0);
            intent.putExtra("formType","2a1e09a1-3624-41e4-b20e-8f01bd36b9ac");
            intent.putExtra("title",context.getResources().getString(R.string.teacher_training));
            context.startActivity(intent);
        }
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
