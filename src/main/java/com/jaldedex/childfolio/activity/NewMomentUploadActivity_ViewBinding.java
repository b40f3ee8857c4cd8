/*
 * Binds NewMomentUploadActivity's rl_upload_now layout and rv_main RecyclerView to its layout and
 * mMomentRecyclerView fields, with no click handlers; unbind clears both fields and may run only
 * once.
 */
package com.jaldedex.childfolio.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jaldedex.childfolio.R;

public class NewMomentUploadActivity_ViewBinding implements Unbinder {
  private NewMomentUploadActivity target;

  @UiThread
  public NewMomentUploadActivity_ViewBinding(NewMomentUploadActivity target) {
    // The decor view is the lookup root, so both ids must be in the activity's window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NewMomentUploadActivity_ViewBinding(NewMomentUploadActivity target, View source) {
    this.target = target;

    // Throws if rl_upload_now is missing or is not a RelativeLayout; the quoted string only shapes
    // that error message.
    target.layout = Utils.findRequiredViewAsType(source, R.id.rl_upload_now, "field 'layout'", RelativeLayout.class);
    target.mMomentRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_main, "field 'mMomentRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NewMomentUploadActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.layout = null;
    target.mMomentRecyclerView = null;
  }
}
