/*
 * Binds course entries to one of two layouts chosen by the row's first form id. It fills the
 * fields common to all rows first (title, age, collect icon and collect click), then fills the
 * fields of each form type. Binding reads the language preference, turned into 0 or 1, to choose
 * between the En and non-En texts, and it reads the token and user id used by the collect request.
 * A tap on the collect icon posts through CollectionPostUtil and broadcasts success on the default
 * EventBus, as ChallengeAdapter does. A tap on a row opens CourseBaseWebActivity for type 1 or
 * CourseActivityPackActivity for type 2, with the form type worked out by formType(position).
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

public class CourseAdapter extends BaseAdapter {

    /**
     * 表单分类 id
     */
    private static final String FORM_ID_ACTIVITY = "6e347bbf-1b65-4170-a64a-cbfc096dc644";

    /**
     * Each of the three ids is compared with the first entry of a row's getFormlistid list; the
     * match picks the layout, the fields bound and, on tap, whether a family title is sent.
     */
    private static final String FORM_ID_FAMILY = "6967aa96-fdf2-4848-8d00-053e5f49b07e";

    private static final String FORM_ID_TRAIN = "2a1e09a1-3624-41e4-b20e-8f01bd36b9ac";

    private Context mContext;

    private List<NewCourseIndexModel.DataBean.ResultBean> mBeanList;

    /**
     * A form type override that wins over each row's own ids in formType(position).
     */
    private String mMsg;

    /**
     * The view fields are reassigned on every bind. The four looked up only in the activity and
     * train branches (mViewClassify, mTextLabel, mTextPicTitle, mViewDefault) keep the views of an
     * earlier row during family or unknown binds, but they are not touched in those binds.
     */
    private TextView mTextTitle;

    private TextView mTextEN;

    private TextView mTextCH;

    private TextView mTextAge;

    private View mTextAgeLine;

    private TextView mTextClassify;

    private View mViewClassify;

    private TextView mTextLabel;

    private TextView mTextPicTitle;

    private View mViewDefault;

    private ImageView mImgCollect;

    private ImageView mImgPic;

    private String mToken;

    private String mUserId;

    /**
     * mMsg, the form type that every row opens with, may be null here. Each row then opens with
     * its own first form id.
     */
    public CourseAdapter(Context mContext, String mMsg, List<NewCourseIndexModel.DataBean.ResultBean> mBeanList) {
        this.mContext = mContext;
        this.mMsg = mMsg;
        this.mBeanList = mBeanList;
    }

    /**
     * The layout follows the row's first form id. Training and unknown ids share the activity
     * layout. The first id must not be null, because a switch on a null String throws.
     */
    @Override
    public int getLayoutID(int position) {
        // A null or empty id list falls back to item_teache_plan, which is also the layout that
        // the early return in onBindView leaves with only the common fields filled.
        if(mBeanList.get(position).getFormlistid() != null && mBeanList.get(position).getFormlistid().size() > 0) {
            switch (mBeanList.get(position).getFormlistid().get(0)) {
                case FORM_ID_ACTIVITY:
                    return R.layout.item_teache_plan;
                case FORM_ID_TRAIN:
                    return R.layout.item_teache_plan;
                case FORM_ID_FAMILY:
                    return R.layout.item_family_activity;
                default:
                    return R.layout.item_teache_plan;
            }
        } else {
            return R.layout.item_teache_plan;
        }
    }

    /** The form type handed in, else the row's first form id, or FORM_ID_ACTIVITY when it has none. */
    private String formType(int position) {
        List<String> ids = mBeanList.get(position).getFormlistid();
        // For example, with mMsg null and ids ["x","y"] the result is "x"; with mMsg "m" it is "m"
        // whatever the ids are; with mMsg null and ids empty or null it is FORM_ID_ACTIVITY.
        return mMsg != null ? mMsg : ids != null && ids.size() > 0 ? ids.get(0) : FORM_ID_ACTIVITY;
    }

    @Override
    public int getItemCount() {
        return mBeanList.size();
    }

    @Override
    public void onBindView(BaseViewHolder holder, int position) {
        View view = holder.itemView;
        final NewCourseIndexModel.DataBean.ResultBean mBeanResult = mBeanList.get(position);

        int mLanguage = SpHandler.getInstance(mContext).getInteger("language");

        // Any nonzero stored value, for example 2, becomes 1. Below, a nonzero value picks the
        // non-En name fields and the "共N节" count, and 0 picks the En fields and the "N items"
        // count.
        if(mLanguage == 0) {
            mLanguage = 0;
        } else {
            mLanguage = 1;
        }

        mToken = SpHandler.getInstance(mContext).getString("x-access-token");

        mUserId = SpHandler.getInstance(mContext).getString("user_id");

        // mTextTitle, mTextAge and mImgCollect are used for every row before the form check, so
        // every layout that getLayoutID returns must contain these ids.
        mTextTitle = view.findViewById(R.id.mTextTitle);
        mTextCH = view.findViewById(R.id.mTextCH);
        mTextEN = view.findViewById(R.id.mTextEN);
        mTextAge = view.findViewById(R.id.mTextAge);
        mTextAgeLine = view.findViewById(R.id.mTextAgeLine);
        mTextClassify = view.findViewById(R.id.mTextClassify);
        mImgCollect = view.findViewById(R.id.mImgCollect);
        mImgPic = view.findViewById(R.id.mImgPic);

        mTextTitle.setText(mBeanResult.getTitle());
        mTextAge.setText(mBeanResult.getAgeName());
        if(mBeanResult.getIsCollection() == 0) {
            mImgCollect.setImageResource(R.mipmap.icon_collect_off);
        } else {
            mImgCollect.setImageResource(R.mipmap.icon_collect_on);
        }

        mImgCollect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A bean that is not collected requests collect, and any other value requests
                // uncollect. The icon and the bean stay as they are until someone handles event
                // COURSE_COLLTION_CODE, and a failure is ignored.
                boolean isCollect = mBeanResult.getIsCollection() == 0;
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

        // Rows without form ids stop here with only the common fields bound; the switch below
        // would otherwise read a missing first element.
        if (mBeanResult.getFormlistid() == null || mBeanResult.getFormlistid().size() <= 0) {
            return;
        }

        // The cases follow getLayoutID: only FORM_ID_FAMILY rows get item_family_activity, which
        // is where mTextBrand and mTextIntroduce are looked up, and an unknown id binds nothing
        // past the common fields.
        switch (mBeanList.get(position).getFormlistid().get(0)) {
            case FORM_ID_ACTIVITY:
                mViewClassify = view.findViewById(R.id.mViewClassify);
                mTextLabel = view.findViewById(R.id.mTextLabel);
                mTextPicTitle = view.findViewById(R.id.mTextPicTitle);
                mViewDefault = view.findViewById(R.id.mViewDefault);

                // The classify view is shown or hidden based on the non-En angle name even when
                // the En name is the one displayed below.
                if(TextUtils.isEmpty(mBeanResult.getAngleName())) {
                    mViewClassify.setVisibility(View.GONE);
                } else {
                    mViewClassify.setVisibility(View.VISIBLE);
                }
                mTextClassify.setVisibility(View.VISIBLE);
                mTextAge.setVisibility(View.VISIBLE);
                mTextClassify.setText(mLanguage != 0 ? mBeanResult.getAngleName() : mBeanResult.getAngleNameEn());
                Glide.with(mContext).load(mBeanResult.getPicUrl())
                        .error(R.mipmap.icon_course_default)
                        .fallback(R.mipmap.icon_course_default).into(mImgPic);
                if(TextUtils.isEmpty(mBeanResult.getPicUrl())) {
                    mTextPicTitle.setText(mBeanResult.getTitle());
                } else {
                    mTextPicTitle.setText("");
                }
                mTextLabel.setText(mBeanResult.getWordlist());
                //课程计数
                TextView viewById = holder.getView(R.id.item_count_tv);

                // Type 1 hides the count; any other type shows ZCount, so a count of 5 reads "共5节"
                // when mLanguage is nonzero and "5 items" when it is 0.
                if (mBeanResult.getType() == 1) {
                    viewById.setVisibility(View.GONE);
                } else {
                    viewById.setVisibility(View.VISIBLE);
                    if (mLanguage != 0) {
                        viewById.setText("共" + mBeanResult.getZCount() + "节");
                    } else {
                        viewById.setText(mBeanResult.getZCount() + " items");
                    }
                }

                // With exactly one language entry, language 1 shows only mTextCH and any other
                // value shows only mTextEN, both with mViewDefault hidden. An empty list or two or
                // more entries show both badges and mViewDefault. A null list leaves all three as
                // they were.
                if(mBeanResult.getLangCollection() != null) {
                    if (mBeanResult.getLangCollection().size() == 1) {
                        if (mBeanResult.getLangCollection().get(0).getLanguage() == 1) {
                            mTextEN.setVisibility(View.GONE);
                            mTextCH.setVisibility(View.VISIBLE);
                            mViewDefault.setVisibility(View.GONE);
                        } else {
                            mTextCH.setVisibility(View.GONE);
                            mTextEN.setVisibility(View.VISIBLE);
                            mViewDefault.setVisibility(View.GONE);
                        }
                    } else {
                        mTextCH.setVisibility(View.VISIBLE);
                        mTextEN.setVisibility(View.VISIBLE);
                        mViewDefault.setVisibility(View.VISIBLE);
                    }
                }
                break;
            case FORM_ID_FAMILY:
                TextView mTextBrand = view.findViewById(R.id.mTextBrand);
                TextView mTextIntroduce = view.findViewById(R.id.mTextIntroduce);

                // Unlike the other branches, this load sets no error or fallback drawable, so a
                // failed or null url shows no default picture.
                Glide.with(mContext).load(mBeanResult.getPicUrl()).into(mImgPic);
                mTextClassify.setText(mBeanList.get(position).getActtypename());
                mTextClassify.setVisibility(View.VISIBLE);
                mTextAge.setVisibility(View.VISIBLE);
                // Reads back the age text set from getAgeName earlier in this bind, so an age that
                // is blank after trimming hides the age line.
                if(("").equals(mTextAge.getText().toString().trim()) && mTextAgeLine != null) {
                    mTextAgeLine.setVisibility(View.GONE);
                }else {
                    mTextAgeLine.setVisibility(View.VISIBLE);
                }
                if(mLanguage != 0) {
                    mTextBrand.setText(mBeanResult.getBrandName());
                } else {
                    mTextBrand.setText(mBeanResult.getBrandNameEn());
                }
                mTextIntroduce.setText(mBeanResult.getWordlist());
                break;
            case FORM_ID_TRAIN:
                mViewClassify = view.findViewById(R.id.mViewClassify);
                mTextLabel = view.findViewById(R.id.mTextLabel);
                mTextPicTitle = view.findViewById(R.id.mTextPicTitle);
                mViewDefault = view.findViewById(R.id.mViewDefault);

                // The training layout hides the classify, tag and age rows and, at the end of the
                // branch, all three language badges, whatever the row's language data says.
                mViewClassify.setVisibility(View.GONE);
                //隐藏标签行
                mTextClassify.setVisibility(View.GONE);
                mTextAge.setVisibility(View.GONE);
                Glide.with(mContext).load(mBeanResult.getPicUrl())
                        .error(R.mipmap.icon_course_default)
                        .fallback(R.mipmap.icon_course_default).into(mImgPic);
                if(TextUtils.isEmpty(mBeanResult.getPicUrl())) {
                    mTextPicTitle.setText(mBeanResult.getTitle());
                } else {
                    mTextPicTitle.setText("");
                }
                mTextLabel.setText(mBeanResult.getWordlist());
                //课程计数
                TextView viewByIdTrain = holder.getView(R.id.item_count_tv);

                // The count follows the same type and language rules as the activity branch.
                if (mBeanResult.getType() == 1) {
                    viewByIdTrain.setVisibility(View.GONE);
                } else {
                    viewByIdTrain.setVisibility(View.VISIBLE);
                    if (mLanguage != 0) {
                        viewByIdTrain.setText("共" + mBeanResult.getZCount() + "节");
                    } else {
                        viewByIdTrain.setText(mBeanResult.getZCount() + " items");
                    }
                }

                mTextEN.setVisibility(View.GONE);
                mTextCH.setVisibility(View.GONE);
                mViewDefault.setVisibility(View.GONE);
                break;
            default:
                break;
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

    @Override
    public void onItemClick(View view, int position) {
        // A title is sent only for family items, so other items open without one.
        if (mBeanList.get(position).getType() == 1) {
            Intent intent = new Intent(mContext, CourseBaseWebActivity.class);
            intent.putExtra("activitiesid", mBeanList.get(position).getMasterId());
            intent.putExtra("language", mBeanList.get(position).getLanguage());
            //isCollect收藏状态
            intent.putExtra("isCollect", mBeanList.get(position).getIsCollection() != 0);
            intent.putExtra("formType", formType(position));
            if (mBeanList.get(position).getFormlistid() != null && mBeanList.get(position).getFormlistid().size() > 0
                    && mBeanList.get(position).getFormlistid().get(0).equals(FORM_ID_FAMILY)) {
                intent.putExtra("title", mContext.getResources().getString(R.string.family_activity));
            }
            mContext.startActivity(intent);

        } else if (mBeanList.get(position).getType() == 2) {
            // Type 2 rows open the activity pack without a title; rows of any type other than 1 or
            // 2 do nothing on tap.
            Intent intent = new Intent(mContext, CourseActivityPackActivity.class);
            intent.putExtra("activitiesid", mBeanList.get(position).getMasterId());
            intent.putExtra("language", mBeanList.get(position).getLanguage());
            intent.putExtra("isCollect", mBeanList.get(position).getIsCollection() != 0);
            intent.putExtra("formType", formType(position));
            mContext.startActivity(intent);
        }
    }
}
