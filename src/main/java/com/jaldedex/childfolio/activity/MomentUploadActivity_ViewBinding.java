/*
 * Binds MomentUploadActivity's view fields by id and sends clicks on the upload-now text, the
 * toolbar's right item and the back button to onToolbarClick through DebouncingOnClickListener.
 * The three clicked views are kept so that unbind can detach their listeners. unbind then clears
 * every bound field, and a second call fails.
 */
package com.jaldedex.childfolio.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jaldedex.childfolio.R;

public class MomentUploadActivity_ViewBinding implements Unbinder {
  private MomentUploadActivity target;

  /**
   * Kept only so that unbind can remove the click listeners it set.
   */
  private View viewTvUploadNow;
  private View viewToolbarRight;
  private View viewToolbarBack;

  @UiThread
  public MomentUploadActivity_ViewBinding(MomentUploadActivity target) {
    // With no source view given, the window's decor view is searched for the ids.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MomentUploadActivity_ViewBinding(final MomentUploadActivity target, View source) {
    this.target = target;

    View view;
    // A required lookup fails with an error naming the field when the id is missing from source.
    target.layout = Utils.findRequiredViewAsType(source, R.id.rl_upload_now, "field 'layout'", RelativeLayout.class);
    target.mMomentRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_main, "field 'mMomentRecyclerView'", RecyclerView.class);
    target.tv_net_excep = Utils.findRequiredViewAsType(source, R.id.tv_net_excep, "field 'tv_net_excep'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_upload_now, "field 'tv_upload_now' and method 'onToolbarClick'");
    target.tv_upload_now = Utils.castView(view, R.id.tv_upload_now, "field 'tv_upload_now'", TextView.class);
    viewTvUploadNow = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onToolbarClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.toolbar_right, "field 'toolbar_right' and method 'onToolbarClick'");
    target.toolbar_right = Utils.castView(view, R.id.toolbar_right, "field 'toolbar_right'", TextView.class);
    viewToolbarRight = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onToolbarClick(p0);
      }
    });
    // The back button gets a click handler but no field.
    view = Utils.findRequiredView(source, R.id.toolbar_back, "method 'onToolbarClick'");
    viewToolbarBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onToolbarClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MomentUploadActivity target = this.target;
    // A second unbind is detected because target was set to null on the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.layout = null;
    target.mMomentRecyclerView = null;
    target.tv_net_excep = null;
    target.tv_upload_now = null;
    target.toolbar_right = null;

    viewTvUploadNow.setOnClickListener(null);
    viewTvUploadNow = null;
    viewToolbarRight.setOnClickListener(null);
    viewToolbarRight = null;
    viewToolbarBack.setOnClickListener(null);
    viewToolbarBack = null;
  }
}
