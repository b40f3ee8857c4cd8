package com.jaldedex.childfolio.base;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.jaldedex.childfolio.net.pojo.classes.ClassForMenu;

/**
 * The base of the main screen's tabs: a BaseFragment page that follows the drawer's current class
 * and starts its work once, when it first shows.
 */
public abstract class BaseMenuFragment extends BaseFragment {
    protected ClassForMenu mClassForMenu;

    private boolean mLazyInitDone;
    private Bundle mSavedInstanceState;

    /**
     * The drawer made another class current.
     */
    public abstract void reloadData(ClassForMenu classForMenu);

    /**
     * Runs once, when the tab first shows (at once for a tab added shown, else when it is shown).
     */
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mSavedInstanceState = savedInstanceState;
        lazyInit();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        lazyInit();
    }

    private void lazyInit() {
        if (!mLazyInitDone && !isHidden()) {
            mLazyInitDone = true;
            onLazyInitView(mSavedInstanceState);
        }
    }
}
