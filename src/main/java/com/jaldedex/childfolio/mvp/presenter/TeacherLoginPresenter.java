/*
 * Signs a teacher in and then fetches the school's site info, both as Retrofit calls queued
 * through ILoginService whose callbacks report to the view. teacherLogin sends the account,
 * password, type and device id as the form and sorts the answer three ways: no body, a body marked
 * unsuccessful, or success. On success it writes the token, user id, sign-in name, role and status
 * to SpHandler and sets the cached user before telling the view. siteInfo only ever reports
 * success; no answer and failures are both dropped.
 */
package com.jaldedex.childfolio.mvp.presenter;

import android.content.Context;

import com.lll.commonlibrary.util.PhoneUtils;
import com.jaldedex.childfolio.R;
import com.jaldedex.childfolio.dao.cache.CacheUtils;
import com.jaldedex.childfolio.mvp.contract.ILoginContract;
import com.jaldedex.childfolio.net.RetrofitUtils;
import com.jaldedex.childfolio.net.request.LoginRequest;
import com.jaldedex.childfolio.net.response.LoginResponse;
import com.jaldedex.childfolio.net.response.SiteInfoResponse;
import com.jaldedex.childfolio.net.service.ILoginService;
import com.jaldedex.childfolio.util.ComUtils;
import com.jaldedex.childfolio.util.SpHandler;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Signs a teacher in and stores the token, user and account as the silent sign-in of the splash
 * does; then loads the school's site info.
 */
public class TeacherLoginPresenter implements ILoginContract.ITeacherLoginPresenter {
    private final ILoginContract.ITeacherLoginView mView;

    public TeacherLoginPresenter(ILoginContract.ITeacherLoginView view) {
        this.mView = view;
    }

    @Override
    public void teacherLogin(String account, String pwd, int type) {
        // Taken once before the call, so both callbacks use the same context for their strings and
        // storage.
        final Context context = mView.getContext();
        LoginRequest request = new LoginRequest(account, pwd, type, PhoneUtils.getDeviceId(context));
        // The request's form map is the body of the login call; its query map is not sent.
        RetrofitUtils.create(ILoginService.class).login(request.form).enqueue(new Callback<LoginResponse>() {
            @Override
            public void onResponse(Call<LoginResponse> call, Response<LoginResponse> response) {
                LoginResponse res = response.body();
                // Retrofit gives no body for a non-2xx status or an empty answer, and both show
                // the generic network error string.
                if (res == null) {
                    mView.networkRequestFailed(context.getString(R.string.str_net_error));
                } else if (!res.success) {
                    // The server's own message is shown as it stands, even when it is null.
                    mView.networkRequestFailed(res.message);
                } else {
                    // The token and user are stored before teacherLoginSuccess so whatever the
                    // view opens next already finds them; role_type is always "teacher" on this
                    // path.
                    SpHandler sp = SpHandler.getInstance(context);
                    sp.putString("x-access-token", res.token);
                    sp.putString("user_id", res.user.objectID);
                    sp.putString("login_email", res.user.logInName);
                    sp.putString("role_type", "teacher");
                    sp.putInteger("status", res.user.status);
                    CacheUtils.setCurrentUser(res.user);
                    mView.teacherLoginSuccess(res.user);
                }
            }

            @Override
            public void onFailure(Call<LoginResponse> call, Throwable t) {
                // parseException gives a string resource id, which is resolved to text here.
                mView.networkRequestFailed(context.getString(ComUtils.parseException(t)));
            }
        });
    }

    @Override
    public void siteInfo() {
        RetrofitUtils.create(ILoginService.class).siteInfo().enqueue(new Callback<SiteInfoResponse>() {
            @Override
            public void onResponse(Call<SiteInfoResponse> call, Response<SiteInfoResponse> response) {
                // The sign-in screen closes as the main screen opens: a screen that is gone gets nothing.
                SiteInfoResponse res = response.body();
                if (res != null && res.success && res.data != null && mView.getContext() != null) {
                    mView.siteInfoSuccess(res.data);
                }
            }

            // A failed site-info call is ignored, so the view gets no call at all.
            @Override
            public void onFailure(Call<SiteInfoResponse> call, Throwable t) {
            }
        });
    }
}
