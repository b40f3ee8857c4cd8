/*
 * Shows one text, taken from the "private" intent extra, in the note view, and closes when the
 * toolbar back button is tapped.
 */
package com.jaldedex.childfolio.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import com.jaldedex.childfolio.R;
import com.jaldedex.childfolio.base.BaseActivity;

/**
 * A moment's private note (extra private).
 */
public class MomentPrivateActivity extends BaseActivity {
    @Override
    public int getContentViewId() {
        return R.layout.activity_moment_private;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // After the base setup, the note view gets the "private" extra. A missing extra arrives as
        // null, which TextView shows as empty text.
        super.onCreate(savedInstanceState);
        ((TextView) findViewById(R.id.tv_private_note)).setText(getIntent().getStringExtra("private"));
        findViewById(R.id.toolbar_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
