/*
 * Finds the two buttons btn_china and btn_international in a view tree and stores them into a
 * SwitchServiceActivity's fields; unbind later sets those fields back to null.
 */
package com.jaldedex.childfolio.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jaldedex.childfolio.R;

public class SwitchServiceActivity_ViewBinding implements Unbinder {
  private SwitchServiceActivity target;

  @UiThread
  public SwitchServiceActivity_ViewBinding(SwitchServiceActivity target) {
    // The one-argument form searches the activity's whole window, so the content view must already
    // be set or the required lookups below throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SwitchServiceActivity_ViewBinding(SwitchServiceActivity target, View source) {
    this.target = target;

    target.btn_china = Utils.findRequiredViewAsType(source, R.id.btn_china, "field 'btn_china'", Button.class);
    target.btn_international = Utils.findRequiredViewAsType(source, R.id.btn_international, "field 'btn_international'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SwitchServiceActivity target = this.target;
    // Target is nulled on the first call, so a second unbind fails here instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btn_china = null;
    target.btn_international = null;
  }
}
