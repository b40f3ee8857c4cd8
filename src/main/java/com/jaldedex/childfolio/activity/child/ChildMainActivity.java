package com.jaldedex.childfolio.activity.child;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.TextView;

import com.jaldedex.childfolio.R;
import com.jaldedex.childfolio.base.BaseActivity;

/**
 * The signed-in student's main screen.
 */
public class ChildMainActivity extends BaseActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((TextView) findViewById(R.id.toolbar_title)).setText(R.string.title_child_main);
    }
}
