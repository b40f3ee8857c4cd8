/*
 * Shows family-activity entries as cards with a picture, title, brand, age and type name, and
 * opens a detail screen on tap. Binding loads the picture through Glide with a default icon and
 * hides one view when the age text is blank. On a tap the entry's type picks the screen: type 1
 * opens CourseBaseWebActivity, type 2 opens CourseActivityPackActivity, and other types open
 * nothing. Both screens get the same extras, including a fixed form-type string and the
 * family-activity title.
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

public class CourseIndexQinZiAdapter extends BaseAdapter {

    private Context context;
    private List<NewCourseIndexModel.DataBean.ResultBean> list ;
    public CourseIndexQinZiAdapter(Context context, List<NewCourseIndexModel.DataBean.ResultBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getLayoutID(int position) {
        return R.layout.item_course_index_qinzi;
    }

    @Override
    public void onBindView(BaseViewHolder holder, int position) {
        ImageView qinziIv = holder.getView(R.id.item_course_qinzi_iv);
        // Its visibility follows whether the age text is blank, as set below.
        View qinziViewTwo = holder.getView(R.id.item_course_qinzi_view_two);
        TextView qinziTitleTv = holder.getView(R.id.item_course_qinzi_title_tv);
        TextView qinziTypeTv = holder.getView(R.id.item_course_qinzi_type_tv);
        TextView qinziAgeTv = holder.getView(R.id.item_course_qinzi_age_tv);
        TextView qinziIntroductionTv = holder.getView(R.id.item_course_qinzi_introduction_tv);
        TextView qinziThisWeekTv = holder.getView(R.id.item_course_qinzi_this_week_tv);
        // Falls back to the default course icon on a failed load or a null URL.
        Glide.with(context).load(list.get(position).getPicUrl())
                .error(R.mipmap.icon_course_default)
                .fallback(R.mipmap.icon_course_default)
                .into(qinziIv);
        qinziTitleTv.setText(list.get(position).getTitle());
        qinziTypeTv.setText(list.get(position).getBrandName());
        qinziAgeTv.setText(list.get(position).getAgeName());
        // Reads back the text the age view now shows, trimmed, so whitespace-only names count as
        // blank: "  " hides the view, "3-6" shows it. Both branches set visibility, so a reused
        // card is reset.
        if ("".equals(qinziAgeTv.getText().toString().trim())){
            qinziViewTwo.setVisibility(View.GONE);
        }else {
            qinziViewTwo.setVisibility(View.VISIBLE);
        }
        // The introduction view shows the activity type name, not a description field.
        qinziIntroductionTv.setText(list.get(position).getActtypename());
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public void onItemClick(View view, int position) {
        NewCourseIndexModel.DataBean.ResultBean model = list.get(position);
        // Same routing as the type branches elsewhere: type 1 goes to the web screen, type 2 to
        // the pack screen, any other type is ignored.
        if(model.getType() == 1){
            Intent intent = new Intent(context, CourseBaseWebActivity.class);
            intent.putExtra("activitiesid",model.getMasterId());
            intent.putExtra("language",model.getLanguage());
            // Non-zero getIsCollection becomes true, zero becomes false.
            intent.putExtra("isCollect",model.getIsCollection() != 0);
            // The same form-type string is sent by both branches, and the title comes from the
            // family-activity resource, so every entry from this list opens under that one title.
            intent.putExtra("formType","6967aa96-fdf2-4848-8d00-053e5f49b07e");
            intent.putExtra("title",context.getResources().getString(R.string.family_activity));
            context.startActivity(intent);
        } else if (model.getType() == 2) {
            Intent intent = new Intent(context, CourseActivityPackActivity.class);
            intent.putExtra("activitiesid",model.getMasterId());
            intent.putExtra("language",model.getLanguage());
            intent.putExtra("isCollect",model.getIsCollection() != 0);
            intent.putExtra("formType","6967aa96-fdf2-4848-8d00-053e5f49b07e");
            intent.putExtra("title",context.getResources().getString(R.string.family_activity));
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
