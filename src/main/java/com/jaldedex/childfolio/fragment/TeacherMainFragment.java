package com.jaldedex.childfolio.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jaldedex.childfolio.R;
import com.jaldedex.childfolio.activity.TeacherMainNewActivity;
import com.jaldedex.childfolio.base.BaseMenuFragment;
import com.jaldedex.childfolio.base.MySupportFragment;
import com.jaldedex.childfolio.net.pojo.classes.ClassForMenu;
import com.jaldedex.childfolio.new_course.IndexCourseTabFragment;
import com.jaldedex.childfolio.util.SpHandler;

import java.util.ArrayList;
import java.util.List;

/**
 * The main screen's root page: the current class and the tabs of the bottom menu, one menu
 * fragment each.
 */
public class TeacherMainFragment extends MySupportFragment {
    private final List<BaseMenuFragment> mTabs = new ArrayList<>();
    private NewMomentFragment mMoments;
    private MessageNewFragment mMessages;
    private TextView mClassName;
    private View mBottomMenu;

    public static TeacherMainFragment newInstance() {
        return new TeacherMainFragment();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_teacher_main, container, false);
        mClassName = view.findViewById(R.id.tv_main_class_name);
        mBottomMenu = view.findViewById(R.id.ll_main_bottom_menu);
        view.findViewById(R.id.btn_main_classes).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((TeacherMainNewActivity) getActivity()).switchDrawer();
            }
        });
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mMoments = (NewMomentFragment) restoredOr(R.id.btn_tab_moment, NewMomentFragment.newInstance(((TeacherMainNewActivity) getActivity()).mMainMenu.getCurrentMenu()));
        mMessages = (MessageNewFragment) restoredOr(R.id.btn_tab_message, new MessageNewFragment());
        addTab(R.id.btn_tab_moment, mMoments);
        addTab(R.id.btn_tab_community, restoredOr(R.id.btn_tab_community, new CommunityFragment()));
        addTab(R.id.btn_tab_message, mMessages);
        addTab(R.id.btn_tab_course, restoredOr(R.id.btn_tab_course, IndexCourseTabFragment.newInstance()));
        view.post(new Runnable() {
            @Override
            public void run() {
                showPushed();
            }
        });
    }

    /**
     * A tapped notification (MyReceiver keeps what it is about as jpushGO) shows its page once the
     * tabs are made: the messages tab, or the moments tab's story page; moments show first anyway.
     */
    private void showPushed() {
        SpHandler sp = SpHandler.getInstance(getContext());
        String go = sp.getString("jpushGO");
        sp.putString("jpushGO", "");
        if ("story".equals(go)) {
            gotoRefreshLearningWeb();
        } else if ("message".equals(go)) {
            showTab(mMessages);
        }
    }

    /**
     * The moments tab on its story page, reloaded (a story was added).
     */
    public void gotoRefreshLearningWeb() {
        showTab(mMoments);
        mMoments.gotoRefresh();
    }

    /**
     * A menu fragment joins as a tab with one addTab call once the view is made (onViewCreated),
     * its button placed in ll_main_bottom_menu of fragment_teacher_main; the first tab added shows.
     */
    private void addTab(int buttonId, final BaseMenuFragment tab) {
        mTabs.add(tab);
        if (!tab.isAdded()) {
            getChildFragmentManager().beginTransaction().add(R.id.fl_main_tab, tab, String.valueOf(buttonId)).hide(tab).commit();
        }
        getView().findViewById(buttonId).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showTab(tab);
            }
        });
        mBottomMenu.setVisibility(View.VISIBLE);
        if (mTabs.size() == 1) {
            showTab(tab);
        }
    }

    private BaseMenuFragment restoredOr(int buttonId, BaseMenuFragment fresh) {
        BaseMenuFragment restored = (BaseMenuFragment) getChildFragmentManager().findFragmentByTag(String.valueOf(buttonId));
        return restored != null ? restored : fresh;
    }

    private void showTab(BaseMenuFragment tab) {
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        for (BaseMenuFragment other : mTabs) {
            transaction.hide(other);
        }
        transaction.show(tab).commitAllowingStateLoss();
    }

    /**
     * The drawer made another class current: its name shows and every tab reloads for it; a tab
     * whose page isn't made yet (its add still pending) loads the moments' class once it is.
     */
    public void reloadData(ClassForMenu classForMenu) {
        mClassName.setText(classForMenu.name);
        for (BaseMenuFragment tab : mTabs) {
            if (tab.getView() != null) {
                tab.reloadData(classForMenu);
            }
        }
        mMoments.setmClassForMenu(classForMenu);
    }

    public void DraftVisible(boolean show) {
        mMoments.DraftVisible(show);
    }

    public void setMenuVisble(boolean visible) {
        mBottomMenu.setVisibility(visible ? View.VISIBLE : View.GONE);
    }
}
