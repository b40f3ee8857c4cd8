/*
 * Shows one activity pack's picture, title and content, and lets the user star or unstar it.
 * onCreate reads the pack id, language, token, user id and title from the intent, then posts a
 * JSON query. The response is kept in activityInfoModel and drawn by setView, which also sets the
 * star state. A star click asks CollectionPostUtil for the opposite state. Only after success does
 * it swap the icon, flip isCollection and post an EventBus event, so other screens learn the new
 * state.
 */
package com.jaldedex.childfolio.new_course;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.jaldedex.childfolio.R;
import com.jaldedex.childfolio.base.BaseActivity;
import com.jaldedex.childfolio.event.EventBusBundle;
import com.jaldedex.childfolio.event.EventBusCode;
import com.jaldedex.childfolio.http.AppConfig;
import com.jaldedex.childfolio.net.RetrofitUtils;
import com.jaldedex.childfolio.net.service.INewCourseIndexService;
import com.jaldedex.childfolio.new_course.collection_callback.CollectionCallback;
import com.jaldedex.childfolio.new_course.collection_callback.CollectionPostUtil;
import com.jaldedex.childfolio.new_course.model.ActivityInfoModel;
import com.jaldedex.childfolio.view.IconTextView;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CourseActPackMoreActivity extends BaseActivity {


    @BindView(R.id.normal_top_bar_back_tv)
    IconTextView normal_top_bar_back_tv;
    @BindView(R.id.normal_top_bar_title_tv)
    TextView normal_top_bar_title_tv;
    @BindView(R.id.normal_top_bar_star_iv)
    ImageView normal_top_bar_star_iv;
    @BindView(R.id.normal_top_bar_lau_change_tv)
    TextView normal_top_bar_lau_change_tv;

    @BindView(R.id.act_pack_more_iv)
    ImageView act_pack_more_iv;
    @BindView(R.id.act_pack_more_title_tv)
    TextView act_pack_more_title_tv;
    @BindView(R.id.act_pack_more_content_tv)
    TextView act_pack_more_content_tv;

    private String masterId;
    private int mLanguage;
    private String mToken;
    private String mUserId;
    private String mTitle;
    /**
     * Mirrors the server's collection flag after setView and is flipped only after a successful
     * collection request. It stays false until data arrives.
     */
    private boolean isCollection;

    /**
     * Stays null until a successful response arrives. The star click checks it, so the star does
     * nothing before the screen has data.
     */
    private ActivityInfoModel activityInfoModel;

    @Override
    public int getContentViewId() {
        return R.layout.activity_act_pack_more;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        masterId = getIntent().getStringExtra("masterId");
        // A missing extra gives -1, which is still sent to the server as the language value.
        mLanguage = getIntent().getIntExtra("language", -1);
        mToken = getIntent().getStringExtra("token");
        mUserId = getIntent().getStringExtra("userId");
        mTitle = getIntent().getStringExtra("title");

        // An empty or missing title falls back to the curriculum string.
        if (!TextUtils.isEmpty(mTitle)) {
            normal_top_bar_title_tv.setText(mTitle);
        } else {
            normal_top_bar_title_tv.setText(getContext().getResources().getString(R.string.curriculum));
        }

        getNetData();
    }

    /**
     * Only the back icon is routed here. The star and language views go to click below.
     */
    @OnClick({R.id.normal_top_bar_back_tv})
    void clickListener(View v) {
        switch (v.getId()) {
            case R.id.normal_top_bar_back_tv:
                onBackPressed();
                break;
        }
    }

    private void getNetData() {

        // Builds a body like {"masterid": "...", "language": 1}. A JSONException is only printed,
        // so the request is still sent with whatever keys were set.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("masterid", masterId);
            jsonObject.put("language", mLanguage);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObject.toString());

        // The request goes to the studio host. The token and user id travel with it as separate
        // arguments, not inside the JSON.
        INewCourseIndexService service = RetrofitUtils.create(INewCourseIndexService.class, AppConfig.getStudioHost());
        Call<ActivityInfoModel> call = service.getActivityPackInfo(mToken, mUserId, requestBody);
        // enqueue runs the call off the main thread. On Android, Retrofit delivers callbacks on
        // the main thread, so setView may touch views here.
        call.enqueue(new Callback<ActivityInfoModel>() {
            @Override
            public void onResponse(Call<ActivityInfoModel> call, Response<ActivityInfoModel> response) {
                Log.i("getLessonPlanData", "response = " + new Gson().toJson(response.body()));
                // Only HTTP 200 with errorcode 0 is kept. Any other answer, and any network
                // failure, leaves the screen blank and activityInfoModel null.
                if (response.code() == 200 && response.body().getErrorcode() == 0) {
                    activityInfoModel = response.body();
                    setView();
                }
            }

            @Override
            public void onFailure(Call<ActivityInfoModel> call, Throwable t) {

            }
        });
    }

    private void setView() {
        // Without a result the method returns before drawing, and isCollection keeps its earlier
        // value.
        if (activityInfoModel.getData().getResult() == null) {
            return;
        }
        ActivityInfoModel.DataBean.ResultBean resultBean = activityInfoModel.getData().getResult();

        String url = resultBean.getPicurl();
        // Glide.with throws for a destroyed activity, so the picture is skipped once the screen is
        // finishing.
        if (!this.isFinishing()) {
            Glide.with(this).load(url).into(act_pack_more_iv);
        }

        act_pack_more_title_tv.setText(resultBean.getTitle());
        act_pack_more_content_tv.setText(resultBean.getContent());

        // Any nonzero flag counts as collected. For example, 1 gives true and the checked star.
        isCollection = activityInfoModel.getData().getResult().getIsCollection() == 0 ? false : true;
        if (isCollection) {
            normal_top_bar_star_iv.setBackgroundResource(R.mipmap.checked_course_star);
        } else {
            normal_top_bar_star_iv.setBackgroundResource(R.mipmap.course_star);
        }
    }

    @OnClick({R.id.normal_top_bar_star_iv, R.id.normal_top_bar_lau_change_tv})
    void click(View v) {
        // Both the star and the language view are wired to this method, so the case is chosen by
        // view id.
        switch (v.getId()) {
            case R.id.normal_top_bar_star_iv:
                if (activityInfoModel != null) {
                    // Requests the opposite of the current state. For example, isCollection false
                    // sends true.
                    CollectionPostUtil.collectionPost(mToken, mUserId, masterId, !isCollection, new CollectionCallback() {
                        @Override
                        public void onSuccess() {

                            // The icon is chosen from the old state before it flips. With false,
                            // the checked star is shown, and then isCollection becomes true.
                            if (isCollection) {
                                normal_top_bar_star_iv.setBackgroundResource(R.mipmap.course_star);
                            } else {
                                normal_top_bar_star_iv.setBackgroundResource(R.mipmap.checked_course_star);
                            }

                            isCollection = !isCollection;

                            // Other subscribers receive the pack id and the new state, here true
                            // after a star from false.
                            Bundle bundle = new Bundle();
                            bundle.putString("masterId", masterId);
                            bundle.putBoolean("isCollection", isCollection);
                            EventBusBundle messageEvent = new EventBusBundle(EventBusCode.COURSE_COLLTION_CODE, bundle);
                            EventBus.getDefault().post(messageEvent);
                        }

                        @Override
                        public void onFail(String result) {

                        }
                    });
                }
                break;
            // Clicks on the language view are received but do nothing.
            case R.id.normal_top_bar_lau_change_tv:
                break;
        }
    }
}
