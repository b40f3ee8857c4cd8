package com.jaldedex.childfolio.mvp.contract;

import com.jaldedex.childfolio.mvp.IBasePresenter;
import com.jaldedex.childfolio.mvp.IBaseView;
import com.jaldedex.childfolio.net.response.UserDataResponse;

/**
 * The community pages: the signed-in user's community data, which the page asks for.
 */
public interface ICommunityContract {

    interface ICommunityDetailView extends IBaseView<ICommunityPresenter> {
        void getUserDataSuccess(UserDataResponse.UserData userData);
    }

    interface ICommunityPresenter extends IBasePresenter {
        void getUserData(String token);
    }
}
