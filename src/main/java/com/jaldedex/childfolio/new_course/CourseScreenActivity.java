/*
 * Runs a course filter screen where the user picks a language, an age and up to three nested
 * folder levels. Start-up reads the intent extras, builds the three language chips locally, then
 * requests the age list. A successful age response starts the folder request, and the folder
 * response replays any saved filter by invoking the same click handlers a tap would. Each click
 * handler keeps one checked item per list and records it in a matching "Choosed" field; level-one
 * and level-two clicks also rebuild the level below from the chosen folder's subtree. Confirm and
 * reset both post these fields as a CourseScreenEvent on EventBus; only confirm closes the screen.
 */
package com.jaldedex.childfolio.new_course;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.flexbox.FlexboxLayout;
import com.google.gson.Gson;
import com.jaldedex.childfolio.R;
import com.jaldedex.childfolio.base.BaseActivity;
import com.jaldedex.childfolio.event.CourseScreenEvent;
import com.jaldedex.childfolio.http.AppConfig;
import com.jaldedex.childfolio.net.RetrofitUtils;
import com.jaldedex.childfolio.net.service.INewCourseIndexService;
import com.jaldedex.childfolio.new_course.adapter.CourseAgeAdapter;
import com.jaldedex.childfolio.new_course.adapter.CourseFloderAdapter;
import com.jaldedex.childfolio.new_course.model.ScreenAgeBean;
import com.jaldedex.childfolio.new_course.model.ScreenFloderBean;
import com.jaldedex.childfolio.new_course.model.ScreenLangueBean;
import com.jaldedex.childfolio.new_course.view.CourseScreenView;
import com.jaldedex.childfolio.util.SpHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 主要功能：课程筛选页面
 */
public class CourseScreenActivity extends BaseActivity implements CourseScreenView.OnScreenClickListener, CourseAgeAdapter.OnAgeClickListener, CourseFloderAdapter.OnFloderClickListener {

    /**
     * The view fields below are filled by ButterKnife from the layout named in getContentViewId.
     */
    @BindView(R.id.mFlexLanguage)
    FlexboxLayout mFlexLanguage;
    @BindView(R.id.mRecyclerAge)
    RecyclerView mRecyclerAge;
    @BindView(R.id.mRecyclerSystem)
    RecyclerView mRecyclerSystem;
    @BindView(R.id.mRecyclerSystemSecond)
    RecyclerView mRecyclerSystemSecond;
    @BindView(R.id.mRecyclerSystemThird)
    RecyclerView mRecyclerSystemThird;
    @BindView(R.id.mTextSecondLevel)
    TextView mTextSecondLevel;
    @BindView(R.id.mViewSecond)
    View mViewSecond;
    @BindView(R.id.mTextThirdLevel)
    TextView mTextThirdLevel;
    @BindView(R.id.mViewThird)
    View mViewThird;

    /**
     * Session values from the intent; the token and user id go with every request, and the form id
     * is sent as LsFormId and in every posted event.
     */
    private String mUserId;
    private String mToken;
    private int mBrandId;
    private String mFormId;

    /**
     * Built locally in the order all, English, Chinese, so index 0 is always the "all" entry.
     */
    private List<ScreenLangueBean> mLangueBeanList = new ArrayList<>();
    /**
     * After each successful load, mAllAgeBean sits at index 0, followed by the server's entries.
     */
    private List<ScreenAgeBean.DataBean.AgelistBean> mAgeBeanList = new ArrayList<>();
    /**
     * Each level list is handed to its adapter once, when the adapter is created. Later changes
     * clear and refill these same lists and are followed by notifyDataSetChanged.
     */
    private List<ScreenFloderBean.DataBean.TreelistBean> mFirstFloderBeanList = new ArrayList<>();
    private List<ScreenFloderBean.DataBean.TreelistBean> mSecondFloderBeanList = new ArrayList<>();
    private List<ScreenFloderBean.DataBean.TreelistBean> mThirdFloderBeanList = new ArrayList<>();
    /**
     * Holds one chip per entry of mLangueBeanList, in the same order.
     */
    private List<CourseScreenView> mLanguageViewList = new ArrayList<>();

    private CourseAgeAdapter mCourseAgeAdapter;
    private CourseFloderAdapter mCourseFloderAdapter, mCourseSecondAdapter, mCourseThirdAdapter;

    /**
     * Current selections, which are null until something is picked or after a reset. Confirm and
     * reset copy them into the posted event.
     */
    private ScreenLangueBean mLanguageChoosed;
    private ScreenAgeBean.DataBean.AgelistBean mAgeChoosed;
    private ScreenFloderBean.DataBean.TreelistBean mAllFloder;//一级目录全部按钮
    private ScreenFloderBean.DataBean.TreelistBean mSecondFloder;//二级目录全部按钮
    private ScreenFloderBean.DataBean.TreelistBean mThirdFloder;//三级目录全部按钮
    private ScreenFloderBean.DataBean.TreelistBean mFirstFloderChoosed, mSecondFloderChoosed, mThirdFloderChoosed;
    private ScreenAgeBean.DataBean.AgelistBean mAllAgeBean;


    /**
     * True when the stored "language" preference is non-zero; passed to each chip's setData.
     */
    boolean mIsChinese;
    /**
     * Optional saved filter keyed "mLanguageId", "mAgeId" and "mFolderlevel1" to "mFolderlevel3".
     * When it is null, no preselection is replayed.
     */
    private HashMap<String, Integer> mFilterMap;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Loading starts here; the views are expected to be bound by this point, because
        // setLangueList adds chips to mFlexLanguage at once.
        initData();
    }

    /**
     * 初始化各个列表数据
     */
    private void initData() {
        Intent mIntent = getIntent();
        mUserId = mIntent.getStringExtra("userId");
        mToken = mIntent.getStringExtra("token");
        mBrandId = mIntent.getIntExtra("brandId", 0);
        mFormId = mIntent.getStringExtra("msg");
        // Unchecked cast, because getSerializableExtra returns a plain Serializable.
        mFilterMap = (HashMap<String, Integer>) mIntent.getSerializableExtra("filter");
        // The stored value is read through getInteger, so any non-zero number counts as Chinese.
        mIsChinese = SpHandler.getInstance(getContext()).getInteger("language") != 0;
        // Placeholder "all" entries use id -1. Each one is a single shared instance that is
        // re-added at index 0 whenever its list is rebuilt, and checked again with the rest of
        // the rebuilt list unchecked.
        mAllFloder = new ScreenFloderBean.DataBean.TreelistBean();
        mAllFloder.setTreeId(-1);//无子目录全部
        mAllFloder.setCurrentName(getContext().getResources().getString(R.string.screen_all_langue));
        mAllFloder.setCurrentNameEn(getContext().getResources().getString(R.string.screen_all_langue));
        mAllFloder.setCheck(true);
        mSecondFloder = new ScreenFloderBean.DataBean.TreelistBean();
        mSecondFloder.setTreeId(-1);//无子目录全部
        mSecondFloder.setCurrentName(getContext().getResources().getString(R.string.screen_all_langue));
        mSecondFloder.setCurrentNameEn(getContext().getResources().getString(R.string.screen_all_langue));
        mSecondFloder.setCheck(true);
        mThirdFloder = new ScreenFloderBean.DataBean.TreelistBean();
        mThirdFloder.setTreeId(-1);//无子目录全部
        mThirdFloder.setCurrentName(getContext().getResources().getString(R.string.screen_all_langue));
        mThirdFloder.setCurrentNameEn(getContext().getResources().getString(R.string.screen_all_langue));
        mThirdFloder.setCheck(true);
        mAllAgeBean = new ScreenAgeBean.DataBean.AgelistBean();
        mAllAgeBean.setAgeId(-1);//全部年龄
        mAllAgeBean.setAgeName(getContext().getResources().getString(R.string.screen_all_langue));
        mAllAgeBean.setAgeNameEn(getContext().getResources().getString(R.string.screen_all_langue));
        mAllAgeBean.setCheck(true);
        //获取语言列表
        setLangueList();
        //获取年龄列表
        setAgeList(-1);
    }


    /**
     * Handles back, reset and confirm.
     */
    @OnClick({R.id.mImgBack, R.id.mBtnRemake, R.id.mBtnSure})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.mImgBack://返回
                finish();
                break;
            case R.id.mBtnRemake://重置
                // Reset first unchecks every chip and list item and redraws the adapters, then
                // clears all choices. After that it re-selects the "all" entries through the same
                // callbacks a tap would use.
                for (CourseScreenView mView : mLanguageViewList) {
                    mView.setChecked(false);
                }
                for (ScreenAgeBean.DataBean.AgelistBean mBean : mAgeBeanList) {
                    mBean.setCheck(false);
                }
                for (ScreenFloderBean.DataBean.TreelistBean mBean : mFirstFloderBeanList) {
                    mBean.setCheck(false);
                }
                for (ScreenFloderBean.DataBean.TreelistBean mBean : mSecondFloderBeanList) {
                    mBean.setCheck(false);
                }
                for (ScreenFloderBean.DataBean.TreelistBean mBean : mThirdFloderBeanList) {
                    mBean.setCheck(false);
                }
                initCourseAgeAdapter();
                initCourseSecondAapter();
                initCourseThirdAapter();
                initCourseFloderAdapter();
                mLanguageChoosed = null;
                mAgeChoosed = null;
                mFirstFloderChoosed = null;
                mSecondFloderChoosed = null;
                mThirdFloderChoosed = null;
                // Chip 0 is the "all" language entry because of the build order in setLangueList.
                mLanguageViewList.get(0).setChecked(true);
                // The adapter's listener is this activity, so this runs OnAgeClickListener at
                // index 0, which checks mAllAgeBean and stores it as mAgeChoosed. The adapter is
                // null until the age list has loaded once.
                if (mAgeBeanList.size() > 0 && mCourseAgeAdapter != null) {
                    mCourseAgeAdapter.onScreenClickListener.OnAgeClickListener(true, 0);
                }
                if (mFirstFloderBeanList.size() > 0 && mCourseFloderAdapter != null) {
                    // A level-one click at index 0 selects mAllFloder, resets the level-two and
                    // level-three choices to their placeholders, and redraws the lower levels from
                    // mAllFloder's subtree.
                    mCourseFloderAdapter.onScreenClickListener.OnFloderClickListener(true, 0, 1);
                }
                // The false flag lets receivers tell a reset from a confirm; the screen stays
                // open.
                EventBus.getDefault().post(new CourseScreenEvent(mFormId, mLanguageChoosed, mAgeChoosed, mFirstFloderChoosed,
                        mSecondFloderChoosed, mThirdFloderChoosed, false));
                break;
            case R.id.mBtnSure://确定
                // Confirm posts the current choices with the true flag, then closes the screen.
                EventBus.getDefault().post(new CourseScreenEvent(mFormId, mLanguageChoosed, mAgeChoosed, mFirstFloderChoosed,
                        mSecondFloderChoosed, mThirdFloderChoosed, true));
                finish();
                break;
        }
    }

    /**
     * The language options are fixed, not fetched: all (-1), English (2) and Chinese (1).
     * OnScreenClickListener and setFilter read each option back from its chip's tag.
     */
    private void setLangueList() {
        ScreenLangueBean mAllLangue = new ScreenLangueBean();
        mAllLangue.setId(-1);
        mAllLangue.setLangue(getResources().getString(R.string.screen_all_langue));

        ScreenLangueBean mEnglishBean = new ScreenLangueBean();
        mEnglishBean.setId(2);
        mEnglishBean.setLangue(getResources().getString(R.string.screen_english));

        ScreenLangueBean mChineseBean = new ScreenLangueBean();
        mChineseBean.setId(1);
        mChineseBean.setLangue(getResources().getString(R.string.screen_chinese));

        mLangueBeanList.add(mAllLangue);
        mLangueBeanList.add(mEnglishBean);
        mLangueBeanList.add(mChineseBean);

        for (ScreenLangueBean mBean : mLangueBeanList) {
            CourseScreenView mView = new CourseScreenView(getContext());
            mView.setData(mBean, mIsChinese);
            mFlexLanguage.addView(mView);
            mLanguageViewList.add(mView);
            // Every chip reports taps to OnScreenClickListener, which keeps a single chip checked.
            mView.setOnScreenClickListener(this);
        }
    }

    /**
     * 获取年龄列表
     */
    private void setAgeList(int language) {
        // Request body example: {"language":-1}. It is posted with the token and user id to the
        // studio host.
        JSONObject mObj = new JSONObject();
        try {
            mObj.put("language", language);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody mRequestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                mObj.toString());
        INewCourseIndexService mService = RetrofitUtils.create(INewCourseIndexService.class, AppConfig.getStudioHost());
        mService.getScreenAgeData(mToken, mUserId, mRequestBody).enqueue(new Callback<ScreenAgeBean>() {
            @Override
            public void onResponse(Call<ScreenAgeBean> call, Response<ScreenAgeBean> response) {
                Log.i("getScreenAgeData", "response = " + new Gson().toJson(response.body()));
                // Work goes ahead only when both the HTTP code is 200 and the body's errorcode is
                // 0.
                if (response.code() == 200 && response.body().getErrorcode() == 0) {
                    //获取子目录列表
                    setFloderList(language);
                    if (response.body().getData().getAgelist() != null) {
                        // The shared list is refilled in place so the existing adapter sees the
                        // new entries.
                        mAgeBeanList.clear();
                        mAgeBeanList.add(mAllAgeBean);//全部按钮
                        mAgeBeanList.addAll(response.body().getData().getAgelist());
                        initCourseAgeAdapter();
                    }
                }
            }

            @Override
            public void onFailure(Call<ScreenAgeBean> call, Throwable t) {
                // A failure is only logged; the lists and the screen keep their previous contents.
                Log.i("getScreenAgeData", "onFailure = " + t.getMessage());
            }
        });
    }

    /**
     * The first call creates the adapter over mAgeBeanList with a three-column vertical grid and
     * registers this activity as its listener. Later calls only refresh it, so click handlers and
     * reset use this method to redraw.
     */
    private void initCourseAgeAdapter() {
        if (mCourseAgeAdapter == null) {
            mCourseAgeAdapter = new CourseAgeAdapter(getContext(), mAgeBeanList);
            mCourseAgeAdapter.setOnAgeClickListener(this);
            mRecyclerAge.setAdapter(mCourseAgeAdapter);
            GridLayoutManager mManager = new GridLayoutManager(getContext(), 3, GridLayoutManager.VERTICAL, false);
            mRecyclerAge.setLayoutManager(mManager);
            mRecyclerAge.setHasFixedSize(true);
        } else {
            mCourseAgeAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void OnAgeClickListener(boolean isChecked, int position) {
        for (int i = 0; i < mAgeBeanList.size(); i++) {
            mAgeBeanList.get(i).setCheck(false);
        }
        mAgeBeanList.get(position).setCheck(true);
        initCourseAgeAdapter();
        mAgeChoosed = mAgeBeanList.get(position);
    }

    /**
     * 获取子目录列表
     */
    private void setFloderList(int language) {
        // Request body carries the brand id, the form id taken from the "msg" extra, and the
        // language.
        JSONObject mObj = new JSONObject();
        try {
            mObj.put("LsBrandId", mBrandId);
            mObj.put("LsFormId", mFormId);
            mObj.put("language", language);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody mRequestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                mObj.toString());
        INewCourseIndexService mService = RetrofitUtils.create(INewCourseIndexService.class, AppConfig.getStudioHost());
        mService.getScreenFloderData(mToken, mUserId, mRequestBody).enqueue(new Callback<ScreenFloderBean>() {
            @Override
            public void onResponse(Call<ScreenFloderBean> call, Response<ScreenFloderBean> response) {
                Log.i("getScreenFloderData", "response = " + new Gson().toJson(response.body()));
                if (response.code() == 200 && response.body().getErrorcode() == 0) {
                    if (response.body().getData().getTreelist() != null) {
                        // Level one is rebuilt as mAllFloder followed by the server's tree.
                        mFirstFloderBeanList.clear();
                        mFirstFloderBeanList.add(mAllFloder);//全部按钮
                        mFirstFloderBeanList.addAll(response.body().getData().getTreelist());
                        initCourseFloderAdapter();
                        // setFilter runs only after level one is filled, because it needs
                        // mCourseFloderAdapter, which is created on the line above.
                        setFilter();
                    }
                }
            }

            @Override
            public void onFailure(Call<ScreenFloderBean> call, Throwable t) {
                Log.i("getScreenFloderData", "onFailure = " + t.getMessage());
            }
        });
    }

    /**
     * Creates the level-one adapter lazily with level 1, the value the click callback switches on;
     * later calls only refresh it.
     */
    private void initCourseFloderAdapter() {
        if (mCourseFloderAdapter == null) {
            mCourseFloderAdapter = new CourseFloderAdapter(getContext(), mFirstFloderBeanList, 1);
            mCourseFloderAdapter.setOnFloderClickListener(this);
            mRecyclerSystem.setAdapter(mCourseFloderAdapter);
            GridLayoutManager mManager = new GridLayoutManager(getContext(), 3);
            mManager.setOrientation(GridLayoutManager.VERTICAL);
            mRecyclerSystem.setLayoutManager(mManager);
            mRecyclerSystem.setHasFixedSize(true);
        } else {
            mCourseFloderAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Same as the level-one adapter, but built over mSecondFloderBeanList with level 2.
     */
    private void initCourseSecondAapter() {
        if (mCourseSecondAdapter == null) {
            mCourseSecondAdapter = new CourseFloderAdapter(getContext(), mSecondFloderBeanList, 2);
            mCourseSecondAdapter.setOnFloderClickListener(this);
            mRecyclerSystemSecond.setAdapter(mCourseSecondAdapter);
            GridLayoutManager mManager = new GridLayoutManager(getContext(), 3);
            mManager.setOrientation(GridLayoutManager.VERTICAL);
            mRecyclerSystemSecond.setLayoutManager(mManager);
            mRecyclerSystemSecond.setHasFixedSize(true);
        } else {
            mCourseSecondAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Same again over mThirdFloderBeanList with level 3; reset and level changes may call it while
     * the list is empty.
     */
    private void initCourseThirdAapter() {
        if (mCourseThirdAdapter == null) {
            mCourseThirdAdapter = new CourseFloderAdapter(getContext(), mThirdFloderBeanList, 3);
            mCourseThirdAdapter.setOnFloderClickListener(this);
            mRecyclerSystemThird.setAdapter(mCourseThirdAdapter);
            GridLayoutManager mManager = new GridLayoutManager(getContext(), 3);
            mManager.setOrientation(GridLayoutManager.VERTICAL);
            mRecyclerSystemThird.setLayoutManager(mManager);
            mRecyclerSystemThird.setHasFixedSize(true);
        } else {
            mCourseThirdAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_course_screen;
    }

    @Override
    public void OnFloderClickListener(boolean isChecked, int position, int level) {
        switch (level) {
            case 1:
                for (int i = 0; i < mFirstFloderBeanList.size(); i++) {
                    mFirstFloderBeanList.get(i).setCheck(false);
                }
                // Lower choices are reset before the new first-level item is stored, so they never
                // point into the subtree of the previously chosen folder.
                mSecondFloderChoosed = mSecondFloder;
                mThirdFloderChoosed = mThirdFloder;
                mFirstFloderBeanList.get(position).setCheck(true);
                initCourseFloderAdapter();
                mFirstFloderChoosed = mFirstFloderBeanList.get(position);
                //更新二级目录数据
                if (mFirstFloderChoosed.getSubtree() != null && mFirstFloderChoosed.getSubtree().size() > 0) {
                    mSecondFloderBeanList.clear();
                    mSecondFloderBeanList.add(mSecondFloder);//全部按钮
                    mSecondFloderBeanList.addAll(mFirstFloderChoosed.getSubtree());
                    // Subtree items keep their check flags from earlier visits, so all are cleared
                    // and only the placeholder is checked again.
                    for (int i = 0; i < mSecondFloderBeanList.size(); i++) {
                        mSecondFloderBeanList.get(i).setCheck(false);
                    }
                    mSecondFloder.setCheck(true);
                    initCourseSecondAapter();
                    // The old third level belonged to the previous second-level choice, so it is
                    // emptied and hidden until a second-level pick fills it.
                    isShowThird(false);
                    mThirdFloderBeanList.clear();
                    initCourseThirdAapter();
                    isShowSecond(true);
                    // This may click a level-two item, which re-enters this method in case 2 and
                    // then calls setThirdFilter. For example, mFolderlevel1=5 and mFolderlevel2=9
                    // pick folder 5 here and then folder 9 one level down.
                    setSecondFilter();
                } else {
                    isShowThird(false);
                    isShowSecond(false);
                    mSecondFloderBeanList.clear();
                    mThirdFloderBeanList.clear();
                    initCourseSecondAapter();
                    initCourseThirdAapter();
                }
                break;
            case 2:
                for (int i = 0; i < mSecondFloderBeanList.size(); i++) {
                    mSecondFloderBeanList.get(i).setCheck(false);
                }
                // Only the third-level choice resets here; the first-level choice is kept.
                mThirdFloderChoosed = mThirdFloder;
                mSecondFloderBeanList.get(position).setCheck(true);
                initCourseSecondAapter();
                mSecondFloderChoosed = mSecondFloderBeanList.get(position);
                //更新三级目录数据
                if (mSecondFloderChoosed.getSubtree() != null && mSecondFloderChoosed.getSubtree().size() > 0) {
                    mThirdFloderBeanList.clear();
                    mThirdFloderBeanList.add(mThirdFloder);//全部按钮
                    mThirdFloderBeanList.addAll(mSecondFloderChoosed.getSubtree());
                    for (int i = 0; i < mThirdFloderBeanList.size(); i++) {
                        mThirdFloderBeanList.get(i).setCheck(false);
                    }
                    // The placeholder is rechecked after the clearing loop so "all" is the visible
                    // default.
                    mThirdFloder.setCheck(true);
                    initCourseThirdAapter();
                    isShowThird(true);
                    setThirdFilter();
                } else {
                    isShowThird(false);
                    mThirdFloderBeanList.clear();
                    initCourseThirdAapter();
                }
                break;
            // Level three has no deeper level, so only the check and the choice change.
            case 3:
                for (int i = 0; i < mThirdFloderBeanList.size(); i++) {
                    mThirdFloderBeanList.get(i).setCheck(false);
                }
                mThirdFloderBeanList.get(position).setCheck(true);
                initCourseThirdAapter();
                mThirdFloderChoosed = mThirdFloderBeanList.get(position);
                break;
        }
    }

    @Override
    public void OnScreenClickListener(boolean isChecked, View view) {
        if (mLanguageViewList.contains(view)) {
            for (CourseScreenView mView : mLanguageViewList) {
                mView.setChecked(false);
            }
            ((CourseScreenView) view).setChecked(true);
            ScreenLangueBean mBean = (ScreenLangueBean) view.getTag();
            mLanguageChoosed = mBean;
        }
    }

    /**
     * Replays the saved filter once the folder list arrives. The language chip is clicked through
     * its mFlexScreen view; age and level one go through their adapters' listeners. Placeholders
     * use id -1, so a saved -1 selects "all".
     */
    private void setFilter() {
        if (mFilterMap != null) {
            for (CourseScreenView mView : mLanguageViewList) {
                // The Integer from the map is unboxed for this comparison with the int id.
                if (((ScreenLangueBean) mView.getTag()).getId() == mFilterMap.get("mLanguageId")) {
                    mView.mFlexScreen.performClick();
                }
            }
            for (int i = 0; i < mAgeBeanList.size(); i++) {
                if (mAgeBeanList.get(i).getAgeId() == mFilterMap.get("mAgeId")) {
                    mCourseAgeAdapter.onScreenClickListener.OnAgeClickListener(true, i);
                }
            }
            for (int i = 0; i < mFirstFloderBeanList.size(); i++) {
                if (mFirstFloderBeanList.get(i).getTreeId() == mFilterMap.get("mFolderlevel1")) {
                    // A match runs the level-one cascade, which in turn calls setSecondFilter for
                    // the rebuilt level two.
                    mCourseFloderAdapter.onScreenClickListener.OnFloderClickListener(true, i, 1);
                }
            }
        }
    }

    /**
     * Called only from the level-one branch, right after level two is rebuilt and its adapter
     * exists.
     */
    private void setSecondFilter() {
        if (mFilterMap != null) {
            for (int i = 0; i < mSecondFloderBeanList.size(); i++) {
                if (mSecondFloderBeanList.get(i).getTreeId() == mFilterMap.get("mFolderlevel2")) {
                    mCourseSecondAdapter.onScreenClickListener.OnFloderClickListener(true, i, 2);
                }
            }
        }
    }

    /**
     * Called only from the level-two branch, right after level three is rebuilt.
     */
    private void setThirdFilter() {
        if (mFilterMap != null) {
            for (int i = 0; i < mThirdFloderBeanList.size(); i++) {
                if (mThirdFloderBeanList.get(i).getTreeId() == mFilterMap.get("mFolderlevel3")) {
                    mCourseThirdAdapter.onScreenClickListener.OnFloderClickListener(true, i, 3);
                }
            }
        }
    }

    /**
     * Hidden headers use INVISIBLE rather than GONE, so they keep their layout space.
     */
    private void isShowSecond(boolean isShow) {
        if (isShow) {
            mViewSecond.setVisibility(View.VISIBLE);
            mTextSecondLevel.setVisibility(View.VISIBLE);
        } else {
            mViewSecond.setVisibility(View.INVISIBLE);
            mTextSecondLevel.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Same as isShowSecond, for the third-level header and divider view.
     */
    private void isShowThird(boolean isShow) {
        if (isShow) {
            mViewThird.setVisibility(View.VISIBLE);
            mTextThirdLevel.setVisibility(View.VISIBLE);
        } else {
            mViewThird.setVisibility(View.INVISIBLE);
            mTextThirdLevel.setVisibility(View.INVISIBLE);
        }
    }
}
