/*
 * Shows the no-account page from fragment_no_account, whose one button leaves it through the
 * host's back handling; newInstance takes no arguments and the fragment keeps no state.
 */
package com.jaldedex.childfolio.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import com.jaldedex.childfolio.R;
import com.jaldedex.childfolio.activity.LoginActivity;
import com.jaldedex.childfolio.base.BaseFragment;

/**
 * Tells a user without an account to ask the school for one.
 */
public class NoAccountFragment extends BaseFragment {

    public static NoAccountFragment newInstance() {
        return new NoAccountFragment();
    }

    @Override
    public int getFragmentLayout() {
        return R.layout.fragment_no_account;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The host must be a LoginActivity, because the click casts getActivity() to it before
        // calling its onBackPressed.
        view.findViewById(R.id.btn_no_account_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((LoginActivity) getActivity()).onBackPressed();
            }
        });
    }
}
