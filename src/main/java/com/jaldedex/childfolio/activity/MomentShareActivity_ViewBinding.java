/*
 * Butter Knife view binding for MomentShareActivity. The constructor finds R.id.container in the
 * given view, casts it to X5WebView and stores it in the activity's mAgentWeb field. unbind clears
 * that field and the binding's own reference to the activity.
 */
package com.jaldedex.childfolio.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jaldedex.childfolio.R;
import com.jaldedex.childfolio.tbs.X5WebView;

public class MomentShareActivity_ViewBinding implements Unbinder {
  private MomentShareActivity target;

  @UiThread
  public MomentShareActivity_ViewBinding(MomentShareActivity target) {
    // With no source view given, the activity's window decor view is searched, so this must run
    // after the layout has been set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MomentShareActivity_ViewBinding(MomentShareActivity target, View source) {
    this.target = target;

    target.mAgentWeb = Utils.findRequiredViewAsType(source, R.id.container, "field 'mAgentWeb'", X5WebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MomentShareActivity target = this.target;
    // A second unbind throws, because the first one has already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mAgentWeb = null;
  }
}
