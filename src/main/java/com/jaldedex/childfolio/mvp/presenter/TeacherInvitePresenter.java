/*
 * Sends one e-mail invite for a class through the student service and tells the view when the
 * server accepts it. It checks the answer inline instead of through Reply, in the same order:
 * empty body, then success flag, then server message.
 */
package com.jaldedex.childfolio.mvp.presenter;

import com.jaldedex.childfolio.R;
import com.jaldedex.childfolio.mvp.contract.IClassContract;
import com.jaldedex.childfolio.net.CFBaseResponse;
import com.jaldedex.childfolio.net.RetrofitUtils;
import com.jaldedex.childfolio.net.service.IStudentService;
import com.jaldedex.childfolio.util.ComUtils;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Invites one teacher to a class by e-mail.
 */
public class TeacherInvitePresenter implements IClassContract.ITeacherInvitePresenter {
    private final IClassContract.ITeacherInviteView mView;

    public TeacherInvitePresenter(IClassContract.ITeacherInviteView view) {
        mView = view;
    }

    @Override
    public void inviteTeacher(String email, String userId, String classId) {
        // Email, inviting user and class go as a string map; none is checked for null or empty
        // here.
        Map<String, String> body = new HashMap<>();
        body.put("email", email);
        body.put("userId", userId);
        body.put("classId", classId);
        RetrofitUtils.create(IStudentService.class).inviteOneTeacher(body).enqueue(new Callback<CFBaseResponse>() {
            @Override
            public void onResponse(Call<CFBaseResponse> call, Response<CFBaseResponse> response) {
                CFBaseResponse res = response.body();
                if (res == null) {
                    mView.networkRequestFailed(mView.getContext().getString(R.string.str_net_error));
                } else if (res.success) {
                    // Success here depends on the server's success flag, and nothing from the
                    // answer is passed on to the view.
                    mView.inviteTeacherSuccess();
                } else {
                    mView.networkRequestFailed(res.message);
                }
            }

            @Override
            public void onFailure(Call<CFBaseResponse> call, Throwable t) {
                mView.networkRequestFailed(mView.getContext().getString(ComUtils.parseException(t)));
            }
        });
    }
}
