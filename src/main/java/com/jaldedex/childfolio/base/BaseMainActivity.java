package com.jaldedex.childfolio.base;

/**
 * The base of the screens that open Fragmentation pages. BaseActivity, a Fragmentation
 * SupportActivity, holds what they share; each of these names its own layout.
 */
public abstract class BaseMainActivity extends BaseActivity {

    @Override
    public abstract int getContentViewId();
}
