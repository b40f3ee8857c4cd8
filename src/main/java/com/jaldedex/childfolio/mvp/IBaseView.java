package com.jaldedex.childfolio.mvp;

import android.content.Context;

/**
 * A screen that a presenter reports to.
 */
public interface IBaseView<T> {
    T getPresenter();

    void showLoadingDialog();

    void dismissLoadingDialog();

    Context getContext();

    void networkRequestFailed(String message);
}
