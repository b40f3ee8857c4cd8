package com.jaldedex.childfolio.base;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.lll.commonlibrary.util.ToastUtils;
import com.jaldedex.childfolio.R;
import com.jaldedex.childfolio.dialog.LoadingDialog;
import com.jaldedex.childfolio.util.IsTableUtils;

import me.yokeyword.fragmentation.SupportActivity;

/**
 * The base of the app's screens: sets the content view that getContentViewId names, binds its
 * views, registers the screen with ActivityManager and shows the loading dialog. A Fragmentation
 * SupportActivity, so that BaseMainActivity's screens share all this.
 */
public abstract class BaseActivity extends SupportActivity {
    private LoadingDialog mLoadingDialog;
    private Unbinder mUnbinder;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityManager.getInstance().addActivity(this);
        setContentView(getContentViewId());
        mUnbinder = ButterKnife.bind(this);
    }

    /**
     * The screen's layout; the default one holds the web screens' views.
     */
    public int getContentViewId() {
        return R.layout.activity_base_web;
    }

    public Context getContext() {
        return this;
    }

    public boolean isTablet(Context context) {
        return IsTableUtils.isTablet(context);
    }

    public void showLoadingDialog() {
        showLoadingDialog(null);
    }

    public void showLoadingDialog(String message) {
        if (mLoadingDialog == null) {
            mLoadingDialog = new LoadingDialog(this, message);
        }
        mLoadingDialog.show();
    }

    public void dismissLoadingDialog() {
        if (mLoadingDialog != null) {
            if (mLoadingDialog.isShowing()) {
                mLoadingDialog.dismiss();
            }
            mLoadingDialog = null;
        }
    }

    public void networkRequestFailed(String message) {
        dismissLoadingDialog();
        ToastUtils.showToast(getContext(), message);
    }

    @Override
    protected void onDestroy() {
        dismissLoadingDialog();
        if (mUnbinder != null) {
            mUnbinder.unbind();
        }
        ActivityManager.getInstance().removeActivity(this);
        super.onDestroy();
    }
}
