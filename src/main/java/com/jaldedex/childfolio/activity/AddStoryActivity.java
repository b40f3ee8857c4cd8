/*
 * Lets the user attach the moments passed in by the caller either to a new story or to an existing
 * story picked from a list. onCreate reads the class, moments and filter extras and asks the
 * presenter for the story list, which arrives in getStoryListSuccess and fills the adapter.
 * Tapping the header enters new-story mode. Tapping a row picks that story. Both paths set the
 * isSelect, isAddNew, StoryId and selectNum fields, which submit and the adapter's row binding
 * then read. A successful add posts an AddNewStoryEvent and closes the screen.
 */
package com.jaldedex.childfolio.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;
import com.lll.commonlibrary.util.glide.ImageUtil;
import com.jaldedex.childfolio.R;
import com.jaldedex.childfolio.base.BaseActivity;
import com.jaldedex.childfolio.event.AddNewStoryEvent;
import com.jaldedex.childfolio.event.WebRefreshEvent;
import com.jaldedex.childfolio.mvp.contract.IStoryContract;
import com.jaldedex.childfolio.mvp.presenter.StoryPresenter;
import com.jaldedex.childfolio.net.pojo.classes.ClassForMenu;
import com.jaldedex.childfolio.net.pojo.cus.CusUser;
import com.jaldedex.childfolio.net.pojo.moment.Filter;
import com.jaldedex.childfolio.net.pojo.moment.Moment;
import com.jaldedex.childfolio.util.DateUtils;
import com.jaldedex.childfolio.util.HeaderUtils;
import com.jaldedex.childfolio.util.SpHandler;
import com.jaldedex.childfolio.view.TextCircleImageView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AddStoryActivity extends BaseActivity implements IStoryContract.IStoryListView {

    @Override
    public int getContentViewId() {
        return R.layout.activity_add_story;
    }

    @BindView(R.id.toolbar_back)
    LinearLayout mback;
    @BindView(R.id.toolbar_submit)
    LinearLayout msubmit;
    @BindView(R.id.rv_story)
    RecyclerView mStoryRecyclerView;
    @BindView(R.id.first_header)
    LinearLayout mfirstHeader;
    @BindView(R.id.tv_create)
    TextView mCreateTv;
    @BindView(R.id.ed_title)
    EditText mTitleET;
    private LinearLayoutManager layoutManager;
    private MyAddStoryAdapter mAdapter;
    private ClassForMenu mClassForMenu;
    private Filter filter;
    /**
     * 是否为新增
     */
    private boolean isAddNew = true;
    /**
     * 是否选中
     */
    private boolean isSelect;
    /**
     * Empty in new-story mode, otherwise the objectID of the tapped row; it is sent as the target
     * story id in addStory.
     */
    private String StoryId;
    InputMethodManager inputManager;
    IStoryContract.IStoryListPresenter mPresenter;
    /**
     * Adapter position of the tapped row. The selection marker is drawn on this row only while
     * isAddNew is false.
     */
    private int selectNum = 0;
    /**
     * Replaced in onCreate by the "moments" extra; the objectIDs of these moments are what gets
     * attached to the story.
     */
    private ArrayList<Moment> mMoments = new ArrayList<>();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mClassForMenu = (ClassForMenu) getIntent().getSerializableExtra("class");
        // Extras are read before EventBus registration and the first request, because getAllStory
        // dereferences mClassForMenu.
        mMoments = (ArrayList<Moment>) getIntent().getSerializableExtra("moments");
        filter = (Filter) getIntent().getSerializableExtra("filter");
        EventBus.getDefault().register(this);
        // mTitleET is read here, so the views must already be bound when super.onCreate returns.
        inputManager = (InputMethodManager) mTitleET.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        initStoryRecycler();
        getAllStory();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // The keyboard is hidden twice: once through the title field's token, and once through
        // whichever view currently has focus.
        inputManager.hideSoftInputFromWindow(mTitleET.getWindowToken(), 0);
        hintKeyboard();
    }

    @OnClick({R.id.toolbar_back})
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.toolbar_back:
                finish();
                break;
        }
    }

    /**
     * Submit goes ahead only after a choice has been made, either the create header or an existing
     * row. Otherwise the error dialog is shown.
     */
    @OnClick({R.id.toolbar_submit,R.id.first_header})
    public void onclick(View view){
        switch(view.getId()){
            case R.id.toolbar_submit:
                if(isSelect)
                    addStory();
                else
                    addError();
                break;
            case R.id.first_header:
                // Switching to new-story mode clears StoryId and shows the title editor. It also
                // refreshes all rows so that every selection marker is hidden.
                isSelect = true;
                isAddNew = true;
                StoryId = "";
                mCreateTv.setVisibility(View.GONE);
                mTitleET.setVisibility(View.VISIBLE);
                mTitleET.setFocusable(true);
                mTitleET.setFocusableInTouchMode(true);
                mTitleET.requestFocus();
                mAdapter.notifyDataSetChanged();
                inputManager.showSoftInput(mTitleET, 0);
                break;
        }
    }

    public void addError() {
        // The single button has an empty listener, so tapping it only dismisses the dialog.
        new AlertDialog.Builder(getContext()).setMessage(getString(R.string.select_story_error)).setNegativeButton(getString(R.string.add_ok), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        }).create().show();
    }

    public void addStory() {
        // A title is required only for a new story. For an existing story the title field was
        // cleared and hidden, so an empty title is sent.
        if (isAddNew) {
            if (TextUtils.isEmpty(mTitleET.getText().toString().trim())) {
                addError();
                return;
            }}


            List<String> list = new ArrayList<>();
            for (Moment moment : mMoments) {
                list.add(moment.objectID);
            }

            // For example, two moments with ids m1 and m2 sent to a picked story s9 give the list
            // [m1, m2] with StoryId "s9". For a new story StoryId is "" together with the typed
            // title. The category is always the fixed "Learning Experience".
            getPresenter().addStory(list, StoryId, mTitleET.getText().toString().trim(), "Learning Experience", mClassForMenu.classId);


    }

    public void initStoryRecycler() {
        layoutManager = new LinearLayoutManager(getContext());
        mStoryRecyclerView.setLayoutManager(layoutManager);
        mAdapter = new MyAddStoryAdapter();
        mStoryRecyclerView.setAdapter(mAdapter);
    }

    public void getAllStory() {
        // Without a filter extra the list is requested for the class only: dates, ids and arrays
        // are null and all three flags are false.
        if (filter != null)
            getPresenter().getStoryList(mClassForMenu.classId, filter.startDate, filter.endDate, filter.isRated, filter.isShared, filter.isDraft, filter.LoadedMoment, filter.tagIdArray, filter.skillIdArray, filter.RatingPeriodId, filter.childId);
        else
            getPresenter().getStoryList(mClassForMenu.classId, null, null, false, false, false,null, null,null, null, null);
    }


    @Override
    public IStoryContract.IStoryListPresenter getPresenter() {
        // The presenter is created lazily on first use and then reused for every later request.
        if (mPresenter == null)
            mPresenter = new StoryPresenter(this);
        return mPresenter;
    }

    @Override
    public void getStoryListSuccess(List<Moment> moments) {
        dismissLoadingDialog();
        // Results are appended, not replaced. A null or empty list leaves the rows unchanged.
        if (moments != null && moments.size() > 0) {
            mAdapter.addData(moments);
        }
    }




    @Override
    public void getStoryDataSuccess(List<Moment> moments) {
    }

    @Override
    public void addStorySuccess() {
        // Subscribers to AddNewStoryEvent are told a story was added before the keyboard is hidden
        // and the screen closes.
        EventBus.getDefault().post(new AddNewStoryEvent(true));
        inputManager.hideSoftInputFromWindow(mTitleET.getWindowToken(), 0);
        hintKeyboard();
        finish();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(WebRefreshEvent event) {
    }

    /**
     * Starts with no data; rows arrive only through addData in getStoryListSuccess.
     */
    private class MyAddStoryAdapter extends BaseQuickAdapter<Moment, BaseViewHolder> {

        public MyAddStoryAdapter() {
            super(R.layout.layout_item_story, null);
        }

        @Override
        protected void convert(BaseViewHolder holder, Moment item) {
            // A stored language of 0 gives first-last name order. Any other value, including the
            // default -1, gives last-first. Only a value of 1 is passed to the date formatter as
            // true.
            int language = SpHandler.getInstance(mContext).getInteger("language", -1);
            CusUser cusUser = item.cusUser;
            // momentCaption holds JSON, and only its title is parsed into Caption and shown.
            holder.setText(R.id.text, new Gson().fromJson(item.momentCaption, Caption.class).title)
                    .setText(R.id.time, DateUtils.formatListGroupDateForCNorEN(item.publishedTime, mContext, language == 1));
            if (!isAddNew) {
                // BaseViewHolder.setGone shows the view when the flag is true. So in pick mode
                // only the row at selectNum shows its marker, and in new-story mode every marker
                // is hidden.
                holder.setGone(R.id.select, selectNum == holder.getAdapterPosition());
            } else {
                holder.setGone(R.id.select, false);
            }
            if (cusUser != null) {

                if (language == 0) {
                    holder.setText(R.id.name, cusUser.firstName + " " + cusUser.lastName);
                } else {
                    holder.setText(R.id.name, cusUser.lastName + " " + cusUser.firstName);
                }
                TextCircleImageView imageView = (TextCircleImageView) holder.getView(R.id.profile);
                if (!TextUtils.isEmpty(cusUser.getPhoneUrl())) {
                    imageView.setImageUrl(HeaderUtils.getUserFullHeaderUrl(cusUser.getPhoneUrl(), mContext));
                } else {
                    if (language == 0) {
                        imageView.setHeadText(cusUser.firstName, cusUser.lastName);
                    } else {
                        imageView.setHeadText(cusUser.lastName, cusUser.firstName);
                    }
                }
            }
            ImageView imageView = (ImageView) holder.getView(R.id.image);
            // The video thumbnail or the default picture is loaded first. A picture thumbnail then
            // overrides it.
            if (!TextUtils.isEmpty(item.videoThumbnailURL)) {
                ImageUtil.loadImage(getContext(), item.videoThumbnailURL, imageView);
            } else {
                ImageUtil.loadImage(getContext(), R.mipmap.ico_storypic_default, imageView);
            }

            if (!TextUtils.isEmpty(item.pictureThumbnailURL)) {
                // pictureThumbnailURL may hold several comma-separated URLs, and only the first is
                // shown. For example, "a.jpg,b.jpg" loads a.jpg.
                String[] imgs = item.pictureThumbnailURL.split(",");
                ImageUtil.loadImage(getContext(), imgs[0], imageView);
            } else if (TextUtils.isEmpty(item.videoThumbnailURL)) {
                ImageUtil.loadImage(getContext(), R.mipmap.ico_storypic_default, imageView);
            }


            holder.setOnClickListener(R.id.layout_story, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Picking a row leaves new-story mode: it stores the row's position and id,
                    // hides and clears the title editor, and redraws all rows so the marker moves
                    // to this row.
                    selectNum = holder.getAdapterPosition();
                    StoryId = item.objectID;
                    isAddNew = false;
                    isSelect = true;
                    mCreateTv.setVisibility(View.VISIBLE);
                    mTitleET.setVisibility(View.GONE);
                    mTitleET.setText("");
                    notifyDataSetChanged();
                    hintKeyboard();
                }
            });
        }
    }

    private void hintKeyboard() {
        //拿到InputMethodManager
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        //如果window上view获取焦点 && view不为空
        if (imm.isActive() && getCurrentFocus() != null) {
            //拿到view的token 不为空
            if (getCurrentFocus().getWindowToken() != null) {
                //表示软键盘窗口总是隐藏，除非开始时以SHOW_FORCED显示。
                imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }

    }

    /**
     * Gson target for momentCaption. Gson fills the private title field by reflection, and convert
     * reads it directly from the enclosing class.
     */
    public class Caption {
        private String title;
    }

}
