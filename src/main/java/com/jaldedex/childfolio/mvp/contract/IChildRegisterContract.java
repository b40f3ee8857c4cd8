/*
 * Pairs a student's registration view with its presenter; neither extends IBaseView or
 * IBasePresenter, so the view declares getContext and networkRequestFailed itself.
 */
package com.jaldedex.childfolio.mvp.contract;

import android.content.Context;

import com.jaldedex.childfolio.net.pojo.classes.ClassChild;

/**
 * A student's registration screen and its presenter.
 */
public interface IChildRegisterContract {

    interface IChildRegisterView {
        Context getContext();

        void registerSuccess();

        void registerFail(String message);

        void networkRequestFailed(String message);
    }

    interface IChildRegisterPresenter {
        void childRegister(String email, String password, ClassChild classChild);
    }
}
