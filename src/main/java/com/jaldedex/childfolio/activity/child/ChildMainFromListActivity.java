package com.jaldedex.childfolio.activity.child;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.jaldedex.childfolio.R;
import com.jaldedex.childfolio.activity.LoginActivity;
import com.jaldedex.childfolio.adapter.MomentAdapter;
import com.jaldedex.childfolio.base.BaseActivity;
import com.jaldedex.childfolio.fragment.child.ChildTagFragment;
import com.jaldedex.childfolio.dao.cache.CacheUtils;
import com.jaldedex.childfolio.mvp.contract.IMomentContract;
import com.jaldedex.childfolio.mvp.presenter.MomentPresenter;
import com.jaldedex.childfolio.net.pojo.User;
import com.jaldedex.childfolio.net.pojo.classes.Class;
import com.jaldedex.childfolio.net.pojo.moment.Moment;
import com.jaldedex.childfolio.util.ChildConfigUtils;
import com.jaldedex.childfolio.util.ComUtils;
import com.jaldedex.childfolio.util.DateUtils;
import com.jaldedex.childfolio.util.SpHandler;
import com.jaldedex.childfolio.view.ChildMainFromListMenu;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The main screen of a student picked from a class list (extra class): the student's moments in
 * that class, and a menu to sign out or switch to another student of the class.
 */
public class ChildMainFromListActivity extends BaseActivity implements IMomentContract.IMomentView,
        ChildTagFragment.OnTagsSelectedListener {
    private Class mClass;
    private User mUser;
    private MomentPresenter mPresenter;
    private MomentAdapter mAdapter;
    private DrawerLayout mDrawer;
    private List<String> mTagIds = new ArrayList<>();

    @Override
    public int getContentViewId() {
        return R.layout.activity_child_main_from_list;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mClass = (Class) getIntent().getSerializableExtra("class");
        mUser = CacheUtils.getCurrentUser(this);
        mPresenter = new MomentPresenter(this);
        ((TextView) findViewById(R.id.toolbar_title)).setText(mClass.name);
        mDrawer = findViewById(R.id.dl_child_main);
        findViewById(R.id.toolbar_menu).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDrawer.openDrawer(GravityCompat.START);
            }
        });
        ChildMainFromListMenu menu = findViewById(R.id.child_main_menu);
        menu.setMenuHeader(mUser);
        menu.setOnMenuClickListener(new ChildMainFromListMenu.OnMenuClickListener() {
            @Override
            public void onClick(View view) {
                switch (view.getId()) {
                    case R.id.ll_moment:
                        loadMoments();
                        break;
                    case R.id.tv_main_menu_logout:
                        ComUtils.userExit(getContext());
                        startActivity(new Intent(getContext(), LoginActivity.class));
                        finish();
                        break;
                    case R.id.tv_main_menu_add_class:
                        // another student of the same class: the list of the QR code scanned last
                        Intent intent = new Intent(getContext(), ChildListActivity.class);
                        intent.putExtra("teacher_id", SpHandler.getInstance(getContext()).getString("teacher_id"));
                        intent.putExtra("class_id", SpHandler.getInstance(getContext()).getString("class_id"));
                        startActivity(intent);
                        finish();
                        break;
                    default:
                        break;
                }
                mDrawer.closeDrawers();
            }
        });
        findViewById(R.id.toolbar_tags).setVisibility(
                ChildConfigUtils.isStudentCanAccessTag(this, mClass.objectID) ? View.VISIBLE : View.GONE);
        findViewById(R.id.toolbar_tags).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getSupportFragmentManager().beginTransaction()
                        .add(R.id.fl_child_tags, ChildTagFragment.newInstance(mClass.objectID))
                        .addToBackStack(null)
                        .commit();
            }
        });
        RecyclerView list = findViewById(R.id.rv_child_moments);
        list.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new MomentAdapter(this);
        list.setAdapter(mAdapter);
        loadMoments();
    }

    /** The newest moments of the class that show this student. */
    private void loadMoments() {
        mPresenter.filterMoment(null, null, 10,
                DateUtils.getSimpleDate(System.currentTimeMillis(), "yyyy-MM-dd'T'HH:mm:ss.SSSZ"), mClass.objectID,
                Collections.singletonList(mUser.getStudentObjectID()), "", null, null, new ArrayList<String>(),
                mTagIds, null, null, null, null, new ArrayList<String>(), "", null);
    }

    /** The tags picked in ChildTagFragment narrow the moments to those with one of them. */
    @Override
    public void onTagsSelected(List<String> tagIds) {
        mTagIds = tagIds;
        loadMoments();
    }

    @Override
    public IMomentContract.IMomentPresenter getPresenter() {
        return mPresenter;
    }

    @Override
    public void getMomentsSuccess(List<Moment> moments) {
        mAdapter.reloadData(moments, null);
        findViewById(R.id.tv_child_empty).setVisibility(moments.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void likeMomentSuccess(Moment moment, String msg) {
        loadMoments();
    }

    @Override
    public void shareSuccess(Moment moment) {
    }

    @Override
    public void likeMoment(Moment moment) {
        mPresenter.likeMoment(moment);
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
