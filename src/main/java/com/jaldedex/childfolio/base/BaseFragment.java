/*
 * Base fragment that inflates its layout once, binds its views with ButterKnife and runs a setup
 * hook. It also manages one lazily created loading dialog. Subclasses supply the layout id through
 * getFragmentLayout and may override pageInit. networkRequestFailed ties the pieces together: it
 * closes any loading dialog, then shows the failure message as a toast.
 */
package com.jaldedex.childfolio.base;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.lll.commonlibrary.util.ToastUtils;
import com.jaldedex.childfolio.dialog.LoadingDialog;

public abstract class BaseFragment extends Fragment {
    private View mContainerView;
    private LoadingDialog mLoadingDialog;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Only the first call inflates, binds and runs pageInit. Later calls return the cached
        // view, so pageInit never runs twice for one fragment instance.
        if (mContainerView == null) {
            mContainerView = inflater.inflate(getFragmentLayout(), container, false);
            ButterKnife.bind(this, mContainerView);
            pageInit();
        }
        return mContainerView;
    }

    public void showLoadingDialog() {
        try {
            // The dialog is created on first use and reused until dismissLoadingDialog clears it.
            // Any exception while creating or showing it is swallowed.
            if (mLoadingDialog == null) {
                mLoadingDialog = new LoadingDialog(getContext());
            }
            mLoadingDialog.show();
        } catch (Exception e) {

        }

    }

    public void dismissLoadingDialog() {
        if (mLoadingDialog != null) {
            if (mLoadingDialog.isShowing()) {
                // The dialog's context is unwrapped to find its Activity. Dismiss is skipped when
                // that activity is already finishing or destroyed.
                Context baseContext = ((ContextWrapper) mLoadingDialog.getContext()).getBaseContext();
                if (baseContext instanceof Activity) {
                    Activity activity = (Activity) baseContext;
                    if (!activity.isFinishing() && !activity.isDestroyed()) {
                        try {
                            mLoadingDialog.dismiss();
                        } catch (Exception e) {

                        }
                    }
                } else {
                    try {
                        mLoadingDialog.dismiss();
                    } catch (Exception e) {

                    }
                }
            }
            // The reference is cleared even when dismiss was skipped, so the next
            // showLoadingDialog builds a new dialog.
            mLoadingDialog = null;

        }

    }
    public abstract int getFragmentLayout();

    public void pageInit() {

    }
    public void networkRequestFailed(String message) {
        dismissLoadingDialog();
        ToastUtils.showToast(getContext(), message);
    }
}
