/*
 * Shows a one-field form; pressing the send button opens the loading dialog and posts the trimmed
 * text through ILoginService.forgetPassword without blocking. The callback shows the server's
 * message as a toast, or the network-error string when no body came back. A transport failure goes
 * to networkRequestFailed with a string id from ComUtils.parseException.
 */
package com.jaldedex.childfolio.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.EditText;

import com.lll.commonlibrary.util.ToastUtils;
import com.jaldedex.childfolio.R;
import com.jaldedex.childfolio.base.BaseFragment;
import com.jaldedex.childfolio.net.CFBaseResponse;
import com.jaldedex.childfolio.net.RetrofitUtils;
import com.jaldedex.childfolio.net.service.ILoginService;
import com.jaldedex.childfolio.util.ComUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Asks the server to send a new password to the account's e-mail and shows its answer.
 */
public class ForgetPasswordFragment extends BaseFragment {

    public static ForgetPasswordFragment newInstance() {
        return new ForgetPasswordFragment();
    }

    @Override
    public int getFragmentLayout() {
        return R.layout.fragment_forget_password;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Final so the click listener can read the field's text at the moment of the click, not
        // when the view is created.
        final EditText email = view.findViewById(R.id.et_forget_email);
        view.findViewById(R.id.btn_forget_send).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showLoadingDialog();
                RetrofitUtils.create(ILoginService.class).forgetPassword(email.getText().toString().trim())
                        .enqueue(new Callback<CFBaseResponse>() {
                            @Override
                            public void onResponse(Call<CFBaseResponse> call, Response<CFBaseResponse> response) {
                                dismissLoadingDialog();
                                // The answer can arrive after the fragment has detached;
                                // getContext() is null then and getString would throw, so the
                                // result is dropped.
                                if (getContext() == null) return;
                                // Retrofit gives a null body for a non-2xx status, which falls
                                // back to the generic network-error message.
                                CFBaseResponse res = response.body();
                                ToastUtils.showToast(getContext(), res == null ? getString(R.string.str_net_error) : res.message);
                            }

                            @Override
                            public void onFailure(Call<CFBaseResponse> call, Throwable t) {
                                if (getContext() != null) networkRequestFailed(getString(ComUtils.parseException(t)));
                            }
                        });
            }
        });
    }
}
