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
import com.jaldedex.childfolio.net.RetrofitUtils;
import com.jaldedex.childfolio.net.pojo.User;
import com.jaldedex.childfolio.net.pojo.classes.Class;
import com.jaldedex.childfolio.net.pojo.classes.ClassForMenu;
import com.jaldedex.childfolio.net.pojo.moment.Moment;
import com.jaldedex.childfolio.net.response.ClassMenuResponse;
import com.jaldedex.childfolio.net.service.IClassService;
import com.jaldedex.childfolio.util.ChildConfigUtils;
import com.jaldedex.childfolio.util.ComUtils;
import com.jaldedex.childfolio.util.DateUtils;
import com.jaldedex.childfolio.view.ChildMainMenu;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The signed-in student's main screen: the student's moments in the class chosen in the menu,
 * which lists the student's classes and signs out.
 */
public class ChildMainActivity extends BaseActivity implements IMomentContract.IMomentView,
        ChildTagFragment.OnTagsSelectedListener {
    private User mUser;
    private MomentPresenter mPresenter;
    private MomentAdapter mAdapter;
    private DrawerLayout mDrawer;
    private List<String> mTagIds = new ArrayList<>();
    private ChildMainMenu mMenu;

    @Override
    public int getContentViewId() {
        return R.layout.activity_child_main;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mUser = CacheUtils.getCurrentUser(this);
        mPresenter = new MomentPresenter(this);
        mDrawer = findViewById(R.id.dl_child_main);
        findViewById(R.id.toolbar_menu).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDrawer.openDrawer(GravityCompat.START);
            }
        });
        mMenu = findViewById(R.id.child_main_menu);
        mMenu.setMenuHeader(mUser);
        mMenu.setOnMenuRefreshListener(new ChildMainMenu.OnMenuRefreshListener() {
            @Override
            public void refresh() {
                loadClasses();
            }
        });
        mMenu.setOnMenuClickListener(new ChildMainMenu.OnMenuClickListener() {
            @Override
            public void menuItemClick(ClassForMenu classForMenu, int item) {
                if (item == 0) {
                    loadMoments(classForMenu);
                }
                mDrawer.closeDrawers();
            }

            @Override
            public void onClassClick(ClassForMenu menu) {
                mTagIds = new ArrayList<>();
                loadMoments(menu);
                mDrawer.closeDrawers();
            }

            @Override
            public void onClick(View v) {
                if (v.getId() == R.id.tv_main_menu_logout) {
                    ComUtils.userExit(getContext());
                    startActivity(new Intent(getContext(), LoginActivity.class));
                    finish();
                }
            }
        });
        findViewById(R.id.toolbar_tags).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getSupportFragmentManager().beginTransaction()
                        .add(R.id.fl_child_tags, ChildTagFragment.newInstance(mMenu.getCurrentMenu().classId))
                        .addToBackStack(null)
                        .commit();
            }
        });
        RecyclerView list = findViewById(R.id.rv_child_moments);
        list.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new MomentAdapter(this);
        list.setAdapter(mAdapter);
        loadClasses();
    }

    /** The student's classes; the current one's moments show. */
    private void loadClasses() {
        RetrofitUtils.create(IClassService.class).getClassMenu().enqueue(new Callback<ClassMenuResponse>() {
            @Override
            public void onResponse(Call<ClassMenuResponse> call, Response<ClassMenuResponse> response) {
                mMenu.finishRefreshing();
                ClassMenuResponse res = response.body();
                if (res == null) {
                    networkRequestFailed(getString(R.string.str_net_error));
                } else if (!res.success) {
                    networkRequestFailed(res.message);
                } else {
                    mMenu.setClassMenu(res.classes);
                    if (mMenu.getCurrentMenu() != null) {
                        loadMoments(mMenu.getCurrentMenu());
                    }
                }
            }

            @Override
            public void onFailure(Call<ClassMenuResponse> call, Throwable t) {
                mMenu.finishRefreshing();
                networkRequestFailed(getString(ComUtils.parseException(t)));
            }
        });
    }

    /** The newest moments of the class that show this student. */
    private void loadMoments(ClassForMenu menu) {
        ((TextView) findViewById(R.id.toolbar_title)).setText(menu.name);
        findViewById(R.id.toolbar_tags).setVisibility(
                ChildConfigUtils.isStudentCanAccessTag(this, menu.classId) ? View.VISIBLE : View.GONE);
        mPresenter.filterMoment(null, null, 10,
                DateUtils.getSimpleDate(System.currentTimeMillis(), "yyyy-MM-dd'T'HH:mm:ss.SSSZ"), menu.classId,
                Collections.singletonList(mUser.getStudentObjectID()), "", null, null, new ArrayList<String>(),
                mTagIds, null, null, null, null, new ArrayList<String>(), "", null);
    }

    /** The tags picked in ChildTagFragment narrow the moments to those with one of them. */
    @Override
    public void onTagsSelected(List<String> tagIds) {
        mTagIds = tagIds;
        loadMoments(mMenu.getCurrentMenu());
    }

    @Override
    public IMomentContract.IMomentPresenter getPresenter() {
        return mPresenter;
    }

    @Override
    public void getMomentsSuccess(List<Moment> moments) {
        mAdapter.reloadData(moments, mMenu.getCurrentMenu());
        findViewById(R.id.tv_child_empty).setVisibility(moments.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void likeMomentSuccess(Moment moment, String msg) {
        loadMoments(mMenu.getCurrentMenu());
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
