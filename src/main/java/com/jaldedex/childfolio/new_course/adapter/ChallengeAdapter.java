/*
 * Binds course entries to teacher-training rows that show a title, a picture, a label line and a
 * collect icon. On every bind it reads the access token and user id from SpHandler into fields
 * that the collect click reads later. A tap on the collect icon posts through CollectionPostUtil
 * and, on success, broadcasts the new state on the default EventBus. A tap on a row opens
 * CourseBaseWebActivity for type 1 or CourseActivityPackActivity for type 2, always with the
 * teacher_training string as title and the form type given at construction; other types do
 * nothing.
 */
package com.jaldedex.childfolio.new_course.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.jaldedex.childfolio.R;
import com.jaldedex.childfolio.event.EventBusBundle;
import com.jaldedex.childfolio.event.EventBusCode;
import com.jaldedex.childfolio.new_course.CourseActivityPackActivity;
import com.jaldedex.childfolio.new_course.CourseBaseWebActivity;
import com.jaldedex.childfolio.new_course.collection_callback.CollectionAdapterCallback;
import com.jaldedex.childfolio.new_course.collection_callback.CollectionPostUtil;
import com.jaldedex.childfolio.new_course.model.NewCourseIndexModel;
import com.jaldedex.childfolio.util.SpHandler;
import com.jaldedex.childfolio.view.adapter.BaseAdapter;
import com.jaldedex.childfolio.view.adapter.BaseViewHolder;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ChallengeAdapter extends BaseAdapter {

    private Context mContext;

    private List<NewCourseIndexModel.DataBean.ResultBean> mBeanList;

    /**
     * These view fields are overwritten on every bind, so they point only at the most recently
     * bound row; the per-row click logic uses the captured bean and position instead.
     */
    private TextView mTextTitle;

    private ImageView mImgCollect;

    private ImageView mImgPic;

    private TextView mTextLabel;

    private TextView mTextPicTitle;

    /**
     * Refreshed from preferences on each bind; the collect listener reads the field when it is
     * clicked, so it sends whatever value the latest bind read.
     */
    private String mToken;

    private String mUserId;

    private String mFormType;

    /**
     * 是否收藏
     */
    private boolean mIsCollect;

    /**
     * mFormType is sent unchanged as the "formType" extra for every row; mBeanList is kept by
     * reference, so the caller's later changes show up in the row count.
     */
    public ChallengeAdapter(Context mContext, List<NewCourseIndexModel.DataBean.ResultBean> mBeanList, String mFormType) {
        this.mContext = mContext;
        this.mBeanList = mBeanList;
        this.mFormType = mFormType;
    }

    @Override
    public int getLayoutID(int position) {
        return R.layout.item_teacher_train;
    }

    @Override
    public void onBindView(BaseViewHolder holder, int position) {
        View view = holder.itemView;

        final NewCourseIndexModel.DataBean.ResultBean mBeanResult = mBeanList.get(position);

        SpHandler.getInstance(mContext).getInteger("language").intValue();

        mToken = SpHandler.getInstance(mContext).getString("x-access-token");

        mUserId = SpHandler.getInstance(mContext).getString("user_id");

        mTextTitle = view.findViewById(R.id.mTextTitle);
        mImgCollect = view.findViewById(R.id.mImgCollect);
        mImgPic = view.findViewById(R.id.mImgPic);
        mTextLabel = view.findViewById(R.id.mTextLabel);
        mTextPicTitle = view.findViewById(R.id.mTextPicTitle);

        mTextTitle.setText(mBeanResult.getTitle());
        // Only isCollection 0 shows the off icon; any other value, such as 2, shows the on icon.
        if(mBeanResult.getIsCollection() == 0) {
            mImgCollect.setImageResource(R.mipmap.icon_collect_off);
            mIsCollect = false;
        } else {
            mImgCollect.setImageResource(R.mipmap.icon_collect_on);
            mIsCollect = true;
        }
        Glide.with(mContext).load(mBeanResult.getPicUrl())
                .error(R.mipmap.icon_course_default)
                .fallback(R.mipmap.icon_course_default).into(mImgPic);
        // Unlike the visibility toggle in ActivityPackAdapter, the overlay stays visible here and
        // is emptied when there is a picture url, so it shows the title only over the default
        // picture.
        if (TextUtils.isEmpty(mBeanResult.getPicUrl())) {
            mTextPicTitle.setText(mBeanResult.getTitle());
        } else {
            mTextPicTitle.setText("");
        }
        mTextLabel.setText(mBeanResult.getWordlist());


        mImgCollect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A bean that is not collected requests collect, and any other value requests
                // uncollect. Neither the icon nor the bean is changed here. A success is only
                // broadcast as event 1005 with the master id and the returned state, and onFail
                // does nothing.
                boolean isCollect = mBeanResult.getIsCollection() == 0;
                // The master id is read from the list at the position captured when the row was
                // bound, not from the captured bean.
                CollectionPostUtil.collectionAdapterPost(mToken, mUserId, mBeanList.get(position).getMasterId(), isCollect, new CollectionAdapterCallback() {
                    @Override
                    public void onSuccess(boolean result) {
                        Bundle data = new Bundle();
                        data.putString("masterId", mBeanList.get(position).getMasterId());
                        data.putBoolean("isCollection", result);
                        EventBusBundle mBusBundle = new EventBusBundle(EventBusCode.COURSE_COLLTION_CODE, data);
                        EventBus.getDefault().post(mBusBundle);
                    }

                    @Override
                    public void onFail(String msg) {

                    }
                });

            }
        });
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
        return mBeanList.size();
    }

    @Override
    public void onItemClick(View view, int position) {
        super.onItemClick(view, position);
        // Both branches send the same extras; "isCollect" is true for any nonzero isCollection,
        // which matches the icon rule used in onBindView.
        if (mBeanList.get(position).getType() == 1) {
            Intent intent = new Intent(mContext, CourseBaseWebActivity.class);
            intent.putExtra("activitiesid", mBeanList.get(position).getMasterId());
            intent.putExtra("language", mBeanList.get(position).getLanguage());
            intent.putExtra("isCollect", mBeanList.get(position).getIsCollection() != 0);
            intent.putExtra("title", mContext.getResources().getString(R.string.teacher_training));
            intent.putExtra("formType", mFormType);
            mContext.startActivity(intent);
        } else if (mBeanList.get(position).getType() == 2) {
            Intent intent = new Intent(mContext, CourseActivityPackActivity.class);
            intent.putExtra("activitiesid", mBeanList.get(position).getMasterId());
            intent.putExtra("language", mBeanList.get(position).getLanguage());
            intent.putExtra("isCollect", mBeanList.get(position).getIsCollection() != 0);
            intent.putExtra("title", mContext.getResources().getString(R.string.teacher_training));
            intent.putExtra("formType", mFormType);
            mContext.startActivity(intent);
        }
    }

}
