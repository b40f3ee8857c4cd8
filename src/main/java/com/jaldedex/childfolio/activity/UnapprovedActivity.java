/*
 * onCreate builds the presenter and hands it to the adapter, so list rows call approve and reject
 * on it directly, and the presenter reports back through the IUnapprovedView callbacks here. Every
 * approve or reject success asks the presenter for the whole list again by the class's id rather
 * than editing the shown rows. getAllUnapprovedSuccess then replaces the adapter's data with the
 * answer.
 */
package com.jaldedex.childfolio.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.jaldedex.childfolio.R;
import com.jaldedex.childfolio.adapter.UnapprovedAdapter;
import com.jaldedex.childfolio.base.BaseActivity;
import com.jaldedex.childfolio.event.MomentEditEvent;
import com.jaldedex.childfolio.mvp.contract.INotificationContract;
import com.jaldedex.childfolio.mvp.presenter.UnapprovedPresenter;
import com.jaldedex.childfolio.net.pojo.classes.ClassForMenu;
import com.jaldedex.childfolio.net.pojo.moment.Moment;
import com.jaldedex.childfolio.net.response.UnapprovedResponse;

import org.greenrobot.eventbus.EventBus;

/**
 * The class's moments and comments waiting for approval (extra class, from the teacher's drawer);
 * each one approved or rejected, the list then reloads; an approved moment reloads the feed.
 */
public class UnapprovedActivity extends BaseActivity implements INotificationContract.IUnapprovedView {
    private ClassForMenu mClassForMenu;
    private UnapprovedPresenter mPresenter;
    private UnapprovedAdapter mAdapter;

    @Override
    public int getContentViewId() {
        return R.layout.activity_unapproved;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The class extra must be present, since its classId drives the first load and every
        // reload.
        mClassForMenu = (ClassForMenu) getIntent().getSerializableExtra("class");
        mPresenter = new UnapprovedPresenter(this);
        mAdapter = new UnapprovedAdapter(mPresenter);
        RecyclerView list = findViewById(R.id.rv_unapproved);
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(mAdapter);
        findViewById(R.id.toolbar_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The first load; the list stays empty until it answers.
        mPresenter.getAllUnapprovedByClassId(mClassForMenu.classId);
    }

    @Override
    public INotificationContract.IUnapprovedPresenter getPresenter() {
        return mPresenter;
    }

    @Override
    public void getAllUnapprovedSuccess(UnapprovedResponse unapprovedResponse) {
        mAdapter.setData(unapprovedResponse);
    }

    @Override
    public void updateMomentSuccess(Moment moment) {
    }

    @Override
    public void approveMomentSuccess() {
        // Posting a MomentEditEvent with a null moment lets subscribers elsewhere refresh their
        // feeds; rejection posts nothing, because no new moment became visible.
        EventBus.getDefault().post(new MomentEditEvent(null));
        mPresenter.getAllUnapprovedByClassId(mClassForMenu.classId);
    }

    @Override
    public void rejectMomentSuccess() {
        mPresenter.getAllUnapprovedByClassId(mClassForMenu.classId);
    }

    @Override
    public void approveCommentSuccess() {
        mPresenter.getAllUnapprovedByClassId(mClassForMenu.classId);
    }

    @Override
    public void rejectCommentSuccess() {
        mPresenter.getAllUnapprovedByClassId(mClassForMenu.classId);
    }
}
