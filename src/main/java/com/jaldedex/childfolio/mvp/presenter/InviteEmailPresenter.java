/*
 * Invites teachers or observers through the student service. Both entry points share send, which
 * shows a loading dialog, enqueues the call and then routes the answer by a flag to the matching
 * view callback. The dialog is dismissed first in both callbacks, so it closes whether the call
 * answers or fails.
 */
package com.jaldedex.childfolio.mvp.presenter;

import com.jaldedex.childfolio.R;
import com.jaldedex.childfolio.mvp.contract.IInviteContract;
import com.jaldedex.childfolio.net.RetrofitUtils;
import com.jaldedex.childfolio.net.request.InviteEmailRequest;
import com.jaldedex.childfolio.net.response.InviteEmailResponse;
import com.jaldedex.childfolio.net.service.IStudentService;
import com.jaldedex.childfolio.util.ComUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Invites teachers or observers to a class by e-mail; the view reads the answer's isSuccess.
 */
public class InviteEmailPresenter implements IInviteContract.IEmailInvitePresenter {
    private final IInviteContract.IEmailInviteView mView;

    public InviteEmailPresenter(IInviteContract.IEmailInviteView view) {
        mView = view;
    }

    @Override
    public void inviteTeacher(InviteEmailRequest request) {
        send(RetrofitUtils.create(IStudentService.class).inviteTeacher(request), true);
    }

    @Override
    public void inviteObserver(InviteEmailRequest request) {
        send(RetrofitUtils.create(IStudentService.class).inviteObserver(request), false);
    }

    /**
     * teacher picks the callback for a non-null answer: true calls inviteTeacherSuccess, false
     * calls inviteObserverSuccess.
     */
    private void send(Call<InviteEmailResponse> call, final boolean teacher) {
        mView.showLoadingDialog();
        call.enqueue(new Callback<InviteEmailResponse>() {
            @Override
            public void onResponse(Call<InviteEmailResponse> call, Response<InviteEmailResponse> response) {
                mView.dismissLoadingDialog();
                InviteEmailResponse res = response.body();
                if (res == null) {
                    mView.networkRequestFailed(mView.getContext().getString(R.string.str_net_error));
                } else if (teacher) {
                    mView.inviteTeacherSuccess(res);
                } else {
                    mView.inviteObserverSuccess(res);
                }
            }

            @Override
            public void onFailure(Call<InviteEmailResponse> call, Throwable t) {
                mView.dismissLoadingDialog();
                // ComUtils.parseException maps the throwable to a string resource, which is shown
                // through networkRequestFailed.
                mView.networkRequestFailed(mView.getContext().getString(ComUtils.parseException(t)));
            }
        });
    }
}
