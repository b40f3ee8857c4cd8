package com.jaldedex.childfolio.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.TextView;

import com.jaldedex.childfolio.R;
import com.jaldedex.childfolio.base.BaseActivity;

/**
 * Activation of an account that has signed in but is not active yet (status 0).
 */
public class SignUpActivateActivity extends BaseActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((TextView) findViewById(R.id.toolbar_title)).setText(R.string.title_sign_up_activate);
    }
}
