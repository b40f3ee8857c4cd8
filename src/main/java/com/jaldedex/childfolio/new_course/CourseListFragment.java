/*
 * Shows a paged list of courses in one of two modes, picked by the isShow argument. In browse mode
 * it first loads the brand list, selects the first brand and fetches course pages for that brand
 * and its filters. A popup grid of brands and a separate filter screen change the query. In
 * collection mode it fetches saved courses with no brand or filter. Both modes page through the
 * same list and adapter, driven by the pull-to-refresh layout. Filter results and collection-state
 * changes arrive through EventBus, which the fragment joins in pageInit and leaves in onDestroy.
 */
package com.jaldedex.childfolio.new_course;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.github.mmin18.widget.FlexLayout;
import com.google.gson.Gson;
import com.jaldedex.childfolio.event.EventBusCode;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.lcodecore.tkrefreshlayout.header.progresslayout.ProgressLayout;
import com.jaldedex.childfolio.R;
import com.jaldedex.childfolio.base.BaseFragment;
import com.jaldedex.childfolio.event.CourseScreenEvent;
import com.jaldedex.childfolio.event.EventBusBundle;
import com.jaldedex.childfolio.http.AppConfig;
import com.jaldedex.childfolio.net.RetrofitUtils;
import com.jaldedex.childfolio.net.request.NewCourseIndexRequest;
import com.jaldedex.childfolio.net.service.INewCourseIndexService;
import com.jaldedex.childfolio.new_course.adapter.CourseAdapter;
import com.jaldedex.childfolio.new_course.adapter.CourseBrandAdapter;
import com.jaldedex.childfolio.new_course.model.NewCourseIndexModel;
import com.jaldedex.childfolio.new_course.model.ScreenBrandBean;
import com.jaldedex.childfolio.new_course.view.CourseScreenView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Listens to the brand popup's adapter so a tapped brand can switch the query.
 */
public class CourseListFragment extends BaseFragment implements CourseBrandAdapter.OnScreenClickListener {
    @BindView(R.id.mTextBrand)
    TextView mTextBrand;
    @BindView(R.id.mTextScreen)
    TextView mTextScreen;
    @BindView(R.id.mRecyclerCourse)
    RecyclerView mRecyclerCourse;
    @BindView(R.id.mTrlCourse)
    TwinklingRefreshLayout mTrlCourse;
    @BindView(R.id.mFlexNoData)
    FlexLayout mFlexNoData;
    @BindView(R.id.mFlexCollectNoData)
    FlexLayout mFlexCollectNoData;
    @BindView(R.id.mLinearList)
    LinearLayout mLinearList;
    /**
     * Course rows on screen, shared by both modes; the adapter is given this list and later
     * changes are followed by notifyDataSetChanged, so it is cleared and filled in place rather
     * than replaced.
     */
    private List<NewCourseIndexModel.DataBean.ResultBean> mBeanList = new ArrayList<>();
    private List<ScreenBrandBean.DataBean.BrandlistBean> mBrandlist = new ArrayList<>();
    private CourseAdapter mCourseAdapter;
    private PopupWindow mPopupWindow;
    private CourseBrandAdapter mCourseBrandAdapter;
    private ScreenBrandBean.DataBean.BrandlistBean mChoosedBrand;
    private List<CourseScreenView> mCourseScreenViews = new ArrayList<>();
    private String mToken, mUserId, mMsg;
    private boolean mIsShow;
    /**
     * Incremented for each getNetData call so a callback can tell whether it belongs to the newest
     * request.
     */
    private int mCourseRequestSeq;
    /**
     * Filter ids use -1 for "no filter on this field" and are sent to the server as they are;
     * mIsFiltered is 0 or 1, and mPageIndex counts pages from 1.
     */
    private int mBrandId = -1, mLanguageId = -1, mPageIndex = 1, mAgeId = -1, mFolderlevel1 = -1, mFolderlevel2 = -1,
            mFolderlevel3 = -1, mIsFiltered = 0;
    /**
     * Filter state saved per brand id, keyed by the same names as the fields above, so switching
     * brands and back restores that brand's filters.
     */
    private HashMap<Integer, HashMap<String, Integer>> mScreen = new HashMap<>();

    /**
     * The four values go into the arguments bundle and are read back in pageInit; msg is sent as
     * the single form-list entry of every course request and is also matched against incoming
     * filter events.
     */
    public static CourseListFragment newInstance(String msg, String token, String userId, boolean isShow) {
        CourseListFragment fragment = new CourseListFragment();
        Bundle bundle = new Bundle();
        bundle.putString("msg", msg);
        bundle.putString("token", token);
        bundle.putString("userId", userId);
        bundle.putBoolean("isShow", isShow);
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
        // getArguments is not null-checked, so the fragment must be built through newInstance.
        Bundle bundle = getArguments();
        mToken = bundle.getString("token");
        mUserId = bundle.getString("userId");
        mMsg = bundle.getString("msg");
        mIsShow = bundle.getBoolean("isShow");
        initView();
    }

    @SuppressLint("SetTextI18n")
    private void initView() {
        // Collection mode hides the brand and filter controls and loads straight away; browse mode
        // cannot load courses until a brand id is known, so it starts with getBrandList, whose
        // callback triggers the first course load.
        if (!mIsShow) {
            getCollectionList(mMsg, mPageIndex);
            mTextBrand.setVisibility(View.GONE);
            mTextScreen.setVisibility(View.GONE);
        } else {
            getBrandList();
        }

        ProgressLayout header = new ProgressLayout(getContext());
        // The refresh header is set up here in both modes.
        header.setColorSchemeColors(getResources().getColor(R.color.blue_color));
        mTrlCourse.setHeaderView(header);
        mTrlCourse.setOverScrollBottomShow(false);
        mTrlCourse.setOnRefreshListener(new RefreshListenerAdapter() {

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                super.onLoadMore(refreshLayout);
                // The page number moves forward before the request and moves back if the request
                // fails.
                mPageIndex++;
                if (!mIsShow) {
                    getCollectionList(mMsg, mPageIndex);
                } else {
                    getNetData(mMsg, mPageIndex, false);
                }

            }

            @Override
            public void onPullDownReleasing(TwinklingRefreshLayout refreshLayout, float fraction) {
                super.onPullDownReleasing(refreshLayout, fraction);
            }

            @Override
            public void onPullingDown(TwinklingRefreshLayout refreshLayout, float fraction) {
                super.onPullingDown(refreshLayout, fraction);
            }

            // Pull-to-refresh restarts from page 1: collection mode clears and reloads inline,
            // browse mode goes through refreshCourseList.
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                super.onRefresh(refreshLayout);
                if (!mIsShow) {
                    mPageIndex = 1;
                    mBeanList.clear();
                    if (mCourseAdapter != null) {
                        mCourseAdapter.notifyDataSetChanged();
                    }
                    getCollectionList(mMsg, mPageIndex);
                } else {
                    refreshCourseList();
                }
            }
        });
    }

    /**
     * The brand label toggles the popup: a first tap builds and shows it, and later taps dismiss
     * it if it is showing or show it again if it is not.
     */
    @OnClick({R.id.mTextBrand, R.id.mTextScreen})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.mTextBrand:
                if (mPopupWindow == null) {
                    showBrandPopupWindow(mTextBrand);
                } else {
                    if (mPopupWindow.isShowing()) {
                        mPopupWindow.dismiss();
                    } else {
                        showBrandPopupWindow(mTextBrand);
                    }
                }
                break;
            case R.id.mTextScreen:
                Intent intent = new Intent(getContext(), CourseScreenActivity.class);
                intent.putExtra("token", mToken);
                intent.putExtra("userId", mUserId);
                intent.putExtra("brandId", mBrandId);
                intent.putExtra("msg", mMsg);
                // Sends the current brand's saved filter map so the filter screen can start from
                // it; before the brand list has loaded there is no entry for the default id -1, so
                // null is sent.
                intent.putExtra("filter", mScreen.get(mBrandId));
                getContext().startActivity(intent);
                break;
            default:
                break;
        }
    }

    @SuppressLint("SetTextI18n")
    private void getNetData(@NonNull String msg, int pageIndex, boolean isClear) {
        showLoadingDialog();
        NewCourseIndexRequest newCourseIndexRequest = new NewCourseIndexRequest();
        newCourseIndexRequest.setLanguage(mLanguageId);
        List<String> list = new ArrayList<>();
        list.add(msg);
        newCourseIndexRequest.setFormlist(list);
        newCourseIndexRequest.setPagesize(6);
        newCourseIndexRequest.setPageindex(pageIndex);
        newCourseIndexRequest.setAgeId(mAgeId);
        newCourseIndexRequest.setLsBrandId(mBrandId);
        newCourseIndexRequest.setFolderlevel1(mFolderlevel1);
        newCourseIndexRequest.setFolderlevel2(mFolderlevel2);
        newCourseIndexRequest.setFolderlevel3(mFolderlevel3);
        // The request object is turned into JSON by Gson and posted as the body, with the token
        // and user id passed separately.
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), new Gson().toJson(newCourseIndexRequest));
        Call<NewCourseIndexModel> call = RetrofitUtils.create(INewCourseIndexService.class, AppConfig.getStudioHost()).getCourseIndexData(mToken, mUserId, body);
        // Example: a load-more starts request 2, then a pull-to-refresh starts request 3; when
        // request 2 answers late, its sequence no longer matches and it is dropped, so old page-2
        // rows are not appended to the list that request 3 is rebuilding.
        final int requestSeq = ++mCourseRequestSeq;
        call.enqueue(new Callback<NewCourseIndexModel>() {
            @Override
            public void onResponse(Call<NewCourseIndexModel> call, Response<NewCourseIndexModel> response) {
                Log.i("getLessonPlanData", "response = " + new Gson().toJson(response.body()));
                if (requestSeq != mCourseRequestSeq) {
                    // An ignored callback leaves the spinners and dialog for the newest request's
                    // callback to close.
                    return;
                }
                // A 200 response is assumed to carry a body; any other code or a nonzero errorcode
                // goes to the else branch.
                if (response.code() == 200 && response.body().getErrorcode() == 0) {
                    if (isClear) {
                        mBeanList.clear();
                    }
                    List<NewCourseIndexModel.DataBean.ResultBean> resultBeans = response.body().getData().getResult();
                    if (resultBeans != null && resultBeans.size() > 0) {
                        mBeanList.addAll(resultBeans);
                        mFlexNoData.setVisibility(View.GONE);
                    } else {
                        // An empty page after the first keeps the rows already shown and leaves
                        // the placeholder alone; only an empty first page shows the "no data"
                        // view.
                        if (mPageIndex == 1) {
                            mFlexNoData.setVisibility(View.VISIBLE);
                        }
                    }
                    // The adapter and its vertical layout manager are created on the first
                    // successful response; later responses only signal the change.
                    if (mCourseAdapter == null) {
                        mCourseAdapter = new CourseAdapter(getContext(), mMsg, mBeanList);
                        mRecyclerCourse.setAdapter(mCourseAdapter);
                        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
                        mRecyclerCourse.setLayoutManager(layoutManager);
                    } else {
                        mCourseAdapter.notifyDataSetChanged();
                    }

                } else {
                    // A server error shows the placeholder whatever page was asked for.
                    mFlexNoData.setVisibility(View.VISIBLE);
                }
                mTrlCourse.finishLoadmore();
                dismissLoadingDialog();
                mTrlCourse.finishRefreshing();
            }

            @Override
            public void onFailure(Call<NewCourseIndexModel> call, Throwable t) {
                Log.i("getLessonPlanData", "onFailure = " + t.getMessage());
                if (requestSeq != mCourseRequestSeq) {
                    return;
                }
                // Example: load-more moved mPageIndex from 2 to 3 and page 3 failed, so mPageIndex
                // goes back to 2 and the next load-more retries page 3; a failed first page is
                // never rolled back below 1.
                if (pageIndex > 1 && mPageIndex == pageIndex) {
                    mPageIndex--;
                }
                mTrlCourse.finishLoadmore();
                dismissLoadingDialog();
                mTrlCourse.finishRefreshing();
                mFlexNoData.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * Loads brands with the language field fixed at 1. A good response replaces mBrandlist,
     * selects and checks the first brand, then starts the first course load and seeds mScreen with
     * default filters for every brand.
     */
    private void getBrandList() {
        JSONObject object = new JSONObject();
        try {
            object.put("language", 1);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), object.toString());
        Call<ScreenBrandBean> call = RetrofitUtils.create(INewCourseIndexService.class, AppConfig.getStudioHost()).getBrandData(mToken, mUserId, body);
        call.enqueue(new Callback<ScreenBrandBean>() {
            @Override
            public void onResponse(Call<ScreenBrandBean> call, Response<ScreenBrandBean> response) {
                Log.i("getBrandList", "response = " + new Gson().toJson(response.body()));
                // A non-200 response or a nonzero errorcode leaves the screen as it is, with no
                // placeholder.
                if (response.code() == 200 && response.body().getErrorcode() == 0) {
                    List<ScreenBrandBean.DataBean.BrandlistBean> brandlist = response.body().getData().getBrandlist();
                    mBrandlist.clear();
                    if (brandlist != null) {
                        mBrandlist.addAll(brandlist);
                    }
                    if (mBrandlist != null && mBrandlist.size() > 0) {
                        mChoosedBrand = mBrandlist.get(0);
                        mBrandId = mChoosedBrand.getBrandId();
                        mTextBrand.setText(mChoosedBrand.getBrandName());
                        // The popup adapter may already exist and be built on this list, so it is
                        // refreshed to show the new check mark.
                        mBrandlist.get(0).setCheck(true);
                        if (mCourseBrandAdapter != null) {
                            mCourseBrandAdapter.notifyDataSetChanged();
                        }
                        // refreshCourseList runs before initHashMap, which is fine because
                        // getNetData reads the filter fields, not mScreen.
                        refreshCourseList();
                        initHashMap();
                    } else {
                        //no brand
                        mFlexNoData.setVisibility(View.VISIBLE);
                    }
                }
            }

            @Override
            public void onFailure(Call<ScreenBrandBean> call, Throwable t) {
                Log.i("getBrandList", "onFailure = " + t.getMessage());
                mFlexNoData.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * Collection mode's paged load. The request carries only the form list, paging and language
     * -1, with no brand or filter, and no loading dialog is shown. Results append to the same
     * mBeanList and adapter as browse mode, and emptiness is reported with mFlexCollectNoData
     * instead of mFlexNoData.
     */
    private void getCollectionList(@NonNull String msg, int pageIndex) {
        NewCourseIndexRequest newCourseIndexRequest = new NewCourseIndexRequest();
        newCourseIndexRequest.setLanguage(-1);
        List<String> list = new ArrayList<>();
        list.add(msg);
        newCourseIndexRequest.setFormlist(list);
        newCourseIndexRequest.setPagesize(6);
        newCourseIndexRequest.setPageindex(pageIndex);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), new Gson().toJson(newCourseIndexRequest));
        Call<NewCourseIndexModel> call = RetrofitUtils.create(INewCourseIndexService.class, AppConfig.getStudioHost()).getColliection(mToken, mUserId, body);
        call.enqueue(new Callback<NewCourseIndexModel>() {
            @Override
            public void onResponse(Call<NewCourseIndexModel> call, Response<NewCourseIndexModel> response) {
                Log.i("getLessonPlanData", "response = " + new Gson().toJson(response.body()));
                if (response.code() == 200 && response.body().getErrorcode() == 0) {
                    List<NewCourseIndexModel.DataBean.ResultBean> resultBeans = response.body().getData().getResult();
                    if (resultBeans != null && resultBeans.size() > 0) {
                        mBeanList.addAll(resultBeans);
                        mFlexCollectNoData.setVisibility(View.GONE);
                    } else {
                        // Unlike getNetData, this checks the requested page rather than the field.
                        if (pageIndex == 1) {
                            mFlexCollectNoData.setVisibility(View.VISIBLE);
                        }
                    }
                    if (mCourseAdapter == null) {
                        mCourseAdapter = new CourseAdapter(getContext(), mMsg, mBeanList);
                        mRecyclerCourse.setAdapter(mCourseAdapter);
                        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
                        mRecyclerCourse.setLayoutManager(layoutManager);
                    } else {
                        mCourseAdapter.notifyDataSetChanged();
                    }
                } else {
                    mFlexCollectNoData.setVisibility(View.VISIBLE);
                }
                mTrlCourse.finishLoadmore();
                mTrlCourse.finishRefreshing();
            }

            @Override
            public void onFailure(Call<NewCourseIndexModel> call, Throwable t) {
                Log.i("getLessonPlanData", "onFailure = " + t.getMessage());
                // Same rollback rule as in getNetData: only a failed later page that is still the
                // current one moves the counter back.
                if (pageIndex > 1 && mPageIndex == pageIndex) {
                    mPageIndex--;
                }
                mTrlCourse.finishLoadmore();
                mTrlCourse.finishRefreshing();
                mFlexCollectNoData.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * Builds the brand popup once, on first use, and reuses it after that. Showing it highlights
     * the label and list background and swaps in the open arrow, and the dismiss listener undoes
     * each of those changes.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    private void showBrandPopupWindow(View view) {
        @SuppressLint("UseCompatLoadingForDrawables")
        Drawable arrowOn = getResources().getDrawable(R.mipmap.icon_brand_on);
        arrowOn.setBounds(0, 0, arrowOn.getMinimumWidth(), arrowOn.getMinimumHeight());
        @SuppressLint("UseCompatLoadingForDrawables")
        final Drawable arrowOff = getResources().getDrawable(R.mipmap.icon_brand_off);
        // Both arrows are bounded by the open arrow's size so the label does not shift when they
        // swap.
        arrowOff.setBounds(0, 0, arrowOn.getMinimumWidth(), arrowOn.getMinimumHeight());
        if (mPopupWindow == null) {
            @SuppressLint("InflateParams")
            View contentView = LayoutInflater.from(getContext()).inflate(R.layout.view_brand_screen, null);
            initBrandRecycler(contentView);
            // The last argument makes the popup focusable; with the background drawable set, a
            // touch outside it dismisses it, which fires the listener below.
            mPopupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
            mPopupWindow.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_brand_screen));
            mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    mLinearList.setBackgroundColor(0x00ffffff);
                    mTextBrand.setCompoundDrawables(null, null, arrowOff, null);
                    mTextBrand.setTextColor(0xfff5a623);
                }
            });
        }

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            mPopupWindow.showAsDropDown(view);
        } else {
            // showAsDropDown is misplaced on API 24+, so place the popup at the list's screen position
            int[] pos = new int[2];
            // Only the vertical screen position of the list is used, so the popup sits at the
            // list's top edge across the full width.
            mLinearList.getLocationOnScreen(pos);
            int yOfView = pos[1];
            mPopupWindow.showAtLocation(view, Gravity.NO_GRAVITY, 0, yOfView);
        }

        mLinearList.setBackground(getResources().getDrawable(R.drawable.bg_brand_screen));
        mTextBrand.setCompoundDrawables(null, null, arrowOn, null);
        mTextBrand.setTextColor(0xff4a4a4a);
    }

    /**
     * The popup grid shows mBrandlist itself three columns wide, so later changes to that list
     * show up after notifyDataSetChanged.
     */
    private void initBrandRecycler(View contentView) {
        RecyclerView recyclerView = (RecyclerView) contentView.findViewById(R.id.mRecyclerBrand);
        if (mBrandlist != null) {
            mCourseBrandAdapter = new CourseBrandAdapter(getContext(), mBrandlist);
            mCourseBrandAdapter.setOnScreenClickListener(this);
            recyclerView.setAdapter(mCourseBrandAdapter);

            GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 3);
            gridLayoutManager.setOrientation(GridLayoutManager.VERTICAL);
            recyclerView.setLayoutManager(gridLayoutManager);
            recyclerView.setHasFixedSize(true);
        }
    }

    /**
     * Seeds every brand with an unfiltered entry that carries the current language id and -1 for
     * the rest. All brands share one map instance here, but setHashMap stores a fresh map per
     * brand rather than editing it, so one brand's filters never leak into another.
     */
    private void initHashMap() {
        if (mBrandlist != null && mBrandlist.size() > 0) {
            HashMap<String, Integer> hashMap = new HashMap<>();
            hashMap.put("mIsFiltered", 0);
            hashMap.put("mLanguageId", mLanguageId);
            hashMap.put("mAgeId", -1);
            hashMap.put("mFolderlevel1", -1);
            hashMap.put("mFolderlevel2", -1);
            hashMap.put("mFolderlevel3", -1);
            for (ScreenBrandBean.DataBean.BrandlistBean brandlistBean : mBrandlist) {
                mScreen.put(brandlistBean.getBrandId(), hashMap);
            }
        }
    }

    /**
     * Saves the current filter fields under the current brand id. If every id is -1, the label is
     * reset to the plain filter text. Example: an event with isFiltered true but no beans first
     * sets the label to "filtered", then this resets it to the plain text while 1 is still stored
     * for mIsFiltered.
     */
    private void setHashMap() {
        HashMap<String, Integer> hashMap = new HashMap<>();
        hashMap.put("mIsFiltered", mIsFiltered);
        hashMap.put("mLanguageId", mLanguageId);
        hashMap.put("mAgeId", mAgeId);
        hashMap.put("mFolderlevel1", mFolderlevel1);
        hashMap.put("mFolderlevel2", mFolderlevel2);
        hashMap.put("mFolderlevel3", mFolderlevel3);
        mScreen.put(mBrandId, hashMap);
        if (mLanguageId == -1 && mAgeId == -1 && mFolderlevel1 == -1 && mFolderlevel2 == -1 && mFolderlevel3 == -1) {
            mTextScreen.setText(getResources().getString(R.string.filter));
        }
    }

    /**
     * Loads the current brand's saved filters into the fields and sets the label from mIsFiltered.
     * It needs an mScreen entry for mBrandId, which initHashMap provides for every brand in the
     * loaded list.
     */
    @SuppressLint("SetTextI18n")
    private void initFilter() {
        mLanguageId = mScreen.get(mBrandId).get("mLanguageId");
        mAgeId = mScreen.get(mBrandId).get("mAgeId");
        mFolderlevel1 = mScreen.get(mBrandId).get("mFolderlevel1");
        mFolderlevel2 = mScreen.get(mBrandId).get("mFolderlevel2");
        mFolderlevel3 = mScreen.get(mBrandId).get("mFolderlevel3");
        mIsFiltered = mScreen.get(mBrandId).get("mIsFiltered");

        if (mIsFiltered == 1) {
            mTextScreen.setText(getResources().getString(R.string.filtered));
        } else {
            mTextScreen.setText(getResources().getString(R.string.filter));
        }
    }

    @Override
    public void OnScreenClickListener(boolean isCannel, int pos) {
        for (int i = 0; i < mBrandlist.size(); i++) {
            mBrandlist.get(i).setCheck(false);
        }
        mBrandlist.get(pos).setCheck(true);
        mCourseBrandAdapter.notifyDataSetChanged();
        mChoosedBrand = mBrandlist.get(pos);

        mTextBrand.setText(mChoosedBrand.getBrandName());

        mBrandId = mChoosedBrand.getBrandId();
        initFilter();
        refreshCourseList();
        if (mPopupWindow != null) {
            mPopupWindow.dismiss();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(final CourseScreenEvent event) {
        if (event.msg.equals(mMsg)) {
            if (event.isFiltered) {
                if (event.langueBean != null) {
                    mLanguageId = event.langueBean.getId();
                } else {
                    mLanguageId = -1;
                }
                if (event.ageBean != null) {
                    mAgeId = event.ageBean.getAgeId();
                } else {
                    mAgeId = -1;
                }
                if (event.firstBean != null) {
                    mFolderlevel1 = event.firstBean.getTreeId();
                } else {
                    mFolderlevel1 = -1;
                }
                if (event.secondBean != null) {
                    mFolderlevel2 = event.secondBean.getTreeId();
                } else {
                    mFolderlevel2 = -1;
                }
                if (event.thirdBean != null) {
                    mFolderlevel3 = event.thirdBean.getTreeId();
                } else {
                    mFolderlevel3 = -1;
                }

                mTextScreen.setText(getResources().getString(R.string.filtered));
                refreshCourseList();
            } else {
                mTextScreen.setText(getResources().getString(R.string.filter));
                mLanguageId = -1;
                mAgeId = -1;
                mFolderlevel1 = -1;
                mFolderlevel2 = -1;
                mFolderlevel3 = -1;
                refreshCourseList();
            }
            mIsFiltered = event.isFiltered ? 1 : 0;
            setHashMap();
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveEventBus(EventBusBundle bundle) {
        // 1005: a course's collection state changed
        if (bundle.getCode() == EventBusCode.COURSE_COLLTION_CODE) {
            Bundle bundles = bundle.getBundle();
            boolean mIsCollection = bundles.getBoolean("isCollection");
            String masterId = bundles.getString("masterId");
            if (mBeanList != null && mBeanList.size() > 0) {
                for (int i = 0; i < mBeanList.size(); i++) {
                    // Comparing from masterId means the bundle must carry a non-null id.
                    if (masterId.equals(mBeanList.get(i).getMasterId())) {
                        if (mIsCollection) {
                            mBeanList.get(i).setIsCollection(1);
                        } else {
                            mBeanList.get(i).setIsCollection(0);
                        }
                        mCourseAdapter.notifyDataSetChanged();
                        return;
                    }
                }
            }
        }
    }

    /**
     * Starts browse mode over at page 1. The list is emptied and the adapter told at once so old
     * rows vanish while loading, and isClear makes the response clear it again before the first
     * page goes in.
     */
    private void refreshCourseList() {
        mPageIndex = 1;
        mBeanList.clear();
        if (mCourseAdapter != null) {
            mCourseAdapter.notifyDataSetChanged();
        }
        getNetData(mMsg, mPageIndex, true);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in pageInit so the bus drops this fragment once it is gone.
        EventBus.getDefault().unregister(this);
    }
}
