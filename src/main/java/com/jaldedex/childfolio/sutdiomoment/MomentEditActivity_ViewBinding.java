/*
 * Binds the moment editor activity's toolbar and help views to its fields and routes their clicks
 * to its handlers, and unbind undoes all of it. The one-argument constructor binds against the
 * activity window's decor view; the other looks up each view by id, and a view that is missing or
 * of another type fails with a message naming the field or method. Clicks go through debouncing
 * listeners, and each view given a listener is also kept in a field here so unbind can detach it.
 */
package com.jaldedex.childfolio.sutdiomoment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jaldedex.childfolio.R;

public class MomentEditActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind is detected.
   */
  private MomentEditActivity target;

  /**
   * Kept only so unbind can remove their click listeners; the help button and the help and draft
   * toolbar views have no activity field at all, so these are the only references to them.
   */
  private View viewToolbarClose;
  private View viewToolbarSubmit;
  private View viewHelpLayoutButton;
  private View viewToolbarHelp;
  private View viewToolbarDraft;

  @UiThread
  public MomentEditActivity_ViewBinding(MomentEditActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MomentEditActivity_ViewBinding(final MomentEditActivity target, View source) {
    this.target = target;

    View view;
    // The close view is both stored on the activity and wired to onToolbarClick, so its lookup
    // message names both.
    view = Utils.findRequiredView(source, R.id.toolbar_close, "field 'mCloseLayout' and method 'onToolbarClick'");
    target.mCloseLayout = Utils.castView(view, R.id.toolbar_close, "field 'mCloseLayout'", LinearLayout.class);
    viewToolbarClose = view;
    // The debouncing listener drops a click that comes in right after one it has just handled, so
    // a quick double tap runs the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onToolbarClick(p0);
      }
    });
    // Back and done are bound as fields only; no click handler is attached to them here.
    target.mBackLayout = Utils.findRequiredViewAsType(source, R.id.toolbar_back, "field 'mBackLayout'", LinearLayout.class);
    target.mTvDone = Utils.findRequiredViewAsType(source, R.id.toolbar_done, "field 'mTvDone'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.toolbar_submit, "field 'mTvSubmit' and method 'onToolbarClick'");
    target.mTvSubmit = Utils.castView(view, R.id.toolbar_submit, "field 'mTvSubmit'", LinearLayout.class);
    viewToolbarSubmit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onToolbarClick(p0);
      }
    });
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'mTvTitle'", TextView.class);
    target.mTvDraft = Utils.findRequiredViewAsType(source, R.id.tv_draft, "field 'mTvDraft'", TextView.class);
    target.mHelpLayout1 = Utils.findRequiredViewAsType(source, R.id.help_layout1, "field 'mHelpLayout1'", RelativeLayout.class);
    // This lookup is for a method alone, so nothing is set on the activity; the view is kept only
    // in the field below.
    view = Utils.findRequiredView(source, R.id.help_layout_button, "method 'onHelpClick'");
    viewHelpLayoutButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onHelpClick(p0);
      }
    });
    // Help and draft share onToolbarClick with close and submit; the handler gets the clicked
    // view, and its id is what tells the four apart.
    view = Utils.findRequiredView(source, R.id.toolbar_help, "method 'onToolbarClick'");
    viewToolbarHelp = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onToolbarClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.toolbar_draft, "method 'onToolbarClick'");
    viewToolbarDraft = view;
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
    MomentEditActivity target = this.target;
    // A second call finds the target already null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The activity's view fields are cleared so it keeps no references to the views after unbind.
    target.mCloseLayout = null;
    target.mBackLayout = null;
    target.mTvDone = null;
    target.mTvSubmit = null;
    target.mTvTitle = null;
    target.mTvDraft = null;
    target.mHelpLayout1 = null;

    // Each listener is detached so the views can no longer call into the activity through the
    // target captured by their listeners.
    viewToolbarClose.setOnClickListener(null);
    viewToolbarClose = null;
    viewToolbarSubmit.setOnClickListener(null);
    viewToolbarSubmit = null;
    viewHelpLayoutButton.setOnClickListener(null);
    viewHelpLayoutButton = null;
    viewToolbarHelp.setOnClickListener(null);
    viewToolbarHelp = null;
    viewToolbarDraft.setOnClickListener(null);
    viewToolbarDraft = null;
  }
}
