/*
 * Base for course screens. After the parent's onCreate it passes the subclass's top bar view to
 * setStatusBar, a hook that does nothing unless a subclass overrides it.
 */
package com.jaldedex.childfolio.new_course;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import com.jaldedex.childfolio.base.BaseActivity;

/**
 * 基类，适用于：课程相关
 */
public abstract class BaseCourseActivity extends BaseActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getTopBar is called after super.onCreate, so subclasses can return a view that already
        // exists.
        setStatusBar(getTopBar());
    }

    protected void setStatusBar(View view) {

    }

    protected abstract View getTopBar();
}
