/*
 * Signs a student in with e-mail and password: the button reads both fields, and login posts a
 * LoginRequest of type 3 with the device id through the login service. On success the token, user
 * id and role "student" go into SpHandler and the user into CacheUtils. Then ChildMainActivity
 * starts and a ChildLoginEvent with isLoginSuccess set is posted on the default EventBus. A
 * loading dialog covers the request and is dismissed on every outcome.
 */
package com.jaldedex.childfolio.fragment.child;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.EditText;

import com.lll.commonlibrary.util.PhoneUtils;
import com.lll.commonlibrary.util.ToastUtils;
import com.jaldedex.childfolio.R;
import com.jaldedex.childfolio.activity.child.ChildMainActivity;
import com.jaldedex.childfolio.base.BaseFragment;
import com.jaldedex.childfolio.dao.cache.CacheUtils;
import com.jaldedex.childfolio.event.ChildLoginEvent;
import com.jaldedex.childfolio.net.RetrofitUtils;
import com.jaldedex.childfolio.net.request.LoginRequest;
import com.jaldedex.childfolio.net.response.LoginResponse;
import com.jaldedex.childfolio.net.service.ILoginService;
import com.jaldedex.childfolio.util.ComUtils;
import com.jaldedex.childfolio.util.SpHandler;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * A student's sign-in with e-mail (the account made by registration; type 3), shown when the QR
 * scan returns no code. The student's main screen opens and ChildLoginEvent closes the login.
 */
public class ChildLoginWithEmailFragment extends BaseFragment {

    public static ChildLoginWithEmailFragment newInstance() {
        return new ChildLoginWithEmailFragment();
    }

    @Override
    public int getFragmentLayout() {
        return R.layout.fragment_child_login_with_email;
    }

    @Override
    public void onViewCreated(final View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        view.findViewById(R.id.btn_child_login).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the e-mail is trimmed; the password is sent exactly as typed, surrounding
                // spaces included.
                String email = ((EditText) view.findViewById(R.id.et_child_login_email)).getText().toString().trim();
                String pwd = ((EditText) view.findViewById(R.id.et_child_login_pwd)).getText().toString();
                login(email, pwd);
            }
        });
    }

    private void login(String email, String pwd) {
        showLoadingDialog();
        // Type 3 marks the student e-mail account; the device id travels with the credentials.
        LoginRequest request = new LoginRequest(email, pwd, 3, PhoneUtils.getDeviceId(getContext()));
        RetrofitUtils.create(ILoginService.class).login(request.form).enqueue(new Callback<LoginResponse>() {
            @Override
            public void onResponse(Call<LoginResponse> call, Response<LoginResponse> response) {
                dismissLoadingDialog();
                LoginResponse res = response.body();
                // No body, such as a non-2xx reply, gives the generic network error; success false
                // shows the server's message instead.
                if (res == null) {
                    ToastUtils.showToast(getContext(), R.string.str_net_error);
                } else if (!res.success) {
                    ToastUtils.showToast(getContext(), res.message);
                } else {
                    // The session is stored before ChildMainActivity starts: the token under
                    // x-access-token, the user's objectID under user_id, and role_type set to
                    // student.
                    SpHandler sp = SpHandler.getInstance(getContext());
                    sp.putString("x-access-token", res.token);
                    sp.putString("user_id", res.user.objectID);
                    sp.putString("role_type", "student");
                    CacheUtils.setCurrentUser(res.user);
                    startActivity(new Intent(getContext(), ChildMainActivity.class));
                    // This fragment does not close its own screen; it only announces the
                    // successful login to subscribers of the event.
                    ChildLoginEvent event = new ChildLoginEvent();
                    event.isLoginSuccess = true;
                    EventBus.getDefault().post(event);
                }
            }

            @Override
            public void onFailure(Call<LoginResponse> call, Throwable t) {
                dismissLoadingDialog();
                // Retrofit calls onFailure for transport problems such as no connection or a
                // timeout; ComUtils.parseException turns the Throwable into the toast's text.
                ToastUtils.showToast(getContext(), ComUtils.parseException(t));
            }
        });
    }
}
