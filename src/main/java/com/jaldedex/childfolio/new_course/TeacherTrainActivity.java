/*
 * Shows a teacher-training list. On creation it reads the page type from the launching intent and
 * the token, user id and language from stored preferences, posts them to the challenge-list
 * endpoint, and turns each returned challenge into a course row for a ChallengeAdapter in a
 * vertical RecyclerView. While the activity exists it is registered on the default EventBus, and
 * collection-change events flip the starred flag of matching rows and redraw the list. The back
 * arrow in the top bar closes the activity.
 */
package com.jaldedex.childfolio.new_course;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.jaldedex.childfolio.R;
import com.jaldedex.childfolio.base.BaseActivity;
import com.jaldedex.childfolio.event.EventBusBundle;
import com.jaldedex.childfolio.event.EventBusCode;
import com.jaldedex.childfolio.http.AppConfig;
import com.jaldedex.childfolio.net.RetrofitUtils;
import com.jaldedex.childfolio.net.service.INewCourseIndexService;
import com.jaldedex.childfolio.new_course.adapter.ChallengeAdapter;
import com.jaldedex.childfolio.new_course.model.ChallengeListModel;
import com.jaldedex.childfolio.new_course.model.NewCourseIndexModel;
import com.jaldedex.childfolio.util.SpHandler;
import com.jaldedex.childfolio.view.IconTextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;
import retrofit2.Response;

public class TeacherTrainActivity extends BaseActivity {
    @BindView(R.id.normal_top_bar_right_lt)
    RelativeLayout normal_top_bar_right_lt;
    @BindView(R.id.normal_top_bar_back_tv)
    IconTextView normal_top_bar_back_tv;
    @BindView(R.id.normal_top_bar_title_tv)
    TextView normal_top_bar_title_tv;
    @BindView(R.id.mRecyclerCourse)
    RecyclerView mRecyclerCourse;//老师培训
    private ChallengeAdapter mChallengeAdapter;//挑战赛
    /**
     * Raw challenge list from the last successful response, replaced whole on each success.
     */
    private List<ChallengeListModel.DataBean> mLangCollectionListBeanList = new ArrayList<>();
    /**
     * Rows shown by the adapter; each challenge becomes one row, and rows are only appended, never
     * removed.
     */
    private List<NewCourseIndexModel.DataBean.ResultBean> mBeanList = new ArrayList<>();
    private String mToken;//用户令牌
    private String mUserId;//用户ID
    private int mLanguageId;
    /**
     * Page type from the intent extra "type", or -1 when the extra is absent; it is sent unchanged
     * in the request body.
     */
    private int mType;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered before the list loads; onDestroy unregisters, without which the default bus
        // would keep referencing and delivering to the finished activity.
        EventBus.getDefault().register(this);
        initView();
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /** A course starred or unstarred anywhere (1005) changes its row's star. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveEventBus(EventBusBundle eventBusBundle) {
        if (eventBusBundle.getCode() == EventBusCode.COURSE_COLLTION_CODE) {
            for (NewCourseIndexModel.DataBean.ResultBean bean : mBeanList) {
                // Compares the event's masterId with each row's; every matching row, not just the
                // first, takes the new flag (true becomes 1, false 0), and the adapter redraws
                // once per match.
                if (bean.getMasterId().equals(eventBusBundle.getBundle().getString("masterId"))) {
                    bean.setIsCollection(eventBusBundle.getBundle().getBoolean("isCollection") ? 1 : 0);
                    mChallengeAdapter.notifyDataSetChanged();
                }
            }
        }
    }

    private void initView() {
        normal_top_bar_right_lt.setVisibility(View.GONE);
        normal_top_bar_title_tv.setText(getContext().getResources().getString(R.string.teacher_training));
        mType = getIntent().getIntExtra("type", -1);
        mToken = SpHandler.getInstance(getContext()).getString("x-access-token");
        mUserId = SpHandler.getInstance(getContext()).getString("user_id");
        int currentLanguage = SpHandler.getInstance(getContext()).getInteger("language");
        // A stored language of 0 sends code 2; any other stored value, for example 1, sends code
        // 1.
        mLanguageId = currentLanguage == 0 ? 2 : 1;
        getChallengeList();
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_teacher_train;
    }

    @OnClick(R.id.normal_top_bar_back_tv)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.normal_top_bar_back_tv:
                finish();
                break;
        }
    }

    private void getChallengeList() {
        // With type 3 and language 2 the body becomes a JSON object such as
        // {"type":3,"language":2}, with key order following the HashMap.
        HashMap map = new HashMap();
        map.put("type", mType);
        map.put("language", mLanguageId);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), new Gson().toJson(map));
        // Token and user id go as separate arguments beside the JSON body, against the studio
        // host; the request runs asynchronously and its result arrives in the callback below.
        RetrofitUtils.create(INewCourseIndexService.class, AppConfig.getStudioHost()).getChallengeList(mToken, mUserId, body).enqueue(new retrofit2.Callback<ChallengeListModel>() {
            @Override
            public void onResponse(Call<ChallengeListModel> call, Response<ChallengeListModel> response) {
                Log.i("getChallengeList", "response = " + new Gson().toJson(response.body()));
                // Rows are added only when the HTTP status is 200, the body's errorcode is 0 and
                // the data list is non-empty; any other outcome leaves the list as it was.
                if (response.code() == 200) {
                    if (response.body().getErrorcode() == 0) {
                        mLangCollectionListBeanList = response.body().getData();
                        if (mLangCollectionListBeanList != null && mLangCollectionListBeanList.size() > 0) {
                            for (ChallengeListModel.DataBean bean : mLangCollectionListBeanList) {
                                // Copies the fields the adapter displays into a course row; the
                                // theme name is stored as the row's word list and the type is
                                // converted to an Integer.
                                NewCourseIndexModel.DataBean.ResultBean item = new NewCourseIndexModel.DataBean.ResultBean();
                                item.setTitle(bean.getTitle());
                                item.setIsCollection(bean.getIsCollection());
                                item.setPicUrl(bean.getPicUrl());
                                item.setWordlist(bean.getThemeName());
                                item.setMasterId(bean.getMasterId());
                                item.setType(Integer.valueOf(bean.getType()));
                                mBeanList.add(item);
                            }

                            // The adapter and layout manager are set up on the first successful
                            // load; a later load only tells the existing adapter that its data
                            // changed.
                            if (mChallengeAdapter == null) {
                                mChallengeAdapter = new ChallengeAdapter(getContext(), mBeanList, "2a1e09a1-3624-41e4-b20e-8f01bd36b9ac");
                                mRecyclerCourse.setAdapter(mChallengeAdapter);
                                LinearLayoutManager mLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
                                mRecyclerCourse.setLayoutManager(mLayoutManager);
                            } else {
                                mChallengeAdapter.notifyDataSetChanged();
                            }
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<ChallengeListModel> call, Throwable t) {
            }
        });
    }
}
