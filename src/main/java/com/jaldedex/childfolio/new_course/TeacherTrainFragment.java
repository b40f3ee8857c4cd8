/*
 * Shows a paged, pull-to-refresh list of course challenge items in one of two modes, chosen by the
 * "isShow" argument. One mode runs a course index query and the other runs a collection query;
 * both post the same JSON request, with the "msg" value as the only form filter and six items per
 * page. Every response is appended to the shared mBeanList, which backs a single adapter created
 * on the first successful response and only notified after that. Refresh clears the list and
 * restarts at page 1, while load-more advances mPageIndex until the list size equals the server's
 * record count. EventBus collection events update matching items in place.
 */
package com.jaldedex.childfolio.new_course;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.github.mmin18.widget.FlexLayout;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.jaldedex.childfolio.event.EventBusCode;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.lcodecore.tkrefreshlayout.header.progresslayout.ProgressLayout;
import com.jaldedex.childfolio.R;
import com.jaldedex.childfolio.base.BaseFragment;
import com.jaldedex.childfolio.event.EventBusBundle;
import com.jaldedex.childfolio.http.AppConfig;
import com.jaldedex.childfolio.net.RetrofitUtils;
import com.jaldedex.childfolio.net.request.NewCourseIndexRequest;
import com.jaldedex.childfolio.net.service.INewCourseIndexService;
import com.jaldedex.childfolio.new_course.adapter.ChallengeAdapter;
import com.jaldedex.childfolio.new_course.model.ChallengeModel;
import com.jaldedex.childfolio.new_course.model.NewCourseIndexModel;
import com.jaldedex.childfolio.util.SpHandler;

import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The BindView fields are assigned by TeacherTrainFragment_ViewBinding and set back to null by its
 * unbind, so the view code here relies on running between those two calls.
 */
public class TeacherTrainFragment extends BaseFragment {
    @BindView(R.id.mTextBrand)
    TextView mTextBrand;
    @BindView(R.id.mTextScreen)
    TextView mTextScreen;
    @BindView(R.id.mRecyclerCourse)
    RecyclerView mRecyclerCourse;
    @BindView(R.id.mLinearList)
    LinearLayout mLinearList;
    @BindView(R.id.mTrlCourse)
    TwinklingRefreshLayout mTrlCourse;
    @BindView(R.id.mFlexNoData)
    FlexLayout mFlexNoData;
    @BindView(R.id.mFlexCollectNoData)
    FlexLayout mFlexCollectNoData;

    /**
     * Token and user id come from the arguments in pageInit and are passed with every service call
     * below.
     */
    private String mToken;
    private String mUserId;
    private String mMsg;
    /**
     * True selects the course index request and shows mTextScreen; false selects the collection
     * request, whose empty state is mFlexCollectNoData instead of mFlexNoData.
     */
    private boolean mIsShow;

    /**
     * One-based number of the page last requested; a failed request for a later page moves it
     * back.
     */
    private int mPageIndex = 1;
    /**
     * Overwritten by every successful page response. With 14 records and page size 6, pages 1, 2
     * and 3 add 6, 6 and 2 items; the list then holds 14, so the next load-more just closes the
     * footer.
     */
    private int mRecordcount;//总条数
    private int mType = -1;
    /**
     * Set from the stored "language" preference in pageInit: a stored 0 gives 2, any other value
     * gives 1.
     */
    private int mLanguageId;

    private ChallengeAdapter mChallengeAdapter;
    /**
     * This same list instance is handed to the adapter, and the code only clears it and appends to
     * it, never reassigning it.
     */
    private List<NewCourseIndexModel.DataBean.ResultBean> mBeanList = new ArrayList<>();
    /**
     * Holds the last data list returned by getChallengeList before its items are copied into
     * mBeanList.
     */
    private List<ChallengeModel.DataBean> mLangCollectionListBeanList;

    /**
     * The four values go into the arguments bundle under the keys pageInit reads back, so they are
     * restored when Android recreates the fragment.
     */
    public static TeacherTrainFragment newInstance(String msg,String token, String userId, boolean isShow) {
        TeacherTrainFragment fragment = new TeacherTrainFragment();
        Bundle bundle = new Bundle();
        bundle.putString("msg",msg);
        bundle.putString("token",token);
        bundle.putString("userId", userId);
        bundle.putBoolean("isShow",isShow);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getFragmentLayout() {
        return R.layout.fragment_course_list;
    }

    @Override
    public void pageInit() {
        super.pageInit();
        // pageInit runs once per instance (BaseFragment keeps the view), so the matching
        // unregister is in onDestroy.
        EventBus.getDefault().register(this);
        Bundle bundle = getArguments();
        mToken = bundle.getString("token");
        mUserId = bundle.getString("userId");
        mMsg = bundle.getString("msg");
        mIsShow = bundle.getBoolean("isShow");

        // getInteger returns a boxed Integer, and intValue unboxes it for the comparison.
        int language = SpHandler.getInstance(getContext()).getInteger("language").intValue();
        mLanguageId = language == 0 ? 2 : 1;
        // initView starts the first request before it installs the refresh listener; the call is
        // asynchronous, so its callback runs after setup finishes.
        initView();
    }

    private void initView() {
        // The first page is always requested with mPageIndex at its initial value of 1.
        if (mIsShow) {
            getNetData(mMsg,mPageIndex);
        }else{
            getCollectionList(mMsg, mPageIndex);
        }
        mTextBrand.setVisibility(View.GONE);
        // The screen button exists only in course index mode and opens TeacherTrainActivity.
        mTextScreen.setVisibility(mIsShow ? View.VISIBLE : View.GONE);
        mTextScreen.setText(R.string.course_challenges);
        mTextScreen.setOnClickListener(v -> startActivity(new Intent(getContext(), TeacherTrainActivity.class)));

        // Refresh header is a progress indicator tinted with the blue color resource.
        ProgressLayout header = new ProgressLayout(getContext());
        header.setColorSchemeColors(getResources().getColor(R.color.blue_color));
        mTrlCourse.setHeaderView(header);
        //禁止显示越界回弹
        mTrlCourse.setOverScrollBottomShow(false);
        mTrlCourse.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                super.onRefresh(refreshLayout);
                // Refresh resets to page 1 and empties the list, notifying the adapter at once so
                // the old rows vanish before the new first page arrives.
                mPageIndex = 1;
                mBeanList.clear();
                if (mChallengeAdapter != null) {
                    mChallengeAdapter.notifyDataSetChanged();
                }
                if (!mIsShow) {
                    getCollectionList(mMsg,mPageIndex);
                }else{
                    getNetData(mMsg,mPageIndex);
                }
            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                super.onLoadMore(refreshLayout);
                // More pages are requested only while fewer items are held than the total reported
                // by the last response.
                if (mBeanList.size() != mRecordcount) {
                    mPageIndex++;
                    if (mIsShow) {
                        getNetData(mMsg,mPageIndex);
                    }else{
                        getCollectionList(mMsg,mPageIndex);
                    }
                }else{
                    // With everything loaded, no request is made, so the footer is closed here
                    // instead of in a callback.
                    mTrlCourse.finishLoadmore();
                }
            }
        });
    }

    /**
     * 获取网络数据
     */
    private void getNetData(@NonNull String msg,int pageIndex) {
        // The loading dialog shown here is dismissed in both onResponse and onFailure.
        showLoadingDialog();
        NewCourseIndexRequest request = new NewCourseIndexRequest();
        // Language is sent as -1 rather than mLanguageId, and the form list holds just the msg
        // value.
        request.setLanguage(-1);
        List<String> formList = new ArrayList<>();
        formList.add(msg);
        request.setFormlist(formList);
        request.setPagesize(6);
        request.setPageindex(pageIndex);
        Gson gson = new Gson();
        MediaType mediaType = MediaType.parse("application/json; charset=utf-8");
        // Gson turns the request object into the JSON body sent with a UTF-8 JSON media type.
        RequestBody body = RequestBody.create(mediaType, gson.toJson(request));
        // enqueue runs the call asynchronously; Retrofit on Android delivers these callbacks on
        // the main thread, where the views are touched.
        RetrofitUtils.create(INewCourseIndexService.class, AppConfig.getStudioHost()).getCourseIndexData(mToken, mUserId, body).enqueue(new Callback<NewCourseIndexModel>() {
            @Override
            public void onResponse(Call<NewCourseIndexModel> call, Response<NewCourseIndexModel> response) {
                Log.i("getLessonPlanData", "response = " + new Gson().toJson(response.body()));
                // A page counts as successful only when the HTTP status is 200 and the body's
                // errorcode is 0.
                if (response.code() == 200 && response.body().getErrorcode() == 0) {
                    mRecordcount = response.body().getData().getRecordcount();
                    List<NewCourseIndexModel.DataBean.ResultBean> resultBeanList = response.body().getData().getResult();
                    // A non-empty page is appended and hides the empty view; an empty page shows
                    // it only while mPageIndex is 1.
                    if (resultBeanList != null && resultBeanList.size() > 0) {
                        mBeanList.addAll(resultBeanList);
                        mFlexNoData.setVisibility(View.GONE);
                    } else {
                        if (mPageIndex == 1) {
                            mFlexNoData.setVisibility(View.VISIBLE);
                        }
                    }
                    // On the first successful response the adapter and a vertical layout manager
                    // are attached; later responses only notify the existing adapter.
                    if (mChallengeAdapter == null) {
                        mChallengeAdapter = new ChallengeAdapter(getContext(), mBeanList,"2a1e09a1-3624-41e4-b20e-8f01bd36b9ac");
                        mRecyclerCourse.setAdapter(mChallengeAdapter);
                        LinearLayoutManager llmCourse = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
                        mRecyclerCourse.setLayoutManager(llmCourse);
                    } else {
                        mChallengeAdapter.notifyDataSetChanged();
                    }
                } else {
                    // On a non-success response the empty view appears only if nothing has been
                    // loaded, so rows already shown stay visible.
                    if (mBeanList.size() == 0) {
                        mFlexNoData.setVisibility(View.VISIBLE);
                    }
                }
                // Both finish calls are made whichever gesture started the request, so the header
                // or footer always stops.
                mTrlCourse.finishLoadmore();
                dismissLoadingDialog();
                mTrlCourse.finishRefreshing();
            }

            @Override
            public void onFailure(Call<NewCourseIndexModel> call, Throwable e) {
                Log.i("getLessonPlanData", "onFailure = " + e.getMessage());
                // Example: load-more raised mPageIndex from 2 to 3 and page 3 fails, so it drops
                // back to 2 and the next load-more asks for page 3 again. The equality check
                // leaves the counter alone if a refresh reset it in the meantime.
                if (pageIndex > 1 && pageIndex == mPageIndex) {
                    mPageIndex--;
                }
                mTrlCourse.finishLoadmore();
                dismissLoadingDialog();
                mTrlCourse.finishRefreshing();
            }
        });
    }

    /**
     * 获取挑战列表
     */
    private void getChallengeList() {
        // The body is an empty JSON object, "{}", since this endpoint takes no filter or paging
        // fields.
        MediaType mediaType = MediaType.parse("application/json; charset=utf-8");
        String jsonBody = String.valueOf(new JsonObject());
        RequestBody body = RequestBody.create(mediaType, jsonBody);
        RetrofitUtils.create(INewCourseIndexService.class, AppConfig.getStudioHost()).getChallengeList2(mToken, mUserId, body).enqueue(new Callback<ChallengeModel>() {
            @Override
            public void onResponse(Call<ChallengeModel> call, Response<ChallengeModel> response) {
                Log.i("getChallengeList", "response = " + new Gson().toJson(response.body()));
                if (response.code() == 200) {
                    if (response.body().getErrorcode() == 0) {
                        // Each challenge item is copied into a ResultBean so the same adapter and
                        // list can show it. Integer.valueOf throws NumberFormatException on a type
                        // string that is not numeric.
                        mLangCollectionListBeanList = response.body().getData();
                        if (mLangCollectionListBeanList != null && mLangCollectionListBeanList.size() > 0) {
                            mFlexNoData.setVisibility(View.GONE);
                            // Items are appended to mBeanList without clearing it first.
                            for (ChallengeModel.DataBean dataBean : mLangCollectionListBeanList) {
                                NewCourseIndexModel.DataBean.ResultBean bean = new NewCourseIndexModel.DataBean.ResultBean();
                                bean.setTitle(dataBean.getTitle());
                                bean.setIsCollection(dataBean.getIsCollection());
                                bean.setPicUrl(dataBean.getPicUrl());
                                bean.setWordlist(dataBean.getThemeName());
                                bean.setMasterId(dataBean.getMasterId());
                                bean.setType(Integer.valueOf(dataBean.getType()));
                                mBeanList.add(bean);
                            }
                            if (mChallengeAdapter == null) {
                                mChallengeAdapter = new ChallengeAdapter(getContext(), mBeanList,"2a1e09a1-3624-41e4-b20e-8f01bd36b9ac");
                                mRecyclerCourse.setAdapter(mChallengeAdapter);
                                LinearLayoutManager llmCourse = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
                                mRecyclerCourse.setLayoutManager(llmCourse);
                            } else {
                                mChallengeAdapter.notifyDataSetChanged();
                            }
                        } else {
                            mFlexNoData.setVisibility(View.VISIBLE);
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<ChallengeModel> call, Throwable e) {
                Log.i("getLessonPlanData", "onFailure = " + e.getMessage());
                // Any failure shows the general empty view.
                mFlexNoData.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * 备课收藏列表
     */
    private void getCollectionList(@NonNull String msg,int pageIndex) {
        // Builds the same request as getNetData but calls the collection endpoint and shows no
        // loading dialog.
        NewCourseIndexRequest request = new NewCourseIndexRequest();
        request.setLanguage(-1);
        List<String> formList = new ArrayList<>();
        formList.add(msg);
        request.setFormlist(formList);
        request.setPagesize(6);
        request.setPageindex(pageIndex);
        Gson gson = new Gson();
        MediaType mediaType = MediaType.parse("application/json; charset=utf-8");
        RequestBody body = RequestBody.create(mediaType, gson.toJson(request));
        RetrofitUtils.create(INewCourseIndexService.class, AppConfig.getStudioHost()).getColliection(mToken, mUserId, body).enqueue(new Callback<NewCourseIndexModel>() {
            @Override
            public void onResponse(Call<NewCourseIndexModel> call, Response<NewCourseIndexModel> response) {
                Log.i("getLessonPlanData", "response = " + new Gson().toJson(response.body()));
                if (response.code() == 200 && response.body().getErrorcode() == 0) {
                    mRecordcount = response.body().getData().getRecordcount();
                    List<NewCourseIndexModel.DataBean.ResultBean> resultBeanList = response.body().getData().getResult();
                    if (resultBeanList != null && resultBeanList.size() > 0) {
                        mBeanList.addAll(resultBeanList);
                        mFlexCollectNoData.setVisibility(View.GONE);
                    } else {
                        // The empty view is chosen by the requested page number, so only an empty
                        // first page shows it.
                        if (pageIndex == 1) {
                            mFlexCollectNoData.setVisibility(View.VISIBLE);
                        }
                    }
                    if (mChallengeAdapter == null) {
                        mChallengeAdapter = new ChallengeAdapter(getContext(), mBeanList,"2a1e09a1-3624-41e4-b20e-8f01bd36b9ac");
                        mRecyclerCourse.setAdapter(mChallengeAdapter);
                        LinearLayoutManager llmCourse = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
                        mRecyclerCourse.setLayoutManager(llmCourse);
                    } else {
                        mChallengeAdapter.notifyDataSetChanged();
                    }
                }else{
                    // A non-success response shows the collection empty view even when earlier
                    // pages are already listed.
                    mFlexCollectNoData.setVisibility(View.VISIBLE);
                }
                mTrlCourse.finishLoadmore();
                mTrlCourse.finishRefreshing();
            }

            @Override
            public void onFailure(Call<NewCourseIndexModel> call, Throwable e) {
                Log.i("getLessonPlanData", "onFailure = " + e.getMessage());
                // Same page rollback as in getNetData, so a failed load-more retries the same page
                // next time.
                if (pageIndex > 1 && pageIndex == mPageIndex) {
                    mPageIndex--;
                }
                mTrlCourse.finishLoadmore();
                mTrlCourse.finishRefreshing();
                mFlexCollectNoData.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * 接收EventBus传过来的数据
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveEventBus(EventBusBundle eventBusBundle) {
        // Code 1005 carries a collection toggle: "isCollection" as a boolean and "masterId", which
        // must be present because equals is called on it.
        if(eventBusBundle.getCode() == EventBusCode.COURSE_COLLTION_CODE){
            Bundle bundle = eventBusBundle.getBundle();
            // The boolean flag is stored on each item as 1 for collected and 0 for not collected.
            boolean isCollection = bundle.getBoolean("isCollection");
            String masterId = bundle.getString("masterId");
            int collection = isCollection == true ? 1 : 0;
            // Every item whose masterId matches is updated, and the adapter is notified after each
            // match.
            if (mBeanList != null && mBeanList.size() > 0) {
                for (int i = 0; i < mBeanList.size(); i++) {
                   if (masterId.equals(mBeanList.get(i).getMasterId())) {
                       mBeanList.get(i).setIsCollection(collection);
                       mChallengeAdapter.notifyDataSetChanged();
                   }
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Undoes the registration made in pageInit so the bus stops delivering events to this
        // fragment.
        EventBus.getDefault().unregister(this);
    }
}
