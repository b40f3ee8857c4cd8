/*
 * Shows a paged feed of moments for one class and keeps the current filter choices (creator,
 * draft, shared and rated status, date range, tags, skills, rating period, tag name and selected
 * children) as fields of the fragment. Refresh, load-more, the filter dialog, the class panel and
 * EventBus child-list events all do the same thing: they reset or keep the paging cursor and then
 * call getAllMoment, which turns the fields into one presenter request. The presenter answers
 * through getMomentsSuccess. That method either replaces or extends the adapter list, moves the
 * cursor to the last moment received and rebuilds the date section headers. Other screens report
 * edits, likes and deletes over EventBus, which is registered from attach to detach. The class is
 * read from the arguments in onCreate, so it must be set before onViewCreated first asks for the
 * class details.
 */
package com.jaldedex.childfolio.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.arch.lifecycle.Observer;
import android.arch.lifecycle.ViewModelProviders;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.work.WorkInfo;

import butterknife.BindView;
import butterknife.OnClick;

import com.aliyun.struct.common.ScaleMode;
import com.aliyun.struct.common.VideoQuality;
import com.aliyun.struct.recorder.CameraType;
import com.aliyun.struct.recorder.FlashType;
import com.aliyun.struct.snap.AliyunSnapVideoParam;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.lcodecore.tkrefreshlayout.footer.LoadingView;
import com.lcodecore.tkrefreshlayout.header.progresslayout.ProgressLayout;
import com.lll.commonlibrary.util.StringUtils;
import com.lll.commonlibrary.util.ToastUtils;
import com.jaldedex.childfolio.R;
import com.jaldedex.childfolio.activity.AddStoryActivity;
import com.jaldedex.childfolio.activity.MomentClassListActivity;
import com.jaldedex.childfolio.activity.MomentDraftActivity;
import com.jaldedex.childfolio.activity.MomentShareActivity;
import com.jaldedex.childfolio.activity.TeacherMainNewActivity;
import com.jaldedex.childfolio.activity.WXShareViewActivity;
import com.jaldedex.childfolio.adapter.MomentAdapter;
import com.jaldedex.childfolio.base.BaseMenuFragment;
import com.jaldedex.childfolio.dao.cache.CacheUtils;
import com.jaldedex.childfolio.dialog.MomentFilterDialog;
import com.jaldedex.childfolio.dialog.MomentGetPDFDialog;
import com.jaldedex.childfolio.event.AddNewStoryEvent;
import com.jaldedex.childfolio.event.MomentChildListEvent;
import com.jaldedex.childfolio.event.MomentDeleteEvent;
import com.jaldedex.childfolio.event.MomentEditEvent;
import com.jaldedex.childfolio.event.MomentLikeEvent;
import com.jaldedex.childfolio.mvp.contract.IMomentContract;
import com.jaldedex.childfolio.mvp.presenter.MomentPresenter;
import com.jaldedex.childfolio.net.pojo.Child;
import com.jaldedex.childfolio.net.pojo.classes.ClassForMenu;
import com.jaldedex.childfolio.net.pojo.moment.Filter;
import com.jaldedex.childfolio.net.pojo.moment.Moment;
import com.jaldedex.childfolio.util.CFConstant;
import com.jaldedex.childfolio.util.DateUtils;
import com.jaldedex.childfolio.util.SectionDecoration;
import com.jaldedex.childfolio.util.SpHandler;
import com.jaldedex.childfolio.view.MainClassDetailView;
import com.jaldedex.childfolio.viewmodel.MomentIndexViewModel;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.shareboard.ShareBoardConfig;
import com.umeng.socialize.shareboard.SnsPlatform;
import com.umeng.socialize.utils.ShareBoardlistener;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as the view side of the moment presenter contract. Filter state is held in plain fields
 * that the dialog listener, MomentListReload, the clear button and getAllMoment all read and
 * write, so any new filter must be reset in each of those places.
 */
public class MomentsFeedFragment extends BaseMenuFragment implements IMomentContract.IMomentView {

    /**
     * Sent as the page size in every filterMoment request, both for the first page and for each
     * load-more.
     */
    private static final int mPageSize = 10;

    @BindView(R.id.rv_main)
    RecyclerView mMomentRecyclerView;
    @BindView(R.id.rl_main)
    TwinklingRefreshLayout mMomentRefreshLayout;
    /**
     * Shown in place of the refresh layout when a first page comes back empty or the class or
     * child selection is empty.
     */
    @BindView(R.id.tv_empty)
    TextView mEmptyView;
    @BindView(R.id.tv_filter_str)
    TextView mFilterStr;//过滤
    /**
     * Its visibility also works as an "a filter is active" flag. updateMomentSuccess and the edit
     * event read it to choose between reloading the list and patching one item.
     */
    @BindView(R.id.ll_filter_layout)
    LinearLayout mFilterLayout;
    /**
     * A class panel that is visible only on tablets. Its refresh and child-click listeners are set
     * in initClassRecycleView.
     */
    @BindView(R.id.fl_students)
    MainClassDetailView mClassDetailView;
    @BindView(R.id.moment_draft)
    RelativeLayout mDraftLayout;

    /**
     * Holds either the class label or the selected student or team name. getClassSuccess resets it
     * to the class label.
     */
    @BindView(R.id.select_student)
    TextView mSelectStuName;
    /**
     * Gets its click listener only after a summary with at least one filter item has been built.
     */
    @BindView(R.id.clear)
    TextView mclear;

    /**
     * Opens the story editor with the moments now loaded. The click rules are set together with
     * the filter summary.
     */
    @BindView(R.id.add_story)
    TextView maddStory;

    /**
     * On phones, tapping it opens the class student list. The listener is attached only after the
     * class details have loaded.
     */
    @BindView(R.id.selectStudent)
    RelativeLayout mselectStudent;

    /**
     * Hidden on tablets. On phones it is made visible again after each non-empty page and after
     * each filter change.
     */
    @BindView(R.id.layout_filter)
    LinearLayout mlayout_filter;




    /**
     * The current class. While it is null, getAllMoment sends nothing and the filter and draft
     * actions do nothing.
     */
    private ClassForMenu mClassForMenu;
    private MomentAdapter mAdapter;
    private IMomentContract.IMomentPresenter mPresenter;
    /**
     * Paging cursor. Null means the next response replaces the list. Otherwise its publishedTime
     * is sent as the timestamp so the server continues after it.
     */
    private Moment mLastMoment;

    /**
     * Ids are grouped under keys. Every group is flattened into one list before it is sent, so
     * only the ids matter to the request.
     */
    private Map<String, List<String>> mSelectedTagIds;
    private Map<String, List<String>> mSelectedSkillIds;
    private Date mStartDate;
    private Date mEndDate;
    private String mRatingPeriodId;
    /**
     * The counterVersion of every moment already shown, without duplicates. It is sent with each
     * request and cleared each time mLastMoment is reset for a fresh first page.
     */
    private List<String> mLoadedMomentVersions = new ArrayList<>();
    /**
     * mOnlyMe: any non-empty value adds "My Moments" to the summary. Null or empty means this
     * filter is not used.
     */
    private String mOnlyMe;
    /**
     * Only "teacher" and "parent" (in any case) get a label in the summary, but any non-empty
     * value is still sent.
     */
    private String mCreator;
    /**
     * The shared, draft and rated strings compare "yes" and "no" without regard to case. Null or
     * empty means no filter.
     */
    private String mIsSharedStr;
    private String mIsDraftStr;
    private String mIsRatedStr;
    /**
     * Filled from the child selection. getAllMoment sends it only when it holds exactly one id, so
     * a selection of two or more children loads the whole class.
     */
    private List<String> mChildIds = new ArrayList<>();
    /**
     * Replaced only by a non-empty child-list event. It is passed to the student list screen and
     * used as the story child filter when it holds exactly one child.
     */
    private List<Child> mSelectedChilds = new ArrayList<>();
    /**
     * These three are written by takeDraft just before the recording parameters are built.
     */
    private int resolutionMode;
    private int ratioMode;
    private VideoQuality videoQuality;
    /**
     * The single header decoration on the list. It is removed before a new one is added so headers
     * are not drawn twice.
     */
    private SectionDecoration sectionDecoration;
    /**
     * One group label per adapter item, in adapter order. setPullAction rebuilds it after every
     * non-empty page.
     */
    private List<SectionDecoration.NameBean> dataList;
    private LinearLayoutManager layoutManager;

    /**
     * Stored by MomentShareSuccess so the share board listener, which runs later on a button tap,
     * knows which moment to pass on.
     */
    private Moment shareMoment;
    /**
     * Set by MomentListReload and shown first in the summary. It is sent as the last request
     * argument and cleared by the clear button.
     */
    private String tagName;
    private MomentIndexViewModel mViewModel;

    /**
     * Opens the filter dialog filled with the current choices, so reopening it shows what is
     * active. It does the same as the filter toolbar button. filter() makes sure a listener exists
     * first, and tablets get the dialog's default style while phones get MyDialog.
     */
    public void MomentFilter() {
        if (mClassForMenu != null) {
            mMyFilterListener = filter();
            MomentFilterDialog ad;
            if (isTablet(getContext())) {
                ad = new MomentFilterDialog(getActivity(), mClassForMenu.classId, mClassForMenu.frameworkID, mMyFilterListener);
            } else {
                ad = new MomentFilterDialog(getActivity(), mClassForMenu.classId, mClassForMenu.frameworkID, R.style.MyDialog, mMyFilterListener);
            }

            ad.show(mOnlyMe, mCreator, mIsDraftStr, mIsSharedStr, mIsRatedStr, mRatingPeriodId, mSelectedSkillIds, mSelectedTagIds, mStartDate, mEndDate);
        }
    }


    /**
     * The class goes into the arguments under "class_for_menu". onCreate reads it back under that
     * key, and reloadData rewrites it under the same key.
     */
    public static MomentsFeedFragment newInstance(ClassForMenu baseClass) {
        MomentsFeedFragment momentsFeedFragment = new MomentsFeedFragment();
        Bundle args = new Bundle();
        args.putSerializable("class_for_menu", baseClass);
        momentsFeedFragment.setArguments(args);
        return momentsFeedFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The ViewModel is scoped to this fragment, and the observer is tied to the fragment's
        // lifecycle, so no updates arrive after it is destroyed.
        mViewModel = ViewModelProviders.of(this).get(MomentIndexViewModel.class);
        // refresh the feed once the background work has finished
        mViewModel.getEndWorkInfo().observe(this, new Observer<List<WorkInfo>>() {
            @Override
            public void onChanged(@Nullable List<WorkInfo> workInfos) {
                // A null or empty list means no work is known yet, so there is nothing to react
                // to.
                if (workInfos == null || workInfos.isEmpty()) {
                    return;
                }
                // Only the first WorkInfo is checked. Finished covers succeeded, failed and
                // cancelled alike. startRefresh runs onRefresh, which resets the cursor before
                // loading.
                if (workInfos.get(0).getState().isFinished()) {
                    mMomentRefreshLayout.startRefresh();
                }
            }
        });
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    /**
     * Only works while external storage is mounted. It builds the recording and cropping
     * parameters and hands them, with the current class, to MomentDraftActivity. Otherwise it
     * shows the SD card error toast.
     */
    private void takeDraft() {
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            resolutionMode = 3;
            ratioMode = 2;
            videoQuality = VideoQuality.SSD;
            AliyunSnapVideoParam recordParam = new AliyunSnapVideoParam.Builder()
                    .setResulutionMode(resolutionMode)
                    .setRatioMode(ratioMode)
                    .setRecordMode(2)
                    .setFilterList(null)
                    .setBeautyLevel(80)
                    .setBeautyStatus(true)
                    .setCameraType(CameraType.BACK)
                    .setFlashType(FlashType.AUTO)
                    .setNeedClip(true)
                    .setMaxDuration(60000)  //设置录制最大时长
                    .setMinDuration(1000)  //设置录制最小时长
                    .setVideQuality(videoQuality)
                    .setGop(5)
                    .setVideoBitrate(3000)
                    .setMinVideoDuration(1000)
                    .setMaxVideoDuration(60000)
                    .setMinCropDuration(3000)
                    .setFrameRate(25)
                    // PS ：视频裁剪，不能变化视频比例，采用画布填充黑色（视频画面不会发生变化）
                    .setCropMode(ScaleMode.PS)
                    .setSortMode(1)
                    .build();


            MomentDraftActivity.startRecord(getContext(), mClassForMenu, recordParam);
        } else {
            // 提示SDCard不存在
            ToastUtils.showToast(getContext(), R.string.str_sd_error);
        }
    }

    /**
     * On tablets the class panel replaces the filter bar and the draft button. Then the list and
     * the panel listeners are set up, and the class details are requested.
     */
    @Override
    @RequiresApi(api = Build.VERSION_CODES.M)
    public void onViewCreated(View rootView, @Nullable Bundle savedInstanceState) {
        if (isTablet(getContext())) {
            mlayout_filter.setVisibility(View.GONE);
            mClassDetailView.setVisibility(View.VISIBLE);
            mDraftLayout.setVisibility(View.GONE);
        } else {
            mClassDetailView.setVisibility(View.GONE);
            mlayout_filter.setVisibility(View.VISIBLE);
        }

        mclear.setGravity(Gravity.CENTER);
        maddStory.setGravity(Gravity.CENTER);
        initMomentRecycleView();
        initClassRecycleView();
        // This asks only for the class details. The moment list itself is loaded by the paths that
        // call getAllMoment.
        reloadDataWithEmpty();
    }

    /**
     * Skipped while there is no class. The loading dialog is shown before the presenter call so it
     * covers the request.
     */
    private void reloadDataWithEmpty() {
        if (mClassForMenu != null) {
            showLoadingDialog();
            getPresenter().getClassByClassId(mClassForMenu.classId);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // Runs before onViewCreated, so the class is already set when reloadDataWithEmpty asks
            // for its details.
            mClassForMenu = (ClassForMenu) getArguments().getSerializable("class_for_menu");
        }
    }

    /**
     * The layout manager is kept in a field because getMomentsSuccess passes it to MoveToPosition.
     */
    private void initMomentRecycleView() {
        layoutManager = new LinearLayoutManager(getContext());
        mMomentRecyclerView.setLayoutManager(layoutManager);
        mAdapter = new MomentAdapter(this);
        mMomentRecyclerView.setAdapter(mAdapter);
        ProgressLayout headerView = new ProgressLayout(getContext());
        headerView.setColorSchemeColors(getResources().getColor(R.color.blue_color));
        mMomentRefreshLayout.setHeaderView(headerView);
        // A loading view is used as the bottom view, and bottom overscroll is turned off so only
        // an actual load-more pull shows it.
        mMomentRefreshLayout.setBottomView(new LoadingView(getContext()));
        mMomentRefreshLayout.setOverScrollBottomShow(false);
        mMomentRefreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                super.onRefresh(refreshLayout);
                // A pull-down starts over from the first page: the cursor and the loaded versions
                // are cleared before the request.
                mLastMoment = null;
                mLoadedMomentVersions.clear();
                getAllMoment();
            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                super.onLoadMore(refreshLayout);
                // Load-more keeps the cursor and the versions, so the request continues after the
                // last moment shown.
                getAllMoment();
            }
        });
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // 注册
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // 解除注册
        EventBus.getDefault().unregister(this);
    }

    /**
     * Made on demand by filter(). The clear button and recycle set it to null so the next filter
     * action makes a new one.
     */
    public MyFilterListener mMyFilterListener;

    /**
     * Takes the dialog's choices and copies them into the fragment's fields. It then builds the
     * filter summary, wires the clear and add-story buttons, and reloads from the first page.
     */
    public class MyFilterListener implements MomentFilterDialog.FilterListener {

        @Override
        public void filter(String onlyMe, String creator, String isDraft, String isShared, String isRated, Date startDate, Date endDate, Map<String, List<String>> skillIds, Map<String, List<String>> tagIds, String ratingPeriodId) {
            mOnlyMe = onlyMe;
            // The paging state is cleared at once, so no later load mixes old-filter pages with
            // new ones.
            mLastMoment = null;
            mLoadedMomentVersions.clear();
            mIsDraftStr = isDraft;
            mCreator = creator;
            mIsSharedStr = isShared;
            mIsRatedStr = isRated;
            mSelectedSkillIds = skillIds;
            mSelectedTagIds = tagIds;
            mStartDate = startDate;
            mEndDate = endDate;
            mRatingPeriodId = ratingPeriodId;
            // 0 selects the English labels. Any other value, including the -1 default when nothing
            // is stored, selects the Chinese labels.
            int localeCode = SpHandler.getInstance(getContext()).getInteger("language", -1);
            // The prefix plus a space is the starting point. Later, comparing the trimmed result
            // with the bare prefix tells whether any item was added.
            StringBuilder filterStr = new StringBuilder(getString(R.string.str_dialog_moment_filter_by) + " ");

            // The tag name, if any, is always the first item after the prefix.
            if (tagName != null && tagName.length() > 0) {
                filterStr.append(tagName);
                filterStr.append(", ");
            }
            if (!TextUtils.isEmpty(mIsRatedStr)) {
                // Any non-empty value other than "yes" counts as not rated. The shared and draft
                // checks below instead need an explicit "no" to show a label.
                if (mIsRatedStr.equalsIgnoreCase("yes")) {
                    filterStr.append(localeCode == 0 ? "Rated, " : "已评分, ");
                } else {
                    filterStr.append(localeCode == 0 ? "Not Rated, " : "未评分, ");
                }
            }
            if (!TextUtils.isEmpty(mIsSharedStr)) {
                if (mIsSharedStr.equalsIgnoreCase("yes")) {
                    filterStr.append(localeCode == 0 ? "Shared, " : "已分享, ");
                } else if (mIsSharedStr.equalsIgnoreCase("no")) {
                    filterStr.append(localeCode == 0 ? "Not Shared, " : "未分享, ");
                }
            }
            if (!TextUtils.isEmpty(mIsDraftStr)) {
                if (mIsDraftStr.equalsIgnoreCase("yes")) {
                    filterStr.append(localeCode == 0 ? "Draft, " : "草稿, ");
                } else if (mIsDraftStr.equalsIgnoreCase("no")) {
                    filterStr.append(localeCode == 0 ? "Not Draft, " : "非草稿, ");
                }
            }
            // Only "teacher" and "parent" get a label. Any other creator value adds nothing to the
            // summary but is still sent with the request.
            if (!TextUtils.isEmpty(mCreator)) {
                if (mCreator.equalsIgnoreCase("teacher")) {
                    filterStr.append(localeCode == 0 ? "Teacher, " : "教师, ");
                } else if (mCreator.equalsIgnoreCase("parent")) {
                    filterStr.append(localeCode == 0 ? "Parent, " : "家长, ");
                }
            }

            if (!TextUtils.isEmpty(mOnlyMe)) {
                filterStr.append((localeCode == 0 ? "My Moments, " : "我的记录, "));
            }
            // When only one end of the range is set, the other end is filled in 86399000 ms away
            // and stored in the field. Later requests use that filled value. For example, a start
            // at t gives an end at t + 86399000 ms.
            if (mStartDate != null) {
                filterStr.append(DateUtils.getMomentFilterDateIsUS(mStartDate, localeCode == 0));
                if (mEndDate != null) {
                    filterStr.append(" - " + (DateUtils.getMomentFilterDateIsUS(mEndDate, localeCode == 0)) + ", ");
                } else {
                    mEndDate = new Date(mStartDate.getTime() + 86399000L);
                    filterStr.append(" - " + (DateUtils.getMomentFilterDateIsUS(mEndDate, localeCode == 0)) + ", ");
                }
            } else {
                // This is the mirror case: a start 86399000 ms before the given end. It is
                // prefixed with a space because no date precedes it.
                if (mEndDate != null) {
                    mStartDate = new Date(mEndDate.getTime() - 86399000L);
                    filterStr.append(" " + (DateUtils.getMomentFilterDateIsUS(mStartDate, localeCode == 0)));
                    filterStr.append(" - " + (DateUtils.getMomentFilterDateIsUS(mEndDate, localeCode == 0)) + ", ");
                }
            }
            // Counts ids across all groups of the map. For example, {a:[1,2], b:[3]} shows "3
            // tags". Each count ends with ", " like the other items.
            if (mSelectedTagIds != null && mSelectedTagIds.size() > 0) {
                int tagCount = 0;
                for (String s : mSelectedTagIds.keySet()) {
                    tagCount += mSelectedTagIds.get(s).size();
                }
                if (tagCount != 0) {
                    filterStr.append(tagCount + (localeCode == 0 ? " tags, " : " 标签, "));
                }
            }
            // Skills are counted the same way as tags: ids across all groups, shown only when the
            // total is not zero.
            if (mSelectedSkillIds != null && mSelectedSkillIds.size() > 0) {
                int skillCount = 0;
                for (String s : mSelectedSkillIds.keySet()) {
                    skillCount += mSelectedSkillIds.get(s).size();
                }
                if (skillCount != 0) {
                    filterStr.append(skillCount + (localeCode == 0 ? " skills, " : " 技能, "));
                }
            }
            // Trimming removes the trailing space, so only a final comma is left to cut. For
            // example "<prefix> Rated, Shared, " becomes "<prefix> Rated, Shared," and then
            // "<prefix> Rated, Shared".
            String filter = filterStr.toString().trim();
            if (filter.endsWith(",")) {
                filter = filter.substring(0, filter.length() - 1);
            }
            // When nothing was added, only the prefix is left. The summary bar is hidden and the
            // buttons keep whatever listeners they had before.
            if (!filter.equals(getString(R.string.str_dialog_moment_filter_by))) {
                mFilterLayout.setVisibility(View.VISIBLE);
                mFilterStr.setText(filter);
                if (!isTablet(getContext())) {
                    mlayout_filter.setVisibility(View.VISIBLE);
                }

                // Clear resets every filter field and tagName, shows the add-story button, hides
                // the summary and loads the first page. It also drops the listener so a new one is
                // made next time.
                mclear.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        mLastMoment = null;
                        mLoadedMomentVersions.clear();
                        mOnlyMe = null;
                        mIsDraftStr = null;
                        mCreator = null;
                        mIsSharedStr = null;
                        mIsRatedStr = null;
                        mSelectedTagIds = null;
                        mSelectedSkillIds = null;
                        mRatingPeriodId = null;
                        mStartDate = null;
                        mEndDate = null;
                        tagName = null;
                        maddStory.setVisibility(View.VISIBLE);
                        mFilterLayout.setVisibility(View.GONE);
                        showLoadingDialog();
                        getAllMoment();
                        mMyFilterListener = null;
                        if (!isTablet(getContext())) {
                            mlayout_filter.setVisibility(View.VISIBLE);
                        }
                    }
                });
                // More than 5 loaded moments brings up an error alert. Zero hides the button. From
                // 1 to 5, the moments and a Filter copied from the current fields are handed to
                // AddStoryActivity.
                maddStory.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (mAdapter.getAllMoments().size() > 5) {
                            AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                            builder.setMessage(getString(R.string.add_moment_to_story_error))
                                    .setNegativeButton(getString(R.string.add_ok), (dialog, which) -> {
                                    })
                                    .create().show();
                        } else if (mAdapter.getAllMoments().size() == 0) {
                            maddStory.setVisibility(View.GONE);
                        } else {
                            Filter filter = new Filter();
                            Intent intent = new Intent(getActivity(), AddStoryActivity.class);
                            // mClassForMenu must be non-null here. The summary that attaches this
                            // listener is built only after a dialog opened for an existing class.
                            filter.classId = mClassForMenu.classId;

                            // A child id is added only when exactly one child is selected. This
                            // matches getAllMoment, which also filters by child only in that case.
                            if (mSelectedChilds != null && mSelectedChilds.size() == 1) {
                                List<String> childId = new ArrayList<>();
                                for (int i = 0; i < mSelectedChilds.size(); i++) {
                                    childId.add(mSelectedChilds.get(i).childID);
                                }
                                filter.childId = childId;
                            }

                            filter.endDate = DateUtils.getFullDate(mEndDate);
                            // Starts as false and is replaced by the checks below when their
                            // strings are set. The last one that is set decides the value.
                            filter.isDraft = false;
                            if (!TextUtils.isEmpty(mIsRatedStr)) {
                                filter.isRated = (mIsRatedStr.equalsIgnoreCase("yes"));
                            }
                            if (!TextUtils.isEmpty(mIsSharedStr)) {
                                filter.isShared = (mIsSharedStr.equalsIgnoreCase("yes"));
                            }
                            if (!TextUtils.isEmpty(mIsDraftStr)) {
                                filter.isDraft = (mIsDraftStr.equalsIgnoreCase("yes"));
                            }
                            if (!TextUtils.isEmpty(mOnlyMe)) {
                                filter.isDraft = (mOnlyMe.equalsIgnoreCase("yes"));
                            }
                            if (!TextUtils.isEmpty(mCreator)) {
                                filter.creator = (mCreator);
                            }
                            // The live list of loaded versions is assigned, not a copy, and the
                            // extras are written from it when startActivity runs.
                            filter.LoadedMoment = mLoadedMomentVersions;
                            filter.startDate = DateUtils.getFullDate(mStartDate);
                            // The tag and skill maps are flattened the same way as in
                            // getAllMoment, so the story editor sees the same ids as the feed
                            // request.
                            if (mSelectedTagIds != null) {
                                List<String> tagIds = new ArrayList<>();
                                for (String s : mSelectedTagIds.keySet()) {
                                    tagIds.addAll(mSelectedTagIds.get(s));
                                }
                                filter.tagIdArray = tagIds;
                            }
                            if (mSelectedSkillIds != null) {
                                List<String> skillIds1 = new ArrayList<>();
                                for (String s : mSelectedSkillIds.keySet()) {
                                    skillIds1.addAll(mSelectedSkillIds.get(s));
                                }
                                filter.skillIdArray = skillIds1;
                            }
                            filter.RatingPeriodId = mRatingPeriodId;
                            intent.putExtra("class", mClassForMenu);
                            intent.putExtra("moments", (Serializable) mAdapter.getAllMoments());
                            intent.putExtra("filter", filter);
                            startActivity(intent);
                        }

                    }
                });
            } else {
                mFilterLayout.setVisibility(View.GONE);
            }
            // Every dialog result, empty or not, reloads from the first page under the new fields.
            showLoadingDialog();
            mLastMoment = null;
            mLoadedMomentVersions.clear();
            getAllMoment();
        }

        /**
         * Clears the same filter fields as the clear button but leaves tagName and the add-story
         * button as they are. reloadData calls it when the class changes.
         */
        public void recycle() {
            mLastMoment = null;
            mLoadedMomentVersions.clear();
            mOnlyMe = null;
            mIsDraftStr = null;
            mCreator = null;
            mIsSharedStr = null;
            mIsRatedStr = null;
            mSelectedSkillIds = null;
            mSelectedTagIds = null;
            mRatingPeriodId = null;
            mStartDate = null;
            mEndDate = null;
            mFilterLayout.setVisibility(View.GONE);
            mMyFilterListener = null;
        }
    }


    /**
     * Switches the feed to another class. If the class object differs (compared by reference) and
     * a filter listener exists, the old filter is dropped. Then the paging state and child ids are
     * reset. A non-null class loads its details and its first page. A null class empties the list
     * and the class panel.
     */
    @Override
    public void reloadData(ClassForMenu classForMenu) {
        if (this.mClassForMenu != classForMenu && mMyFilterListener != null) {
            mMyFilterListener.recycle();
        }
        this.mClassForMenu = classForMenu;
        // the pager may make the page (onCreate reads the argument) after this
        getArguments().putSerializable("class_for_menu", classForMenu);
        mLastMoment = null;
        mLoadedMomentVersions.clear();
        mChildIds.clear();
        if (mClassForMenu != null) {
            showLoadingDialog();
            getPresenter().getClassByClassId(mClassForMenu.classId);
            getAllMoment();
        } else {
            mAdapter.reloadData(new ArrayList<>(), mClassForMenu);
            mEmptyView.setVisibility(View.VISIBLE);
            mMomentRefreshLayout.setVisibility(View.GONE);
            mClassDetailView.emptyClassDetail();
        }

    }

    /**
     * The presenter is created on first use and then reused, so every request and callback goes
     * through the same instance.
     */
    @Override
    public IMomentContract.IMomentPresenter getPresenter() {
        if (mPresenter == null) {
            mPresenter = new MomentPresenter(this);
        }
        return mPresenter;
    }

    /**
     * Always stops both the refresh and load-more indicators. A non-empty page either replaces the
     * list (when the cursor is null) or is appended. The cursor then moves to the last moment of
     * this page, the headers are rebuilt over the whole list and the new versions are recorded.
     */
    @Override
    public void getMomentsSuccess(List<Moment> moments) {
        dismissLoadingDialog();
        mMomentRefreshLayout.finishRefreshing();
        mMomentRefreshLayout.finishLoadmore();
        if (moments != null && moments.size() > 0) {
            if (!isTablet(getContext())) {
                mlayout_filter.setVisibility(View.VISIBLE);
            }
            if (sectionDecoration != null) {//更新上滑下滚动边数据
                mMomentRecyclerView.removeItemDecoration(sectionDecoration);
            }
            if (mLastMoment == null) {
                mEmptyView.setVisibility(View.GONE);
                mMomentRefreshLayout.setVisibility(View.VISIBLE);
                mLastMoment = moments.get(moments.size() - 1);
                mAdapter.reloadData(moments, mClassForMenu);
                // After a first-page reload, the list scrolls back to position 0 so the new top
                // item is in view.
                MoveToPosition(layoutManager, mMomentRecyclerView, 0);                 //跳转到指定位置滚动列表刷新更新上滑下滚动边数据

            } else {//下拉让上滑下滚动数据更新
                mLastMoment = moments.get(moments.size() - 1);
                mAdapter.appendData(moments);
            }
            // Labels are rebuilt from the adapter's whole list, not only this page, so positions
            // in dataList match adapter positions.
            setPullAction(mAdapter.getAllMoments());//更新上滑下滚动边数据
            if (mAdapter.getAllMoments() != null) {
                // The group id and the header text are both the item's date label. A null label
                // returns "-1" for the id and an empty text, so that item does not join a named
                // group.
                sectionDecoration = new SectionDecoration(dataList, getContext(), new SectionDecoration.DecorationCallback() {
                    @Override
                    public String getGroupId(int position) {//更新上滑下滚动边数据
                        try {
                            if (dataList.get(position).getName() != null) {
                                return dataList.get(position).getName();
                            }
                        } catch (ArrayIndexOutOfBoundsException e) {
                            e.fillInStackTrace();
                        }
                        return "-1";
                    }

                    @Override
                    public String getGroupFirstLine(int position) {
                        try {
                            if (dataList.get(position).getName() != null) {
                                return dataList.get(position).getName();
                            }
                        } catch (ArrayIndexOutOfBoundsException e) {
                            e.fillInStackTrace();
                        }
                        return "";
                    }
                });
                mMomentRecyclerView.addItemDecoration(sectionDecoration);
            }
            // contains keeps the list free of duplicates, so a moment that comes back on a later
            // page is not sent twice as loaded.
            for (Moment m : moments) {
                if (!mLoadedMomentVersions.contains(m.counterVersion)) {
                    mLoadedMomentVersions.add(m.counterVersion);
                }
            }
        } else {
            // An empty first page shows the empty view. An empty later page only stops load-more
            // and keeps the list.
            if (mLastMoment == null) {
                mEmptyView.setVisibility(View.VISIBLE);
                mMomentRefreshLayout.setVisibility(View.GONE);
            }
        }
    }

    /***跳转到指定位置****/
    public static void MoveToPosition(LinearLayoutManager manager, RecyclerView mRecyclerView, int n) {
        // Three cases. If n is at or above the first visible item, it scrolls to n. If n is inside
        // the visible range, it scrolls by that child's top so n moves to the top. Otherwise it
        // scrolls to n. For example, with items 3 to 8 visible, n = 0 calls scrollToPosition(0),
        // and n = 5 scrolls by the top of child index 2.
        int firstItem = manager.findFirstVisibleItemPosition();
        int lastItem = manager.findLastVisibleItemPosition();
        if (n <= firstItem) {
            mRecyclerView.scrollToPosition(n);
        } else if (n <= lastItem) {
            int top = mRecyclerView.getChildAt(n - firstItem).getTop();
            mRecyclerView.scrollBy(0, top);
        } else {
            mRecyclerView.scrollToPosition(n);

        }
    }

    /**
     * Only the cursor is reset, so the next getAllMoment asks for a first page from now while the
     * loaded versions are still sent.
     */
    public void setLastMomentNull() {
        mLastMoment = null;
    }

    @Override
    public void updateMoment(Moment moment) {
        // The result comes back in updateMomentSuccess.
        getPresenter().updateMoment(moment);
    }

    @Override
    public void updateMomentSuccess(Moment moment) {
        // While a filter is active, the list is reloaded from the first page instead of patching
        // the single item. Without a filter, the item is replaced in place.
        if (mFilterLayout.getVisibility() == View.VISIBLE) {
            mLastMoment = null;
            mLoadedMomentVersions.clear();
            getAllMoment();
        } else {
            mAdapter.updateItemData(moment);
        }
    }

    /**
     * The filter branch does the same as MomentFilter, and the draft branch starts recording
     * through takeDraft.
     */
    @OnClick({R.id.filter, R.id.moment_draft})
    public void onToolbarClick(View view) {
        switch (view.getId()) {
            case R.id.filter:
                if (mClassForMenu != null) {
                    mMyFilterListener = filter();
                    MomentFilterDialog ad;
                    if (isTablet(getContext())) {
                        ad = new MomentFilterDialog(getActivity(), mClassForMenu.classId, mClassForMenu.frameworkID, mMyFilterListener);
                    } else {
                        ad = new MomentFilterDialog(getActivity(), mClassForMenu.classId, mClassForMenu.frameworkID, R.style.MyDialog, mMyFilterListener);
                    }
                    ad.show(mOnlyMe, mCreator, mIsDraftStr, mIsSharedStr, mIsRatedStr, mRatingPeriodId, mSelectedSkillIds, mSelectedTagIds, mStartDate, mEndDate);

                }
                break;
            case R.id.moment_draft:
                takeDraft();
                break;
        }
    }

    @Override
    public void getPDF(String token, String time) {
        showLoadingDialog();
        getPresenter().getPDF(token, time);
    }

    @Override
    public void shareMoment(Moment moment, boolean isPrivate) {
        showLoadingDialog();
        getPresenter().shareMoment(moment, isPrivate);
    }

    @Override
    public void getPDFSuccess(String url) {
        dismissLoadingDialog();
        // The file name joins the cache path, the app title, the current time in milliseconds and
        // ".pdf", so each export gets a new file name.
        File file = new File(CFConstant.FILE_FULL_CACHE_PATH + getString(R.string.app_title) + System.currentTimeMillis() + ".pdf");
        if (isTablet(getContext())) {
            MomentGetPDFDialog ad = new MomentGetPDFDialog(getActivity(), getContext(), file, url);
            ad.show();
        } else {
            MomentGetPDFDialog ad = new MomentGetPDFDialog(getActivity(), getContext(), R.style.MyDialog, file, url);
            ad.show();
        }

    }

    @Override
    public void shareSuccess(Moment moment) {
        dismissLoadingDialog();
        if (moment.isPrivate) {
            moment.isPrivate = false;
        } else {
            moment.isPrivate = true;
        }
        mAdapter.updateItemData(moment);
    }

    @Override
    public void MomentShareSuccess(Moment moment) {
        // Saved for the board listener, which runs only after the user taps a button.
        this.shareMoment = moment;
        ShareBoardConfig config = new ShareBoardConfig();
        config.setShareboardPostion(ShareBoardConfig.SHAREBOARD_POSITION_BOTTOM);
        config.setMenuItemBackgroundShape(ShareBoardConfig.BG_SHAPE_CIRCULAR);
        config.setTitleVisibility(false);
        config.setIndicatorVisibility(false);
        config.setShareboardBackgroundColor(Color.parseColor("#ffffff"));
        config.setCancelButtonBackground(Color.parseColor("#F0F0F0"));
        config.setCancelButtonText(getString(R.string.str_btn_cancel));
        config.setCancelButtonVisibility(true);

        // Each button's second argument is the keyword that shareBoardlistener matches to choose
        // the target screen.
        new ShareAction(getActivity())
                .addButton(getString(R.string.weixin), "umeng_socialize_shareweixin",
                        "umeng_socialize_wechat", "umeng_socialize_wechat")
                .addButton(getString(R.string.weixin_circle), "umeng_socialize_sharewxcircle",
                        "umeng_socialize_wxcircle", "umeng_socialize_wxcircle")
                .addButton(getString(R.string.community_title), "umeng_socialize_sharecommunity",
                        "ico_share_to_community", "ico_share_to_community")
                .setShareboardclickCallback(shareBoardlistener).open(config);

    }


    /**
     * Maps the tapped keyword to a screen, each getting the saved moment. Community opens
     * MomentShareActivity. The two WeChat buttons open WXShareViewActivity with WEIXIN or
     * WEIXIN_CIRCLE. Any other keyword does nothing.
     */
    private ShareBoardlistener shareBoardlistener = new ShareBoardlistener() {
        @Override
        public void onclick(SnsPlatform snsPlatform, SHARE_MEDIA share_media) {
            try {

                if (snsPlatform.mKeyword.equals("umeng_socialize_sharecommunity")) {
                    Intent intent = new Intent(getContext(), MomentShareActivity.class);
                    intent.putExtra("moment", shareMoment);
                    startActivity(intent);
                } else if (snsPlatform.mKeyword.equals("umeng_socialize_shareweixin")) {
                    Intent intent = new Intent(getActivity(), WXShareViewActivity.class);
                    intent.putExtra("moment", shareMoment);
                    intent.putExtra("share", SHARE_MEDIA.WEIXIN);
                    startActivity(intent);
                } else if (snsPlatform.mKeyword.equals("umeng_socialize_sharewxcircle")) {
                    Intent intent = new Intent(getActivity(), WXShareViewActivity.class);
                    intent.putExtra("moment", shareMoment);
                    intent.putExtra("share", SHARE_MEDIA.WEIXIN_CIRCLE);
                    startActivity(intent);
                }

            } catch (Exception e) {
                // Any exception while starting one of these activities ends in this toast instead
                // of being thrown out of the listener.
                ToastUtils.showToast(getContext(), "手机没有安装微信");
            }

        }
    };


    /**
     * Sets the tag name and rebuilds the summary from the filter fields already stored, without
     * new dialog values. It rewires the clear and add-story buttons and reloads from the first
     * page. Apart from filling in a missing end of the date range, it changes no other filter
     * field.
     */
    @Override
    public void MomentListReload(String tagName) {
        this.tagName = tagName;
        // 0 gives English labels, and any other value, including -1, gives Chinese labels, as in
        // the dialog listener.
        int localeCode = SpHandler.getInstance(getContext()).getInteger("language", -1);
        StringBuilder filterStr = new StringBuilder(getString(R.string.str_dialog_moment_filter_by) + " ");

        if (this.tagName != null && this.tagName.length() > 0) {
            filterStr.append(this.tagName);
            filterStr.append(", ");
        }
        // As in the dialog listener, any non-empty rated value other than "yes" shows as not
        // rated.
        if (!TextUtils.isEmpty(mIsRatedStr)) {
            if (mIsRatedStr.equalsIgnoreCase("yes")) {
                filterStr.append(localeCode == 0 ? "Rated, " : "已评分, ");
            } else {
                filterStr.append(localeCode == 0 ? "Not Rated, " : "未评分, ");
            }
        }
        if (!TextUtils.isEmpty(mIsSharedStr)) {
            if (mIsSharedStr.equalsIgnoreCase("yes")) {
                filterStr.append(localeCode == 0 ? "Shared, " : "已分享, ");
            } else if (mIsSharedStr.equalsIgnoreCase("no")) {
                filterStr.append(localeCode == 0 ? "Not Shared, " : "未分享, ");
            }
        }
        if (!TextUtils.isEmpty(mIsDraftStr)) {
            if (mIsDraftStr.equalsIgnoreCase("yes")) {
                filterStr.append(localeCode == 0 ? "Draft, " : "草稿, ");
            } else if (mIsDraftStr.equalsIgnoreCase("no")) {
                filterStr.append(localeCode == 0 ? "Not Draft, " : "非草稿, ");
            }
        }
        if (!TextUtils.isEmpty(mCreator)) {
            if (mCreator.equalsIgnoreCase("teacher")) {
                filterStr.append(localeCode == 0 ? "Teacher, " : "教师, ");
            } else if (mCreator.equalsIgnoreCase("parent")) {
                filterStr.append(localeCode == 0 ? "Parent, " : "家长, ");
            }
        }

        if (!TextUtils.isEmpty(mOnlyMe)) {
            filterStr.append((localeCode == 0 ? "My Moments, " : "我的记录, "));
        }
        // Same range filling as in the dialog listener: a missing end is set to 86399000 ms from
        // the other end, and the result is stored in the fields.
        if (mStartDate != null) {
            filterStr.append(DateUtils.getMomentFilterDateIsUS(mStartDate, localeCode == 0));
            if (mEndDate != null) {
                filterStr.append(" - " + (DateUtils.getMomentFilterDateIsUS(mEndDate, localeCode == 0)) + ", ");
            } else {
                mEndDate = new Date(mStartDate.getTime() + 86399000L);
                filterStr.append(" - " + (DateUtils.getMomentFilterDateIsUS(mEndDate, localeCode == 0)) + ", ");
            }
        } else {
            if (mEndDate != null) {
                mStartDate = new Date(mEndDate.getTime() - 86399000L);
                filterStr.append(" " + (DateUtils.getMomentFilterDateIsUS(mStartDate, localeCode == 0)));
                filterStr.append(" - " + (DateUtils.getMomentFilterDateIsUS(mEndDate, localeCode == 0)) + ", ");
            }
        }
        // Tags and skills are counted across all groups and shown only when the total is above
        // zero.
        if (mSelectedTagIds != null && mSelectedTagIds.size() > 0) {
            int tagCount = 0;
            for (String s : mSelectedTagIds.keySet()) {
                tagCount += mSelectedTagIds.get(s).size();
            }
            if (tagCount != 0) {
                filterStr.append(tagCount + (localeCode == 0 ? " tags, " : " 标签, "));
            }
        }
        if (mSelectedSkillIds != null && mSelectedSkillIds.size() > 0) {
            int skillCount = 0;
            for (String s : mSelectedSkillIds.keySet()) {
                skillCount += mSelectedSkillIds.get(s).size();
            }
            if (skillCount != 0) {
                filterStr.append(skillCount + (localeCode == 0 ? " skills, " : " 技能, "));
            }
        }
        // The trailing comma is cut after trimming. If only the prefix is left, no filter is
        // shown.
        String filter = filterStr.toString().trim();
        if (filter.endsWith(",")) {
            filter = filter.substring(0, filter.length() - 1);
        }
        if (!filter.equals(getString(R.string.str_dialog_moment_filter_by))) {
            mFilterLayout.setVisibility(View.VISIBLE);
            mFilterStr.setText(filter);
            if (!isTablet(getContext())) {
                mlayout_filter.setVisibility(View.VISIBLE);
            }

            mclear.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mLastMoment = null;
                    mLoadedMomentVersions.clear();
                    mOnlyMe = null;
                    mIsDraftStr = null;
                    mCreator = null;
                    mIsSharedStr = null;
                    mIsRatedStr = null;
                    mSelectedTagIds = null;
                    mSelectedSkillIds = null;
                    mRatingPeriodId = null;
                    mStartDate = null;
                    mEndDate = null;
                    // The outer reference is needed because the tagName parameter hides the field
                    // inside this method.
                    MomentsFeedFragment.this.tagName = null;
                    maddStory.setVisibility(View.VISIBLE);
                    mFilterLayout.setVisibility(View.GONE);
                    showLoadingDialog();
                    getAllMoment();
                    mMyFilterListener = null;
                    if (!isTablet(getContext())) {
                        mlayout_filter.setVisibility(View.VISIBLE);
                    }
                }
            });
            maddStory.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The add-story rules are the same as in the dialog listener: more than 5
                    // moments brings up the alert, 0 hides the button, and 1 to 5 opens
                    // AddStoryActivity.
                    if (mAdapter.getAllMoments().size() > 5) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                        builder.setMessage(getString(R.string.add_moment_to_story_error))
                                .setNegativeButton(getString(R.string.add_ok), (dialog, which) -> {
                                })
                                .create().show();
                    } else if (mAdapter.getAllMoments().size() == 0) {
                        maddStory.setVisibility(View.GONE);
                    } else {
                        Filter filter = new Filter();
                        Intent intent = new Intent(getActivity(), AddStoryActivity.class);
                        filter.classId = mClassForMenu.classId;

                        // The child id is set only for a single selected child, as getAllMoment
                        // does.
                        if (mSelectedChilds != null && mSelectedChilds.size() == 1) {
                            List<String> childId = new ArrayList<>();
                            for (int i = 0; i < mSelectedChilds.size(); i++) {
                                childId.add(mSelectedChilds.get(i).childID);
                            }
                            filter.childId = childId;
                        }

                        filter.endDate = DateUtils.getFullDate(mEndDate);
                        filter.isDraft = false;
                        if (!TextUtils.isEmpty(mIsRatedStr)) {
                            filter.isRated = (mIsRatedStr.equalsIgnoreCase("yes"));
                        }
                        if (!TextUtils.isEmpty(mIsSharedStr)) {
                            filter.isShared = (mIsSharedStr.equalsIgnoreCase("yes"));
                        }
                        if (!TextUtils.isEmpty(mIsDraftStr)) {
                            filter.isDraft = (mIsDraftStr.equalsIgnoreCase("yes"));
                        }
                        if (!TextUtils.isEmpty(mOnlyMe)) {
                            filter.isDraft = (mOnlyMe.equalsIgnoreCase("yes"));
                        }
                        if (!TextUtils.isEmpty(mCreator)) {
                            filter.creator = (mCreator);
                        }
                        // As in the dialog listener, the story filter takes the live version list
                        // and the flattened tag and skill ids.
                        filter.LoadedMoment = mLoadedMomentVersions;
                        filter.startDate = DateUtils.getFullDate(mStartDate);
                        if (mSelectedTagIds != null) {
                            List<String> tagIds = new ArrayList<>();
                            for (String s : mSelectedTagIds.keySet()) {
                                tagIds.addAll(mSelectedTagIds.get(s));
                            }
                            filter.tagIdArray = tagIds;
                        }
                        if (mSelectedSkillIds != null) {
                            List<String> skillIds1 = new ArrayList<>();
                            for (String s : mSelectedSkillIds.keySet()) {
                                skillIds1.addAll(mSelectedSkillIds.get(s));
                            }
                            filter.skillIdArray = skillIds1;
                        }
                        filter.RatingPeriodId = mRatingPeriodId;
                        intent.putExtra("class", mClassForMenu);
                        intent.putExtra("moments", (Serializable) mAdapter.getAllMoments());
                        intent.putExtra("filter", filter);
                        startActivity(intent);
                    }

                }
            });
        } else {
            mFilterLayout.setVisibility(View.GONE);
        }
        // The reload always starts from the first page, whether or not a summary is shown.
        showLoadingDialog();
        mLastMoment = null;
        mLoadedMomentVersions.clear();
        getAllMoment();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the share API held for this context when the fragment is destroyed.
        UMShareAPI.get(getContext()).release();
    }

    /**
     * An edited moment triggers a refresh while a filter is active and is patched in place
     * otherwise. In both cases its version is recorded. A null moment refreshes the feed, or asks
     * the host activity's main menu to refresh when there is no class. That path requires the host
     * to be TeacherMainNewActivity.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)//更新实时情况按添加data
    public void onMessageEvent(MomentEditEvent event) {
        if (event.mEditMoment != null) {
            if (mFilterLayout.getVisibility() == View.VISIBLE) {
                mMomentRefreshLayout.startRefresh();
            } else {
                mAdapter.updateItemData(event.mEditMoment);
            }
            if (!mLoadedMomentVersions.contains(event.mEditMoment.counterVersion)) {
                mLoadedMomentVersions.add(event.mEditMoment.counterVersion);
            }
        } else {
            if (mClassForMenu == null) {
                ((TeacherMainNewActivity) getActivity()).mMainMenu.startRefreshing();
            } else {
                mMomentRefreshLayout.startRefresh();
            }
        }
    }

    /**
     * Any non-null event makes the host activity call gotoRefreshLearningWeb. The host must be
     * TeacherMainNewActivity for the cast.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(AddNewStoryEvent event) {//更新实时情况按添加data
        if (event != null) {
            ((TeacherMainNewActivity) getActivity()).gotoRefreshLearningWeb();
        }
    }

    /**
     * A liked moment is patched in place. A null moment triggers a full refresh.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)//更新实时情况按添加data
    public void onMessageEvent(MomentLikeEvent event) {
        if (event.mLikeMoment != null) {
            mAdapter.updateItemData(event.mLikeMoment);
        } else {
            mMomentRefreshLayout.startRefresh();
        }
    }

    /**
     * Only a non-null moment is removed from the adapter. A null one is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)//更新实时情况按添加data
    public void onMessageEvent(MomentDeleteEvent event) {
        if (event.mDeleteMoment != null) {
            mAdapter.deleteData(event.mDeleteMoment);
        }
    }

    /**
     * The paging state and child ids are reset first. A null list or a story event reloads with no
     * child filter and keeps the earlier mSelectedChilds. A non-empty list stores the selection,
     * sets the name label and reloads. An empty list empties the feed without a request.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MomentChildListEvent event) {//点击右菜单回去 events中的 childObjects
        mLastMoment = null;
        mLoadedMomentVersions.clear();
        mChildIds.clear();
        if (event.childObjects == null || event.isStory) {
            showLoadingDialog();
            getAllMoment();
        } else {
            if (event.childObjects.size() > 0) {
                mSelectedChilds = event.childObjects;
                for (Child child : event.childObjects) {
                    mChildIds.add(child.childID);
                }
                // With two or more children, mChildIds holds several ids, and getAllMoment sends
                // none, so the request covers the whole class.
                if (event.childObjects.size() == 1) {
                    String stuName;
                    Locale locale = getResources().getConfiguration().locale;
                    // English and US locales show only the first name. Others show the last name,
                    // a space and the first name, so lastName "A" and firstName "B" give "A B".
                    if (locale.equals(Locale.ENGLISH) || locale.equals(Locale.US)) {
                        stuName = event.childObjects.get(0).fam_member.firstName;
                    } else {
                        stuName = event.childObjects.get(0).fam_member.lastName + " " + event.childObjects.get(0).fam_member.firstName;
                    }
                    mSelectStuName.setText(StringUtils.decodeEmojiString(stuName));
                } else {
                    // Shows the stored classTeam name. When it equals the all-students text, the
                    // class label is shown instead.
                    String classTeam = SpHandler.getInstance(getContext()).getString("classTeam");
                    if (classTeam.equals(getContext().getString(R.string.str_student_all))) {
                        mSelectStuName.setText(getString(R.string.str_moment_class));
                    } else {
                        mSelectStuName.setText(StringUtils.decodeEmojiString(classTeam));
                    }

                }
                showLoadingDialog();
                getAllMoment();
            } else {
                mAdapter.reloadData(new ArrayList<>(), mClassForMenu);
                mEmptyView.setVisibility(View.VISIBLE);
                mMomentRefreshLayout.setVisibility(View.GONE);
            }
        }

    }

    /**
     * Sets up the tablet class panel's listeners. A panel refresh reloads both the class details
     * and the first page of moments.
     */
    private void initClassRecycleView() {
        mClassDetailView.setRefreshListener(new MainClassDetailView.OnClassDetailRefreshListener() {
            @Override
            public void refresh() {
                // With no class or an empty class id, the spinner is stopped and no request is
                // sent.
                if (mClassForMenu == null || TextUtils.isEmpty(mClassForMenu.classId)) {
                    mClassDetailView.finishRefreshing();
                } else {
                    mLastMoment = null;
                    mLoadedMomentVersions.clear();
                    mChildIds.clear();
                    showLoadingDialog();
                    getPresenter().getClassByClassId(mClassForMenu.classId);
                    getAllMoment();
                }

            }
        });
        mClassDetailView.setChildClickListener(new MainClassDetailView.OnClassDetailChildClickListener() {
            @Override
            public void selectedChild(List<Child> childObjects, boolean isStory) {
                mLastMoment = null;
                mLoadedMomentVersions.clear();
                mChildIds.clear();
                if (childObjects == null) {

                    showLoadingDialog();
                    getAllMoment();
                } else {
                    if (childObjects.size() > 0) {

                        for (Child child : childObjects) {
                            mChildIds.add(child.childID);
                        }

                        showLoadingDialog();
                        getAllMoment();
                    } else {
                        // An empty selection empties the list and shows the empty view without
                        // sending a request.
                        mAdapter.reloadData(new ArrayList<>(), mClassForMenu);
                        mEmptyView.setVisibility(View.VISIBLE);
                        mMomentRefreshLayout.setVisibility(View.GONE);
                    }
                }
            }
        });
    }

    /**
     * Stops the panel spinner and resets the label to the class text before checking the result. A
     * null class object changes nothing else.
     */
    @Override
    public void getClassSuccess(com.jaldedex.childfolio.net.pojo.classes.Class classObject) {
        mClassDetailView.finishRefreshing();
        mSelectStuName.setText(getString(R.string.str_moment_class));
        if (classObject != null) {

            // The class is cached before either layout branch, so the cache is filled on both
            // phones and tablets.
            CacheUtils.setCurrentClass(classObject);
            if (!isTablet(getContext())) {

                // A new listener replaces the old one on each class load. The current selection
                // and isStory false go to the student list screen, and it answers with a
                // child-list event.
                mselectStudent.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(getContext(), MomentClassListActivity.class);
                        intent.putExtra("classObject", classObject);
                        intent.putExtra("mSelectedChilds", (Serializable) mSelectedChilds);
                        intent.putExtra("isStory", false);
                        startActivity(intent);
                    }
                });
            } else {
                mClassDetailView.setClassDetail(classObject, null);
            }
        }
    }

    /**
     * Request Failed
     */
    @Override
    public void networkRequestFailed(String description) {
        // The base class handles the description, and here every refresh and load-more indicator
        // is stopped so none keeps spinning after a failure.
        super.networkRequestFailed(description);
        mClassDetailView.finishRefreshing();
        mMomentRefreshLayout.finishRefreshing();
        mMomentRefreshLayout.finishLoadmore();
    }

    @Override
    public void deleteMomentById(Moment moment) {
        showLoadingDialog();
        getPresenter().deleteMomentById(moment);
    }

    @Override
    public void likeMoment(Moment moment) {
        showLoadingDialog();
        getPresenter().likeMoment(moment);
    }

    @Override
    public void deleteMomentSuccess(Moment moment) {
        dismissLoadingDialog();
        mAdapter.deleteData(moment);
    }

    @Override
    public void likeMomentSuccess(Moment moment, String action) {
        dismissLoadingDialog();
        if (action.equals("like")) {
            moment.isLike = 0;
        } else {
            moment.isLike = 1;
        }
        mAdapter.updateItemData(moment);
    }

    /**
     * Builds one page request from the filter fields. Tag and skill groups are flattened, and the
     * timestamp is now or the cursor's publishedTime. The child list is sent only when it holds
     * exactly one id. Nothing is sent without a class. For example, a first page uses the current
     * time, 10 moments come back, and the next load-more sends the tenth moment's publishedTime
     * and the 10 recorded versions.
     */
    public void getAllMoment() {
        List<String> tagIds = new ArrayList<>();
        if (mSelectedTagIds != null) {
            for (String s : mSelectedTagIds.keySet()) {
                tagIds.addAll(mSelectedTagIds.get(s));
            }
        }
        List<String> skillIds = new ArrayList<>();
        if (mSelectedSkillIds != null) {
            for (String s : mSelectedSkillIds.keySet()) {
                skillIds.addAll(mSelectedSkillIds.get(s));
            }
        }
        // Current local time with milliseconds and a numeric zone offset. It is used only when
        // there is no cursor, which marks a first page.
        String timeStamp = DateUtils.getSimpleDate(System.currentTimeMillis(), "yyyy-MM-dd'T'HH:mm:ss.SSSZ");
        if (mLastMoment != null) {
            timeStamp = mLastMoment.publishedTime;
        }
        if (mClassForMenu != null) {
            getPresenter().filterMoment(mOnlyMe,  mCreator, mPageSize, timeStamp, mClassForMenu.classId, mChildIds.size() == 1 ? mChildIds : null, "", DateUtils.getFullDate(mStartDate), DateUtils.getFullDate(mEndDate), skillIds, tagIds, mIsDraftStr, mIsRatedStr, mIsSharedStr, mRatingPeriodId, mLoadedMomentVersions, "", tagName);
        }
    }

    /**
     * Returns the existing listener or makes one. The same instance is reused until clear or
     * recycle sets the field to null.
     */
    public MyFilterListener filter() {
        if (mMyFilterListener == null) {
            mMyFilterListener = new MyFilterListener();
        }
        return mMyFilterListener;
    }

    /**
     * Makes one label per moment, in list order, from its publishedTime. English and US locales
     * use the English date format, and every other locale uses the Chinese one.
     */
    private void setPullAction(List<Moment> moments) {//上滑下滚动更新数据
        dataList = new ArrayList<>();
        for (int i = 0; i < moments.size(); i++) {
            SectionDecoration.NameBean nameBean = new SectionDecoration.NameBean();
            //设置名字
            Locale locale = getContext().getResources().getConfiguration().locale;
            boolean isCN;
            if (locale.equals(Locale.ENGLISH) || locale.equals(Locale.US)) {
                isCN = false;
            } else {
                isCN = true;
            }
            nameBean.setName(DateUtils.formatListGroupDateForCNorEN(moments.get(i).publishedTime, getContext(), isCN));
            dataList.add(nameBean);
        }
    }

    @Override
    public int getFragmentLayout() {
        // The layout for this fragment's view.
        return R.layout.fragment_moment_feed;
    }

    /**
     * Large and xlarge screens count as a tablet.
     */
    public static boolean isTablet(Context context) {
        // The size bits of screenLayout are masked out and compared with LARGE. NORMAL or SMALL
        // give false, and LARGE or XLARGE give true.
        return (context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }
}
