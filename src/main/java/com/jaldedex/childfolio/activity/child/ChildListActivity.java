package com.jaldedex.childfolio.activity.child;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.TextView;

import com.jaldedex.childfolio.R;
import com.jaldedex.childfolio.base.BaseActivity;

/**
 * The students of the class whose QR code a student scanned (extras teacher_id, class_id).
 */
public class ChildListActivity extends BaseActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((TextView) findViewById(R.id.toolbar_title)).setText(R.string.title_child_list);
    }
}
