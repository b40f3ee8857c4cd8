/*
 * Shows the activity supplies of one course, identified by a master id passed in the launching
 * intent. onCreate hides the right-hand top-bar area, sets the title, reads the intent extras and
 * then calls getNetData. getNetData posts masterid and language as JSON through Retrofit with the
 * token and user id. Only a 200 response with error code 0 and a non-empty activity list reaches
 * initAdapter, which turns each activity into a CourseResourceModel and shows it in the recycler
 * view. Any other result, including a network failure, leaves the screen as it was.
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
import com.jaldedex.childfolio.http.AppConfig;
import com.jaldedex.childfolio.net.RetrofitUtils;
import com.jaldedex.childfolio.net.service.INewCourseIndexService;
import com.jaldedex.childfolio.new_course.adapter.CourseResourceAdapter;
import com.jaldedex.childfolio.new_course.model.ActivityInfoModel;
import com.jaldedex.childfolio.new_course.model.CourseResourceModel;
import com.jaldedex.childfolio.view.IconTextView;

import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

public class CourseResourceActivity extends BaseActivity {
    /**
     * onCreate uses these views right after super.onCreate, so they must already be bound by then.
     */
    @BindView(R.id.normal_top_bar_back_tv)
    IconTextView normal_top_bar_back_tv;
    @BindView(R.id.normal_top_bar_title_tv)
    TextView normal_top_bar_title_tv;
    @BindView(R.id.normal_top_bar_right_lt)
    RelativeLayout normal_top_bar_right_lt;
    @BindView(R.id.course_resource_rv)
    RecyclerView course_resource_rv;
    private CourseResourceAdapter courseResourceAdapter;
    /**
     * initAdapter clears and refills this same instance, and the instance is handed to the adapter
     * on the first load.
     */
    private List<CourseResourceModel> resourceModelList = new ArrayList<>();
    private String masterId;
    private String mFormType;
    private String mToken;
    private String mUserId;
    /**
     * Defaults to -1 when the intent has no "language" extra, and is sent to the server unchanged.
     */
    private int mLanguage;
    private String mTitle;
    @Override
    public int getContentViewId() {
        return R.layout.activity_course_resource;
    }

    /**
     * Only the back button is registered, so the switch has a single case.
     */
    @OnClick({R.id.normal_top_bar_back_tv})
    void clickListener(View view) {
        switch (view.getId()) {
            case R.id.normal_top_bar_back_tv:
                onBackPressed();
                break;
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        normal_top_bar_right_lt.setVisibility(View.GONE);
        normal_top_bar_title_tv.setText(getResources().getString(R.string.supplies));
        // The extras must be read before getNetData, which sends masterId, mLanguage, mToken and
        // mUserId.
        masterId = getIntent().getStringExtra("masterId");
        mFormType =  getIntent().getStringExtra("formType");
        mToken = getIntent().getStringExtra("token");
        mUserId = getIntent().getStringExtra("userId");
        mLanguage = getIntent().getIntExtra("language", -1);
        mTitle = getIntent().getStringExtra("title");
        getNetData();
    }



    private void getNetData() {
        JSONObject jsonObject = new JSONObject();
        try {
            // The key is lowercase "masterid", unlike the extra name. With org.json, putting a
            // null value removes the key, so a missing extra sends no masterid at all.
            jsonObject.put("masterid", masterId);
            jsonObject.put("language",mLanguage);
        } catch (JSONException e) {
            // A failed put is only logged, and the request still goes out with whatever keys were
            // added.
            e.printStackTrace();
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObject.toString());
        // enqueue runs the call asynchronously; on Android, Retrofit delivers the callback on the
        // main thread, which lets onResponse touch views through initAdapter.
        RetrofitUtils.create(INewCourseIndexService.class, AppConfig.getStudioHost()).getActivityPackInfo(mToken, mUserId, body)
                .enqueue(new retrofit2.Callback<ActivityInfoModel>() {
                    @Override
                    public void onResponse(Call<ActivityInfoModel> call, Response<ActivityInfoModel> response) {
                        // For a non-2xx response body() is null, and Gson then writes the string
                        // "null".
                        Log.i("getLessonPlanData", "response = " + new Gson().toJson(response.body()));
                        // The checks short-circuit left to right. For example, error code 0 with
                        // an empty activities list fails the last test, so nothing is redrawn.
                        if (response.code() == 200 && response.body().getErrorcode() == 0 && response.body().getData().getActivitieslist() != null && !response.body().getData().getActivitieslist().isEmpty()) {
                            initAdapter(response.body().getData());
                        }
                    }

                    @Override
                    public void onFailure(Call<ActivityInfoModel> call, Throwable t) {
                    }
                });
    }

    /**
     * Builds one CourseResourceModel per activity. The per-activity fields come from each list
     * entry, while masterid, the language collection list and the collection flag come from
     * bean.getResult() and are shared by every row. For example, three activities give three
     * models with the same masterid.
     */
    private void initAdapter(ActivityInfoModel.DataBean bean) {
        resourceModelList.clear();
        for (int i = 0; i < bean.getActivitieslist().size(); i++) {
            ActivityInfoModel.DataBean.ActivitieslistBean activitieslistBean = bean.getActivitieslist().get(i);
            CourseResourceModel resourceModel = new CourseResourceModel();
            resourceModel.setAffordMaterial(activitieslistBean.getAffordMaterial());
            resourceModel.setOneselfMaterial(activitieslistBean.getOneselfMaterial());
            resourceModel.setTitle(activitieslistBean.getTitle());
            resourceModel.setActsubtitle(activitieslistBean.getActsubtitle());
            resourceModel.setActivitiesid(activitieslistBean.getActivitiesid());
            resourceModel.setMasterid(bean.getResult().getMasterid());
            resourceModel.setLangCollectionList(bean.getResult().getLangCollectionList());
            resourceModel.setIsCollection(bean.getResult().getIsCollection());
            resourceModel.setAngleName(activitieslistBean.getAngleName());
            resourceModelList.add(resourceModel);
        }
        // The first successful load creates the adapter, passing the intent's masterId, form type
        // and title, and attaches a vertical layout manager. Later loads only notify, relying on
        // the refilled list.
        if (courseResourceAdapter == null) {
            courseResourceAdapter = new CourseResourceAdapter(this, resourceModelList,masterId,mFormType,mTitle);
            course_resource_rv.setAdapter(courseResourceAdapter);
            course_resource_rv.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        } else {
            courseResourceAdapter.notifyDataSetChanged();
        }
    }



}
