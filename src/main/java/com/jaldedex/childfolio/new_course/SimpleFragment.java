/*
 * Shows a drawer list of lesson plans, filtered by age group and paged 20 at a time, next to the
 * detail of one plan for a chosen day from 1 to 5. Tapping an age tag reloads the drawer list.
 * Tapping a plan stores its lpid and a copy of the loaded list, which the previous and next arrows
 * step through. Each of these changes, and each day tab, re-fetches the detail. Three Retrofit
 * calls (plan list, age groups, detail) send the saved token and a language code, and their
 * callbacks fill shared fields and views that the refresh spinners and no-data panels depend on.
 */
package com.jaldedex.childfolio.new_course;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import cn.jmessage.support.qiniu.android.utils.StringUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.github.mmin18.widget.FlexLayout;
import com.google.gson.Gson;
import com.jaldedex.childfolio.R;
import com.jaldedex.childfolio.base.BaseFragment;
import com.jaldedex.childfolio.http.AppConfig;
import com.jaldedex.childfolio.net.RetrofitUtils;
import com.jaldedex.childfolio.net.service.INewCourseIndexService;
import com.jaldedex.childfolio.new_course.adapter.LessonPlantaAdapter;
import com.jaldedex.childfolio.new_course.adapter.LessonPlantaDetailAdapter;
import com.jaldedex.childfolio.new_course.adapter.LessonPlantaDetailSection;
import com.jaldedex.childfolio.new_course.model.AgeGroup;
import com.jaldedex.childfolio.new_course.model.LessonplantaDetailModel;
import com.jaldedex.childfolio.new_course.model.LessonplantaListModel;
import com.jaldedex.childfolio.new_course.view.CustomLoadMoreView;
import com.jaldedex.childfolio.util.SpHandler;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SimpleFragment extends BaseFragment {

    private String mMsg;

    /**
     * Puts the three values in the argument Bundle under "msg", "token" and "userId". pageInit
     * reads back only "token" and "userId", so a fragment made without these arguments has null
     * credentials for every request.
     */
    public static SimpleFragment newInstance(String msg, String param1, String param2) {
        SimpleFragment fragment = new SimpleFragment();
        Bundle args = new Bundle();
        args.putString("msg", msg);
        args.putString("token", param1);
        args.putString("userId", param2);
        fragment.setArguments(args);
        return fragment;
    }

    @BindView(R.id.drawerLayout)
    DrawerLayout drawerLayout;
    @BindView(R.id.ivOpen)
    ImageView ivOpen;

    @BindView(R.id.ivClose)
    ImageView ivClose;

    @BindView(R.id.tflAgeGroups)
    TagFlowLayout tflAgeGroups;
    @BindView(R.id.rlAgeGroups)
    SwipeRefreshLayout rlAgeGroups;
    @BindView(R.id.rvAgeGroups)
    RecyclerView rvAgeGroups;

    @BindView(R.id.rlDetail)
    SwipeRefreshLayout rlDetail;
    @BindView(R.id.rvDetail)
    RecyclerView rvDetail;

    @BindView(R.id.week1)
    TextView week1;
    @BindView(R.id.week2)
    TextView week2;
    @BindView(R.id.week3)
    TextView week3;
    @BindView(R.id.week4)
    TextView week4;
    @BindView(R.id.week5)
    TextView week5;
    @BindView(R.id.ivBefore)
    ImageView ivBefore;
    @BindView(R.id.ivNext)
    ImageView ivNext;

    @BindView(R.id.ageGroupsNoData)
    FlexLayout ageGroupsNoData;
    @BindView(R.id.detailNoData)
    FlexLayout detailNoData;

    @BindView(R.id.tvAgeName)
    TextView tvAgeName;
    @BindView(R.id.tvTheme)
    TextView tvTheme;
    @BindView(R.id.tvTitle)
    TextView tvTitle;

    /**
     * Token and user id copied from the arguments in pageInit; the token is passed to each service
     * call.
     */
    private String mToken;
    private String mUserId;

    /**
     * 1-based page number for the next plan-list request. refreshAgeGroups resets it to 1, and
     * each handled response adds one, so load-more asks for page 2, 3 and so on.
     */
    private int pageIndex = 1;
    /**
     * Raised once per plan-list request. A callback whose captured number no longer matches was
     * overtaken by a newer request and is ignored.
     */
    private int mListRequestSeq;
    /**
     * Age filter for the plan list. 0 stands for the "all" tag and is sent as an empty value
     * instead of a number.
     */
    private int ageId = 0;
    /**
     * Plan whose detail is shown. It is set from a tapped list item or from the arrows, and while
     * it is 0 the detail request sends it empty.
     */
    private int lpid;
    /**
     * Selected day tab, 1 to 5. It maps to index lpday - 1 in weekTv and is sent as "lpday";
     * changing plans leaves it as it is.
     */
    private int lpday = 1;
    /**
     * Index into currentLessonPlantaList of the plan on screen; the arrows move it within 0 to
     * size - 1.
     */
    private int weekPosition = 0;

    LessonPlantaAdapter lessonPlantaAdapter;
    LessonPlantaDetailAdapter lessonPlantaDetailAdapter;
    /**
     * Copy of the drawer list taken when a plan is tapped. The arrows walk this copy, not the
     * adapter, so later paging or refreshing of the drawer does not move them.
     */
    List<LessonplantaListModel.DataBean.LsBean> currentLessonPlantaList = new ArrayList<>();
    /**
     * Backing list of the age tag adapter. It is changed in place and then announced with
     * notifyDataChanged, and it always starts with the "all" entry at index 0.
     */
    List<AgeGroup.DataBean> ageGroups = new ArrayList<>();

    List<TextView> weekTv;

    @Override
    public int getFragmentLayout() {
        return R.layout.fragment_simple;
    }

    /**
     * Order matters here: the adapters must exist before the first refresh calls, because
     * refreshAgeGroups and refreshDetail use them straight away.
     */
    @Override
    public void pageInit() {
        super.pageInit();

        Bundle bundle = getArguments();
        mToken = bundle.getString("token");
        mUserId = bundle.getString("userId");

        // Locked closed, the drawer ignores swipe gestures, so the open and close icons are the
        // only way to move it.
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);

        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                drawerLayout.closeDrawer(Gravity.LEFT);
            }
        });

        ivOpen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                drawerLayout.openDrawer(Gravity.LEFT);
            }
        });

        // Seeds the tag list with "all" so that index 0 exists when initAgeGroup selects it,
        // before the age-group request answers.
        AgeGroup.DataBean allAge = new AgeGroup.DataBean();
        allAge.setAgeId(0);
        allAge.setAgename(getString(R.string.all));
        ageGroups.add(allAge);

        rvAgeGroups.setLayoutManager(new LinearLayoutManager(getActivity()));

        rlAgeGroups.setColorSchemeColors(ContextCompat.getColor(getContext(), R.color.colorPrimary));
        rlAgeGroups.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refreshAgeGroups();
            }
        });

        rvDetail.setLayoutManager(new LinearLayoutManager(getActivity()));

        rlDetail.setColorSchemeColors(ContextCompat.getColor(getContext(), R.color.colorPrimary));
        // Pulling the detail down reloads all three sources: the detail, the age tags and the
        // first page of the plan list.
        rlDetail.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refreshDetail();
                getLessonPlantaAgeGroup();
                refreshAgeGroups();
            }
        });


        initAdapter();
        initAgeGroup();
        initWeekButton();

        refreshDetail();
        getLessonPlantaAgeGroup();
        refreshAgeGroups();
    }

    void initAgeGroup() {
        // getView builds one TextView per age group, showing a blank label when the name is null
        // or empty. onSelected and unSelected switch it between 18sp bold and 14sp regular.
        tflAgeGroups.setAdapter(new TagAdapter<AgeGroup.DataBean>(ageGroups) {
            @Override
            public int getCount() {
                return ageGroups.size();
            }

            @Override
            public View getView(FlowLayout parent, int position, AgeGroup.DataBean data) {
                TextView tv = (TextView) LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.age_group_item, parent, false);
                tv.setText(StringUtils.isNullOrEmpty(data.getAgename()) ? "" : data.getAgename());
                return tv;
            }

            @Override
            public void onSelected(int position, View view) {
                TextView tv = (TextView) view;
                tv.setTextSize(18f);
                tv.getPaint().setFakeBoldText(true);
            }

            @Override
            public void unSelected(int position, View view) {
                TextView tv = (TextView) view;
                tv.setTextSize(14f);
                tv.getPaint().setFakeBoldText(false);
            }
        });

        tflAgeGroups.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                if (ageId != ageGroups.get(position).getAgeId()) {
                    ageId = ageGroups.get(position).getAgeId();
                    refreshAgeGroups();
                } else {
                    tflAgeGroups.getAdapter().setSelectedList(position);
                }

                return true;
            }
        });

        // Marks "all" as selected to match the initial ageId of 0.
        tflAgeGroups.getAdapter().setSelectedList(0);
    }

    void initAdapter() {
        lessonPlantaAdapter = new LessonPlantaAdapter(R.layout.lessonplanta_item);
        lessonPlantaAdapter.setLoadMoreView(new CustomLoadMoreView());
        // Saves the tapped plan's lpid and its position, copies the loaded list for the arrows,
        // closes the drawer and loads that plan's detail for the current lpday.
        lessonPlantaAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                lpid = lessonPlantaAdapter.getItem(position).getLpid();
                currentLessonPlantaList.clear();
                currentLessonPlantaList.addAll((ArrayList<LessonplantaListModel.DataBean.LsBean>) lessonPlantaAdapter.getData());
                weekPosition = position;
                drawerLayout.closeDrawer(Gravity.LEFT);
                getLessonPlantaDetail();
            }
        });
        // Fired when rvAgeGroups scrolls to the end; it asks for page pageIndex with the current
        // age filter.
        lessonPlantaAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                getLessonPlantaList();
            }
        }, rvAgeGroups);
        rvAgeGroups.setAdapter(lessonPlantaAdapter);

        // Header rows use the head item layout and lesson rows the body item layout; the adapter
        // starts empty until setLessonPlantaDetail fills it.
        lessonPlantaDetailAdapter = new LessonPlantaDetailAdapter(R.layout.lesson_planta_detail_body_item, R.layout.lesson_planta_detail_head_item, new ArrayList<>());
        lessonPlantaDetailAdapter.setLoadMoreView(new CustomLoadMoreView());
        lessonPlantaDetailAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(getContext(), CourseBaseWebActivity.class);

                // Section header rows carry no lesson, so tapping one does nothing.
                if (lessonPlantaDetailAdapter.getItem(position) == null || lessonPlantaDetailAdapter.getItem(position).t == null) {
                    return;
                }

                String masterId = lessonPlantaDetailAdapter.getItem(position).t.getMasterid();
                if (masterId != null && !"".equals(masterId)) {
                    intent.putExtra("activitiesid", lessonPlantaDetailAdapter.getItem(position).t.getMasterid());
                }
                intent.putExtra("activitiesid", lessonPlantaDetailAdapter.getItem(position).t.getMasterid());
                intent.putExtra("language", lessonPlantaDetailAdapter.getItem(position).t.getLanguage());
                intent.putExtra("isCollect", false);
                intent.putExtra("isFromPlanta", true);
                // If the lesson has no form id, "1" is sent as the form type.
                intent.putExtra("formType", lessonPlantaDetailAdapter.getItem(position).t.getFormid() == null ? "1" : lessonPlantaDetailAdapter.getItem(position).t.getFormid());
                getContext().startActivity(intent);
            }
        });

        rvDetail.setAdapter(lessonPlantaDetailAdapter);
    }

    /**
     * One listener for the five day tabs. It maps the clicked view id to lpday 1 to 5, restyles
     * the tabs and reloads the detail of the same plan for that day.
     */
    View.OnClickListener weekClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.week1:
                    lpday = 1;
                    break;
                case R.id.week2:
                    lpday = 2;
                    break;
                case R.id.week3:
                    lpday = 3;
                    break;
                case R.id.week4:
                    lpday = 4;
                    break;
                case R.id.week5:
                    lpday = 5;
                    break;
            }
            setTvWeekStyle();
            getLessonPlantaDetail();
        }
    };

    void initWeekButton() {
        weekTv = new ArrayList<>();

        weekTv.add(week1);
        weekTv.add(week2);
        weekTv.add(week3);
        weekTv.add(week4);
        weekTv.add(week5);

        week1.setOnClickListener(weekClickListener);
        week2.setOnClickListener(weekClickListener);
        week3.setOnClickListener(weekClickListener);
        week4.setOnClickListener(weekClickListener);
        week5.setOnClickListener(weekClickListener);

        ivBefore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // At position 0 the arrow does nothing. Before any plan has been tapped the copied
                // list is empty, and weekPosition stays 0, so neither arrow moves.
                if (weekPosition > 0) {
                    weekPosition--;
                    lpid = currentLessonPlantaList.get(weekPosition).getLpid();
                    setTvWeekStyle();
                    getLessonPlantaDetail();
                }
            }
        });

        ivNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Moves forward only while another plan follows. With 3 plans copied, positions 0
                // and 1 advance and position 2 stops; with none copied the bound is -1 and nothing
                // happens.
                if (weekPosition < currentLessonPlantaList.size() - 1) {
                    weekPosition++;
                    lpid = currentLessonPlantaList.get(weekPosition).getLpid();
                    setTvWeekStyle();
                    getLessonPlantaDetail();
                }
            }
        });
    }

    /**
     * Highlights the tab whose index + 1 equals lpday and greys the rest. For example, lpday 3
     * highlights weekTv index 2, week3.
     */
    void setTvWeekStyle() {
        for (int i = 0; i < weekTv.size(); i++) {
            if (lpday == i + 1) {
                weekTv.get(i).setTextColor(ContextCompat.getColor(getContext(), R.color.black));
                weekTv.get(i).getPaint().setFakeBoldText(true);
                weekTv.get(i).setBackgroundColor(Color.parseColor("#ffeceef5"));
            } else {
                weekTv.get(i).setTextColor(Color.parseColor("#858C9D"));
                weekTv.get(i).getPaint().setFakeBoldText(false);
                weekTv.get(i).setBackgroundColor(Color.parseColor("#F2F3F9"));
            }
        }
    }

    /**
     * Load-more is turned off while page 1 loads so that a scroll to the end cannot request a
     * later page at the same time. setLessonPlantaList turns it back on. The spinner set here is
     * also the flag that tells setLessonPlantaList to replace the list rather than append to it.
     */
    void refreshAgeGroups() {
        lessonPlantaAdapter.setEnableLoadMore(false);
        rlAgeGroups.setRefreshing(true);
        pageIndex = 1;
        getLessonPlantaList();
    }

    /**
     * The detail has a single page. Load-more stays off, and the spinner only shows that a request
     * is running.
     */
    void refreshDetail() {
        lessonPlantaDetailAdapter.setEnableLoadMore(false);
        rlDetail.setRefreshing(true);
        getLessonPlantaDetail();
    }

    /**
     * Handles one page of the plan list. While the refresh spinner is on, the page replaces the
     * list, and an empty page shows the no-data panel. Otherwise it is a load-more page and is
     * appended. For example, after a refresh, page 1 with 20 items gives 20 rows and pageIndex 2.
     * A following page 2 with 7 items gives 27 rows, ends load-more and leaves pageIndex at 3.
     */
    private void setLessonPlantaList(LessonplantaListModel model) {
        if (rlAgeGroups.isRefreshing()) {
            if (model.getData() == null || model.getData().getLs() == null || model.getData().getLs().size() == 0) {
                ageGroupsNoData.setVisibility(View.VISIBLE);
                rvAgeGroups.setVisibility(View.GONE);
            } else {
                lessonPlantaAdapter.replaceData(model.getData().getLs());
                ageGroupsNoData.setVisibility(View.GONE);
                rvAgeGroups.setVisibility(View.VISIBLE);
            }
            lessonPlantaAdapter.setEnableLoadMore(true);

        } else if (model.getData() != null && model.getData().getLs() != null) {
            lessonPlantaAdapter.addData(model.getData().getLs());
        }

        // a page shorter than the page size means there is nothing more to load
        if (model.getData() == null || model.getData().getLs() == null || model.getData().getLs().size() < 20) {
            // false keeps the end-of-list footer visible instead of hiding it.
            lessonPlantaAdapter.loadMoreEnd(false);
        }
        lessonPlantaAdapter.loadMoreComplete();

        // Turning the spinner off after the branch is what makes the next call take the append
        // path.
        rlAgeGroups.setRefreshing(false);
        pageIndex++;
    }

    /**
     * Fills the header texts and rebuilds the detail list. Missing info clears all three texts,
     * and a missing or empty list shows the no-data panel while keeping the previous rows in the
     * adapter. Theme and title go through String.valueOf, so a null one shows as the text "null".
     */
    void setLessonPlantaDetail(LessonplantaDetailModel model) {
        if (model.getData() == null || model.getData().getInfo() == null) {
            tvAgeName.setText("");
            tvTheme.setText("");
            tvTitle.setText("");
        } else {
            tvAgeName.setText(model.getData().getInfo().getAgename() == null ? "" : model.getData().getInfo().getAgename());
            tvTheme.setText(String.valueOf(model.getData().getInfo().getTheme()));
            tvTitle.setText(String.valueOf(model.getData().getInfo().getTitle()));
        }

        if (model.getData() == null || model.getData().getList() == null || model.getData().getList().size() == 0) {
            detailNoData.setVisibility(View.VISIBLE);
            rvDetail.setVisibility(View.GONE);
        } else {
            lessonPlantaDetailAdapter.replaceData(setLessonPlantaDetailList(model.getData().getList()));
            detailNoData.setVisibility(View.GONE);
            rvDetail.setVisibility(View.VISIBLE);
        }

        // No further pages exist for the detail, so load-more is ended after every response.
        lessonPlantaDetailAdapter.loadMoreEnd(false);
        lessonPlantaDetailAdapter.loadMoreComplete();

        rlDetail.setRefreshing(false);
    }

    /**
     * Flattens the categories into one section list: a header per category, made from a JSON map
     * of typename, icon and color, followed by that category's lessons. The last lesson of each
     * category is flagged, presumably for its row styling. For example, categories with 3 and 0
     * lessons give header, three lessons with only the third flagged, then a header alone: 5
     * sections.
     */
    List<LessonPlantaDetailSection> setLessonPlantaDetailList(List<LessonplantaDetailModel.DataBean.ListBean> list) {
        List<LessonPlantaDetailSection> temp = new ArrayList<>();

        for (int i = 0; i < list.size(); i++) {
            Map<String, String> headMap = new HashMap<>();
            headMap.put("typename", list.get(i).getTypename());
            headMap.put("icon", list.get(i).getIcon());
            headMap.put("color", list.get(i).getColor());

            temp.add(new LessonPlantaDetailSection(true, new Gson().toJson(headMap)));
            if (list.get(i).getLessons() != null && list.get(i).getLessons().size() > 0) {
                for (int j = 0; j < list.get(i).getLessons().size(); j++) {
                    LessonplantaDetailModel.DataBean.ListBean.LessonsBean bean = list.get(i).getLessons().get(j);
                    if (j == list.get(i).getLessons().size() - 1) {
                        bean.setLast(true);
                    } else {
                        bean.setLast(false);
                    }

                    temp.add(new LessonPlantaDetailSection(bean));
                }
            }
        }

        return temp;
    }

    private void getLessonPlantaList() {
        // A stored language value of 0 selects "en"; any other value selects "zh-Hans". The same
        // mapping is used by all three requests.
        String language = SpHandler.getInstance(getContext()).getInteger("language") == 0 ? "en" : "zh-Hans";

        Map<String, Object> params = new HashMap<>();
        params.put("ageid", ageId == 0 ? "" : ageId);
        params.put("pageindex", pageIndex);
        // The page size of 20 must stay equal to the 20 checked in setLessonPlantaList, or paging
        // ends too early or never ends.
        params.put("pagesize", 20);
        MediaType MEDIA_TYPE = MediaType.parse("application/json; charset=utf-8");
        RequestBody json = RequestBody.create(MEDIA_TYPE, new Gson().toJson(params));

        Call<LessonplantaListModel> call = RetrofitUtils.create(INewCourseIndexService.class,
                AppConfig.getStudioHost()).getLessonPlantaList(mToken, language, json);
        // The number is taken before enqueue, so each callback compares against the value for its
        // own request.
        final int requestSeq = ++mListRequestSeq;
        call.enqueue(new Callback<LessonplantaListModel>() {
            @Override
            public void onResponse(Call<LessonplantaListModel> call, Response<LessonplantaListModel> response) {
                // An answer to an older request, e.g. for the age group chosen before, is dropped.
                if (requestSeq != mListRequestSeq) {
                    return;
                }
                Log.i("getLessonPlantaList", "response = " + new Gson().toJson(response.body()));
                if (response.code() == 200) {
                    if (response.body().getState() == 1) {
                        setLessonPlantaList(response.body());
                    }
                }
                // Also stops the spinner when the status code or state is not a success, because
                // setLessonPlantaList was not called in that case.
                rlAgeGroups.setRefreshing(false);

            }

            @Override
            public void onFailure(Call<LessonplantaListModel> call, Throwable t) {
                if (requestSeq != mListRequestSeq) {
                    return;
                }
                Log.i("getLessonPlanData", "onFailure = " + t.getMessage());
                ageGroupsNoData.setVisibility(View.VISIBLE);
                rvAgeGroups.setVisibility(View.GONE);
                rlAgeGroups.setRefreshing(false);
            }
        });
    }

    /**
     * Rebuilds the age tags from the server. It is not paged and is not protected by a request
     * counter.
     */
    private void getLessonPlantaAgeGroup() {
        String language = SpHandler.getInstance(getContext()).getInteger("language") == 0 ? "en" : "zh-Hans";

        Call<AgeGroup> call = RetrofitUtils.create(INewCourseIndexService.class,
                AppConfig.getStudioHost()).getLessonPlantaAgegroups(mToken, language);
        call.enqueue(new Callback<AgeGroup>() {
            @Override
            public void onResponse(Call<AgeGroup> call, Response<AgeGroup> response) {
                Log.i("getLessonPlantaList", "response = " + new Gson().toJson(response.body()));
                if (response.code() == 200) {
                    if (response.body().getState() == 1) {
                        ageGroups.clear();
                        AgeGroup.DataBean allAge = new AgeGroup.DataBean();
                        allAge.setAgeId(0);
                        // getString needs the fragment to be attached, and the callback can arrive
                        // after it is detached; then the "all" entry keeps a null name, which the
                        // tag view shows as blank.
                        if (isAdded()) {
                            allAge.setAgename(getString(R.string.all));
                        }

                        ageGroups.add(allAge);
                        if (response.body().getData() != null && response.body().getData().size() > 0) {
                            ageGroups.addAll(response.body().getData());
                        }

                        // The tag adapter holds ageGroups itself, so changing the list and
                        // notifying is enough to redraw the tags.
                        tflAgeGroups.getAdapter().notifyDataChanged();
                    }
                }

            }

            @Override
            public void onFailure(Call<AgeGroup> call, Throwable t) {
                Log.i("getLessonPlanData", "onFailure = " + t.getMessage());
            }
        });
    }

    /**
     * Requests the plan lpid for day lpday with the current language. Callers set lpid and lpday
     * before calling, and the reply is handled by setLessonPlantaDetail.
     */
    private void getLessonPlantaDetail() {
        String language = SpHandler.getInstance(getContext()).getInteger("language") == 0 ? "en" : "zh-Hans";

        Map<String, Object> params = new HashMap<>();
        params.put("lpid", lpid == 0 ? "" : lpid);
        params.put("lpday", lpday);
        MediaType MEDIA_TYPE = MediaType.parse("application/json; charset=utf-8");
        RequestBody json = RequestBody.create(MEDIA_TYPE, new Gson().toJson(params));

        Call<LessonplantaDetailModel> call = RetrofitUtils.create(INewCourseIndexService.class,
                AppConfig.getStudioHost()).getLessonPlantaDetail(mToken, language, json);
        call.enqueue(new Callback<LessonplantaDetailModel>() {
            @Override
            public void onResponse(Call<LessonplantaDetailModel> call, Response<LessonplantaDetailModel> response) {
                Log.i("getLessonPlantaDetail", "response = " + new Gson().toJson(response.body()));
                if (response.code() == 200) {
                    if (response.body().getState() == 1) {
                        setLessonPlantaDetail(response.body());
                    }
                }
                rlDetail.setRefreshing(false);
            }

            @Override
            public void onFailure(Call<LessonplantaDetailModel> call, Throwable t) {
                Log.i("getLessonPlanData", "onFailure = " + t.getMessage());
                // On a network failure, the detail is hidden behind the no-data panel, but the
                // header texts and adapter rows keep their old values.
                detailNoData.setVisibility(View.VISIBLE);
                rvDetail.setVisibility(View.GONE);
                rlDetail.setRefreshing(false);
            }
        });
    }

    public SimpleFragment() {
        // Required empty public constructor
    }
}
