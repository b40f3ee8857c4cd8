/*
 * Inflates the teacher's side menu and fills its single-choice list with classes fetched through
 * Retrofit, falling back to the cached classes of the signed-in user when the request fails.
 * setClassMenu rebuilds the list and picks the current class; select records it, checks its row
 * and reports it to the listener, as a row tap does too. The unapproved and manage rows act on the
 * current class once one is chosen, help opens a dialog and logout posts an event on the default
 * EventBus. A listener must be set before any class is selected, since select calls it directly.
 */
package com.jaldedex.childfolio.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.ListView;

import com.jaldedex.childfolio.R;
import com.jaldedex.childfolio.dao.cache.CacheUtils;
import com.jaldedex.childfolio.dialog.IntercomHelpDialog;
import com.jaldedex.childfolio.event.LogoutEvent;
import com.jaldedex.childfolio.net.RetrofitUtils;
import com.jaldedex.childfolio.net.pojo.User;
import com.jaldedex.childfolio.net.pojo.classes.ClassForMenu;
import com.jaldedex.childfolio.net.response.ClassMenuResponse;
import com.jaldedex.childfolio.net.service.IClassService;
import com.jaldedex.childfolio.util.SpHandler;
import com.lll.commonlibrary.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The teacher's drawer: the classes from the server with the current one checked, the current
 * class's moments and comments waiting for approval and its management, the help centre and sign-out.
 */
public class MainMenu extends FrameLayout {
    private ListView mClassList;
    private ArrayAdapter<String> mAdapter;
    /**
     * Same order as the adapter's rows, so a row position indexes straight into this list.
     */
    private List<ClassForMenu> mMenus = new ArrayList<>();
    /**
     * Null until the first class list arrives; the unapproved and manage rows do nothing while it
     * is null.
     */
    private ClassForMenu mCurrentMenu;
    private OnMenuClickListener mOnMenuClickListener;

    public MainMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.layout_teacher_menu, this);
        mAdapter = new ArrayAdapter<>(context, android.R.layout.simple_list_item_single_choice);
        mClassList = findViewById(R.id.lv_main_menu);
        // Single choice mode lets setItemChecked mark one class row at a time.
        mClassList.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        mClassList.setAdapter(mAdapter);
        mClassList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A tap runs the same path as the automatic choice after a load, so the listener
                // hears about both.
                select(mMenus.get(position));
            }
        });
        findViewById(R.id.ll_main_menu_unapproved).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mCurrentMenu != null) {
                    mOnMenuClickListener.onUnapprovedClick(mCurrentMenu);
                }
            }
        });
        findViewById(R.id.ll_main_menu_manage_class).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mCurrentMenu != null) {
                    mOnMenuClickListener.onManageClassClick(mCurrentMenu);
                }
            }
        });
        findViewById(R.id.tv_main_menu_help).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                new IntercomHelpDialog(getContext()).show();
            }
        });
        findViewById(R.id.tv_main_menu_logout).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sign-out is broadcast rather than handled here; subscribers to LogoutEvent do
                // the work.
                EventBus.getDefault().post(new LogoutEvent());
            }
        });
    }

    public void setOnMenuClickListener(OnMenuClickListener onMenuClickListener) {
        mOnMenuClickListener = onMenuClickListener;
    }

    public ClassForMenu getCurrentMenu() {
        return mCurrentMenu;
    }

    /**
     * Loads the teacher's classes and keeps them in the cache; without the server, the cached
     * ones show.
     */
    public void startRefreshing() {
        // Asynchronous; on Android, Retrofit delivers these callbacks on the main thread, so they
        // can touch views.
        RetrofitUtils.create(IClassService.class).getClassMenu().enqueue(new Callback<ClassMenuResponse>() {
            @Override
            public void onResponse(Call<ClassMenuResponse> call, Response<ClassMenuResponse> response) {
                ClassMenuResponse res = response.body();
                // A body reporting failure shows the server's message; a missing body, as for an
                // HTTP error status, shows the generic network error.
                if (res != null && res.success) {
                    // Saved before it is shown, so a later failed request can fall back to this
                    // list.
                    CacheUtils.saveAllClassForMenu(res.classes);
                    setClassMenu(res.classes);
                } else {
                    ToastUtils.showToast(getContext(), res != null ? res.message : getContext().getString(R.string.str_net_error));
                }
            }

            @Override
            public void onFailure(Call<ClassMenuResponse> call, Throwable t) {
                // Cached classes are looked up by the user's customer ID; with no current user
                // nothing new is shown, but the toast still appears.
                User user = CacheUtils.getCurrentUser(getContext());
                if (user != null) {
                    setClassMenu(CacheUtils.getAllClassForMenu(user.customerID));
                }
                ToastUtils.showToast(getContext(), R.string.str_net_error);
            }
        });
    }

    /**
     * The class stored as current (SpHandler class_id) stays current; otherwise the first one.
     */
    private void setClassMenu(List<ClassForMenu> menus) {
        // Null or empty input leaves the current list and selection unchanged.
        if (menus == null || menus.isEmpty()) {
            return;
        }
        // Example: a stored id matching the second of three classes selects that class; with no
        // match the first class stays current.
        String classId = SpHandler.getInstance(getContext()).getString(SpHandler.class_id);
        ClassForMenu current = menus.get(0);
        // Replaced before select runs, since select looks up the row index in mMenus.
        mMenus = menus;
        mAdapter.clear();
        for (ClassForMenu menu : menus) {
            mAdapter.add(menu.name);
            // equals is called on each menu's id, so every classId in the list must be non-null;
            // if several match, the last one wins.
            if (menu.classId.equals(classId)) {
                current = menu;
            }
        }
        select(current);
    }

    private void select(ClassForMenu menu) {
        mCurrentMenu = menu;
        // The menu always comes from mMenus here, so indexOf finds its row.
        mClassList.setItemChecked(mMenus.indexOf(menu), true);
        mOnMenuClickListener.onClassClick(menu);
    }

    public interface OnMenuClickListener {
        void onClassClick(ClassForMenu menu);

        void onManageClassClick(ClassForMenu menu);

        void onUnapprovedClick(ClassForMenu menu);
    }
}
