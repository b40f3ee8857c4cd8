/*
 * Shows and edits the class Config flags for either parents or students, choosing which block of
 * switches is visible by comparing the "title" extra with the parent-setting string. initView
 * loads all nine switches from the Config in the "config" extra, and each switch click copies all
 * nine states back into that same object. When the activity is destroyed it posts a ConfigEvent
 * carrying mConfig, so listeners receive the edited flags however the screen was closed. It also
 * finishes itself when a MomentEditEvent arrives while it is registered.
 */
package com.jaldedex.childfolio.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.jaldedex.childfolio.R;
import com.jaldedex.childfolio.base.BaseActivity;
import com.jaldedex.childfolio.event.ConfigEvent;
import com.jaldedex.childfolio.event.MomentEditEvent;
import com.jaldedex.childfolio.net.pojo.Config;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * @description 班级设置类
 */

public class StudentsOrParentsSettingActivity extends BaseActivity {

    /**
     * The one Config object taken from the intent, changed in place by onSwitchClick and posted
     * back in onDestroy.
     */
    private Config mConfig;
    @BindView(R.id.ll_setting_students)
    LinearLayout studentLayout;
    @BindView(R.id.ll_setting_parents)
    LinearLayout parentLayout;
    @BindView(R.id.switch_manage_class_stu_like)
    Switch mManageClsStuLike;
    @BindView(R.id.switch_manage_class_stu_comment)
    Switch mManageClsStuComment;
    @BindView(R.id.switch_manage_class_stu_comment_approve)
    Switch mManageClsStuCommentApprove;
    @BindView(R.id.switch_manage_class_stu_view_each)
    Switch mManageClsStuViewEach;
    @BindView(R.id.switch_manage_class_stu_moment_approve)
    Switch mManageClsStuMomentApprove;
    @BindView(R.id.switch_manage_class_stu_editable)
    Switch mManageClsStuEditable;
    @BindView(R.id.switch_manage_class_prt_comment_approve)
    Switch mManageClsPrtCommentApprove;
    @BindView(R.id.switch_manage_class_prt_like)
    Switch mManageClsPrtLike;
    @BindView(R.id.switch_manage_class_prt_comment)
    Switch mManageClsPrtComment;
    @BindView(R.id.toolbar_title)
    TextView titleView;

    @OnClick({R.id.toolbar_back})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.toolbar_back:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_settings;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with the unregister in onDestroy, so onMessageEvent only fires while this screen
        // exists.
        EventBus.getDefault().register(this);
        initView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Posted before unregistering and on every destroy, including a plain back press; this is
        // the only way the edited flags leave the screen.
        EventBus.getDefault().post(new ConfigEvent(mConfig));
        EventBus.getDefault().unregister(this);
    }

    private void initView() {
        // Both the "title" and "config" extras are required; if either is absent, initView throws.
        String title = getIntent().getStringExtra("title").toString();
        mConfig = (Config) getIntent().getSerializableExtra("config");

        titleView.setText(title);
        // Only an exact match with str_manage_class_prt_setting shows the parent switches; any
        // other title shows the student switches.
        if (title.equals(getString(R.string.str_manage_class_prt_setting))) {
            parentLayout.setVisibility(View.VISIBLE);
            studentLayout.setVisibility(View.GONE);
        } else {
            parentLayout.setVisibility(View.GONE);
            studentLayout.setVisibility(View.VISIBLE);
        }
        // All nine switches are set even though one block is hidden, so onSwitchClick can read
        // every one of them back.
        mManageClsStuLike.setChecked(mConfig.STUDENTS_MOMENT_LIKE);
        mManageClsStuComment.setChecked(mConfig.STUDENTS_MOMENT_COMMENT);
        mManageClsStuCommentApprove.setChecked(mConfig.STUDENTS_COMMENT_REQUIRE_APPROVAL);
        mManageClsStuViewEach.setChecked(mConfig.STUDENTS_MOMENT_SHARE);
        mManageClsStuMomentApprove.setChecked(mConfig.STUDENTS_MOMENT_REQUIRE_APPROVAL);
        mManageClsStuEditable.setChecked(mConfig.STUDENTS_MOMENT_EDITING);
        mManageClsPrtLike.setChecked(mConfig.PARENTS_MOMENT_LIKE);
        mManageClsPrtComment.setChecked(mConfig.PARENTS_MOMENT_COMMENT);
        mManageClsPrtCommentApprove.setChecked(mConfig.PARENTS_COMMENT_REQUIRE_APPROVAL);
    }

    @OnClick({R.id.switch_manage_class_stu_like, R.id.switch_manage_class_stu_comment, R.id
            .switch_manage_class_stu_comment_approve, R.id.switch_manage_class_stu_view_each, R.id
            .switch_manage_class_stu_moment_approve
            , R.id.switch_manage_class_stu_editable, R.id.switch_manage_class_prt_like, R.id
            .switch_manage_class_prt_comment, R.id.switch_manage_class_prt_comment_approve})
    public void onSwitchClick(Switch mSwitch) {
        // Reads all nine switches regardless of which one was clicked; the hidden block still
        // holds the values initView loaded, so those flags are written back unchanged.
        mConfig.STUDENTS_MOMENT_LIKE = mManageClsStuLike.isChecked();
        mConfig.STUDENTS_MOMENT_COMMENT = mManageClsStuComment.isChecked();
        mConfig.STUDENTS_COMMENT_REQUIRE_APPROVAL = mManageClsStuCommentApprove.isChecked();
        mConfig.STUDENTS_MOMENT_SHARE = mManageClsStuViewEach.isChecked();
        mConfig.STUDENTS_MOMENT_REQUIRE_APPROVAL = mManageClsStuMomentApprove.isChecked();
        mConfig.STUDENTS_MOMENT_EDITING = mManageClsStuEditable.isChecked();
        mConfig.PARENTS_MOMENT_LIKE = mManageClsPrtLike.isChecked();
        mConfig.PARENTS_MOMENT_COMMENT = mManageClsPrtComment.isChecked();
        mConfig.PARENTS_COMMENT_REQUIRE_APPROVAL = mManageClsPrtCommentApprove.isChecked();
    }

    /**
     * Delivered on the main thread, so finish runs on the UI thread whichever thread posted the
     * event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MomentEditEvent event) {
        finish();
    }

}
