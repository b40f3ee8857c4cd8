package com.jaldedex.childfolio.mvp;

import android.content.Context;

/**
 * What every MVP view offers its presenter.
 */
public interface IBaseView<T> {
    T getPresenter();

    Context getContext();

    void showLoadingDialog();

    void dismissLoadingDialog();

    void networkRequestFailed(String message);
}
