/*
 * Reads five form fields and posts them to the sign-up service. The form is rejected when any
 * field is blank or the e-mail is malformed. On success it hands the e-mail and password to
 * SignUpActivateActivity with loginActive false, so activation is followed by a login with these
 * credentials, and then this screen closes.
 */
package com.jaldedex.childfolio.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.EditText;

import com.lll.commonlibrary.util.StringUtils;
import com.lll.commonlibrary.util.ToastUtils;
import com.jaldedex.childfolio.R;
import com.jaldedex.childfolio.base.BaseActivity;
import com.jaldedex.childfolio.net.CFBaseResponse;
import com.jaldedex.childfolio.net.RetrofitUtils;
import com.jaldedex.childfolio.net.service.ISignUpService;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Sign-up of a new school account (US server), started from the login screen's "no account" link:
 * the teacher's name, e-mail, password and school. The server mails an activation code, which
 * SignUpActivateActivity takes.
 */
public class SignUpInfoActivity extends BaseActivity {
    /**
     * FIELDS and IDS are parallel: the key at index i is filled from the EditText at IDS[i], so
     * both arrays must keep the same length and order.
     */
    private static final String[] FIELDS = {"firstName", "lastName", "email", "password", "school"};
    private static final int[] IDS = {R.id.et_first_name, R.id.et_last_name, R.id.et_sign_up_email,
            R.id.et_sign_up_password, R.id.et_sign_up_school};

    @Override
    public int getContentViewId() {
        return R.layout.activity_sign_up_info;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        findViewById(R.id.toolbar_back).setOnClickListener(v -> finish());
        findViewById(R.id.tv_sign_up).setOnClickListener(v -> signUp());
    }

    private void signUp() {
        final Map<String, String> body = new HashMap<>();
        // Stops at the first blank field after trimming, so one toast is shown however many fields
        // are empty.
        for (int i = 0; i < FIELDS.length; i++) {
            String value = ((EditText) findViewById(IDS[i])).getText().toString().trim();
            if (value.isEmpty()) {
                ToastUtils.showToast(getContext(), R.string.str_sign_up_fill_all);
                return;
            }
            body.put(FIELDS[i], value);
        }
        // Checked only after every field is present, so body.get("email") is non-null here.
        if (!StringUtils.isEmail(body.get("email"))) {
            ToastUtils.showToast(getContext(), getString(R.string.str_email_error));
            return;
        }
        showLoadingDialog();
        RetrofitUtils.create(ISignUpService.class).signUp(body).enqueue(new Callback<CFBaseResponse>() {
            @Override
            public void onResponse(Call<CFBaseResponse> call, Response<CFBaseResponse> response) {
                CFBaseResponse res = response.body();
                // A null body covers an HTTP error status; success false shows the server's
                // message.
                if (res == null || !res.success) {
                    networkRequestFailed(res == null ? getString(R.string.str_net_error) : res.message);
                    return;
                }
                dismissLoadingDialog();
                // The password goes along so the activation screen can log in once the code is
                // accepted.
                startActivity(new Intent(getContext(), SignUpActivateActivity.class)
                        .putExtra("userName", body.get("email")).putExtra("pwd", body.get("password"))
                        .putExtra("isPhone", false).putExtra("loginActive", false));
                finish();
            }

            @Override
            public void onFailure(Call<CFBaseResponse> call, Throwable t) {
                networkRequestFailed(getString(R.string.str_net_error));
            }
        });
    }
}
