package com.jaldedex.childfolio.base;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.jaldedex.childfolio.dialog.LoadingDialog;
import com.lll.commonlibrary.util.ToastUtils;

import me.yokeyword.fragmentation.SupportActivity;

/**
 * The base of the screens that open Fragmentation pages: sets the content view that
 * getContentViewId names, binds its views, registers the screen with ActivityManager and shows
 * the loading dialog, as BaseActivity does.
 */
public abstract class BaseMainActivity extends SupportActivity {
    private LoadingDialog mLoadingDialog;
    private Unbinder mUnbinder;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityManager.getInstance().addActivity(this);
        setContentView(getContentViewId());
        mUnbinder = ButterKnife.bind(this);
    }

    public abstract int getContentViewId();

    public Context getContext() {
        return this;
    }

    public void showLoadingDialog() {
        if (mLoadingDialog == null) {
            mLoadingDialog = new LoadingDialog(this);
        }
        mLoadingDialog.show();
    }

    public void dismissLoadingDialog() {
        if (mLoadingDialog != null) {
            if (mLoadingDialog.isShowing() && !isFinishing()) {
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
        mUnbinder.unbind();
        ActivityManager.getInstance().removeActivity(this);
        super.onDestroy();
    }
}
