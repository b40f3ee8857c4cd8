/*
 * Shows one course activity pack: it fetches the pack details for a master id from the studio
 * host, fills the header, tags, introduction and a RecyclerView of activities, and lets the user
 * star the pack, switch between two language variants, and open the "more" and resource screens.
 * Every load goes through getNetData, which records the requested id and language in
 * mChooseMasterId and mChooseLanguage before sending the request. A successful response is stored
 * in activityInfoModel and drawn by setView, which creates the adapter once through initAdapter
 * and afterwards only refreshes it. Star changes are posted on EventBus and handled by
 * receiveEventBus, and a CloseCourseEvent finishes the screen; the EventBus registration made in
 * onCreate is undone in onDestroy.
 */
package com.jaldedex.childfolio.new_course;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.jaldedex.childfolio.R;
import com.jaldedex.childfolio.base.BaseActivity;
import com.jaldedex.childfolio.event.CloseCourseEvent;
import com.jaldedex.childfolio.event.EventBusBundle;
import com.jaldedex.childfolio.event.EventBusCode;
import com.jaldedex.childfolio.http.AppConfig;
import com.jaldedex.childfolio.net.RetrofitUtils;
import com.jaldedex.childfolio.net.service.INewCourseIndexService;
import com.jaldedex.childfolio.new_course.adapter.ActivityPackAdapter;
import com.jaldedex.childfolio.new_course.collection_callback.CollectionCallback;
import com.jaldedex.childfolio.new_course.collection_callback.CollectionPostUtil;
import com.jaldedex.childfolio.new_course.model.ActivityInfoModel;
import com.jaldedex.childfolio.util.SpHandler;
import com.jaldedex.childfolio.view.IconTextView;

import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

/**
 * 新课程 内容包
 */
public class CourseActivityPackActivity extends BaseActivity {

    @BindView(R.id.normal_top_bar_back_tv)
    IconTextView normal_top_bar_back_tv;
    @BindView(R.id.normal_top_bar_title_tv)
    TextView normal_top_bar_title_tv;
    @BindView(R.id.normal_top_bar_star_iv)
    ImageView normal_top_bar_star_iv;
    @BindView(R.id.normal_top_bar_lau_change_tv)
    TextView normal_top_bar_lau_change_tv;
    @BindView(R.id.activity_pack_img)
    ImageView activity_pack_img;
    @BindView(R.id.activity_pack_title_tv)
    TextView activity_pack_title_tv;
    @BindView(R.id.activity_pack_age_tv)
    TextView activity_pack_age_tv;
    @BindView(R.id.activity_pack_type_tv)
    TextView activity_pack_type_tv;
    @BindView(R.id.activity_pack_tag_tv)
    TextView activity_pack_tag_tv;
    @BindView(R.id.activity_pack_introduction_tv)
    TextView activity_pack_introduction_tv;
    @BindView(R.id.activity_pack_sucai_tv)
    TextView activity_pack_sucai_tv;
    @BindView(R.id.activity_pack_rv)
    RecyclerView activity_pack_rv;
    @BindView(R.id.activity_pack_more_tv)
    TextView activity_pack_more_tv;
    @BindView(R.id.activity_pack_language_lt)
    RelativeLayout activity_pack_language_lt;
    @BindView(R.id.view_two)
    View view_two;
    @BindView(R.id.view_three)
    View view_three;

    @BindView(R.id.mTextChangeLanguage)
    TextView mTextChangeLanguage;

    @BindView(R.id.mTextPicTitle)
    TextView mTextPicTitle;
    
    /**
     * Created on the first successful load and reused afterwards; setView also treats a null
     * adapter as meaning "first load".
     */
    private ActivityPackAdapter activityPackAdapter;

    /**
     * Assigned only from the intent extra; getNetData's parameter of the same name shadows it, so
     * this field keeps the launching id.
     */
    private String masterId;

    private String mFormType;

    /**
     * Language code sent with each request: 1 or 2 once known, and 0 when the intent has no
     * "language" extra.
     */
    private int mLanguage;

    private ActivityInfoModel activityInfoModel;

    /**
     * The same list object is cleared and refilled on each load rather than replaced.
     */
    private List<ActivityInfoModel.DataBean.ActivitieslistBean> mActivitiesList = new ArrayList<>();

    private String mToken;

    private String mUserId;

    private String mTitle;

    /**
     * Id of the variant last requested, set before its response arrives; star, event and
     * child-screen code all use it.
     */
    private String mChooseMasterId;

    private int mChooseLanguage;

    /**
     * Server's collection flag for the shown variant, flipped locally after each successful star
     * toggle.
     */
    private boolean isCollection;

    /**
     * Entry from the last response whose language code is 1; only set when the response lists
     * exactly two variants.
     */
    private ActivityInfoModel.DataBean.ResultBean.LangCollectionListBean mCnLangeBean;

    /**
     * Entry whose language code is 2, filled in the same loop as mCnLangeBean.
     */
    private ActivityInfoModel.DataBean.ResultBean.LangCollectionListBean mEnLangeBean;

    @Override
    public int getContentViewId() {
        return R.layout.activity_course_activitise_pack;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        EventBus.getDefault().register(this);

        // The master id passed in is kept as the launching id. The star and collection events are
        // checked against the currently shown variant's id.
        masterId = getIntent().getStringExtra("activitiesid");
        mLanguage = getIntent().getIntExtra("language", 0);
        mFormType = getIntent().getStringExtra("formType");

        // Token and user id are sent with every request and star call, and forwarded to the child
        // screens.
        mToken = SpHandler.getInstance(getContext()).getString("x-access-token");
        mUserId = SpHandler.getInstance(getContext()).getString("user_id");

        mTitle = getIntent().getStringExtra("title");

        if (!TextUtils.isEmpty(mTitle)) {
            normal_top_bar_title_tv.setText(mTitle);
        } else {
            normal_top_bar_title_tv.setText(getContext().getResources().getString(R.string.curriculum));
        }

        // Re-read from the view so mTitle holds the fallback string when no title extra was given;
        // this is the title passed to child screens.
        mTitle = normal_top_bar_title_tv.getText().toString();

        getNetData(masterId);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(CloseCourseEvent event) {
        finish();
    }


    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @OnClick({R.id.normal_top_bar_back_tv, R.id.normal_top_bar_star_iv, R.id.activity_pack_sucai_tv,
            R.id.activity_pack_more_tv, R.id.activity_pack_language_lt})
    void clickListener(View view) {
        switch (view.getId()) {
            case R.id.normal_top_bar_back_tv:
                onBackPressed();
                break;
            case R.id.normal_top_bar_star_iv:
                // Nothing to star until a response has been stored.
                if (activityInfoModel == null) return;
                // Asks the server for the opposite of the current state, for the variant in
                // mChooseMasterId.
                CollectionPostUtil.collectionPost(mToken, mUserId, mChooseMasterId, !isCollection, new CollectionCallback() {
                    @Override
                    public void onSuccess() {
                        if (isCollection) {
                            normal_top_bar_star_iv.setBackgroundResource(R.mipmap.icon_collect_off);
                        } else {
                            normal_top_bar_star_iv.setBackgroundResource(R.mipmap.icon_collect_on);
                        }
                        // 状态取反 标记为收藏
                        isCollection = !isCollection;

                        Bundle bundle = new Bundle();
                        bundle.putString("masterId", mChooseMasterId);
                        bundle.putBoolean("isCollection", isCollection);
                        EventBusBundle eventBusBundle = new EventBusBundle(EventBusCode.COURSE_COLLTION_CODE, bundle);
                        // This activity is registered too, so receiveEventBus gets this post and,
                        // because the id matches, sets the star to checked_course_star or
                        // course_star after the icon set above.
                        EventBus.getDefault().post(eventBusBundle);
                    }

                    @Override
                    public void onFail(String errorMsg) {

                    }
                });
                break;
            case R.id.activity_pack_language_lt:
            {
                // Toggles between the two variants: from 1 it switches to 2 and loads
                // mEnLangeBean's id, from 2 back to 1 with mCnLangeBean's id. With mLanguage still
                // 0 a click does nothing.
                if (mLanguage == 1) {
                    mLanguage = 2;
                    mTextChangeLanguage.setText(getResources().getString(R.string.check_cn));
                    getNetData(mEnLangeBean.getMasterId());
                } else if (mLanguage == 2) {
                    mLanguage = 1;
                    mTextChangeLanguage.setText(getResources().getString(R.string.check_en));
                    getNetData(mCnLangeBean.getMasterId());
                }
            }
            break;
            case R.id.activity_pack_more_tv:
            {
                // The child screen gets the shown variant's id and language, not the launching id.
                Intent intent = new Intent(this, CourseActPackMoreActivity.class);
                intent.putExtra("masterId", mChooseMasterId);
                intent.putExtra("language", mChooseLanguage);
                intent.putExtra("token", mToken);
                intent.putExtra("userId", mUserId);
                intent.putExtra("title", mTitle);
                startActivity(intent);
            }
            break;
            case R.id.activity_pack_sucai_tv:
            {
                Intent intent = new Intent(this, CourseResourceActivity.class);
                intent.putExtra("masterId", mChooseMasterId);
                intent.putExtra("token", mToken);
                intent.putExtra("userId", mUserId);
                // Only the resource screen receives the launching formType.
                intent.putExtra("formType", mFormType); // 去素材
                intent.putExtra("language", mChooseLanguage);
                intent.putExtra("title", mTitle);
                startActivity(intent);
            }
            break;
        }
    }

    /**
     * 获取网络数据
     */
    private void getNetData(String masterId) {
        // Recorded before the request, so these fields name the variant requested even while its
        // response is pending.
        mChooseMasterId = masterId;
        mChooseLanguage = mLanguage;

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("masterid", masterId);
            // Body is {"masterid": id, "language": mLanguage}; on the first load the language is
            // the intent value, 0 if absent.
            jsonObject.put("language", mLanguage);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObject.toString());

        RetrofitUtils.create(INewCourseIndexService.class, AppConfig.getStudioHost()).getActivityPackInfo(mToken, mUserId, requestBody).enqueue(new retrofit2.Callback<ActivityInfoModel>() {
            @Override
            public void onResponse(Call<ActivityInfoModel> call, Response<ActivityInfoModel> response) {
                Log.i("getLessonPlanData", "response = " + new Gson().toJson(response.body()));
                // Only HTTP 200 with errorcode 0 updates the screen; other responses and network
                // failures are just logged and the previous content stays.
                if (response.code() == 200) {
                    if (response.body().getErrorcode() == 0) {
                        activityInfoModel = response.body();
                        setView();
                    }
                }
            }

            @Override
            public void onFailure(Call<ActivityInfoModel> call, Throwable t) {
                Log.i("getLessonPlanData", "error = " + t.getMessage());
            }
        });
    }

    /**
     * 设置页面
     */
    private void setView() {
        ActivityInfoModel.DataBean.ResultBean result = activityInfoModel.getData().getResult();
        List<ActivityInfoModel.DataBean.ActtypelistBean> acttypelistBeans = activityInfoModel.getData().getActtypelist();
        // Refilled in place; initAdapter then notifies the adapter so the list redraws.
        mActivitiesList.clear();
        if (activityInfoModel.getData().getActivitieslist() != null) {
            mActivitiesList.addAll(activityInfoModel.getData().getActivitieslist());
        }

        // Header, language toggle, adapter and star are refreshed only when both the result and
        // the activities list are present; the type label below is updated either way.
        if (result != null && activityInfoModel.getData().getActivitieslist() != null) {

            // Any nonzero server value counts as collected.
            isCollection = activityInfoModel.getData().getResult().getIsCollection() == 0 ? false : true;
            String imgUrl = result.getPicurl(); // 头图
            // The response can arrive after the activity is destroyed, and Glide rejects loads for
            // a destroyed activity, so the image load is skipped then.
            if (!this.isDestroyed()) {
                Glide.with(this)
                        .load(imgUrl)
                        .error(R.mipmap.icon_course_default)
                        .fallback(R.mipmap.icon_course_default)
                        .into(activity_pack_img);
            }
            // Without an image URL the title is shown in mTextPicTitle over the default picture.
            if (TextUtils.isEmpty(imgUrl)) {
                mTextPicTitle.setText(result.getTitle());
            }

            activity_pack_title_tv.setText(result.getTitle());
            activity_pack_age_tv.setText(result.getAgeName());

            // An empty word list hides view_three and leaves the tag text unchanged.
            if (TextUtils.isEmpty(result.getWordlist())) {
                view_three.setVisibility(View.GONE);
            } else {
                activity_pack_tag_tv.setText(result.getWordlist());
            }

            // The "more" button appears only when there is introduction text to expand.
            if (TextUtils.isEmpty(result.getContent())) {
                activity_pack_more_tv.setVisibility(View.GONE);
                activity_pack_introduction_tv.setText("");
            } else {
                activity_pack_more_tv.setVisibility(View.VISIBLE);
                activity_pack_introduction_tv.setText(result.getContent());
            }

            List<ActivityInfoModel.DataBean.ResultBean.LangCollectionListBean> languageList = result.getLangCollectionList();
            if (languageList != null) {
                // One variant hides the toggle; two variants show it and sort the entries by
                // language code; any other size leaves the toggle's visibility as it was.
                if (languageList.size() == 1) {
                    activity_pack_language_lt.setVisibility(View.GONE);
                } else if (languageList.size() == 2) {
                    activity_pack_language_lt.setVisibility(View.VISIBLE);
                    for (ActivityInfoModel.DataBean.ResultBean.LangCollectionListBean langCollectionListBean : languageList) {
                        if (langCollectionListBean.getLanguage() == 1) {
                            mCnLangeBean = langCollectionListBean;
                        }
                        if (langCollectionListBean.getLanguage() == 2) {
                            mEnLangeBean = langCollectionListBean;
                        }
                    }

                    // Runs only before the adapter exists, i.e. on the first load: the launching
                    // id decides the starting language. Example: if masterId equals mCnLangeBean's
                    // id, mLanguage becomes 1 and the toggle offers check_en. Later loads keep the
                    // value set by the toggle.
                    if (activityPackAdapter == null) {
                        if(masterId.equals(mCnLangeBean.getMasterId()))
                        {
                            mLanguage = 1;
                            mTextChangeLanguage.setText(getResources().getString(R.string.check_en));
                        }
                        else if(masterId.equals(mEnLangeBean.getMasterId()))
                        {
                            mLanguage = 2;
                            mTextChangeLanguage.setText(getResources().getString(R.string.check_cn));
                        }
                    }
                    
                }
            } else {
                activity_pack_language_lt.setVisibility(View.GONE);
            }
            initAdapter();
            // 设置是否收藏
            if (isCollection) {
                normal_top_bar_star_iv.setBackgroundResource(R.mipmap.checked_course_star);
            } else {
                normal_top_bar_star_iv.setBackgroundResource(R.mipmap.course_star);
            }
        }
        // Only the first activity type's name is shown; with no types, view_two is hidden.
        if (acttypelistBeans != null && acttypelistBeans.size() > 0) {
            activity_pack_type_tv.setText(acttypelistBeans.get(0).getActtypename());
            view_two.setVisibility(View.VISIBLE);
        } else {
            view_two.setVisibility(View.GONE);
        }

    }

    /**
     * 加载适配器
     */
    private void initAdapter() {
        // The adapter gets the activities list, id, collection flag, title and formType only when
        // it is created; later loads pass just the new id before notifying.
        if (activityPackAdapter == null) {
            activityPackAdapter = new ActivityPackAdapter(this, mActivitiesList, mChooseMasterId, isCollection,
                    normal_top_bar_title_tv.getText().toString(), mFormType);
            activity_pack_rv.setAdapter(activityPackAdapter);
            activity_pack_rv.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        } else {
            activityPackAdapter.setMasterId(mChooseMasterId);
            activityPackAdapter.notifyDataSetChanged();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveEventBus(EventBusBundle eventBusBundle) {
        // Code 1005 is the collection-changed event posted on success. Only events for the
        // currently shown language variant update the star.
        if (eventBusBundle.getCode() == EventBusCode.COURSE_COLLTION_CODE) {
            Bundle eventBundle = eventBusBundle.getBundle();
            boolean isCollect = eventBundle.getBoolean("isCollection");
            String courseIndexMasterId = eventBundle.getString("masterId");
            if (courseIndexMasterId.equals(mChooseMasterId)) {
                if (isCollect) {
                    normal_top_bar_star_iv.setBackgroundResource(R.mipmap.checked_course_star);
                } else {
                    normal_top_bar_star_iv.setBackgroundResource(R.mipmap.course_star);
                }
            }
        }
    }
}
