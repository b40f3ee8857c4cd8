/*
 * Hosts the screen for creating or editing a moment, with a detail fragment and a skill-assessment
 * fragment swapped in one container; tablets and phones get different fragment classes. onCreate
 * reads the intent extras and calls getData, and every outcome of that request runs setData, which
 * builds the skill list and guide samples and shows the first fragment. The toolbar buttons are
 * rewired by setSubmitTitle, setSelectSkill and setSkillTitle for each screen. Every save path
 * calls validateEditMomentParams to have the fragments fill the shared mMomentEditRequest, then
 * calls submitMoment, which hands the request to the presenter. createMomentOffline then caches
 * the request, starts MomentUploadService if needed and asks the user how to leave.
 */
package com.jaldedex.childfolio.sutdiomoment;

import android.app.ActivityManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.sdk.android.vod.upload.common.utils.StringUtil;
import com.google.gson.Gson;
import com.lll.commonlibrary.util.AppVersionUtils;
import com.lll.commonlibrary.util.LogUtils;
import com.lll.commonlibrary.util.PhoneUtils;
import com.jaldedex.childfolio.R;
import com.jaldedex.childfolio.base.BaseActivity;
import com.jaldedex.childfolio.base.BaseFragment;
import com.jaldedex.childfolio.dao.cache.CacheUtils;
import com.jaldedex.childfolio.event.CloseCourseEvent;
import com.jaldedex.childfolio.event.IndividualizedEvent;
import com.jaldedex.childfolio.event.MomentEditEvent;
import com.jaldedex.childfolio.event.OfflineEvent;
import com.jaldedex.childfolio.event.RefreshMomentsEvent;
import com.jaldedex.childfolio.event.StudioMomentEvent;
import com.jaldedex.childfolio.event.ToSettingEvent;
import com.jaldedex.childfolio.event.WriteNoteEvent;
import com.jaldedex.childfolio.mvp.contract.IMomentContract;
import com.jaldedex.childfolio.mvp.presenter.MomentEditPresenter;
import com.jaldedex.childfolio.net.RetrofitNewPostUtils;
import com.jaldedex.childfolio.net.pojo.Child;
import com.jaldedex.childfolio.net.pojo.User;
import com.jaldedex.childfolio.net.pojo.classes.ClassForMenu;
import com.jaldedex.childfolio.net.pojo.domain.ChildFolioSkill;
import com.jaldedex.childfolio.net.pojo.moment.Moment;
import com.jaldedex.childfolio.net.pojo.rating.RatingGuideEntry;
import com.jaldedex.childfolio.net.request.MomentEditRequest;
import com.jaldedex.childfolio.net.response.StudioDomainsResponse;
import com.jaldedex.childfolio.net.service.IStudioMomentService;
import com.jaldedex.childfolio.offline.MomentUploadService;
import com.jaldedex.childfolio.util.CFConstant;
import com.jaldedex.childfolio.util.ComUtils;
import com.jaldedex.childfolio.util.FastUtil;
import com.jaldedex.childfolio.util.LocalImageHelper;
import com.jaldedex.childfolio.util.SpHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * View half of the moment-edit contract. It keeps the one MomentEditRequest that the fragments
 * write into, plus the skill, child, rating and note data that it passes between the detail and
 * skill screens.
 */
public class MomentEditActivity extends BaseActivity implements IMomentContract.IMomentEditView {
    /**
     * Screen indexes for index and switchFragment. switchFragment only has cases for INDEX_DETAIL
     * and INDEX_SKILL, so any other value leaves the container as it is.
     */
    public static final int INDEX_DETAIL = 0;
    public static final int INDEX_SKILL = 1;
    public static final int INDEX_SKILL_NEW = 2;
    /**
     * The starting screen, from the "index" extra with a default of INDEX_DETAIL. setData turns
     * INDEX_SKILL back into INDEX_DETAIL when there are no children to rate.
     */
    public int index;
    /**
     * The request that is built up over the whole session. Fields set by earlier taps, such as
     * isDraft, momentType or childId, stay in it until something overwrites them.
     */
    public MomentEditRequest mMomentEditRequest = new MomentEditRequest();
    /**
     * Skills passed to the fragments. onCreate replaces this list with the "skillObjects" extra,
     * which may be null, so setData creates a new list before it adds the server's skills.
     */
    public List<ChildFolioSkill> skillObjects = new ArrayList<>();
    /**
     * Children used by the skill screen and by the rating count. It stays null when the moment is
     * not a story and has no children attached.
     */
    public List<Child> mChildList;
    /**
     * Ratings per skill from the intent, handed unchanged to the first SkillAssessmentFragment.
     */
    public Map<String, List<RatingGuideEntry>> mRequestRatings = new HashMap<>();

    /**
     * Sent as "masterid" in getData and copied to the request's MasterId in
     * validateEditMomentParams.
     */
    private String masterId;
    /**
     * Filled from result1 of the framework response, and only when no existing moment is being
     * edited.
     */
    public String Introspection;
    /**
     * Personal notes, taken from the edited moment in setData or from each IndividualizedEvent.
     * They are copied into the request only when not null.
     */
    public List<PersonalNote> personalnote;
    /**
     * Toolbar and overlay views bound by ButterKnife. The title methods change which of them are
     * visible on each screen.
     */
    @BindView(R.id.toolbar_close)
    LinearLayout mCloseLayout;
    @BindView(R.id.toolbar_back)
    LinearLayout mBackLayout;
    @BindView(R.id.toolbar_done)
    LinearLayout mTvDone;
    @BindView(R.id.toolbar_submit)
    LinearLayout mTvSubmit;
    @BindView(R.id.toolbar_title)
    TextView mTvTitle;
    @BindView(R.id.tv_draft)
    TextView mTvDraft;
    @BindView(R.id.help_layout1)
    RelativeLayout mHelpLayout1;
    /**
     * Created on first use by getPresenter.
     */
    IMomentContract.IMomentEditPresenter mPresenter;
    /**
     * Each fragment is created once and reused. Which detail and skill fragments are used depends
     * on isTablet.
     */
    MomentEditFragment mTabletDetailFragment;
    MomentEditPhoneFragment mPhoneDetailFragment;
    SkillAssessmentFragment mSkillFragment;
    SkillAssessmentPhoneFragment mSkillPhoneFragment;
    /**
     * The fragment most recently placed in the container. The help, keyboard and WriteNoteEvent
     * handlers compare against it, or cast it, so it must match what is on screen.
     */
    BaseFragment mCurrentFragment;
    Moment mMoment;
    /**
     * From the "isStory" extra. When true, closing finishes the screen without a prompt, the
     * children come from "mSelectedChilds", and validation asks the skill fragment for the
     * selected skills.
     */
    private boolean isStory;
    /**
     * Set true only by the submit button that setSkillTitle wires on a phone with no detail
     * fragment. Nothing in this class sets it back to false.
     */
    private boolean isSubmit;
    ClassForMenu mClassForMenu;
    /**
     * The server's result5. When it is false, preselected skills are cleared before the first
     * skill fragment is built.
     */
    private boolean mIsNeedSelect;
    /**
     * The server's result4, passed through to every SkillAssessmentFragment and
     * SkillAssessmentPhoneFragment.
     */
    private String mResult4;
    private String mSelectSkillId;
    /**
     * The return or network dialog, kept here so onResume can show it again and onStop can dismiss
     * it.
     */
    private AlertDialog dialog;
    /**
     * Set once the request has been cached for upload. After that, submitMoment returns at once,
     * so a repeated tap cannot queue the same moment twice.
     */
    boolean isAddtrue;
    /**
     * Sample descriptions keyed by "SkillId,RatingGuideId". For example, skill "s1" with guide
     * "g2" is stored under "s1,g2".
     */
    public HashMap<String, String> guidesMap = new HashMap<>();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered before anything can post, and unregistered in onDestroy.
        EventBus.getDefault().register(this);
        index = getIntent().getIntExtra("index", 0);
        mMoment = (Moment) getIntent().getSerializableExtra("moment");
        isStory = getIntent().getBooleanExtra("isStory", false);
        // The cast is unchecked. A missing extra gives null, which setData handles by creating a
        // new list.
        skillObjects = (List<ChildFolioSkill>) getIntent().getSerializableExtra("skillObjects");
        mRequestRatings = (Map<String, List<RatingGuideEntry>>) getIntent().getSerializableExtra("mRequestRatings");
        // Must run after mMoment and isStory are read, because initChildList depends on both.
        initChildList();
        mClassForMenu = (ClassForMenu) getIntent().getSerializableExtra("class");
        mSelectSkillId = getIntent().getStringExtra("select_skill_id");
        masterId = getIntent().getStringExtra("masterId");
        // Must come after "class" and "masterId" are read, since getData uses
        // mClassForMenu.classId and masterId. No fragment is shown until getData calls setData.
        getData();

        // Language preference with a default of -1. Only 0 picks the _us draft image; every other
        // value, including the unset -1, picks the _cn image.
        int i = SpHandler.getInstance(getContext()).getInteger("language", -1);
        // Hides the draft button when editing a moment that is already published. New moments and
        // drafts keep it.
        if (mMoment != null && !mMoment.isDraft) {
            mTvDraft.setVisibility(View.GONE);
        }
        if (i == 0) {
            mTvDraft.setBackground(getResources().getDrawable(R.mipmap.ico_save_as_draft_us));
        } else
            mTvDraft.setBackground(getResources().getDrawable(R.mipmap.ico_save_as_draft_cn));
    }

    /**
     * Loads the framework, domain and skill data for the class. Every branch ends in setData,
     * passing null when there is no network, no body, no data, or a failure, so the editor opens
     * even without server data. Only the offline branch calls setData before showing its message.
     */
    public void getData() {
        if (PhoneUtils.hasNetWork(getContext())) {
            HashMap<String, String> map = new HashMap<>();
            map.put("classid", mClassForMenu.classId);
            map.put("masterid", masterId);
            RetrofitNewPostUtils.create(IStudioMomentService.class).getFramWorkData(map).enqueue(new Callback<StudioDomainsResponse>() {
                @Override
                public void onResponse(Call<StudioDomainsResponse> call, Response<StudioDomainsResponse> response) {
                    // With Retrofit, body() is null for a non-2xx response, so an HTTP error shows
                    // the generic network-error text.
                    StudioDomainsResponse result = response.body();
                    if (result == null) {
                        networkRequestFailed(getContext().getString(R.string.str_net_error));
                        setData(null);
                    } else if (result.data != null) {
                        // Stored before setData runs, because setData may call switchFragment,
                        // which builds the skill fragment from mIsNeedSelect and mResult4.
                        mIsNeedSelect = result.data.result5;
                        mResult4 = result.data.result4;
                        LogUtils.e("====result=======" + new Gson().toJson(result.data));
                        setData(result.data);
                    } else {
                        networkRequestFailed(result.errormsg);
                        setData(null);
                    }
                }

                @Override
                public void onFailure(Call<StudioDomainsResponse> call, Throwable t) {
                    // parseException maps the throwable to a string resource id, which is then
                    // resolved here.
                    networkRequestFailed(getContext().getString(ComUtils.parseException(t)));
                    setData(null);
                }
            });
        } else {
            setData(null);
            networkRequestFailed(getContext().getString(R.string.str_net_not_connect));
        }
    }


    /**
     * Walks framework, domain, subdomain, skill and guide lists. For a new moment, each skill with
     * a non-empty SkillId takes its domain's color and is added to skillObjects. For any moment,
     * guides with a sample are put into guidesMap. After that, the first screen is chosen.
     */
    public void setData(StudioDomainsResponse.DomainsData data) {
        // A null response or an empty result2 skips the walk, but still selects and shows a
        // fragment below.
        if (data != null && data.result2 != null && data.result2.size() > 0) {
            if (skillObjects == null)
                skillObjects = new ArrayList<>();
            for (int i = 0; i < data.result2.size(); i++) {
                // Overwrites frameworkID whenever it differs, so after the loop it holds the last
                // framework's id. For example, with frameworks A then B it ends as B.
                if (!data.result2.get(i).FrameworkId.equals(mClassForMenu.frameworkID))
                    mClassForMenu.frameworkID = data.result2.get(i).FrameworkId;
                for (int j = 0; j < data.result2.get(i).domainlist.size(); j++) {
                    for (int k = 0; k < data.result2.get(i).domainlist.get(j).subdomainlist.size(); k++) {
                        for (int l = 0; l < data.result2.get(i).domainlist.get(j).subdomainlist.get(k).skilllist.size(); l++) {
                            StudioDomainsResponse.DomainsData.FrameworkData.DomainData.SubDomainData.SkillData skill = data.result2.get(i).domainlist.get(j).subdomainlist.get(k).skilllist.get(l);
                            // Skills are collected only for new moments. An edited moment's skills
                            // come through mMoment to the fragments.
                            if (skill != null && mMoment == null) {
                                // The color is set on the response skill before the
                                // ChildFolioSkill is built from it.
                                skill.SkillColor = data.result2.get(i).domainlist.get(j).DomainColor;
                                if (skill != null && !StringUtil.isEmpty(skill.SkillId)) {
                                    ChildFolioSkill skillObject = new ChildFolioSkill(skill);
                                    skillObjects.add(skillObject);
                                }
                            }
                            // Runs for every skill, whether or not a moment is being edited, so
                            // guide samples are always available.
                            for (int m = 0; m < data.result2.get(i).domainlist.get(j).subdomainlist.get(k).skilllist.get(l).guidelist.size(); m++) {
                                if (!TextUtils.isEmpty(data.result2.get(i).domainlist.get(j).subdomainlist.get(k).skilllist.get(l).guidelist.get(m).SampleDesc))
                                    guidesMap.put(data.result2.get(i).domainlist.get(j).subdomainlist.get(k).skilllist.get(l).SkillId + "," + data.result2.get(i).domainlist.get(j).subdomainlist.get(k).skilllist.get(l).guidelist.get(m).RatingGuideId
                                            , data.result2.get(i).domainlist.get(j).subdomainlist.get(k).skilllist.get(l).guidelist.get(m).SampleDesc);
                            }
                        }
                    }
                }
            }
        }
        // Without a class there is no classId for the request or the fragments, so the activity
        // finishes.
        if (mClassForMenu != null) {
            mMomentEditRequest.classId = mClassForMenu.classId;
            // Rating needs children. When INDEX_SKILL was asked for but none are known, the
            // no-child dialog shows and the detail screen opens instead.
            if (index == INDEX_SKILL && (mChildList == null || mChildList.size() < 1)) {
                showNoChildDialog();
                index = INDEX_DETAIL;
            }
            switchFragment(index);
        } else {
            finish();
        }
        // An edited moment supplies its own notes. A new moment may instead get the server's
        // Introspection text.
        if (mMoment != null) {
            personalnote = mMoment.momentPersonalNotes;
        } else {
            if (data != null && data.result1 != null && data.result1.Introspection != null && !TextUtils.isEmpty(data.result1.Introspection))
                Introspection = data.result1.Introspection;
        }
    }

    /**
     * Receives personal notes on the main thread. After the phone skill-screen submit (isSubmit),
     * it validates and submits at once. Otherwise it returns to the detail screen and gives the
     * skill fragment the current request and children.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(IndividualizedEvent event) {
        if (event != null) {
            Log.i("isSubmit", "=================" + isSubmit);
            personalnote = event.personalNote;
            // The submit branch skips setSubmitTitle, so the toolbar stays on the skill screen
            // while the save runs.
            if (isSubmit) {
                // Like every save path here, it goes on only when FastUtil.isFastClick returns
                // true.
                if (!FastUtil.isFastClick())
                    return;
                if (validateEditMomentParams(false)) {
                    showLoadingDialog();
                    showNoChildDialogWhenSubmit();
                }
            } else {
                // The toolbar is switched before the fragment, so the detail screen opens with
                // close and submit showing.
                setSubmitTitle();
                switchFragment(INDEX_DETAIL);
                if (mSkillFragment != null)
                    mSkillFragment.setRequest(mMomentEditRequest, mChildList);

                // Ratings are stored once per child per skill. For example, 6 ratings for 3
                // children show 2 skills. Only the phone's detail page shows the count, and only
                // with children ticked.
                if (mPhoneDetailFragment != null && mChildList != null && mChildList.size() > 0)
                    mPhoneDetailFragment.setSkillsNum(mMomentEditRequest.momentSkillRating.size() / mChildList.size());

                // Parsed as (mMoment != null && isDraft) || mMoment == null, so the draft button
                // comes back for new moments and for drafts only.
                if (mMoment != null && mMoment.isDraft || mMoment == null) {
                    mTvDraft.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * 切换Fragment
     *
     * @param toIndex 要切换到的角标
     */
    public void switchFragment(int toIndex) {
        // The tablet or phone detail fragment is chosen by isTablet. The skill case always uses
        // the tablet-style SkillAssessmentFragment; switchSKill is what places the phone variant.
        switch (toIndex) {
            case INDEX_DETAIL:
                if (isTablet(getContext())) {
                    if (mTabletDetailFragment == null) {
                        // Built on first use from the current moment, classId and skillObjects.
                        // Later visits reuse it, so its inputs are fixed at that point.
                        mTabletDetailFragment = MomentEditFragment.getInstance(mMoment, mClassForMenu.classId, skillObjects);
                    }
                    mCurrentFragment = mTabletDetailFragment;
                    // commitAllowingStateLoss lets this run from a network callback after the
                    // state has been saved. The cost is that such a transaction may not be
                    // restored.
                    getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, mTabletDetailFragment).commitAllowingStateLoss();
                    // Each return to the tablet detail screen copies in the skills currently
                    // picked on the skill screen.
                    if (mSkillFragment != null)
                        mTabletDetailFragment.setSelectSkills(mSkillFragment.getSkills());

                } else {
                    if (mPhoneDetailFragment == null) {
                        // "isEditStudent" is read only when the phone detail fragment is first
                        // created.
                        mPhoneDetailFragment = MomentEditPhoneFragment.getInstance(mMoment, mClassForMenu.classId, getIntent().getBooleanExtra("isEditStudent", false));
                    }
                    mCurrentFragment = mPhoneDetailFragment;
                    getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, mPhoneDetailFragment).commitAllowingStateLoss();
                }
                break;
            case INDEX_SKILL:
                // The first skill fragment starts from the activity's data, with skills cleared
                // when mIsNeedSelect is false. Later ones are rebuilt from the previous fragment's
                // moment, selected skills and ratings, so choices made there carry over.
                if (mSkillFragment == null) {
                    if (!mIsNeedSelect && skillObjects != null) {
                        skillObjects.clear();
                    }
                    mSkillFragment = SkillAssessmentFragment.getInstance(mMoment, mClassForMenu.frameworkID, mSelectSkillId, isStory, skillObjects, mRequestRatings, mIsNeedSelect, mResult4);
                } else
                    mSkillFragment = SkillAssessmentFragment.getInstance(mSkillFragment.mMoment, mClassForMenu.frameworkID, mSkillFragment.mSelectSkillId, mSkillFragment.isStory, mSkillFragment.mSelectedSkills, mSkillFragment.mRequestRatings, mIsNeedSelect, mResult4);
                mCurrentFragment = mSkillFragment;
                getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, mSkillFragment).commitAllowingStateLoss();
                break;
        }
    }

    /**
     * Replaces the container with a new skill fragment built from the given state. Index 0 builds
     * the tablet-style fragment and 1 builds the phone one, each stored in its own field. Other
     * values do nothing.
     */
    public void switchSKill(int index, Moment moment, String mFrameworkId, String mSelectSkillId, boolean isStory, List<ChildFolioSkill> mSelectedSkills, Map<String, List<RatingGuideEntry>> mRequestRatings) {
        switch (index) {
            case 0:
                mSkillFragment = SkillAssessmentFragment.getInstance(moment, mFrameworkId, mSelectSkillId, isStory, mSelectedSkills, mRequestRatings, mIsNeedSelect, mResult4);
                mCurrentFragment = mSkillFragment;
                getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, mSkillFragment).commitAllowingStateLoss();
                break;
            case 1:
                mSkillPhoneFragment = SkillAssessmentPhoneFragment.getInstance(moment, mFrameworkId, mSelectSkillId, isStory, mSelectedSkills, mRequestRatings, mIsNeedSelect, mResult4);
                mCurrentFragment = mSkillPhoneFragment;
                getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, mSkillPhoneFragment).commitAllowingStateLoss();
                break;

            default:
                break;
        }
    }

    /**
     * Sets up the toolbar for the detail screen: close and submit showing, with a title for adding
     * or editing taken from "isAddMoment". These listeners replace the ones ButterKnife bound for
     * onToolbarClick, so after this call onToolbarClick no longer gets close or submit taps.
     */
    public void setSubmitTitle() {
        mBackLayout.setVisibility(View.GONE);
        mCloseLayout.setVisibility(View.VISIBLE);
        mTvDone.setVisibility(View.GONE);
        mTvSubmit.setVisibility(View.VISIBLE);
        mTvTitle.setText(getString(getIntent().getBooleanExtra("isAddMoment", false) ? R.string.str_add_moment_title : R.string.str_edit_moment_title));
        mTvSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!FastUtil.isFastClick())
                    return;
                mMomentEditRequest.isDraft = false;
                if (validateEditMomentParams(false)) {
                    showLoadingDialog();
                    showNoChildDialogWhenSubmit();
                }
            }
        });
        // validateEditMomentParams(true) returns true when the request has content, which triggers
        // a confirm-discard prompt. With no content it returns false without showing a dialog, and
        // the screen just closes.
        mCloseLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isStory)
                    finish();
                else if (validateEditMomentParams(true)) { // 检查是否有内容
                    AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                    builder.setMessage(getContext().getString(R.string.add_moment_back));
                    builder.setPositiveButton(getContext().getString(R.string.str_btn_ok), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            finish();
                        }
                    });
                    builder.setNegativeButton(getContext().getString(R.string.str_btn_cancel), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    builder.create().show();
                } else {
                    finish();
                }
            }
        });
    }

    /**
     * Toolbar for choosing skills. Close returns to assessment using the tablet-style fragment's
     * state. Submit uses mSkillPhoneFragment's state, so switchSKill(1, ...) must have run first.
     */
    public void setSelectSkill() {
        mBackLayout.setVisibility(View.GONE);
        mCloseLayout.setVisibility(View.VISIBLE);
        mTvDone.setVisibility(View.GONE);
        mTvDraft.setVisibility(View.GONE);
        mTvSubmit.setVisibility(View.VISIBLE);
        mTvTitle.setText(getString(R.string.add_moment_skill_select));
        mCloseLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setSkillTitle();
                switchSKill(0, mSkillFragment.mMoment, mSkillFragment.mFrameworkId, mSkillFragment.mSelectSkillId, mSkillFragment.isStory, mSkillFragment.mSelectedSkills, mSkillFragment.mRequestRatings);
            }
        });
        // Both buttons rebuild the assessment with switchSKill(0, ...), carrying over the moment,
        // skill id, selections and ratings.
        mTvSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setSkillTitle();
                switchSKill(0, mSkillPhoneFragment.mMoment, mSkillPhoneFragment.mFrameworkId, mSkillPhoneFragment.mSelectSkillId, mSkillPhoneFragment.isStory, mSkillPhoneFragment.mSelectedSkills, mSkillPhoneFragment.mRequestRatings);
            }
        });
    }

    /**
     * Wires the skill-screen toolbar in four ways: tablet story, tablet non-story, phone with a
     * detail fragment, and phone without one. Having no detail fragment means the skill screen was
     * opened first.
     */
    public void setSkillTitle() {
        if (isTablet(getContext())) {
            // On a tablet story, close leaves without a prompt and submit only asks the skill
            // fragment for its selected skills.
            if (isStory) {
                mTvTitle.setText(getString(R.string.str_add_moment_skill));
                mTvDraft.setVisibility(View.GONE);
                mCloseLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
                mTvSubmit.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mSkillFragment.getSelectedSkills();
                    }
                });
            } else {
                // Back returns to the detail screen; done either submits or goes to the
                // personal-note step.
                mBackLayout.setVisibility(View.VISIBLE);
                mCloseLayout.setVisibility(View.GONE);
                mTvDone.setVisibility(View.VISIBLE);
                mTvDraft.setVisibility(View.GONE);
                mTvSubmit.setVisibility(View.GONE);
                mTvTitle.setText(getString(R.string.str_add_moment_skill));
                mBackLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // With no tablet detail fragment there is no detail screen to return to,
                        // so back closes the activity.
                        if (mTabletDetailFragment == null)
                            finish();
                        else {
                            setSubmitTitle();
                            switchFragment(INDEX_DETAIL);

                            if (mMoment != null && mMoment.isDraft || mMoment == null) {
                                mTvDraft.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                });
                mTvDone.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Without a detail screen, done saves directly. With one, it calls
                        // getPersonalNoteData, and this class takes the resulting notes in
                        // onMessageEvent(IndividualizedEvent).
                        if (mTabletDetailFragment == null) {
                            if (!FastUtil.isFastClick())
                                return;
                            if (validateEditMomentParams(false)) {
                                showLoadingDialog();
                                showNoChildDialogWhenSubmit();
                            }
                        } else
                            mSkillFragment.getPersonalNoteData();
                    }
                });
            }
        } else {
            // A phone with a detail fragment behaves like the tablet non-story case. Story mode
            // ends on back and collects selected skills on done.
            if (mPhoneDetailFragment != null) {
                mBackLayout.setVisibility(View.VISIBLE);
                mCloseLayout.setVisibility(View.GONE);
                mTvDone.setVisibility(View.VISIBLE);
                mTvSubmit.setVisibility(View.GONE);
                mTvDraft.setVisibility(View.GONE);
                mTvTitle.setText(getString(R.string.str_add_moment_skill));
                mSkillFragment.setSkillLayoutVisible(true);
                mBackLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (isStory)
                            finish();
                        else {
                            setSubmitTitle();
                            switchFragment(INDEX_DETAIL);

                            if (mMoment != null && mMoment.isDraft || mMoment == null) {
                                mTvDraft.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                });
                mTvDone.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (isStory)
                            mSkillFragment.getSelectedSkills();
                        else
                            mSkillFragment.getPersonalNoteData();
                    }
                });
            } else {
                // A phone whose skill screen came first. The skill layout shows only for stories,
                // and close uses the same discard prompt as the detail screen.
                mTvTitle.setText(getString(R.string.str_add_moment_skill));
                if (isStory)
                    mSkillFragment.setSkillLayoutVisible(true);
                else
                    mSkillFragment.setSkillLayoutVisible(false);
                mCloseLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (isStory)
                            finish();
                        else if (validateEditMomentParams(true)) { // 检查是否有内容
                            AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                            builder.setMessage(getContext().getString(R.string.add_moment_back));
                            builder.setPositiveButton(getContext().getString(R.string.str_btn_ok), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                    finish();
                                }
                            });
                            builder.setNegativeButton(getContext().getString(R.string.str_btn_cancel), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            });
                            builder.create().show();
                        } else {
                            finish();
                        }
                    }
                });
                mTvSubmit.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Marks the coming IndividualizedEvent as a submit, so the handler
                        // validates and saves instead of switching to the detail screen.
                        isSubmit = true;
                        mMomentEditRequest.isDraft = false;
                        mSkillFragment.getPersonalNoteData();
                    }
                });
            }
        }
    }

    /**
     * For a moment that is not a story, children come from the moment, filtered by the cached
     * current class when there is one and otherwise used as they are. For a story they come from
     * "mSelectedChilds".
     */
    private void initChildList() {
        if (!isStory) {
            if (mMoment != null && mMoment.childFolioMomentChildren != null && mMoment.childFolioMomentChildren.size() > 0) {
                List childList = mMoment.childFolioMomentChildren;
                // getUsefulChildList receives the moment's raw list and returns what becomes
                // mChildList.
                com.jaldedex.childfolio.net.pojo.classes.Class currentClass = CacheUtils.getCurrentClass();
                if (currentClass != null)
                    mChildList = currentClass.getUsefulChildList(childList);
                else
                    mChildList = childList;
            }
        } else
            mChildList = (List<Child>) getIntent().getSerializableExtra("mSelectedChilds");
    }

    /**
     * 回收CopyAndEdit的状态
     */
    public void recycleCopyAndEdit() {
        // Clears mMoment only when the shared CFConstant flag is set, and resets the flag.
        // submitMoment then sends the request without attaching an existing moment.
        if (CFConstant.isCopyAndEditMoment) {
            mMoment = null;
            CFConstant.isCopyAndEditMoment = false;
        }
    }

    /**
     * Lazily creates the presenter, passing this view.
     */
    @Override
    public IMomentContract.IMomentEditPresenter getPresenter() {
        if (mPresenter == null)
            mPresenter = new MomentEditPresenter(this);
        return mPresenter;
    }

    /**
     * 去除帮助
     *
     * @param view
     */
    @OnClick(R.id.help_layout_button)
    public void onHelpClick(View view) {
        // Hides the activity overlay, then the help layer of whichever fragment is showing. The
        // identity checks mean hidden fragments are not touched.
        mHelpLayout1.setVisibility(View.GONE);
        if (isTablet(getContext())) {
            if (mTabletDetailFragment != null)
                if (mCurrentFragment == mTabletDetailFragment)
                    mTabletDetailFragment.hideHelpLayout();
        } else {
            if (mPhoneDetailFragment != null)
                if (mCurrentFragment == mPhoneDetailFragment)
                    mPhoneDetailFragment.hideHelpLayout();
        }
        if (mSkillFragment != null) {
            if (mCurrentFragment == mSkillFragment)
                mSkillFragment.hideHelpLayout();
        }
    }

    /**
     * Hides the keyboard of the showing detail fragment first, so it does not stay up behind a
     * dialog or after finish. Close and submit reach this method only until a title method
     * replaces their listeners.
     */
    @OnClick({R.id.toolbar_close, R.id.toolbar_submit, R.id.toolbar_help, R.id.toolbar_draft})
    public void onToolbarClick(View view) {
        if (isTablet(getContext())) {
            if (mTabletDetailFragment != null)
                if (mCurrentFragment == mTabletDetailFragment)
                    mTabletDetailFragment.hideKeyboard();
        } else {
            if (mPhoneDetailFragment != null)
                if (mCurrentFragment == mPhoneDetailFragment)
                    mPhoneDetailFragment.hideKeyboard();
        }

        switch (view.getId()) {
            case R.id.toolbar_submit:
                if (!FastUtil.isFastClick())
                    return;
                // A submit publishes, even after a draft tap whose content was refused.
                mMomentEditRequest.isDraft = false;

                if (validateEditMomentParams(false)) {
                    showLoadingDialog();
                    showNoChildDialogWhenSubmit();
                }
                break;

            case R.id.toolbar_close:
                // Story screens close at once. Otherwise the same check as setSubmitTitle's close
                // decides whether to ask before discarding.
                if (isStory)
                    finish();
                else if (validateEditMomentParams(true)) { // 检查是否有内容
                    AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                    builder.setMessage(getContext().getString(R.string.add_moment_back));
                    builder.setPositiveButton(getContext().getString(R.string.str_btn_ok), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            finish();
                        }
                    });
                    builder.setNegativeButton(getContext().getString(R.string.str_btn_cancel), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    builder.create().show();
                } else {
                    finish();
                }

                break;
            case R.id.toolbar_help:
                // For the skill fragment, the help layer is opened with the value 1.
                mHelpLayout1.setVisibility(View.VISIBLE);
                if (isTablet(getContext())) {
                    if (mTabletDetailFragment != null)
                        if (mCurrentFragment == mTabletDetailFragment)
                            mTabletDetailFragment.showHelpLayout();
                } else {
                    if (mPhoneDetailFragment != null)
                        if (mCurrentFragment == mPhoneDetailFragment)
                            mPhoneDetailFragment.showHelpLayout();
                }
                if (mSkillFragment != null) {
                    if (mCurrentFragment == mSkillFragment)
                        mSkillFragment.showHelpLayout(1);
                }
                break;
            case R.id.toolbar_draft:
                // isDraft is set before the fast-click check, so a rejected tap still leaves the
                // request marked as a draft until a later submit clears it.
                mMomentEditRequest.isDraft = true;
                if (!FastUtil.isFastClick())
                    return;

                if (validateEditMomentParams(false)) {
                    showLoadingDialog();
                    showNoChildDialogWhenSubmit();
                }
                break;
        }
    }

    /**
     * 保存数据并检查必要字段
     *
     * @return 是否输入的有内容
     */
    public boolean validateEditMomentParams(boolean isClose) {
        // Every check stamps the current user's objectID on the request.
        User user = CacheUtils.getCurrentUser(getContext());
        mMomentEditRequest.objectId = user.objectID;
        // The showing detail fragment writes its fields. When no detail fragment exists, an edited
        // moment's own details fill the request, so saving from the skill screen keeps them.
        if (isTablet(getContext())) {
            if (mTabletDetailFragment != null)
                mTabletDetailFragment.setRequest(mMomentEditRequest);
            else {
                if (mMoment != null) {
                    mMomentEditRequest.setMomentRequestDetail(mMoment);
                }
            }
        } else {
            if (mPhoneDetailFragment != null)
                mPhoneDetailFragment.setRequest(mMomentEditRequest);
            else {
                if (mMoment != null) {
                    mMomentEditRequest.setMomentRequestDetail(mMoment);
                }
            }
        }
        // Skills and ratings come from the skill fragment with the child list, or else from the
        // edited moment.
        if (mSkillFragment != null)
            mSkillFragment.setRequest(mMomentEditRequest, mChildList);
        else {
            if (mMoment != null) {
                mMomentEditRequest.setMomentRequestSkill(mMoment);
            }
        }
        // With the required fields missing, a save attempt either asks a story's skill fragment
        // for its selections or shows the no-content dialog. A close check (isClose) returns false
        // silently.
        if (!mMomentEditRequest.hasMustParams()) {
            if (!isClose) {
                if (isStory)
                    mSkillFragment.getSelectedSkills();
                else
                    showNoContentDialog();
            }
            return false;
        } else {
            // With content present, even a close check writes momentType, MasterId and notes into
            // the request.
            if (isStory)
                mSkillFragment.getSelectedSkills();
            // A missing type defaults to "photo" unless any local file has type 1, which makes it
            // "video". For example, file types [0, 1, 0] give "video", and no files give "photo".
            if (TextUtils.isEmpty(mMomentEditRequest.momentType)) {
                mMomentEditRequest.momentType = "photo";
                if (mMomentEditRequest.localFiles.size() != 0) {
                    for (LocalImageHelper.LocalFile file : mMomentEditRequest.localFiles) {
                        if (file.type == 1) {
                            mMomentEditRequest.momentType = "video";
                            break;
                        }

                    }
                }

            }
            mMomentEditRequest.MasterId = masterId;
            // A null personalnote leaves whatever notes the request already holds.
            if (personalnote != null)
                mMomentEditRequest.PersonalNote = personalnote;
            return true;
        }
    }

    public void showNoContentDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setMessage(getString(R.string.str_add_moment_no_input));
        builder.setPositiveButton(getString(R.string.str_btn_ok), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        AlertDialog dialog = builder.create();
        // The dialog is kept open on outside taps, so the user has to press OK.
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    /**
     * Shown from setData when the skill screen was requested without children.
     */
    public void showNoChildDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setMessage(getString(R.string.str_add_moment_no_select_child));
        builder.setPositiveButton(getString(R.string.str_btn_ok), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.create().show();
    }

    /**
     * With no childId, the save is confirmed first. OK submits, while Cancel only closes the
     * prompt. With a childId it submits at once.
     */
    public void showNoChildDialogWhenSubmit() {
        if (mMomentEditRequest.childId == null) {
            AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
            builder.setMessage(getString(R.string.str_add_moment_no_child));
            builder.setPositiveButton(getString(R.string.str_btn_ok), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();

                    submitMoment();
                }
            });
            builder.setNegativeButton(getString(R.string.str_btn_cancel), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            builder.create().show();
        } else {
            submitMoment();
        }
    }

    //选择退出方式
    private void showReturnDialog() {
        // The first choice only finishes. The second also posts CloseCourseEvent and
        // RefreshMomentsEvent after finish.
        String[] items = {getString(R.string.return_course), getString(R.string.return_moments)};
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setAdapter(new ArrayAdapter<String>(getContext(), R.layout.return_dialog_item, items), (dialogInterface, which) -> {
            switch (which) {
                case 0:
                    finish();
                    break;
                case 1:

                    finish();
                    EventBus.getDefault().post(new CloseCourseEvent());
                    EventBus.getDefault().post(new RefreshMomentsEvent());
                    break;
            }
        });
        TextView textView = new TextView(getContext());
        textView.setText(getString(R.string.choose_return));
        textView.setPadding(40, 40, 40, 60);
        textView.setTextSize(18f);
        textView.setTextColor(getResources().getColor(R.color.text_primary_color));
        builder.setCustomTitle(textView);
        // Kept in the dialog field and made non-cancelable, so one of the two choices is required.
        // onStop and onResume hide and show it again.
        dialog = builder.create();
        dialog.setCancelable(false);
        dialog.show();


    }

    /**
     * Runs after the request is queued. On mobile data without Wi-Fi, the network question shows
     * unless the "upload" preference or the user's flag is set. Every other case posts
     * OfflineEvent(true) and offers the return dialog.
     */
    private void isShow() {
        if (PhoneUtils.hasNetWork(this) && !PhoneUtils.isWifi(this)) {
            User user = CacheUtils.getCurrentUser(this);
            boolean isUpload = SpHandler.getInstance(this).getBoolean("upload", false);
            // The per-user flag is keyed by the user's objectID. The network dialog sets it, so
            // the question is asked once per user.
            boolean show = SpHandler.getInstance(this).getBoolean(user.objectID, false);
            if (isUpload) {
                EventBus.getDefault().post(new OfflineEvent(true));
                showReturnDialog();
            } else if (show) {
                EventBus.getDefault().post(new OfflineEvent(true));
                showReturnDialog();
            } else {
                showNetWorkDialog();
            }
        } else {
            EventBus.getDefault().post(new OfflineEvent(true));
            showReturnDialog();
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        User user = CacheUtils.getCurrentUser(this);
        boolean show = SpHandler.getInstance(this).getBoolean(user.objectID, false);
        // Shows the stored dialog again unless the user's flag is set. A dialog saved before the
        // flag was set stays hidden after that.
        if (dialog != null && !show)
            dialog.show();

    }

    @Override
    protected void onStop() {
        super.onStop();
        // Dismissed so its window is not left open while the activity is stopped.
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the registration in onCreate.
        EventBus.getDefault().unregister(this);
    }

    //网络相关dialog
    private void showNetWorkDialog() {
        // Both choices store the user's flag, post OfflineEvent(true) and finish. The first also
        // posts ToSettingEvent(true).
        User user = CacheUtils.getCurrentUser(this);
        String[] items = {getString(R.string.str_offline_network_change), getString(R.string.str_offline_network_save)};
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        TextView textView = new TextView(getContext());
        textView.setText(getString(R.string.str_offline_network_msg));
        textView.setPadding(40, 40, 40, 60);
        textView.setTextSize(18f);
        textView.setTextColor(getResources().getColor(R.color.text_primary_color));
        builder.setCustomTitle(textView);
        builder.setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                SpHandler.getInstance(getContext()).putBoolean(user.objectID, true);
                switch (which) {
                    case 0:
                        EventBus.getDefault().post(new OfflineEvent(true));
                        EventBus.getDefault().post(new ToSettingEvent(true));
                        finish();
                        break;
                    case 1:
                        EventBus.getDefault().post(new OfflineEvent(true));
                        finish();
                        break;
                }
            }
        });
        dialog = builder.create();
        dialog.setCancelable(false);
        dialog.show();
    }

    public void submitMoment() {
        // Once isAddtrue is set by createMomentOffline, later calls do nothing.
        if (isAddtrue) {
            return;
        }
        // A new moment sends the request alone. An edit attaches mMoment so the presenter has the
        // original moment.
        if (mMoment == null)
            getPresenter().createOffline(mMomentEditRequest);
        else {
            mMomentEditRequest.moment = mMoment;
            getPresenter().createOffline(mMomentEditRequest);
        }
        // Posted straight after handing off to the presenter, without waiting for the upload.
        EventBus.getDefault().post(new StudioMomentEvent(true));
    }

    /**
     * A null moment in MomentEditEvent marks a create. editMomentSuccess sends the edited moment
     * instead.
     */
    @Override
    public void createMomentSuccess() {
        EventBus.getDefault().post(new MomentEditEvent(null));
        dismissLoadingDialog();
        finish();
    }

    @Override
    public void editMomentSuccess(Moment moment) {
        EventBus.getDefault().post(new MomentEditEvent(moment));
        dismissLoadingDialog();
        finish();
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_moment_edit;
    }

    @Override
    public void createMomentOffline(MomentEditRequest request) {
        // Posting to a new Handler runs the work on a later pass of the current thread's looper,
        // not inside the presenter call.
        new Handler().post(new Runnable() {
            @Override
            public void run() {

                // The request is cached before the service check, so a service that is starting or
                // already running can pick it up.
                CacheUtils.saveMomentEditRequest(request);
                isAddtrue = true;
                // Starts the upload service only when it is not already listed. Android O and
                // later need startForegroundService for a service started this way.
                if (!isServiceRunning(getContext(), "com.jaldedex.childfolio.offline.MomentUploadService")) {
                    Intent intentUpload = new Intent(getContext(), MomentUploadService.class);
                    if (AppVersionUtils.isUpOreo())
                        startForegroundService(intentUpload);
                    else
                        startService(intentUpload);
                }
                // Leaving the screen is decided only after the request is queued.
                isShow();
            }
        });
    }

    /**
     * Returns true when a running service's class name equals serviceName. An empty or null name
     * returns false.
     */
    public static boolean isServiceRunning(Context context, String serviceName) {
        if (("").equals(serviceName) || serviceName == null) return false;
        ActivityManager myManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Only the first 30 running services are checked. On Android O and later,
        // getRunningServices reports only the caller's own services.
        ArrayList<ActivityManager.RunningServiceInfo> runningService = (ArrayList<ActivityManager.RunningServiceInfo>) myManager.getRunningServices(30);
        for (int i = 0; i < runningService.size(); i++) {
            if (runningService.get(i).service.getClassName().toString().equals(serviceName)) {
                return true;
            }
        }
        return false;
    }

    /** A note written in WriteNoteActivity becomes the moment's text. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(WriteNoteEvent event) {
        ((MomentEditPhoneFragment) mCurrentFragment).mEtCaption.setText(event.note);
    }
}
