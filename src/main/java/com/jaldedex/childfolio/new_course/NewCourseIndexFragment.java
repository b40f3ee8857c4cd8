/*
 * Builds a course home screen with three content sections and a brand banner. Each part is filled
 * by its own asynchronous Retrofit request, sent once the view is created. getNetData posts a
 * module id and routes the reply by that id into one of three lists. It then refreshes the
 * matching RecyclerView or swaps it for a placeholder image. The lesson-plan section is a carousel
 * whose centered item drives a detail panel, a counter and a collect checkbox, with
 * checkedMasterId tracking that item. Collection changes made elsewhere arrive over EventBus and
 * are merged into the lesson-plan list and the checkbox, while taps on the more areas go to a
 * MoreCallBack the host supplies.
 */
package com.jaldedex.childfolio.new_course;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.azoft.carousellayoutmanager.CarouselLayoutManager;
import com.azoft.carousellayoutmanager.CarouselZoomPostLayoutListener;
import com.azoft.carousellayoutmanager.CenterScrollListener;
import com.azoft.carousellayoutmanager.DefaultChildSelectionListener;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.jaldedex.childfolio.R;
import com.jaldedex.childfolio.base.BaseFragment;
import com.jaldedex.childfolio.event.EventBusBundle;
import com.jaldedex.childfolio.event.EventBusCode;
import com.jaldedex.childfolio.http.AppConfig;
import com.jaldedex.childfolio.net.RetrofitUtils;
import com.jaldedex.childfolio.net.request.NewCourseIndexRequest;
import com.jaldedex.childfolio.net.service.INewCourseIndexService;
import com.jaldedex.childfolio.new_course.adapter.CourseIndexJiaoAnAdapter;
import com.jaldedex.childfolio.new_course.adapter.CourseIndexPeiXunAdapter;
import com.jaldedex.childfolio.new_course.adapter.CourseIndexQinZiAdapter;
import com.jaldedex.childfolio.new_course.collection_callback.CollectionCallback;
import com.jaldedex.childfolio.new_course.collection_callback.CollectionPostUtil;
import com.jaldedex.childfolio.new_course.model.ChallengeModel;
import com.jaldedex.childfolio.new_course.model.CourseBannerModel;
import com.jaldedex.childfolio.new_course.model.NewCourseIndexModel;
import com.jaldedex.childfolio.new_course.view.CustomRecyclerView;
import com.jaldedex.childfolio.util.SpHandler;
import com.jaldedex.childfolio.view.MyBannerImageLoader;
import com.jaldedex.childfolio.view.MyBannerLayout;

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
 * 课程首页Fragment
 */
public class NewCourseIndexFragment extends BaseFragment {

    /**
     * Shows the collection flag of the centered lesson plan; a user toggle is posted to the server
     * for checkedMasterId.
     */
    @BindView(R.id.jiaoan_item_collect_checkbox)
    CheckBox jiaoan_item_collect_checkbox;//收藏
    @BindView(R.id.jiaoan_item_name)
    TextView jiaoan_item_name;//课程名称
    /**
     * Shows the bean's angle name, but is only written when that name is non-empty, so otherwise
     * it keeps its earlier text.
     */
    @BindView(R.id.jiaoan_item_type_tv)
    TextView jiaoan_item_type_tv;
    @BindView(R.id.jiaoan_item_age_tv)
    TextView jiaoan_item_age_tv;//适合月龄
    /**
     * Hidden when the centered bean has no angle name, shown otherwise.
     */
    @BindView(R.id.view_two)
    View view_two;//分割线

    /**
     * Placeholder shown instead of new_course_index_lesson_main_lt when there are no lesson plans;
     * tapping it opens BannerActivity for the lesson-plan module id.
     */
    @BindView(R.id.course_index_lesson_iv)
    ImageView course_index_lesson_iv;//课程结计划为空时显示的图片
    @BindView(R.id.new_course_index_jiaoan_rv)
    CustomRecyclerView new_course_index_jiaoan_rv;//教案
    @BindView(R.id.new_course_index_huodong_rv)
    RecyclerView new_course_index_huodong_rv;//亲子活动

    /**
     * Placeholder shown instead of the family-activity list when it has no items; tapping it opens
     * BannerActivity for that module id.
     */
    @BindView(R.id.new_course_index_act_iv)
    ImageView new_course_index_act_iv;//亲子活动为空时显示的图片
    @BindView(R.id.new_course_index_peixun_rv)
    RecyclerView new_course_index_peixun_rv;//教师培训


    /**
     * Shown when the centered bean's language collection has two entries, or a single entry with
     * language 1.
     */
    @BindView(R.id.mTextCH)
    TextView mTextCH;
    /**
     * Shown when the language collection has two entries, or a single entry whose language is not
     * 1.
     */
    @BindView(R.id.mTextEN)
    TextView mTextEN;
    /**
     * Holds the carousel and its detail panel; its visibility is always the opposite of
     * course_index_lesson_iv.
     */
    @BindView(R.id.new_course_index_lesson_main_lt)
    RelativeLayout new_course_index_lesson_main_lt;

    /**
     * Shows the 1-based position of the centered item over the list size, such as 2/5.
     */
    @BindView(R.id.mTextCount)
    TextView mTextCount;


    @BindView(R.id.new_course_banner)
    MyBannerLayout myBannerLayout;


    /**
     * Both are read from the fragment arguments in pageInit and sent with every request and
     * collection post.
     */
    private String mToken;
    private String mUserId;

    /**
     * Each adapter is created on the first result for its section and reused after that.
     */
    private CourseIndexJiaoAnAdapter courseIndexJiaoAnAdapter;
    private CourseIndexQinZiAdapter courseIndexQinZiAdapter;
    private CourseIndexPeiXunAdapter courseIndexPeiXunAdapter;
    /**
     * Each list is created once and is only cleared and refilled in place, so a later result
     * notifies the existing adapter instead of building a new one.
     */
    private List<NewCourseIndexModel.DataBean.ResultBean> lessonPlanList = new ArrayList<>();
    private List<NewCourseIndexModel.DataBean.ResultBean> familyActivityList = new ArrayList<>();
    private List<NewCourseIndexModel.DataBean.ResultBean> teacherTrainList = new ArrayList<>();

    /**
     * Parallel lists: entry i of bannerUrlList is the logo of entry i of bannerList, so a banner
     * click position indexes bannerList directly.
     */
    private List<String> bannerUrlList = new ArrayList<>();
    private List<CourseBannerModel.DataBean> bannerList = new ArrayList<>();
    /**
     * Master id of the item centered in the carousel. It is null until the first center change and
     * is used both for collection posts and for matching EventBus updates.
     */
    private String checkedMasterId;//记录当前选中的课程id

    /**
     * These three areas forward taps to moreCallBack in clickListener.
     */
    @BindView(R.id.new_course_jiaoan_more_lt)
    RelativeLayout new_course_jiaoan_more_lt;
    @BindView(R.id.new_course_huodong_more_lt)
    RelativeLayout new_course_huodong_more_lt;
    @BindView(R.id.new_course_peixun_more_lt)
    RelativeLayout new_course_peixun_more_lt;


    /**
     * Stores token and userId in the arguments, where pageInit reads them back. A fragment built
     * without these arguments fails there, because getArguments then returns null.
     */
    public static NewCourseIndexFragment newInstance(String token, String userId) {
        NewCourseIndexFragment newCourseIndexFragment = new NewCourseIndexFragment();
        Bundle bundle = new Bundle();
        bundle.putString("token", token);
        bundle.putString("userId", userId);
        newCourseIndexFragment.setArguments(bundle);
        return newCourseIndexFragment;
    }

    @Override
    public int getFragmentLayout() {
        return R.layout.fragment_new_course_index;
    }

    @Override
    public void pageInit() {
        super.pageInit();
        Bundle bundle = getArguments();
        mToken = bundle.getString("token");
        mUserId = bundle.getString("userId");
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // EventBus throws if the same subscriber registers twice. The check covers the view being
        // recreated while this instance lives on; unregistering waits until onDestroy.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        initView();
        // The three module requests run in parallel, and their callbacks may arrive in any order;
        // each touches only its own list and views.
        getNetData("6e347bbf-1b65-4170-a64a-cbfc096dc644");
        getNetData("6967aa96-fdf2-4848-8d00-053e5f49b07e");
        getNetData("2a1e09a1-3624-41e4-b20e-8f01bd36b9ac");

        getBannerData();


    }

    @Override
    public void onDestroy() {
        // Pairs with the register in onViewCreated; after this no collection events reach the
        // fragment.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    private void initView() {
        // A stored language value of 0 selects the English placeholder images; any other value
        // selects the default ones.
        int currentLanguage= SpHandler.getInstance(getContext()).getInteger("language");//获取当前语言类型
        if (currentLanguage==0){//英文
            course_index_lesson_iv.setImageResource(R.mipmap.course_index_lesson_iv_en);//课程计划为空时显示的图片
            new_course_index_act_iv.setImageResource(R.mipmap.new_course_index_act_iv_en);//亲子活动为空时显示的图片
        }else {
            course_index_lesson_iv.setImageResource(R.mipmap.course_index_lesson_iv);//课程计划为空时显示的图片
            new_course_index_act_iv.setImageResource(R.mipmap.new_course_index_act_iv);//亲子活动为空时显示的图片
        }
    }

    /**
     * 初始化RecyclerView
     *
     * @param recyclerView
     * @param layoutManager
     * @param adapter
     */
    private void initRv(final RecyclerView recyclerView, CarouselLayoutManager layoutManager, RecyclerView.Adapter adapter) {
        // Sets up a carousel. The zoom listener scales items by their distance from the center, at
        // most three items are laid out at once, and CenterScrollListener settles the nearest item
        // into the center after a scroll. Both listeners below index lessonPlanList by position,
        // which fits the lesson-plan carousel, the only caller here.
        layoutManager.setPostLayoutListener(new CarouselZoomPostLayoutListener());
        layoutManager.setMaxVisibleItems(3);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new CenterScrollListener());
        DefaultChildSelectionListener.initCenterItemListener(new DefaultChildSelectionListener.OnCenterItemClickListener() {
            @Override
            public void onCenterItemClicked(@NonNull final RecyclerView recyclerView, @NonNull final CarouselLayoutManager carouselLayoutManager, @NonNull final View v) {
                Log.d("onCenterItemClicked", "onCenterItemClicked = " + recyclerView.getChildLayoutPosition(v));
                // Layout position of the tapped centered child, used as an index into
                // lessonPlanList.
                final int position = recyclerView.getChildLayoutPosition(v);
                // A bean of type 2 opens CourseActivityPackActivity, and any other type opens
                // CourseBaseWebActivity. Both receive the master id, the language, a collected
                // flag that is true for any non-zero isCollection, and the lesson-plan module id
                // as formType.
                if (lessonPlanList.get(position).getType() == 2) {
                    Intent intent = new Intent(getActivity(), CourseActivityPackActivity.class);
                    intent.putExtra("activitiesid", lessonPlanList.get(position).getMasterId());
                    intent.putExtra("language", lessonPlanList.get(position).getLanguage());
                    intent.putExtra("isCollect", lessonPlanList.get(position).getIsCollection() != 0);
                    intent.putExtra("formType", "6e347bbf-1b65-4170-a64a-cbfc096dc644");
                    getActivity().startActivity(intent);
                } else {
                    Intent intent = new Intent(getContext(), CourseBaseWebActivity.class);
                    intent.putExtra("activitiesid", lessonPlanList.get(position).getMasterId());
                    intent.putExtra("language", lessonPlanList.get(position).getLanguage());
                    intent.putExtra("isCollect", lessonPlanList.get(position).getIsCollection() != 0);
                    intent.putExtra("formType", "6e347bbf-1b65-4170-a64a-cbfc096dc644");
                    getContext().startActivity(intent);
                }
            }
        }, recyclerView, layoutManager);
        layoutManager.addOnItemSelectionListener(new CarouselLayoutManager.OnCenterItemSelectionListener() {
            @Override
            public void onCenterItemChanged(int adapterPosition) {//不断滚动教案，中间item触发的回调
                Log.d("onCenterItemChanged", "onCenterItemChanged = " + adapterPosition);
                // The guard keeps an empty list from being indexed. With data, centering position
                // 0 of five items marks that bean's id as checked, rebinds the panel and shows
                // 1/5.
                if (lessonPlanList != null && lessonPlanList.size() > 0) {
                    checkedMasterId = lessonPlanList.get(adapterPosition).getMasterId();
                    setLessonPlanInfoView(lessonPlanList.get(adapterPosition));

                    mTextCount.setText((adapterPosition + 1) + "/" + lessonPlanList.size());
                }

            }
        });
    }

    /**
     * 设置当前教案信息
     *
     * @param resultBean
     */
    private void setLessonPlanInfoView(NewCourseIndexModel.DataBean.ResultBean resultBean) {
        // Rebinds the detail panel to one bean; called whenever the centered carousel item
        // changes.
        jiaoan_item_name.setText(resultBean.getTitle());
        resultBean.getMasterId();
        List<NewCourseIndexModel.DataBean.ResultBean.LangCollectionListBean> langCollection = resultBean.getLangCollection();
        // A null collection, an empty one or one with more than two entries leaves both language
        // tags as they were.
        if (langCollection!=null){
            // Example: entries for both languages show both tags; a single entry with language 1
            // shows only mTextCH.
            if (resultBean.getLangCollection().size() == 2) {//如果中英文都存在
                mTextCH.setVisibility(View.VISIBLE);
                mTextEN.setVisibility(View.VISIBLE);
            } else if (resultBean.getLangCollection().size() == 1) {
                if (resultBean.getLangCollection().get(0).getLanguage() == 1) {//中文
                    mTextCH.setVisibility(View.VISIBLE);
                    mTextEN.setVisibility(View.GONE);
                } else {//英文
                    mTextCH.setVisibility(View.GONE);
                    mTextEN.setVisibility(View.VISIBLE);
                }
            }
        }
        jiaoan_item_age_tv.setText(resultBean.getAgeName());
        if (TextUtils.isEmpty(resultBean.getAngleName())) {
            view_two.setVisibility(View.GONE);
        } else {
            view_two.setVisibility(View.VISIBLE);
            jiaoan_item_type_tv.setText(resultBean.getAngleName());
        }
        // Any non-zero flag counts as collected. A fresh listener replaces the previous one on
        // every rebind.
        jiaoan_item_collect_checkbox.setChecked(resultBean.getIsCollection() == 0 ? false : true);
        jiaoan_item_collect_checkbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, final boolean isChecked) {
                // Kept so that onFail can reattach this same listener after detaching it.
                final CompoundButton.OnCheckedChangeListener self = this;
                CollectionPostUtil.collectionPost(mToken, mUserId, checkedMasterId, isChecked, new CollectionCallback() {
                    @Override
                    public void onSuccess() {
                        // The box is only re-set after the server accepts the change. onFail
                        // puts it back to the state it had before the toggle.
                        jiaoan_item_collect_checkbox.setChecked(isChecked);
                    }

                    @Override
                    public void onFail(String errorMsg) {
                        Log.e("collectionPost", "onFail = " + errorMsg);
                        // Detaching stops the revert from firing onCheckedChanged and sending
                        // another post with the opposite value. For example, a failed check puts
                        // the box back to unchecked without a second request; reattaching then
                        // restores normal toggling.
                        jiaoan_item_collect_checkbox.setOnCheckedChangeListener(null);
                        jiaoan_item_collect_checkbox.setChecked(!isChecked);
                        jiaoan_item_collect_checkbox.setOnCheckedChangeListener(self);
                    }
                });
            }
        });
    }

    /**
     * 获取网络数据
     *
     * @param moduleId
     */
    private void getNetData(@NonNull final String moduleId) {
        // Posts a JSON request for a single module id and, when the reply comes, routes the result
        // by that same id.
        NewCourseIndexRequest newCourseIndexRequest = new NewCourseIndexRequest();
        // Language is always sent as -1 from this method.
        newCourseIndexRequest.setLanguage(-1);
        List<String> list = new ArrayList<>();
        list.add(moduleId);
        newCourseIndexRequest.setFormlist(list);
        // Page size depends on the module: the lesson-plan id asks for 5 items and the
        // teacher-training id for 6. The family-activity id, like any other id, asks for 3.
        if ("6e347bbf-1b65-4170-a64a-cbfc096dc644".equals(moduleId)) {
            newCourseIndexRequest.setPagesize(5);
        } else if ("2a1e09a1-3624-41e4-b20e-8f01bd36b9ac".equals(moduleId)) {
            newCourseIndexRequest.setPagesize(6);
        } else {
            newCourseIndexRequest.setPagesize(3);
        }
        String requestNewCourseDay = new Gson().toJson(newCourseIndexRequest);
        // Gson serializes the request bean, and the body is sent as UTF-8 JSON.
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), requestNewCourseDay);
        RetrofitUtils.create(INewCourseIndexService.class, AppConfig.getStudioHost())
                .getCourseIndexData(mToken, mUserId, body)
                .enqueue(new Callback<NewCourseIndexModel>() {
                    @Override
                    public void onResponse(Call<NewCourseIndexModel> call, Response<NewCourseIndexModel> response) {
                        Log.i("getLessonPlanData", "response = " + new Gson().toJson(response.body()));
                        // Data is only taken when the HTTP status is 200, the service error code
                        // is 0 and the result list is non-empty; every other reply goes to the
                        // else branch.
                        if (response.code() == 200 && response.body().getErrorcode() == 0
                                && !response.body().getData().getResult().isEmpty()) {
                            List<NewCourseIndexModel.DataBean.ResultBean> list = response.body().getData().getResult();
                            switch (moduleId) {//根据formId将数据传递对应模块
                                case "6e347bbf-1b65-4170-a64a-cbfc096dc644":
                                    // Clearing before addAll replaces the old items rather than
                                    // appending, so a repeat request for the same module does not
                                    // duplicate them.
                                    lessonPlanList.clear();
                                    lessonPlanList.addAll(list);
                                    initLessonPlayAdapter();
                                    break;
                                case "6967aa96-fdf2-4848-8d00-053e5f49b07e":
                                    familyActivityList.clear();
                                    familyActivityList.addAll(list);
                                    initFamilyActivityAdapter();
                                    break;
                                case "2a1e09a1-3624-41e4-b20e-8f01bd36b9ac":
                                    teacherTrainList.clear();
                                    teacherTrainList.addAll(list);
                                    initTeacherTrainAdapter();
                                    break;
                            }
                        } else {
                            // An empty or rejected reply shows the placeholder for the first two
                            // modules. The teacher-training list has no placeholder, so it is
                            // emptied and its row redrawn blank.
                            switch (moduleId) {//根据formId将数据传递对应模块
                                case "6e347bbf-1b65-4170-a64a-cbfc096dc644":
                                    setLessonPlanEmpty();
                                    break;
                                case "6967aa96-fdf2-4848-8d00-053e5f49b07e":
                                    setFamilyActEmpty();
                                    break;
                                case "2a1e09a1-3624-41e4-b20e-8f01bd36b9ac":
                                    teacherTrainList.clear();
                                    initTeacherTrainAdapter();
                                    break;
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<NewCourseIndexModel> call, Throwable t) {
                        Log.i("getLessonPlanData", "onFailure = " + t.getMessage());
                        // A transport failure shows placeholders for the first two modules only;
                        // teacher-training items already shown stay in place.
                        switch (moduleId) {//根据formId将数据传递对应模块
                            case "6e347bbf-1b65-4170-a64a-cbfc096dc644":
                                setLessonPlanEmpty();
                                break;
                            case "6967aa96-fdf2-4848-8d00-053e5f49b07e":
                                setFamilyActEmpty();
                                break;
                        }

                    }
                });
    }

    /**
     * 获取挑战列表
     */
    private void getChallenge() {
        // Posts an empty JSON object, which serializes as {}, to fetch the challenge list.
        String s = String.valueOf(new JsonObject());
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), s);
        RetrofitUtils.create(INewCourseIndexService.class, AppConfig.getStudioHost())
                .getChallengeList2(mToken, mUserId, body)
                .enqueue(new Callback<ChallengeModel>() {
                    @Override
                    public void onResponse(Call<ChallengeModel> call, Response<ChallengeModel> response) {
                        Log.i("getChallenge", "response = " + new Gson().toJson(response.body()));
                        if (response.code() == 200 && response.body().getErrorcode() == 0 && response.body().getData() != null
                                && response.body().getData().size() > 0) {
                            // Each challenge is copied into a ResultBean marked private and
                            // appended to teacherTrainList without clearing it first.
                            // Integer.valueOf throws NumberFormatException if a type string is not
                            // numeric.
                            List<ChallengeModel.DataBean> list = response.body().getData();
                            for (ChallengeModel.DataBean dataBean : list) {
                                NewCourseIndexModel.DataBean.ResultBean resultBean = new NewCourseIndexModel.DataBean.ResultBean();
                                resultBean.setTitle(dataBean.getTitle());
                                resultBean.setPicUrl(dataBean.getPicUrl());
                                resultBean.setType(Integer.valueOf(dataBean.getType()));
                                resultBean.setPrivate(true);
                                resultBean.setMasterId(dataBean.getMasterId());
                                resultBean.setLangCollection(dataBean.getLangCollectionList());
                                resultBean.setLanguage(dataBean.getLanguage());
                                resultBean.setThemelist(dataBean.getThemelist());
                                resultBean.setIsCollection(dataBean.getIsCollection());
                                teacherTrainList.add(resultBean);
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<ChallengeModel> call, Throwable t) {
                        Log.i("getChallenge", "onFailure = " + t.getMessage());

                    }
                });
    }

    /**
     * 教案占位图
     * 课程内容为空时显示
     */
    private void setLessonPlanEmpty() {
        // Hides the whole lesson-plan block and shows its tappable placeholder.
        new_course_index_lesson_main_lt.setVisibility(View.GONE);
        course_index_lesson_iv.setVisibility(View.VISIBLE);
    }

    /**
     * 初始化教案Adapter
     */
    private void initLessonPlayAdapter() {
        // The placeholder is shown first and only swapped back when the list has items, so an
        // empty list ends in the placeholder state. The adapter and carousel are built on the
        // first non-empty result. Later calls, including those from receiveEventBus, just notify
        // the existing adapter.
        setLessonPlanEmpty();
        if (lessonPlanList.size() == 0) {
            setLessonPlanEmpty();
            return;
        }
        new_course_index_lesson_main_lt.setVisibility(View.VISIBLE);
        course_index_lesson_iv.setVisibility(View.GONE);
        if (courseIndexJiaoAnAdapter == null) {
            courseIndexJiaoAnAdapter = new CourseIndexJiaoAnAdapter(getActivity(), lessonPlanList);
            initRv(new_course_index_jiaoan_rv, new CarouselLayoutManager(CarouselLayoutManager.HORIZONTAL, true), courseIndexJiaoAnAdapter);
        } else {
            courseIndexJiaoAnAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 亲子活动占位图
     * 内容为空时显示
     */
    private void setFamilyActEmpty() {
        // Counterpart of setLessonPlanEmpty for the family-activity section.
        new_course_index_huodong_rv.setVisibility(View.GONE);
        new_course_index_act_iv.setVisibility(View.VISIBLE);
    }

    /**
     * 初始化亲子活动Adapter
     */
    private void initFamilyActivityAdapter() {
        // Same flow as initLessonPlayAdapter, with a plain vertical list instead of a carousel.
        setFamilyActEmpty();
        if (familyActivityList.size() == 0) {
            setFamilyActEmpty();
            return;
        }
        new_course_index_huodong_rv.setVisibility(View.VISIBLE);
        new_course_index_act_iv.setVisibility(View.GONE);
        if (courseIndexQinZiAdapter == null) {
            courseIndexQinZiAdapter = new CourseIndexQinZiAdapter(getContext(), familyActivityList);
            new_course_index_huodong_rv.setAdapter(courseIndexQinZiAdapter);
            new_course_index_huodong_rv.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        } else {
            courseIndexQinZiAdapter.notifyDataSetChanged();

        }
    }

    /**
     * 初始化教师培训Adapter
     */
    private void initTeacherTrainAdapter() {
        // Has no placeholder path. The adapter is built on the first call even for an empty list,
        // as a single-row horizontal grid with span count 1; later calls only notify it.
        if (courseIndexPeiXunAdapter == null) {
            courseIndexPeiXunAdapter = new CourseIndexPeiXunAdapter(getContext(), teacherTrainList);
            new_course_index_peixun_rv.setAdapter(courseIndexPeiXunAdapter);
            GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 1);
            gridLayoutManager.setOrientation(GridLayoutManager.HORIZONTAL);
            new_course_index_peixun_rv.setLayoutManager(gridLayoutManager);
            new_course_index_peixun_rv.setHasFixedSize(true);
        } else {
            courseIndexPeiXunAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Placeholder images open BannerActivity for their module id. The more areas hand a module
     * constant to moreCallBack, which must be set through setMoreCallBack beforehand, or the tap
     * throws a NullPointerException.
     */
    @OnClick({R.id.new_course_jiaoan_more_lt, R.id.course_index_lesson_iv,
            R.id.new_course_huodong_more_lt, R.id.new_course_index_act_iv,
            R.id.new_course_peixun_more_lt})
    void clickListener(View view) {
        switch (view.getId()) {
            case R.id.course_index_lesson_iv:
                getContext().startActivity(new Intent(getContext(), BannerActivity.class).putExtra("moduleId", "6e347bbf-1b65-4170-a64a-cbfc096dc644"));
                break;
            case R.id.new_course_index_act_iv:
                getContext().startActivity(new Intent(getContext(), BannerActivity.class).putExtra("moduleId", "6967aa96-fdf2-4848-8d00-053e5f49b07e"));
                break;
            case R.id.new_course_jiaoan_more_lt://更多课程
                moreCallBack.clickMore(IndexCourseTabFragment.MORE_CLICK_LESSON);
                break;
            case R.id.new_course_huodong_more_lt: //更多活动
                moreCallBack.clickMore(IndexCourseTabFragment.MORE_CLICK_FAMILY);
                break;
            case R.id.new_course_peixun_more_lt: //更多培训
                moreCallBack.clickMore(IndexCourseTabFragment.MORE_CLICK_TEACHER);
                break;
        }
    }

    /**
     * 课程中部各个模块的更多点击
     */
    public interface MoreCallBack {
        /**
         * Receives one of the IndexCourseTabFragment MORE_CLICK constants from clickListener.
         */
        void clickMore(int whichModule);//moreType 2-课程计划 3-亲子活动 4教师培训
    }

    /**
     * Null until the host calls setMoreCallBack.
     */
    private MoreCallBack moreCallBack;

    public void setMoreCallBack(MoreCallBack moreCallBack) {
        this.moreCallBack = moreCallBack;
    }


    /***
     * 获取Banner相关数据
     */
    private void getBannerData() {
        // Fetches brand banners with only the token and user id, and no request body.
        RetrofitUtils.create(INewCourseIndexService.class, AppConfig.getStudioHost())
                .getBannerData(mToken, mUserId)
                .enqueue(new Callback<CourseBannerModel>() {
                    @Override
                    public void onResponse(Call<CourseBannerModel> call, Response<CourseBannerModel> response) {
                        Log.i("getBannerData", "response = " + new Gson().toJson(response.body()));
                        // Only a 200 reply with a body, error code 0 and at least one banner
                        // replaces the current banners; any other reply, or a failure, leaves the
                        // banner as it was.
                        if (response.code() == 200 && response.body() != null && response.body().getErrorcode() == 0) {
                            List<CourseBannerModel.DataBean> courseBannerData = response.body().getData();//拿到Banner相关数据，之后链接到专属品牌界面
                            if (courseBannerData != null && courseBannerData.size() > 0) {
                                bannerUrlList.clear();
                                bannerList.clear();
                                bannerList.addAll(courseBannerData);
                                // Logos are added in bannerList order, so click positions line up
                                // between the two lists.
                                for (int i = 0; i < bannerList.size(); i++) {
                                    Log.i("banner url = ", bannerList.get(i).getBrandlogo());
                                    bannerUrlList.add(bannerList.get(i).getBrandlogo());
                                }
                                setBannerLayout();
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<CourseBannerModel> call, Throwable t) {
                        Log.e("getBannerData", "response = " + t.getMessage());

                    }
                });
    }

    /**
     * 设置Banner
     */
    private void setBannerLayout() {
        // Two or more URLs play automatically; a single banner stays still.
        if (bannerUrlList != null && bannerUrlList.size() > 1) {//实现两张以上Banner自动循环，一张Banner不循环。
            myBannerLayout.setAutoPlay(true);
        } else {
            myBannerLayout.setAutoPlay(false);
        }
        myBannerLayout.setImageLoader(new MyBannerImageLoader());
        myBannerLayout.setViewUrls(bannerUrlList);
        myBannerLayout.setOnBannerItemClickListener(new MyBannerLayout.OnBannerItemClickListener() {
                    @Override
                    public void onItemClick(int position) {//项目点击
                        Intent intent = new Intent(getContext(), BrandIntroductionActivity.class);
                        intent.putExtra("BrandDesc", bannerList.get(position).getBrandDesc());
                        startActivity(intent);
                    }

                });

    }

    /**
     * EventBus订阅
     *
     * @param bundle
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveEventBus(EventBusBundle bundle) {
        // Runs on the main thread, so views can be updated directly. For a collection event, the
        // boolean isCollection becomes flag 1 or 0, and the first lesson plan with a matching
        // master id takes that flag before the carousel adapter is refreshed.
        switch (bundle.getCode()) {
            case EventBusCode.COURSE_COLLTION_CODE://课程收藏
                Bundle obj = bundle.getBundle();
                int collectionFlag = obj.getBoolean("isCollection") ? 1 : 0;//0-未收藏，1-已收藏
                String collectedMasterId = obj.getString("masterId");
                for (NewCourseIndexModel.DataBean.ResultBean resultBean : lessonPlanList) {//同步当前数据源中的课程收藏状态
                    if (resultBean.getMasterId().equals(collectedMasterId)) {
                        resultBean.setIsCollection(collectionFlag);
                        initLessonPlayAdapter();
                        break;
                    }
                }
                // checkedMasterId is null before any item has been centered, so the checkbox is
                // skipped then. When the event's id is the centered item, the box is set at once
                // so the panel matches without waiting for a scroll.
                if (checkedMasterId != null && checkedMasterId.equals(collectedMasterId)) {//同步当前item收藏状态
                    jiaoan_item_collect_checkbox.setChecked(collectionFlag == 0 ? false : true);
                }
                break;
            default:
                break;
        }
    }


}
