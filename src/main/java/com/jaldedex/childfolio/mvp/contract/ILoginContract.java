package com.jaldedex.childfolio.mvp.contract;

import android.content.Context;

import com.jaldedex.childfolio.net.pojo.SiteInfo;
import com.jaldedex.childfolio.net.pojo.User;

/**
 * The teacher sign-in screen and its presenter.
 */
public interface ILoginContract {

    interface ITeacherLoginView {
        ITeacherLoginPresenter getPresenter();

        Context getContext();

        void teacherLoginSuccess(User user);

        void siteInfoSuccess(SiteInfo siteInfo);

        /** Hides the loading dialog and shows the message. */
        void networkRequestFailed(String message);
    }

    interface ITeacherLoginPresenter {
        /** type 1 signs in a teacher. */
        void teacherLogin(String account, String pwd, int type);

        void siteInfo();
    }
}
