/*
 * Binds InviteEmailActivity's row container and send label, and gives the send, back and add
 * buttons debouncing listeners that all call the activity's OnClick. Views are found under the
 * given root, which must already hold the layout. unbind nulls the two fields, removes the three
 * listeners and throws if called again.
 */
package com.jaldedex.childfolio.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jaldedex.childfolio.R;

public class InviteEmailActivity_ViewBinding implements Unbinder {
  /**
   * Non-null between construction and the first unbind call.
   */
  private InviteEmailActivity target;

  /**
   * The three View fields hold the clickable views, kept so unbind can detach their listeners.
   */
  private View view7f1302ba;

  private View view7f130157;

  private View view7f1302b9;

  @UiThread
  public InviteEmailActivity_ViewBinding(InviteEmailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public InviteEmailActivity_ViewBinding(final InviteEmailActivity target, View source) {
    this.target = target;

    View view;
    target.addInviteLayout = Utils.findRequiredViewAsType(source, R.id.ll_add_invite, "field 'addInviteLayout'", LinearLayout.class);
    // The send label is both a field, whose text shows the row count, and a click target that
    // starts sending.
    view = Utils.findRequiredView(source, R.id.tv_send_invite, "field 'mSendInvite' and method 'OnClick'");
    target.mSendInvite = Utils.castView(view, R.id.tv_send_invite, "field 'mSendInvite'", TextView.class);
    view7f1302ba = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    // The back and add buttons have no fields in the activity; they only forward clicks to
    // OnClick, which branches on the view id.
    view = Utils.findRequiredView(source, R.id.toolbar_back, "method 'OnClick'");
    view7f130157 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_add_invite, "method 'OnClick'");
    view7f1302b9 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    InviteEmailActivity target = this.target;
    // Clearing target before anything else makes a second unbind fail here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.addInviteLayout = null;
    target.mSendInvite = null;

    view7f1302ba.setOnClickListener(null);
    view7f1302ba = null;
    view7f130157.setOnClickListener(null);
    view7f130157 = null;
    view7f1302b9.setOnClickListener(null);
    view7f1302b9 = null;
  }
}
