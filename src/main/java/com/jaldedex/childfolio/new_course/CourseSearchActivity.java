/*
 * Runs a paged keyword search for courses and keeps a search history. Typing a key, or tapping a
 * history entry, resets the page and bumps a generation counter, then sends a JSON request for
 * page one. Pulling up at the bottom asks for the next page. Responses append to a single result
 * list shared with the adapter, and any response from an older generation is dropped. History is
 * stored as a JSON string array in shared preferences and reread into the list after each change.
 * Collection-state events received on the main thread update the matching result in place.
 */
package com.jaldedex.childfolio.new_course;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import chat.utils.SharePreferenceManager;

import com.github.mmin18.widget.FlexLayout;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jaldedex.childfolio.event.EventBusCode;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.jaldedex.childfolio.R;
import com.jaldedex.childfolio.base.BaseActivity;
import com.jaldedex.childfolio.event.EventBusBundle;
import com.jaldedex.childfolio.http.AppConfig;
import com.jaldedex.childfolio.net.RetrofitUtils;
import com.jaldedex.childfolio.net.request.NewCourseIndexRequest;
import com.jaldedex.childfolio.net.service.INewCourseIndexService;
import com.jaldedex.childfolio.new_course.adapter.CourseAdapter;
import com.jaldedex.childfolio.new_course.model.NewCourseIndexModel;
import com.jaldedex.childfolio.util.SpHandler;
import com.jaldedex.childfolio.view.adapter.BaseAdapter;
import com.jaldedex.childfolio.view.adapter.BaseViewHolder;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;
import retrofit2.Response;

public class CourseSearchActivity extends BaseActivity {
    @BindView(R.id.mImgBack)
    ImageView mImgBack;
    @BindView(R.id.mEditSearch)
    EditText mEditSearch;
    @BindView(R.id.mFlexHistory)
    FlexLayout mFlexHistory;
    @BindView(R.id.mRlvHistory)
    RecyclerView mRlvHistory;
    @BindView(R.id.mRlvSearchResult)
    RecyclerView mRlvSearchResult;
    @BindView(R.id.mTextSearch)
    TextView mTextSearch;
    @BindView(R.id.mFlexNoData)
    FlexLayout mFlexNoData;
    @BindView(R.id.mTrlCourse)
    TwinklingRefreshLayout mTrlCourse;
    /**
     * Created lazily by setHistory, which initData calls, so it is non-null before any search
     * click stores history.
     */
    private Gson gson;
    private String mSearchKey;
    /**
     * Replaced by a freshly parsed list whenever stored history is non-empty; the history adapter
     * reads this field each time, so it always shows the current list.
     */
    private List<String> mHistoryList = new ArrayList<>();
    /**
     * The same list object is handed to the course adapter, so it is cleared and appended in place
     * and never reassigned.
     */
    private List<NewCourseIndexModel.DataBean.ResultBean> mSearchResult = new ArrayList<>();
    private String mToken;
    private String mUserId;
    /**
     * One-based page index; load-more raises it before sending, and failures roll it back.
     */
    private int mPage = 1;
    /**
     * Incremented once per new search and captured by each request, so callbacks from an older
     * search are ignored.
     */
    private int mSearchGeneration;
    /**
     * Built on the first successful response and reused after that with notifyDataSetChanged.
     */
    private CourseAdapter mCourseAdapter;

    @Override
    public int getContentViewId() {
        return R.layout.activity_course_search;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with the unregister call in onDestroy, so events are only received while the
        // activity exists.
        EventBus.getDefault().register(this);
        // Relies on the bound views already being in place, since it uses mEditSearch, mRlvHistory
        // and mTrlCourse.
        initData();
    }

    private void initData() {
        mToken = SpHandler.getInstance(getContext()).getString("x-access-token");
        mUserId = SpHandler.getInstance(getContext()).getString("user_id");
        showInput(mEditSearch);
        mEditSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                //键盘搜索按钮被点击
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // Sends the keyboard action through the same click path as the search text, so
                    // both routes share validation and history handling.
                    mTextSearch.performClick();
                }
                return false;
            }
        });
        setHistory();
        // Only load-more is active; pull-down refresh is disabled.
        mTrlCourse.setEnableRefresh(false);
        mTrlCourse.setOverScrollBottomShow(false);
        mTrlCourse.setOnRefreshListener(new RefreshListenerAdapter() {


            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                super.onLoadMore(refreshLayout);
                // Requests the next page with the current key; a failed request puts the page back
                // to the value it had before.
                mPage += 1;
                doSearch();
            }
        });
    }

    @OnClick({R.id.mImgBack, R.id.mTextSearch, R.id.mTextClearHistory})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.mImgBack:
                InputMethodManager ipmVisible = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                ipmVisible.hideSoftInputFromWindow(mEditSearch.getWindowToken(), 0);
                finish();
                break;
            case R.id.mTextSearch:
                mSearchKey = mEditSearch.getText().toString();
                if (TextUtils.isEmpty(mSearchKey)) {
                    Toast.makeText(getContext(), "请输入搜索内容", Toast.LENGTH_SHORT).show();
                    return;
                }
                showLoadingDialog();
                // For example, if page 2 of search "a" (generation 1) is still in flight when "b"
                // starts generation 2, the late page-2 reply is discarded instead of being merged
                // into b's list.
                mSearchGeneration++;
                mPage = 1;
                // The old results are cleared before the request, so the list is empty until the
                // new page arrives.
                mSearchResult.clear();
                if (mCourseAdapter != null) {
                    mCourseAdapter.notifyDataSetChanged();
                }
                doSearch();
                // An existing key ends the click here, after the search has started, so history
                // never holds duplicates and the stored copy is left unchanged.
                if (mHistoryList != null && mHistoryList.size() > 0) {
                    for (String s : mHistoryList) {
                        if (s.equals(mSearchKey)) {
                            return;
                        }
                    }
                }

                mHistoryList.add(mSearchKey);
                // Stores the whole list as JSON, then setHistory parses it back into a new list
                // and refreshes the history view.
                SharePreferenceManager.setCourseSearchHistory(gson.toJson(mHistoryList));
                setHistory();
                break;
            case R.id.mTextClearHistory:
                mHistoryList.clear();
                // Saving an empty string makes setHistory take its empty branch, which only
                // refreshes the adapter over the now-empty list.
                SharePreferenceManager.setCourseSearchHistory("");
                setHistory();
                break;
        }
    }

    private void doSearch() {
        NewCourseIndexRequest newCourseIndexRequest = new NewCourseIndexRequest();
        newCourseIndexRequest.setKeystr(mSearchKey);
        // Six results per page.
        newCourseIndexRequest.setPagesize(6);
        newCourseIndexRequest.setPageindex(mPage);
        // The generation and page are captured for the callbacks, because the fields may change
        // before the reply arrives.
        final int requestGeneration = mSearchGeneration;
        final int requestPage = mPage;

        String json = new Gson().toJson(newCourseIndexRequest);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);

        RetrofitUtils.create(INewCourseIndexService.class, AppConfig.getStudioHost())
                .getCourseIndexData(mToken, mUserId, requestBody)
                .enqueue(new retrofit2.Callback<NewCourseIndexModel>() {
                    @Override
                    public void onResponse(Call<NewCourseIndexModel> call, Response<NewCourseIndexModel> response) {
                        if (requestGeneration != mSearchGeneration) {
                            return;
                        }
                        Log.i("getLessonPlanData", "response = " + new Gson().toJson(response.body()));
                        if (response.code() == 200) {
                            // Results are applied only when the HTTP code is 200 and the body's
                            // error code is 0; other replies only roll the page back and reset the
                            // loading state.
                            if (response.body().getErrorcode() == 0) {
                                List<NewCourseIndexModel.DataBean.ResultBean> resultData = response.body()
                                        .getData()
                                        .getResult();
                                if (resultData != null && resultData.size() > 0) {
                                    mSearchResult.addAll(resultData);
                                    mTrlCourse.setVisibility(View.VISIBLE);
                                    mFlexNoData.setVisibility(View.GONE);
                                } else {
                                    // The no-data panel is shown only for an empty first page; an
                                    // empty later page leaves the earlier results visible.
                                    if (mPage == 1) {
                                        mFlexNoData.setVisibility(View.VISIBLE);
                                    }
                                }
                                if (mCourseAdapter == null) {
                                    mCourseAdapter = new CourseAdapter(getContext(), null, mSearchResult);
                                    mRlvSearchResult.setAdapter(mCourseAdapter);
                                    LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(),
                                            LinearLayoutManager.VERTICAL,
                                            false);
                                    mRlvSearchResult.setLayoutManager(layoutManager);
                                } else {
                                    mCourseAdapter.notifyDataSetChanged();
                                }
                            }
                        }
                        // For example, if page 3 fails, mPage goes back to 2, so the next
                        // load-more asks for page 3 again.
                        if ((response.code() != 200 || response.body().getErrorcode() != 0) && requestPage > 1) {
                            mPage = requestPage - 1;
                        }
                        // History is hidden after any current response, whether or not it was
                        // successful.
                        mFlexHistory.setVisibility(View.GONE);
                        mTrlCourse.finishLoadmore();
                        dismissLoadingDialog();
                        dismissInput(mEditSearch);
                    }

                    @Override
                    public void onFailure(Call<NewCourseIndexModel> call, Throwable t) {
                        Log.i("getLessonPlanData", "onFailure = " + t.getMessage());
                        // The failure is logged even for a stale search, but the views are touched
                        // only for the current generation.
                        if (requestGeneration != mSearchGeneration) {
                            return;
                        }
                        if (requestPage > 1) {
                            mPage = requestPage - 1;
                        }
                        dismissLoadingDialog();
                        dismissInput(mEditSearch);
                        mTrlCourse.finishLoadmore();
                        // A network failure shows the no-data panel even when earlier pages are
                        // already on screen.
                        mFlexNoData.setVisibility(View.VISIBLE);
                    }
                });


    }

    private void setHistory() {
        if (gson == null) {
            gson = new Gson();
        }
        // Stored value is a JSON string array; empty means no history.
        String history = SharePreferenceManager.getCourseSearchHistory();
        if (!TextUtils.isEmpty(history)) {
            Type type = new TypeToken<List<String>>() {}.getType();
            mHistoryList = gson.fromJson(history, type);
            if (mHistoryList != null && mHistoryList.size() > 0) {
                // The adapter is created once; later calls only refresh it, because it reads the
                // history field directly.
                if (mRlvHistory.getAdapter() == null) {
                    BaseAdapter baseAdapter = new BaseAdapter() {

                        @Override
                        public int getLayoutID(int viewType) {
                            return R.layout.item_search_history;
                        }

                        @Override
                        public void onBindView(BaseViewHolder holder, int position) {
                            ((TextView) holder.getView(R.id.mTextHistory)).setText(mHistoryList.get(position));
                        }

                        @Override
                        public boolean longClickable() {
                            return false;
                        }

                        @Override
                        public boolean clickable() {
                            return true;
                        }

                        @Override
                        public void onItemClick(View view, int position) {
                            // Tapping an entry fills the search box and runs the normal search
                            // click, so that key is found in history and is not added again.
                            mEditSearch.setText(mHistoryList.get(position));
                            mTextSearch.performClick();
                        }

                        @Override
                        public int getItemCount() {
                            return mHistoryList.size();
                        }
                    };
                    mRlvHistory.setAdapter(baseAdapter);
                    LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(),
                            LinearLayoutManager.VERTICAL,
                            false);
                    mRlvHistory.setLayoutManager(layoutManager);
                } else {
                    mRlvHistory.getAdapter().notifyDataSetChanged();
                }
            }
        } else {
            // No adapter yet means nothing is shown, so there is nothing to refresh.
            if (mRlvHistory.getAdapter() == null) {
                return;
            }
            mRlvHistory.getAdapter().notifyDataSetChanged();
        }
    }

    /**
     * 展示键盘
     */
    public void showInput(EditText editText) {
        //请求获得焦点
        editText.requestFocus();
        // Also sets the window's soft-input mode so the keyboard stays visible while the box has
        // focus.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
    }

    /**
     * 隐藏键盘
     */
    private void dismissInput(EditText editText) {
        editText.clearFocus();
        // Hides the keyboard through the input method manager after focus is cleared.
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
        // Switches the window's soft-input mode so the keyboard does not come back on its own.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveEventBus(EventBusBundle eventBusBundle) {
        // Only collection-change events are handled; the bundle must carry a non-null masterId for
        // the comparison below.
        if (eventBusBundle.getCode() == EventBusCode.COURSE_COLLTION_CODE) {
            Bundle bundle = eventBusBundle.getBundle();
            boolean isCollection = bundle.getBoolean("isCollection");
            String masterId = bundle.getString("masterId");
            if (mSearchResult != null && mSearchResult.size() > 0) {
                for (int i = 0; i < mSearchResult.size(); i++) {
                    // Only the first result with this id is updated. The adapter is non-null here,
                    // because results are only added in the same callback that creates it.
                    if (masterId.equals(mSearchResult.get(i).getMasterId())) {
                        if (isCollection) {
                            mSearchResult.get(i).setIsCollection(1);
                        } else {
                            mSearchResult.get(i).setIsCollection(0);
                        }
                        mCourseAdapter.notifyDataSetChanged();
                        break;
                    }
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
