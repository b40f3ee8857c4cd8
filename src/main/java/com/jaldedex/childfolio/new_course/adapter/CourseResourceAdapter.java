/*
 * Shows each CourseResourceModel as one item_course_resource row and opens CourseBaseWebActivity
 * when the row's "more" layout is tapped. onBindView reads the item at the bound position from the
 * list held by reference and fills the title, subtitle, both material fields and the angle name.
 * It sets the view_one visibility from the angle name. It then attaches a click listener that
 * packs the item's ids, collection state and the adapter-wide masterId, source type and title into
 * the Intent.
 */
package com.jaldedex.childfolio.new_course.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;

import com.jaldedex.childfolio.R;
import com.jaldedex.childfolio.new_course.CourseBaseWebActivity;
import com.jaldedex.childfolio.new_course.model.ActivityInfoModel;
import com.jaldedex.childfolio.new_course.model.CourseResourceModel;
import com.jaldedex.childfolio.view.adapter.BaseAdapter;
import com.jaldedex.childfolio.view.adapter.BaseViewHolder;

import java.util.List;

public class CourseResourceAdapter extends BaseAdapter {
    private Context context;
    private List<CourseResourceModel> list;
    private boolean isCollect;
    private String masterId;
    private String mFormType;//页面来源
    private String mTitle;

    public CourseResourceAdapter(Context context, List<CourseResourceModel> list, String masterId, String mFormType, String title) {
        this.context = context;
        this.list = list;
        this.masterId = masterId;
        this.mFormType = mFormType;
        this.mTitle = title;
    }

    @Override
    public int getLayoutID(int viewType) {
        return R.layout.item_course_resource;
    }

    @Override
    public void onBindView(final BaseViewHolder holder, final int position) {
        // Both material fields fall back to the R.string.nothing text when TextUtils.isEmpty is
        // true, which covers null as well as "", so the row never shows a blank material line.
        holder.setText(R.id.item_course_resource_title, list.get(position).getTitle())
                .setText(R.id.item_course_resource_number_tv, list.get(position).getActsubtitle())
                .setText(R.id.affordMaterial_tv, TextUtils.isEmpty(list.get(position).getAffordMaterial())?context.getResources().getString(R.string.nothing):list.get(position).getAffordMaterial())
                .setText(R.id.oneselfMaterial_tv, TextUtils.isEmpty(list.get(position).getOneselfMaterial())?context.getResources().getString(R.string.nothing):list.get(position).getOneselfMaterial())
                .setText(R.id.mTextAngle, list.get(position).getAngleName());

        RelativeLayout lt = holder.getView(R.id.item_course_resource_more_lt);
        View v_one = holder.getView(R.id.view_one);
        // view_one depends only on the angle name: null or "" makes it GONE, which also removes
        // its space, and any other text shows it.
        if (TextUtils.isEmpty(list.get(position).getAngleName())) {
            v_one.setVisibility(View.GONE);
        } else {
            v_one.setVisibility(View.VISIBLE);
        }
        // The listener is replaced on every bind, so a recycled holder opens the item at the
        // position it was last bound to.
        lt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, CourseBaseWebActivity.class);
                intent.putExtra("activitiesid", list.get(position).getActivitiesid());
                intent.putExtra("masterid", masterId);
                // The int collection flag becomes a boolean extra: 0 gives false, and any other
                // value (1, 2, -1) gives true.
                intent.putExtra("isCollect", list.get(position).getIsCollection() != 0);
                intent.putExtra("formType", mFormType);
                intent.putExtra("title", mTitle);

                // Only the first language entry whose masterId equals this item's activitiesid is
                // sent. Entries with a null masterId are skipped. With no match, or a null list,
                // the "language" extra is left out entirely.
                if (list.get(position).getLangCollectionList() != null) {
                    for (ActivityInfoModel.DataBean.ResultBean.LangCollectionListBean langCollectionListBean : list.get(position).getLangCollectionList()) {
                        if (langCollectionListBean.getMasterId() != null && langCollectionListBean.getMasterId().equals(list.get(position).getActivitiesid())) {
                            intent.putExtra("language", langCollectionListBean.getLanguage());
                            break;
                        }
                    }
                }
                context.startActivity(intent);

            }
        });
    }

    @Override
    public int getItemCount() {
        // Reads the size of the caller's list at call time, so rows added to that list appear once
        // the adapter is notified.
        return list.size();
    }

    @Override
    public boolean longClickable() {
        return false;
    }

    @Override
    public boolean clickable() {
        return false;
    }


}
