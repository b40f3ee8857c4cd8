/*
 * Shows the view_for_screen_play layout through BaseActivity and adds no behavior.
 */
package com.jaldedex.childfolio.activity;

import com.jaldedex.childfolio.R;
import com.jaldedex.childfolio.base.BaseActivity;

public class ForScreenPlayActivity extends BaseActivity {

    @Override
    public int getContentViewId() {
        return R.layout.view_for_screen_play;
    }
}
