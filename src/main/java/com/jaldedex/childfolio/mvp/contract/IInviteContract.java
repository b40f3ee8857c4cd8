/*
 * Declares the e-mail invitation screen and its presenter: one request type serves both teacher
 * and observer invitations, and each kind reports back through its own callback with the server's
 * InviteEmailResponse.
 */
package com.jaldedex.childfolio.mvp.contract;

import com.jaldedex.childfolio.mvp.IBasePresenter;
import com.jaldedex.childfolio.mvp.IBaseView;
import com.jaldedex.childfolio.net.request.InviteEmailRequest;
import com.jaldedex.childfolio.net.response.InviteEmailResponse;

public interface IInviteContract {

    interface IEmailInviteView extends IBaseView<IEmailInvitePresenter> {
        void inviteTeacherSuccess(InviteEmailResponse response);

        void inviteObserverSuccess(InviteEmailResponse response);
    }

    interface IEmailInvitePresenter extends IBasePresenter {
        void inviteTeacher(InviteEmailRequest request);

        void inviteObserver(InviteEmailRequest request);
    }
}
