/*
 * Displays one Framework's name and description, read from the launching intent, and closes the
 * screen when the toolbar back button is tapped.
 */
package com.jaldedex.childfolio.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.jaldedex.childfolio.R;
import com.jaldedex.childfolio.base.BaseActivity;
import com.jaldedex.childfolio.net.pojo.Framework;

public class FrameWorkDescriptionActivity extends BaseActivity {

    @BindView(R.id.toolbar_name)
    TextView mTitle;

    @BindView(R.id.tv_framework_destription)
    TextView mDes;

    private Framework framework;

    @Override
    public int getContentViewId() {
        return R.layout.activity_framework_description;
    }

    @OnClick({R.id.toolbar_back})
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.toolbar_back:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The intent must carry a Framework under the "framework" key; without it the cast yields
        // null and the next line throws.
        framework = (Framework) getIntent().getSerializableExtra("framework");
        mTitle.setText(framework.frameworkName);
        mDes.setText(framework.frameworkDescription);
    }
}
