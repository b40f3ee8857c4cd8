/*
 * Shows a class's moments as a paged list with date group headers, and lets the user filter,
 * refresh and page through them. Every list request goes through getAllMoment to the presenter,
 * and the answer comes back in getMomentsSuccess. mLastMoment and mLoadedMomentVersions hold the
 * paging state. Whenever mLastMoment is null, the next response replaces the list instead of being
 * appended to it, so each reload path resets both before it asks for data. The filter fields are
 * written by MyFilterListener and read by getAllMoment and the filter dialog. EventBus events from
 * other screens either patch single items or trigger a refresh; the fragment listens for them from
 * onAttach until onDetach.
 */
package com.jaldedex.childfolio.fragment;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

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
import com.lll.commonlibrary.util.AppVersionUtils;
import com.lll.commonlibrary.util.StringUtils;
import com.lll.commonlibrary.util.ToastUtils;
import com.jaldedex.childfolio.R;
import com.jaldedex.childfolio.activity.MomentClassListActivity;
import com.jaldedex.childfolio.activity.MomentDraftActivity;
import com.jaldedex.childfolio.sutdiomoment.MomentEditActivity;
import com.jaldedex.childfolio.activity.MomentUploadActivity;
import com.jaldedex.childfolio.activity.TeacherMainNewActivity;
import com.jaldedex.childfolio.adapter.MomentAdapter;
import com.jaldedex.childfolio.base.BaseMenuFragment;
import com.jaldedex.childfolio.dao.cache.CacheUtils;
import com.jaldedex.childfolio.dialog.MomentFilterDialog;
import com.jaldedex.childfolio.event.MomentChildListEvent;
import com.jaldedex.childfolio.event.MomentDeleteEvent;
import com.jaldedex.childfolio.event.MomentEditEvent;
import com.jaldedex.childfolio.event.MomentLikeEvent;
import com.jaldedex.childfolio.event.MomentUploadEvent;
import com.jaldedex.childfolio.mvp.contract.IMomentContract;
import com.jaldedex.childfolio.mvp.presenter.MomentPresenter;
import com.jaldedex.childfolio.net.pojo.Child;
import com.jaldedex.childfolio.net.pojo.classes.ClassForMenu;
import com.jaldedex.childfolio.net.pojo.moment.Moment;
import com.jaldedex.childfolio.offline.MomentUploadService;
import com.jaldedex.childfolio.util.DateUtils;
import com.jaldedex.childfolio.util.SectionDecoration;
import com.jaldedex.childfolio.util.SpHandler;
import com.jaldedex.childfolio.view.MainClassDetailView;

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
 * Serves as the presenter's view. Request methods show the loading dialog and delegate to the
 * presenter, and the matching *Success callbacks dismiss the dialog and update the adapter.
 * mClassForMenu comes from the superclass and is the class whose moments are listed.
 */
public class MomentFragment extends BaseMenuFragment implements IMomentContract.IMomentView {

    @BindView(R.id.rv_main)
    RecyclerView mMomentRecyclerView;
    @BindView(R.id.rl_main)
    TwinklingRefreshLayout mMomentRefreshLayout;
    /**
     * Shown instead of mMomentRefreshLayout when the first page comes back empty or an empty child
     * selection arrives. Every path that changes one of the two views also sets the other.
     */
    @BindView(R.id.tv_empty)
    TextView mEmptyView;
    @BindView(R.id.toolbar_class_name)
    TextView mToolbarClassName;
    @BindView(R.id.fl_students)
    MainClassDetailView mClassDetailView;

    /**
     * Entry point to pending offline uploads. MomentUploadEvent shows or hides it, and its badge
     * holds the number of cached edit requests.
     */
    @BindView(R.id.toolbar_upload)
    FrameLayout uploadLayout;
    @BindView(R.id.tv_upload_num) TextView uploadNum;

    /**
     * Help overlays. initHelpLayout shows them on the first launch on a tablet, the toolbar help
     * button shows them again, and tapping either one hides both.
     */
    @BindView(R.id.help_layout1) RelativeLayout mHelpLayout1;
    @BindView(R.id.help_layout2) RelativeLayout mHelpLayout2;
    @BindView(R.id.iv_help_tip_1) ImageView help1;
    @BindView(R.id.iv_help_tip_2) ImageView help2;
    @BindView(R.id.iv_help_tip_3) ImageView help3;
    private LinearLayoutManager layoutManager;
    @BindView(R.id.tv_filter_str)TextView mFilterStr;
    /**
     * Besides showing the filter summary, its visibility is read as the "a filter is active" flag
     * by the MomentEditEvent handler and by updateMomentSuccess.
     */
    @BindView(R.id.ll_filter_layout)LinearLayout mFilterLayout;

    /**
     * Number of moments asked for per request, passed as the page size to filterMoment.
     */
    private static final int mPageSize = 10;
    private IMomentContract.IMomentPresenter mPresenter;
    private MomentAdapter mAdapter;
    private List<String> mChildIds;
    /**
     * Paging cursor. After each non-empty page it holds the last moment received, and getAllMoment
     * sends that moment's publishedTime as the start time of the next page. Null means the next
     * response is treated as a first page.
     */
    private Moment mLastMoment;
    /**
     * Children handed to MomentClassListActivity from the toolbar title. Only a
     * MomentChildListEvent with a non-empty list replaces it.
     */
    private List<Child> mSelectedChilds;
    /**
     * counterVersion values of the moments already received, kept free of duplicates and sent with
     * every request. Every reload clears it together with mLastMoment.
     */
    private List<String> mLoadedMomentVersions;

    //筛选
    private String mOnlyMe;
    /**
     * Current filter choices. Null or empty means that criterion is not applied. They are passed
     * back to the dialog so it opens with the same selections.
     */
    private String mCreatorStr;
    private String mIsDraftStr;
    private String mIsSharedStr;
    private String mIsRatedStr;
    /**
     * Both maps are flattened into plain id lists by getAllMoment and counted for the summary text
     * in MyFilterListener.filter.
     */
    private Map<String, List<String>> mSelectedSkillIds;
    private Map<String, List<String>> mSelectedTagIds;
    private Date mStartDate;
    private Date mEndDate;
    /**
     * Set each time the filter dialog is opened. reloadData uses it to clear the filters when the
     * class changes, and it is reset to null once the filters are cleared.
     */
    private MyFilterListener mMyFilterListener;
    private String mRatingPeriodId;

    /**
     * Creates the lists up front so that clear, add and contains calls in the event handlers never
     * meet null, even before any data has loaded.
     */
    public MomentFragment() {
        mChildIds = new ArrayList<>();
        mSelectedChilds = new ArrayList<>();
        mLoadedMomentVersions = new ArrayList<>();
    }

    /**
     * The class is stored in the arguments rather than a field, so onCreate can read it back when
     * the system recreates the fragment.
     */
    public static MomentFragment newInstance(ClassForMenu classObject) {
        Bundle args = new Bundle();
        args.putSerializable("class_for_menu", classObject);
        MomentFragment fragment = new MomentFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mClassForMenu = (ClassForMenu) getArguments().getSerializable("class_for_menu");
        }
    }

    @Override
    public int getFragmentLayout() {
        return R.layout.fragment_moment;
    }

    /**
     * The order matters: initMomentRecycleView creates mAdapter and the layout manager, and the
     * request started by reloadDataWithEmpty ends in getMomentsSuccess, which uses both.
     */
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        initHelpLayout();
        initMomentRecycleView();
        initClassRecycleView();
        reloadDataWithEmpty();

    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Registration lasts from attach to detach, matching the unregister call in onDetach.
        // Registering twice without unregistering would make EventBus throw.
        EventBus.getDefault().register(this);
    }

    /**
     * Restarts the offline upload service whenever the fragment resumes and the service is not
     * among the running services. Android O and later require startForegroundService for this
     * start.
     */
    @Override
    public void onResume() {
        super.onResume();
        boolean running = isServiceRunning(getContext(), "com.jaldedex.childfolio.offline.MomentUploadService");
        if (!running) {
            Intent intent = new Intent(getContext(), MomentUploadService.class);
            if (AppVersionUtils.isUpOreo()) {
                getContext().startForegroundService(intent);
            } else {
                getContext().startService(intent);
            }
        }
    }

    /**
     * @param mContext
     * @param className 判断服务是否开启
     * @return
     */
    public static boolean isServiceRunning(Context mContext, String className) {
        // Looks at up to 30 running services and compares each component class name with
        // className. A null or empty name, or an empty service list, gives false. For example, if
        // the third entry's class is com.jaldedex.childfolio.offline.MomentUploadService, the loop
        // stops there and returns true.
        boolean isRunning = false;
        if (!"".equals(className) && className != null) {
            ActivityManager activityManager = (ActivityManager)
                    mContext.getSystemService(Context.ACTIVITY_SERVICE);
            List<ActivityManager.RunningServiceInfo> serviceList
                    = activityManager.getRunningServices(30);
            if (!(serviceList.size() > 0)) {
                return false;
            }
            for (int i = 0; i < serviceList.size(); i++) {
                if (serviceList.get(i).service.getClassName().toString().equals(className)) {
                    isRunning = true;
                    break;
                }
            }
        }
        return isRunning;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        EventBus.getDefault().unregister(this);
    }

    /**
     * When the event carries a moment and a filter is active, the whole list is refreshed, because
     * the edited moment may no longer match the filter. Otherwise only that item is patched. Its
     * counterVersion is recorded either way. An event without a moment refreshes the class menu of
     * the host activity when no class is selected, and the list otherwise.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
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
     * 根据上传标识和缓存中待上传的数量显示或隐藏上传入口
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MomentUploadEvent event) {
        // The click listener is set again each time the button is shown. The badge shows the size
        // of the cached request list at the moment the event arrives.
        if (event.isUpload) {
            List mMomentEditRequestList = CacheUtils.getAllMomentEditRequest();
            if (mMomentEditRequestList != null && mMomentEditRequestList.size() != 0) {
                uploadLayout.setVisibility(View.VISIBLE);
                uploadNum.setText(mMomentEditRequestList.size()+"");
                uploadLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        startActivity(new Intent(getContext(), MomentUploadActivity.class));
                    }
                });
            } else {
                uploadLayout.setVisibility(View.GONE);
            }
        } else {
            uploadLayout.setVisibility(View.GONE);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MomentLikeEvent event) {
        // An event without a moment falls back to a full pull-to-refresh.
        if (event.mLikeMoment != null) {
            mAdapter.updateItemData(event.mLikeMoment);
        } else {
            mMomentRefreshLayout.startRefresh();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MomentDeleteEvent event) {
        // A delete event without a moment is ignored.
        if (event.mDeleteMoment != null) {
            mAdapter.deleteData(event.mDeleteMoment);
        }
    }

    /**
     * 切换组的时候获取第一页消息
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MomentChildListEvent event) {
        // The cursor, the version list and the child ids are all reset first, so every case below
        // starts from page one.
        mLastMoment = null;
        mLoadedMomentVersions.clear();
        mChildIds.clear();
        // There are three cases. A null list reloads with no child ids. An empty list empties the
        // adapter and shows the empty view without a request. A non-empty list collects the ids,
        // sets the title and reloads.
        if (event.childObjects != null) {
            if (event.childObjects.size() > 0) {
                mSelectedChilds = event.childObjects;
                for (Child child : event.childObjects) {
                    mChildIds.add(child.childID);
                }
                // With a single child, the title is the child's first name under an English or US
                // locale, and "lastName firstName" under any other locale. With several children,
                // the title is the "classTeam" value stored in SpHandler, or the class name if
                // that value equals the "all students" string.
                if (event.childObjects.size() == 1) {
                    Locale locale = getResources().getConfiguration().locale;
                    boolean isUS = false;
                    if (locale.equals(Locale.ENGLISH) || locale.equals(Locale.US)) {
                        isUS = true;
                    }
                    String child;
                    if (!isUS) {
                        child = event.childObjects.get(0).fam_member.lastName+" "+event.childObjects.get(0).fam_member.firstName;
                    } else {
                        child = event.childObjects.get(0).fam_member.firstName;
                    }
                    mToolbarClassName.setText(StringUtils.decodeEmojiString(child));
                } else {
                    String child = SpHandler.getInstance(getContext()).getString("classTeam");
                    if (child.equals(getContext().getString(R.string.str_student_all))) {
                        mToolbarClassName.setText(mClassForMenu.name);
                    } else {
                        mToolbarClassName.setText(StringUtils.decodeEmojiString(child));
                    }
                }
                showLoadingDialog();
                getAllMoment();
            } else {
                mAdapter.reloadData(new ArrayList<Moment>(), mClassForMenu);
                mEmptyView.setVisibility(View.VISIBLE);
                mMomentRefreshLayout.setVisibility(View.GONE);
            }
        } else {
            showLoadingDialog();
            getAllMoment();
        }
    }

    /**
     * Either overlay closes both, since they are shown and hidden as a pair.
     */
    @OnClick({R.id.help_layout1, R.id.help_layout2})
    public void onHelpClick(View v) {
        mHelpLayout1.setVisibility(View.GONE);
        mHelpLayout2.setVisibility(View.GONE);
    }

    @OnClick({R.id.toolbar_home, R.id.toolbar_add, R.id.toolbar_filter, R.id.toolbar_help, R.id.moment_draft})
    public void onToolbarClick(View v) {
        switch (v.getId()) {
            case R.id.toolbar_home:
                ((TeacherMainNewActivity)getActivity()).switchDrawer();
                break;
            case R.id.toolbar_filter:
                // Filtering needs a class id and framework id, so nothing happens without a class.
                // Tablets use the dialog's default theme and phones use R.style.MyDialog.
                if (mClassForMenu != null) {
                    mMyFilterListener = new MyFilterListener();
                    MomentFilterDialog dialog;
                    if (isTablet(getContext())) {
                        dialog = new MomentFilterDialog(getActivity(), mClassForMenu.classId, mClassForMenu.frameworkID, mMyFilterListener);
                    } else {
                        dialog = new MomentFilterDialog(getActivity(), mClassForMenu.classId, mClassForMenu.frameworkID, R.style.MyDialog, mMyFilterListener);
                    }
                    // The current filter fields are passed in so the dialog opens showing what is
                    // already applied.
                    dialog.show(mOnlyMe, mCreatorStr, mIsDraftStr, mIsSharedStr, mIsRatedStr, mRatingPeriodId, mSelectedSkillIds, mSelectedTagIds, mStartDate, mEndDate);
                }
                break;
            case R.id.moment_draft:
                takeDraft();
                break;
            case R.id.toolbar_add:
                // Opens the editor in add mode for the current class. Without a class the button
                // does nothing.
                if (mClassForMenu != null) {
                    Intent intent = new Intent(getActivity(), MomentEditActivity.class);
                    intent.putExtra("class", mClassForMenu);
                    intent.putExtra("isAddMoment", true);
                    startActivity(intent);
                }
                break;
            case R.id.toolbar_help:
                mHelpLayout1.setVisibility(View.VISIBLE);
                mHelpLayout2.setVisibility(View.VISIBLE);
                break;
        }
    }

    private int resolutionMode, ratioMode;
    private VideoQuality videoQuality;
    /**
     * Starts the recorder only when external storage reports MEDIA_MOUNTED, and shows a toast
     * otherwise. The fields are reset on every call before the parameter object is built, so
     * nothing from an earlier call carries over.
     */
    private void takeDraft() {
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)){//判断sdcard是否存在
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
                    .setMaxDuration(60000)
                    .setMinDuration(1000)
                    .setVideQuality(videoQuality)
                    .setGop(5)
                    .setVideoBitrate(3000)
                    .setMinVideoDuration(1)
                    .setMaxVideoDuration(60)
                    .setMinCropDuration(3000)
                    .setFrameRate(25)
                    .setCropMode(ScaleMode.PS)
                    .setSortMode(1)
                    .build();

            // The recorder gets the current class along with the parameters. It may be null here,
            // because this case does not check mClassForMenu.
            MomentDraftActivity.startRecord(getContext(), mClassForMenu, recordParam);
        }else{
            ToastUtils.showToast(getContext(), R.string.str_sd_error);
        }
    }



    /**
     * Called when the menu switches classes. The check compares object references, so the filters
     * are cleared only when a different instance arrives and a filter listener exists.
     */
    @Override
    public void reloadData(ClassForMenu classObject) {
        if (mClassForMenu != classObject) {
            if (mMyFilterListener != null) {
                mMyFilterListener.recycle();
            }
        }
        mClassForMenu = classObject;
        setClassName();
        mLastMoment = null;
        mLoadedMomentVersions.clear();
        mChildIds.clear();
        // With a class, the class details and the first page of moments are requested together.
        // Without one, the list, empty view and class detail panel are put into their empty state
        // and no request is made.
        if (mClassForMenu != null) {
            showLoadingDialog();
            getPresenter().getClassByClassId(mClassForMenu.classId);
            getAllMoment();
        } else {
            mAdapter.reloadData(new ArrayList<Moment>(), mClassForMenu);
            mEmptyView.setVisibility(View.VISIBLE);
            mMomentRefreshLayout.setVisibility(View.GONE);
            mClassDetailView.emptyClassDetail();
        }
    }

    /**
     * Creates the presenter lazily, once, so every request and callback share one instance.
     */
    @Override public IMomentContract.IMomentPresenter getPresenter() {
        if (mPresenter == null) {
            mPresenter = new MomentPresenter(this);
        }
        return mPresenter;
    }

    /**
     * Both refresh and load-more indicators are stopped on every response, because the same
     * callback serves pull-to-refresh, load-more and plain reloads.
     */
    @Override
    public void getMomentsSuccess(List<Moment> response) {
        dismissLoadingDialog();
        mMomentRefreshLayout.finishRefreshing();
        mMomentRefreshLayout.finishLoadmore();
        if (response != null && response.size() > 0) {
            // The old header decoration is removed before a new one is added, so only one
            // SectionDecoration is attached at a time and headers are not drawn twice.
            if (sectionDecoration != null) {
                mMomentRecyclerView.removeItemDecoration(sectionDecoration);
            }
            // A null cursor means a first page: the list is replaced and scrolled to the top.
            // Otherwise the page is appended. In both cases the cursor moves to the last moment of
            // this response. For example, a first page of 10 makes the 10th moment the cursor, and
            // load-more then asks for moments from its publishedTime.
            if (mLastMoment == null) {
                mEmptyView.setVisibility(View.GONE);
                mMomentRefreshLayout.setVisibility(View.VISIBLE);
                mLastMoment = response.get(response.size()-1);
                mAdapter.reloadData(response, mClassForMenu);
                MoveToPosition(layoutManager, mMomentRecyclerView, 0);
            } else {
                mLastMoment = response.get(response.size()-1);
                mAdapter.appendData(response);
            }
            // The header labels are rebuilt from all moments in the adapter, not only the new
            // page, so positions in dataList match adapter positions after an append.
            setPullAction(mAdapter.getAllMoments());

            if (mAdapter.getAllMoments() != null) {
                // The group key and the header text both come from the date label made in
                // setPullAction. A null label gives the key "-1" and an empty header.
                sectionDecoration = new SectionDecoration(dataList, getContext(), new SectionDecoration.DecorationCallback() {
                    @Override
                    public String getGroupId(int position) {
                        // 获取分组名
                        if (dataList.get(position).getName() != null) {
                            return dataList.get(position).getName();
                        }
                        return "-1";
                    }

                    @Override
                    public String getGroupFirstLine(int position) {
                        // 获取分组名
                        if (dataList.get(position).getName() != null) {
                            return dataList.get(position).getName();
                        } else {
                            return "";
                        }
                    }
                });
                mMomentRecyclerView.addItemDecoration(sectionDecoration);
            }

            // Records this page's counterVersions so the next request can send the full set
            // already received.
            for (Moment moment : response) {
                if (!mLoadedMomentVersions.contains(moment.counterVersion)) {
                    mLoadedMomentVersions.add(moment.counterVersion);
                }
            }
        } else {
            // An empty answer to a later page changes nothing, because the list simply has no more
            // items. Only an empty first page switches to the empty view.
            if (mLastMoment == null) {
                mEmptyView.setVisibility(View.VISIBLE);
                mMomentRefreshLayout.setVisibility(View.GONE);
            }
        }
    }


    /**
     * 把RecyclerView定位到某个position
     *
     * @param mLinearLayoutManager
     * @param mRecyclerView
     * @param n                    位置
     */
    public static void MoveToPosition(LinearLayoutManager mLinearLayoutManager, RecyclerView mRecyclerView, int n) {
        int firstItem = mLinearLayoutManager.findFirstVisibleItemPosition();
        int lastItem = mLinearLayoutManager.findLastVisibleItemPosition();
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
     * One header label per loaded moment, in adapter order, rebuilt by setPullAction after every
     * non-empty page.
     */
    private List<SectionDecoration.NameBean> dataList;
    private SectionDecoration sectionDecoration;

    /**
     * Receives the dialog's choices and writes them into the fragment's filter fields, which
     * getAllMoment reads on the next request.
     */
    private class MyFilterListener implements MomentFilterDialog.FilterListener {

        /**
         * Stores the choices and resets paging. It then builds a summary in English when the
         * stored "language" value is 0 and in Chinese otherwise, including the default -1. Any
         * non-empty rated value other than "yes" counts as Not Rated, while draft, shared and
         * creator add text only for their two known values.
         */
        @Override public void filter(String onlyMe, String creator, String isDraft, String isShared, String isRated, Date startDate, Date endDate, Map<String, List<String>> selectedSkillIds, Map<String, List<String>> selectedTagIds,String ratingPeriodId) {
            mOnlyMe = onlyMe;
            mLastMoment = null;
            mLoadedMomentVersions.clear();
            mCreatorStr = creator;
            mIsDraftStr = isDraft;
            mIsSharedStr = isShared;
            mIsRatedStr = isRated;
            mSelectedSkillIds = selectedSkillIds;
            mSelectedTagIds = selectedTagIds;
            mStartDate = startDate;
            mEndDate = endDate;
            mRatingPeriodId = ratingPeriodId;
            int lang = SpHandler.getInstance(getContext()).getInteger("language",-1);
            StringBuilder sb = new StringBuilder(getString(R.string.str_dialog_moment_filter_by) + " ");

            if (!TextUtils.isEmpty(mIsRatedStr)) {
                if (mIsRatedStr.equalsIgnoreCase("yes")) {
                    sb.append(lang == 0 ? "Rated, ":"已评分, ");
                } else {
                    sb.append(lang == 0 ? "Not Rated, ":"未评分, ");
                }
            }
            if (!TextUtils.isEmpty(mIsDraftStr)) {
                if (mIsDraftStr.equalsIgnoreCase("yes")) {
                    sb.append(lang == 0 ? "Draft, ":"草稿, ");
                }else if (mIsDraftStr.equalsIgnoreCase("no")) {
                    sb.append(lang == 0 ? "Not Draft, ":"非草稿, ");
                }
            }
            if (!TextUtils.isEmpty(mIsSharedStr)) {
                if (mIsSharedStr.equalsIgnoreCase("yes")) {
                    sb.append(lang == 0 ? "Shared, ":"已分享, ");
                } else if (mIsSharedStr.equalsIgnoreCase("no")) {
                    sb.append(lang == 0 ? "Not Shared, ":"未分享, ");
                }
            }
            if (!TextUtils.isEmpty(mCreatorStr)) {
                if (mCreatorStr.equalsIgnoreCase("teacher")) {
                    sb.append(lang == 0 ? "Teacher, ":"教师, ");
                } else if (mCreatorStr.equalsIgnoreCase("parent")) {
                    sb.append(lang == 0 ? "Parent, ":"家长, ");
                }
            }
            if (!TextUtils.isEmpty(mOnlyMe)) {
                sb.append(lang == 0 ? "My Moments, ":"我的记录, ");
            }
            // A missing end date becomes start + 86,399,000 ms, that is 23:59:59 later, and a
            // missing start date becomes end minus the same amount, so a single date covers one
            // day. The derived date is written back to the field, so the request and the dialog
            // both use it.
            if (mStartDate != null) {
                //把开始日期加上去
                sb.append(DateUtils.getMomentFilterDateIsUS(mStartDate, lang == 0));
                if (mEndDate != null) {
                    //把结束日期加上去
                    sb.append(" - "+DateUtils.getMomentFilterDateIsUS(mEndDate, lang == 0)+", ");
                } else {
                    //由开始日期推算结束日期，并加上去
                    mEndDate = new Date(mStartDate.getTime() + 86399000L);
                    sb.append(" - "+DateUtils.getMomentFilterDateIsUS(mEndDate, lang == 0)+", ");
                }
            } else {
                if (mEndDate != null) {
                    //由结束日期推算开始日期，并加上去
                    mStartDate = new Date(mEndDate.getTime() - 86399000L);
                    sb.append(" "+DateUtils.getMomentFilterDateIsUS(mStartDate, lang == 0));
                    sb.append(" - "+DateUtils.getMomentFilterDateIsUS(mEndDate, lang == 0)+", ");
                }
            }
            // Counts selected tags across every group of the map. For example, groups holding 2
            // and 3 ids add "5 tags, ". A total of zero adds nothing.
            if (mSelectedTagIds != null && mSelectedTagIds.size() > 0) {
                //把标签个数加上去
                int size = 0;
                for(String tag : mSelectedTagIds.keySet()){
                    size += mSelectedTagIds.get(tag).size();
                }
                if (size != 0) {
                    sb.append(size + (lang == 0 ? " tags, ":" 标签, "));
                }
            }
            if (mSelectedSkillIds != null && mSelectedSkillIds.size() > 0) {
                //把技能个数加上去
                int size = 0;
                for(String skill : mSelectedSkillIds.keySet()){
                    size += mSelectedSkillIds.get(skill).size();
                }
                if (size != 0) {
                    sb.append(size + (lang == 0 ? " skills, ":" 技能, "));
                }
            }
            // trim drops the trailing space of the last ", " so the final comma can be cut. For
            // example, "<prefix> Rated, Teacher, " becomes "<prefix> Rated, Teacher".
            String string = sb.toString().trim();
            if (string.endsWith(",")) {
                string = string.substring(0, string.length()-1);
            }
            // If nothing was appended, the trimmed text equals the bare prefix, so the bar stays
            // hidden. The request below runs either way.
            if (!string.equals(getString(R.string.str_dialog_moment_filter_by))) {
                mFilterLayout.setVisibility(View.VISIBLE);
                mFilterStr.setText(string);
                // Tapping the summary bar clears every filter field and the paging state, hides
                // the bar and reloads the first page without filters.
                mFilterLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mLastMoment = null;
                        mLoadedMomentVersions.clear();
                        mIsDraftStr = null;
                        mCreatorStr = null;
                        mOnlyMe = null;
                        mIsSharedStr = null;
                        mIsRatedStr = null;
                        mSelectedSkillIds = null;
                        mSelectedTagIds = null;
                        mRatingPeriodId = null;
                        mStartDate = null;
                        mEndDate = null;
                        mFilterLayout.setVisibility(View.GONE);
                        showLoadingDialog();
                        getAllMoment();
                        mMyFilterListener = null;
                    }
                });
            } else {
                mFilterLayout.setVisibility(View.GONE);
            }
            showLoadingDialog();
            getAllMoment();
        }

        /**
         * Clears the same filter and paging state as the summary bar but starts no request,
         * because reloadData, its caller, loads the new class itself.
         */
        public void recycle() {
            mLastMoment = null;
            mLoadedMomentVersions.clear();
            mIsDraftStr = null;
            mCreatorStr = null;
            mOnlyMe = null;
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

    @Override
    public void updateMoment(Moment moment) {
        getPresenter().updateMoment(moment);
    }

    /**
     * With a filter active, it reloads from the first page, since the updated moment may have left
     * the filtered set. This reload shows no loading dialog. Without a filter, only the item is
     * patched.
     */
    @Override
    public void updateMomentSuccess(Moment moment) {
        if (mFilterLayout.getVisibility() == View.VISIBLE) {
            mLastMoment = null;
            mLoadedMomentVersions.clear();
            getAllMoment();
        } else {
            mAdapter.updateItemData(moment);
        }
    }

    @Override
    public void getPDF(String momentsId, String eventId) {
        showLoadingDialog();
        getPresenter().getPDF(momentsId, eventId);
    }

    @Override
    public void MomentListReload(String msg) {

    }

    @Override
    public void MomentShareSuccess(Moment momentId) {

    }

    @Override
    public void getPDFSuccess(String url) {

    }

    @Override
    public void shareMoment(Moment moment, boolean isShared) {
        showLoadingDialog();
        getPresenter().shareMoment(moment, isShared);
    }

    /**
     * Flips isPrivate on the local object rather than fetching the moment again, then redraws that
     * item.
     */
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

    /**
     * A non-null class is cached through CacheUtils. On phones, tapping the toolbar title opens
     * the class list with the class and the current child selection. On tablets, the detail panel
     * is filled in place. A null class only stops the spinners.
     */
    @Override
    public void getClassSuccess(final com.jaldedex.childfolio.net.pojo.classes.Class classObject) {
        dismissLoadingDialog();
        mClassDetailView.finishRefreshing();
        if (classObject != null) {
            CacheUtils.setCurrentClass(classObject);
            if (!isTablet(getContext())) {
                mToolbarClassName.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(getContext(), MomentClassListActivity.class);
                        intent.putExtra("classObject", classObject);
                        intent.putExtra("mSelectedChilds", (Serializable) mSelectedChilds);
                        startActivity(intent);
                    }
                });
            } else {
                mClassDetailView.setClassDetail(classObject, null);
            }

        }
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
    public void deleteMomentSuccess(Moment id) {
        dismissLoadingDialog();
        mAdapter.deleteData(id);
    }

    /**
     * Updates the like state and count locally. The action "like" sets isLike to 0 and adds one
     * like; any other action sets it to 1 and removes one.
     */
    @Override
    public void likeMomentSuccess(Moment momentId, String action) {
        dismissLoadingDialog();
        if (action.equals("like")) {
            momentId.isLike = 0;
            momentId.childFolioMomentLikesCount++;
        } else {
            momentId.isLike = 1;
            momentId.childFolioMomentLikesCount--;
        }
        mAdapter.updateItemData(momentId);
    }

    /**
     * Stops every refresh indicator, so a failed request does not leave the header or footer
     * spinning.
     */
    @Override
    public void networkRequestFailed(String errorCode) {
        super.networkRequestFailed(errorCode);
        mClassDetailView.finishRefreshing();
        mMomentRefreshLayout.finishRefreshing();
        mMomentRefreshLayout.finishLoadmore();
    }

    //初始化第一次请求的值
    private void reloadDataWithEmpty() {
        setClassName();
        if (mClassForMenu != null) {
            showLoadingDialog();
            getPresenter().getClassByClassId(mClassForMenu.classId);
            getAllMoment();
        }
    }

    /**
     * A null class or a class with an empty name clears the title. Otherwise the name goes through
     * StringUtils.decodeEmojiString before it is shown.
     */
    private void setClassName() {
        if (mClassForMenu == null || TextUtils.isEmpty(mClassForMenu.name)) {
            mToolbarClassName.setText("");
        } else {
            mToolbarClassName.setText(StringUtils.decodeEmojiString(mClassForMenu.name));
        }
    }

    /**
     * Shows the overlays only while the "help_moment_show" flag is false. Phones return before the
     * flag is saved, so the check runs again on every view creation. A locale other than English
     * or US swaps in the _zh images.
     */
    private void initHelpLayout() {
        if (!SpHandler.getInstance(getContext()).getBoolean("help_moment_show")){
            if (!isTablet(getContext())) {
                return;//仅平板显示帮助界面
            }
            mHelpLayout1.setVisibility(View.VISIBLE);
            mHelpLayout2.setVisibility(View.VISIBLE);
            //判断中英文
            Locale locale = getContext().getResources().getConfiguration().locale;
            boolean isUS = false;
            if (locale.equals(Locale.ENGLISH) || locale.equals(Locale.US)) {
                isUS = true;
            }
            if (!isUS) {
                help1.setImageResource(R.mipmap.img_help_moment1_zh);
                help2.setImageResource(R.mipmap.img_help_moment2_zh);
                help3.setImageResource(R.mipmap.img_help_moment3_zh);
            }
            SpHandler.getInstance(getContext()).putBoolean("help_moment_show", true);
        }
    }

    /**
     * Formats each moment's publishedTime into a group label, and passes true for the Chinese
     * format unless the locale is English or US.
     */
    private void setPullAction(List<Moment> responses) {
        dataList = new ArrayList<>();
        for (int i = 0; i < responses.size(); i++) {
            SectionDecoration.NameBean bean = new SectionDecoration.NameBean();
            Locale locale = getContext().getResources().getConfiguration().locale;
            boolean isUS = locale.equals(Locale.ENGLISH) || locale.equals(Locale.US);
            bean.setName(DateUtils.formatListGroupDateForCNorEN(responses.get(i).publishedTime, getContext(), !isUS));
            dataList.add(bean);
        }
    }

    /**
     * The adapter gets the fragment, so item actions call back into its update, share, like and
     * delete methods.
     */
    private void initMomentRecycleView() {
        layoutManager = new LinearLayoutManager(getContext());
        mMomentRecyclerView.setLayoutManager(layoutManager);
        mAdapter = new MomentAdapter(MomentFragment.this);
        mMomentRecyclerView.setAdapter(mAdapter);

        ProgressLayout header = new ProgressLayout(getContext());
        header.setColorSchemeColors(getResources().getColor(R.color.blue_color));
        mMomentRefreshLayout.setHeaderView(header);
        mMomentRefreshLayout.setBottomView(new LoadingView(getContext()));
        mMomentRefreshLayout.setOverScrollBottomShow(false);
        mMomentRefreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            // Pull-to-refresh resets the cursor so the answer replaces the list.
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                super.onRefresh(refreshLayout);
                mLastMoment = null;
                mLoadedMomentVersions.clear();
                getAllMoment();
            }

            // Load-more leaves the cursor in place, so the request continues after the last moment
            // received.
            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                super.onLoadMore(refreshLayout);
                getAllMoment();
            }
        });

    }

    private void initClassRecycleView() {
        mClassDetailView.setRefreshListener(new MainClassDetailView.OnClassDetailRefreshListener() {
            @Override
            public void refresh() {
                // Refreshing the detail panel requests both the class and the first page again.
                // Without a class id, it just stops the panel's spinner.
                if (mClassForMenu != null && !TextUtils.isEmpty(mClassForMenu.classId)) {
                    mLastMoment = null;
                    mLoadedMomentVersions.clear();
                    mChildIds.clear();
                    showLoadingDialog();
                    getPresenter().getClassByClassId(mClassForMenu.classId);
                    getAllMoment();
                } else {
                    mClassDetailView.finishRefreshing();
                }
            }
        });
        mClassDetailView.setChildClickListener(new MainClassDetailView.OnClassDetailChildClickListener() {
            @Override
            public void selectedChild(List<Child> list, boolean isFirst) {
                mLastMoment = null;
                mLoadedMomentVersions.clear();
                mChildIds.clear();
                if (list != null) {
                    if (list.size() > 0) {
                        for (Child child : list) {
                            mChildIds.add(child.childID);
                        }
                        showLoadingDialog();
                        getAllMoment();
                    } else {
                        mAdapter.reloadData(new ArrayList<Moment>(), mClassForMenu);
                        mEmptyView.setVisibility(View.VISIBLE);
                        mMomentRefreshLayout.setVisibility(View.GONE);
                    }
                } else {
                    showLoadingDialog();
                    getAllMoment();
                }
            }
        });
    }

    public void getAllMoment() {
        // Flattens the tag and skill maps into plain id lists. For example, {a:[1,2], b:[3]}
        // becomes [1,2,3].
        List<String> list = new ArrayList<>();
        if (mSelectedTagIds != null) {
            for (String tagId : mSelectedTagIds.keySet()) {
                list.addAll(mSelectedTagIds.get(tagId));
            }
        }

        List<String> list1 = new ArrayList<>();
        if (mSelectedSkillIds != null) {
            for (String skillId : mSelectedSkillIds.keySet()) {
                list1.addAll(mSelectedSkillIds.get(skillId));
            }
        }
        // A first page starts from the current time, and later pages start from the cursor's
        // publishedTime.
        String startTime = DateUtils.getSimpleDate(System.currentTimeMillis(), "yyyy-MM-dd'T'HH:mm:ss.SSSZ");
        if (mLastMoment != null) {
            startTime = mLastMoment.publishedTime;
        }
        if (mClassForMenu != null) {
            // No request is sent without a class. The skill list is passed before the tag list,
            // matching the parameter order of filterMoment.
            getPresenter().filterMoment(mOnlyMe, mCreatorStr, mPageSize, startTime, mClassForMenu.classId, mChildIds, "", DateUtils.getFullDate(mStartDate), DateUtils.getFullDate(mEndDate),
                    list1, list, mIsDraftStr, mIsRatedStr, mIsSharedStr,mRatingPeriodId, mLoadedMomentVersions, "", "");
        }
    }

    /**
     * Compares the screen size bits of screenLayout, so both large and xlarge screens count as
     * tablets.
     */
    public static boolean isTablet(Context context) {
        return (context.getResources().getConfiguration().screenLayout
                & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }


}
