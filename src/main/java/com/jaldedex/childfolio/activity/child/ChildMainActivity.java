/*
 * Shows the signed-in student's moments for whichever class is current in the side menu, after
 * fetching the student's class list from the server. onCreate wires the menu, then loadClasses
 * fills it. Once a class is current, loadMoments(menu) sets the toolbar for it, and the inherited
 * loadMoments fetches its moments through classId(). Picking a class clears the tag filter, and
 * signing out clears the user and returns to the login screen.
 */
package com.jaldedex.childfolio.activity.child;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import com.jaldedex.childfolio.R;
import com.jaldedex.childfolio.activity.LoginActivity;
import com.jaldedex.childfolio.net.RetrofitUtils;
import com.jaldedex.childfolio.net.pojo.classes.ClassForMenu;
import com.jaldedex.childfolio.net.response.ClassMenuResponse;
import com.jaldedex.childfolio.net.service.IClassService;
import com.jaldedex.childfolio.util.ChildConfigUtils;
import com.jaldedex.childfolio.util.ComUtils;
import com.jaldedex.childfolio.view.ChildMainMenu;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The signed-in student's main screen: the student's moments in the class chosen in the menu,
 * which lists the student's classes and signs out.
 */
public class ChildMainActivity extends ChildMomentsActivity {
    /**
     * The drawer's class menu; its current entry decides classId() and rowClass(), so both need it
     * to hold a current class.
     */
    private ChildMainMenu mMenu;

    @Override
    public int getContentViewId() {
        return R.layout.activity_child_main;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Runs first, because mUser and mDrawer, used below and in the listeners, are set by the
        // base class's onCreate.
        super.onCreate(savedInstanceState);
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
                // Only item 0 reloads the moments; any other item just closes the drawer.
                if (item == 0) {
                    loadMoments(classForMenu);
                }
                mDrawer.closeDrawers();
            }

            @Override
            public void onClassClick(ClassForMenu menu) {
                // A fresh empty list, so tags picked in the previous class don't filter the new
                // one.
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
        // The first load; a pull on the menu reruns it through the refresh listener above.
        loadClasses();
    }

    /** The student's classes; the current one's moments show. */
    private void loadClasses() {
        RetrofitUtils.create(IClassService.class).getClassMenu().enqueue(new Callback<ClassMenuResponse>() {
            @Override
            public void onResponse(Call<ClassMenuResponse> call, Response<ClassMenuResponse> response) {
                // Stops the menu's refresh indicator on every outcome, before the result is
                // checked.
                mMenu.finishRefreshing();
                ClassMenuResponse res = response.body();
                // Retrofit gives a null body for an unsuccessful HTTP status, which shows the
                // generic network error; a body with success false shows the server's own message.
                if (res == null) {
                    networkRequestFailed(getString(R.string.str_net_error));
                } else if (!res.success) {
                    networkRequestFailed(res.message);
                } else {
                    mMenu.setClassMenu(res.classes);
                    // With no current class nothing loads, since classId() would need one.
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

    /** The class chosen in the menu: its name, its tags button as the class allows, its moments. */
    private void loadMoments(ClassForMenu menu) {
        ((TextView) findViewById(R.id.toolbar_title)).setText(menu.name);
        // The tags button shows only if the stored config lets students use tags in this class.
        findViewById(R.id.toolbar_tags).setVisibility(
                ChildConfigUtils.isStudentCanAccessTag(this, menu.classId) ? View.VISIBLE : View.GONE);
        // The inherited loader reads the class from classId(), that is the menu's current entry,
        // not from the menu argument.
        loadMoments();
    }

    @Override
    protected String classId() {
        return mMenu.getCurrentMenu().classId;
    }

    @Override
    protected ClassForMenu rowClass() {
        return mMenu.getCurrentMenu();
    }
}
