/*
 * Holds what both student main screens share: the drawer, the tags button, the moments list and
 * the MomentPresenter that fills it. A subclass names the class through classId() and rowClass().
 * loadMoments asks the presenter for that class's moments showing the current student, filtered by
 * mTagIds, and getMomentsSuccess puts them in the adapter. Only likes change data here: a
 * successful like reloads the list, and the other view callbacks do nothing.
 */
package com.jaldedex.childfolio.activity.child;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.jaldedex.childfolio.R;
import com.jaldedex.childfolio.adapter.MomentAdapter;
import com.jaldedex.childfolio.base.BaseActivity;
import com.jaldedex.childfolio.dao.cache.CacheUtils;
import com.jaldedex.childfolio.fragment.child.ChildTagFragment;
import com.jaldedex.childfolio.mvp.contract.IMomentContract;
import com.jaldedex.childfolio.mvp.presenter.MomentPresenter;
import com.jaldedex.childfolio.net.pojo.User;
import com.jaldedex.childfolio.net.pojo.classes.Class;
import com.jaldedex.childfolio.net.pojo.classes.ClassForMenu;
import com.jaldedex.childfolio.net.pojo.moment.Moment;
import com.jaldedex.childfolio.util.DateUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The base of the signed-in student's main screens: the student's moments in one class, newest
 * first, narrowed by the tags picked in ChildTagFragment; a like reloads them. The drawer
 * (dl_child_main) opens from the toolbar's menu button.
 */
public abstract class ChildMomentsActivity extends BaseActivity implements IMomentContract.IMomentView,
        ChildTagFragment.OnTagsSelectedListener {
    protected User mUser;
    protected MomentPresenter mPresenter;
    protected MomentAdapter mAdapter;
    protected DrawerLayout mDrawer;
    /**
     * Tag ids passed to the moment filter; starts empty, is replaced by onTagsSelected and, in
     * ChildMainActivity, is reset when the class changes.
     */
    protected List<String> mTagIds = new ArrayList<>();

    /** The class whose moments show. */
    protected abstract String classId();

    /** The class handed to the moment rows, which their detail page acts in. */
    protected abstract ClassForMenu rowClass();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The cached signed-in user; loadMoments dereferences it for the student id.
        mUser = CacheUtils.getCurrentUser(this);
        mPresenter = new MomentPresenter(this);
        mDrawer = findViewById(R.id.dl_child_main);
        findViewById(R.id.toolbar_menu).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDrawer.openDrawer(GravityCompat.START);
            }
        });
        findViewById(R.id.toolbar_tags).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // classId() is read at each click, so the fragment gets the class current at that
                // moment; adding to the back stack lets Back remove the panel.
                getSupportFragmentManager().beginTransaction()
                        .add(R.id.fl_child_tags, ChildTagFragment.newInstance(classId()))
                        .addToBackStack(null)
                        .commit();
            }
        });
        RecyclerView list = findViewById(R.id.rv_child_moments);
        list.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new MomentAdapter(this);
        list.setAdapter(mAdapter);
    }

    /** The newest moments of the class that show this student. */
    protected void loadMoments() {
        // Sends the current time in the pattern below as the time bound, the subclass's class id,
        // and the student's own id as the only student; the other arguments are left null or
        // empty.
        mPresenter.filterMoment(null, null, 10,
                DateUtils.getSimpleDate(System.currentTimeMillis(), "yyyy-MM-dd'T'HH:mm:ss.SSSZ"), classId(),
                Collections.singletonList(mUser.getStudentObjectID()), "", null, null, new ArrayList<String>(),
                mTagIds, null, null, null, null, new ArrayList<String>(), "", null);
    }

    /** The tags picked in ChildTagFragment narrow the moments to those with one of them. */
    @Override
    public void onTagsSelected(List<String> tagIds) {
        // Keeps the given list itself, not a copy, and reloads at once.
        mTagIds = tagIds;
        loadMoments();
    }

    @Override
    public IMomentContract.IMomentPresenter getPresenter() {
        return mPresenter;
    }

    @Override
    public void getMomentsSuccess(List<Moment> moments) {
        // rowClass() is taken on each load, so every row gets the class current at that time.
        mAdapter.reloadData(moments, rowClass());
        // The empty-state text shows only when the list comes back with no moments.
        findViewById(R.id.tv_child_empty).setVisibility(moments.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void likeMomentSuccess(Moment moment, String msg) {
        // Reloads the whole list so the row shows the fresh like state and count.
        loadMoments();
    }

    @Override
    public void likeMoment(Moment moment) {
        mPresenter.likeMoment(moment);
    }

    /**
     * These callbacks do nothing on the student's screens, where the rows hide sharing, PDF,
     * sending and deleting.
     */
    @Override
    public void shareSuccess(Moment moment) {
    }

    @Override
    public void shareMoment(Moment moment, boolean share) {
    }

    @Override
    public void updateMoment(Moment moment) {
    }

    @Override
    public void updateMomentSuccess(Moment moment) {
    }

    @Override
    public void deleteMomentSuccess(Moment moment) {
    }

    @Override
    public void deleteMomentById(Moment moment) {
    }

    @Override
    public void getPDF(String classId, String fileDirection) {
    }

    @Override
    public void getPDFSuccess(String filePath) {
    }

    @Override
    public void MomentShareSuccess(Moment moment) {
    }

    @Override
    public void MomentListReload(String momentId) {
    }

    @Override
    public void getClassSuccess(Class mClass) {
    }
}
