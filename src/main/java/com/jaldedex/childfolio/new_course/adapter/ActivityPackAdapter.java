/*
 * Binds a list of activity-pack entries to rows that show a cover picture, a title and a subtitle,
 * and opens CourseBaseWebActivity when a row is tapped. The context and list given to the
 * constructor drive binding and the row count. The other four constructor values (masterId,
 * isCollect, title and formType) are not used for display and are copied unchanged into every
 * launched intent. setMasterId replaces masterId for later taps. The "language" extra comes from
 * the tapped row's own language list.
 */
package com.jaldedex.childfolio.new_course.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.jaldedex.childfolio.R;
import com.jaldedex.childfolio.new_course.CourseBaseWebActivity;
import com.jaldedex.childfolio.new_course.model.ActivityInfoModel;
import com.jaldedex.childfolio.view.adapter.BaseAdapter;
import com.jaldedex.childfolio.view.adapter.BaseViewHolder;

import java.util.List;

/**
 * 活动包适配器
 */
public class ActivityPackAdapter extends BaseAdapter {
    private Context context;

    /**
     * Held by reference, not copied, so later changes made by the caller change the row count and
     * what gets bound; it must not be null because getItemCount reads its size.
     */
    private List<ActivityInfoModel.DataBean.ActivitieslistBean> list;

    /**
     * Sent as the "masterid" extra on every tap, whichever row is tapped; setMasterId can change
     * it after construction.
     */
    private String masterId;

    private boolean isCollect;

    private String title;

    private String formType;

    public ActivityPackAdapter(Context context, List<ActivityInfoModel.DataBean.ActivitieslistBean> list, String masterId, boolean isCollect, String title, String formType) {
        this.context = context;
        this.list = list;
        this.masterId = masterId;
        this.isCollect = isCollect;
        this.title = title;
        this.formType = formType;
    }

    @Override
    public int getLayoutID(int position) {
        return R.layout.item_activity_pack;
    }

    @Override
    public void onBindView(BaseViewHolder holder, int position) {
        ImageView imageView = (ImageView) holder.getView(R.id.item_activity_pack_iv);
        TextView textNum = (TextView) holder.getView(R.id.item_activity_pack_number_tv);
        TextView textTitle = (TextView) holder.getView(R.id.item_activity_pack_title_tv);
        TextView mTextPicTitle = (TextView) holder.getView(R.id.mTextPicTitle);
        String picUrl = list.get(position).getPicurl();
        // The error drawable covers a failed load and the fallback drawable covers a null url, so
        // a row always shows a picture.
        Glide.with(context).load(picUrl)
                .error(R.mipmap.icon_course_default)
                .fallback(R.mipmap.icon_course_default).into(imageView);
        // Both branches set the visibility, so the title overlay on the default picture never
        // depends on what the view showed before.
        if(TextUtils.isEmpty(picUrl)) {
            mTextPicTitle.setVisibility(View.VISIBLE);
            mTextPicTitle.setText(list.get(position).getTitle());
        } else {
            mTextPicTitle.setVisibility(View.GONE);
        }
        textTitle.setText(list.get(position).getTitle());
        textNum.setText(list.get(position).getActsubtitle());
    }

    @Override
    public boolean clickable() {
        return true;
    }

    @Override
    public boolean longClickable() {
        return false;
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public void onItemClick(View view, int position) {
        // Any exception while building the intent drops the tap with no activity started and
        // nothing reported.
        try {
            Intent intent = new Intent(context, CourseBaseWebActivity.class);
            intent.putExtra("activitiesid", list.get(position).getActivitiesid());
            intent.putExtra("masterid", masterId);
            intent.putExtra("isCollect", isCollect);
            intent.putExtra("title", title);
            intent.putExtra("formType", formType);
            // For example, a row with activitiesid "a1" and the list [{masterId "b", language 2},
            // {masterId "a1", language 1}] gets language 1, because the first match ends the loop;
            // a null list or no match sends no language extra.
            List<ActivityInfoModel.DataBean.ActivitieslistBean.LangCollectionListBeanX> mLangCollectionList = list.get(position).getLangCollectionList();
            if (mLangCollectionList != null) {
                for (ActivityInfoModel.DataBean.ActivitieslistBean.LangCollectionListBeanX mLangCollectionListBeanX : mLangCollectionList) {
                    if(mLangCollectionListBeanX.getMasterId() != null && mLangCollectionListBeanX.getMasterId().equals(list.get(position).getActivitiesid())) {
                        intent.putExtra("language", mLangCollectionListBeanX.getLanguage());
                        break;
                    }
                }
            }
            context.startActivity(intent);
        } catch (Exception e) {
        }
    }

    /**
     * Affects only intents built after the call; rows are not rebound because of it.
     */
    public void setMasterId(String masterId) {
        this.masterId = masterId;
    }
}
