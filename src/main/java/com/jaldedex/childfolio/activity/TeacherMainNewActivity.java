/*
 * onCreate registers for EventBus events, binds the drawer and menu, and creates the root fragment
 * only when the fragment manager holds none under its class name. Most public methods pass
 * straight through to that fragment, while the menu callbacks switch the current class, stack the
 * class-management fragment over the main one, or open the approval list. A LogoutEvent posted
 * from anywhere clears stored sign-in state and returns to login; unregistering in onDestroy stops
 * events reaching a destroyed screen.
 */
package com.jaldedex.childfolio.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;

import com.jaldedex.childfolio.R;
import com.jaldedex.childfolio.base.BaseMainActivity;
import com.jaldedex.childfolio.base.CFApplication;
import com.jaldedex.childfolio.dao.DaoSession;
import com.jaldedex.childfolio.dao.cache.CacheUtils;
import com.jaldedex.childfolio.event.LogoutEvent;
import com.jaldedex.childfolio.fragment.ClassManageFragment;
import com.jaldedex.childfolio.fragment.TeacherMainFragment;
import com.jaldedex.childfolio.net.RetrofitUtils;
import com.jaldedex.childfolio.net.pojo.classes.ClassForMenu;
import com.jaldedex.childfolio.net.response.ClassResponse;
import com.jaldedex.childfolio.net.service.IClassService;
import com.jaldedex.childfolio.util.ComUtils;
import com.jaldedex.childfolio.util.SpHandler;
import com.jaldedex.childfolio.view.MainMenu;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The teacher's main screen: the drawer of classes (mMainMenu) beside the root page
 * (TeacherMainFragment) that holds the tabs. Started with no extras after sign-in.
 */
public class TeacherMainNewActivity extends BaseMainActivity implements MainMenu.OnMenuClickListener {
    /**
     * Public, so code holding this activity can reach the class menu directly.
     */
    public MainMenu mMainMenu;
    private DrawerLayout mDrawerLayout;
    private TeacherMainFragment mMainFragment;

    @Override
    public int getContentViewId() {
        return R.layout.activity_teacher_main_new;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        mDrawerLayout = findViewById(R.id.drawer_layout);
        mMainMenu = findViewById(R.id.main_menu);
        mMainMenu.setOnMenuClickListener(this);
        // After recreation the fragment manager restores the old fragment, so a new one is made
        // and loaded only on a first start; otherwise two root pages would stack up.
        mMainFragment = (TeacherMainFragment) getSupportFragmentManager().findFragmentByTag(TeacherMainFragment.class.getName());
        if (mMainFragment == null) {
            mMainFragment = TeacherMainFragment.newInstance();
            loadRootFragment(R.id.fl_container, mMainFragment);
        }
        mMainMenu.startRefreshing();
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    public void switchDrawer() {
        if (mDrawerLayout.isDrawerOpen(GravityCompat.START)) {
            mDrawerLayout.closeDrawer(GravityCompat.START);
        } else {
            mDrawerLayout.openDrawer(GravityCompat.START);
        }
    }

    /**
     * Shows or hides the moments tab's draft button.
     */
    public void DraftVisible(boolean show) {
        mMainFragment.DraftVisible(show);
    }

    public void setMenuVisble(boolean visible) {
        mMainFragment.setMenuVisble(visible);
    }

    /**
     * Opens the moments tab's stories page, reloaded.
     */
    public void gotoRefreshLearningWeb() {
        mMainFragment.gotoRefreshLearningWeb();
    }

    /**
     * Makes the class current: stored (SpHandler class_id, and the class in full in CacheUtils)
     * and passed to the tabs and to the class-management page when it is open.
     */
    @Override
    public void onClassClick(ClassForMenu menu) {
        // The id is stored and the pages reload at once, but the full class reaches CacheUtils
        // only when getClassById answers, so CacheUtils may still hold the previous class until
        // then.
        SpHandler.getInstance(this).putString(SpHandler.class_id, menu.classId);
        mMainFragment.reloadData(menu);
        // The management page is found by the tag onManageClassClick adds it under; null means it
        // is not open.
        ClassManageFragment manage = (ClassManageFragment) getSupportFragmentManager().findFragmentByTag(ClassManageFragment.class.getName());
        if (manage != null) {
            manage.reloadData(menu);
        }
        mDrawerLayout.closeDrawer(GravityCompat.START);
        RetrofitUtils.create(IClassService.class).getClassById(menu.classId).enqueue(new Callback<ClassResponse>() {
            @Override
            public void onResponse(Call<ClassResponse> call, Response<ClassResponse> response) {
                ClassResponse res = response.body();
                if (res != null && res.success) {
                    CacheUtils.setCurrentClass(res.classObject);
                } else {
                    // On failure the pages show the new class while CacheUtils keeps the old one.
                    networkRequestFailed(res != null ? res.message : getString(R.string.str_net_error));
                }
            }

            @Override
            public void onFailure(Call<ClassResponse> call, Throwable t) {
                networkRequestFailed(getString(R.string.str_net_error));
            }
        });
    }

    /**
     * Opens the class's management page over the main page; back returns.
     */
    @Override
    public void onManageClassClick(ClassForMenu menu) {
        mDrawerLayout.closeDrawer(GravityCompat.START);
        // The main fragment is hidden rather than replaced, so its state survives; the back-stack
        // entry lets back pop the management page and show the main page again, and the tag lets
        // onClassClick find it.
        getSupportFragmentManager().beginTransaction().hide(mMainFragment)
                .add(R.id.fl_container, ClassManageFragment.newInstance(menu), ClassManageFragment.class.getName())
                .addToBackStack(ClassManageFragment.class.getName()).commit();
    }

    /**
     * Opens the class's moments and comments waiting for approval.
     */
    @Override
    public void onUnapprovedClick(ClassForMenu menu) {
        mDrawerLayout.closeDrawer(GravityCompat.START);
        startActivity(new Intent(this, UnapprovedActivity.class).putExtra("class", menu));
    }

    /**
     * Sign-out: forgets what sign-in stored and goes back to the login screen.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(LogoutEvent event) {
        // Sign-out clears the stored password, role and active status, both database tables of
        // users and classes, and the in-memory current user and class, so the next sign-in starts
        // from nothing.
        ComUtils.userExit(this);
        SpHandler sp = SpHandler.getInstance(this);
        sp.putString(SpHandler.LOGIN_PWD, "");
        sp.putString(SpHandler.role_type, "");
        sp.putInteger(SpHandler.active_status, 0);
        DaoSession daoSession = CFApplication.getApplication().getDaoSession();
        daoSession.getDBUserDao().deleteAll();
        daoSession.getDBClassObjectDao().deleteAll();
        CacheUtils.mCurrentUser = null;
        CacheUtils.mCurrentClass = null;
        // Finishing this screen keeps back on the login screen from returning to a signed-out main
        // page.
        startActivity(new Intent(this, LoginActivity.class));
        finish();
    }

    @Override
    public void onBackPressedSupport() {
        // An open drawer takes the back press first; only with it closed does back reach the
        // superclass handling.
        if (mDrawerLayout.isDrawerOpen(GravityCompat.START)) {
            mDrawerLayout.closeDrawer(GravityCompat.START);
        } else {
            super.onBackPressedSupport();
        }
    }
}
