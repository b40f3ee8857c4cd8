/*
 * Binds FrameWorkDescriptionActivity's title and description text views and routes toolbar back
 * clicks to its OnClick, then reverses all of this in unbind. The constructor must run before the
 * activity touches mTitle or mDes, and unbind may be called only once.
 */
package com.jaldedex.childfolio.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jaldedex.childfolio.R;

public class FrameWorkDescriptionActivity_ViewBinding implements Unbinder {
  private FrameWorkDescriptionActivity target;

  /**
   * The back button view, kept so unbind can remove its click listener.
   */
  private View view7f130157;

  @UiThread
  public FrameWorkDescriptionActivity_ViewBinding(FrameWorkDescriptionActivity target) {
    // Uses the window's decor view as the search root, so it needs the content view to be set
    // first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FrameWorkDescriptionActivity_ViewBinding(final FrameWorkDescriptionActivity target,
      View source) {
    this.target = target;

    View view;
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_name, "field 'mTitle'", TextView.class);
    target.mDes = Utils.findRequiredViewAsType(source, R.id.tv_framework_destription, "field 'mDes'", TextView.class);
    // The back button has no field in the activity; it only gets a debouncing listener that
    // forwards to OnClick.
    view = Utils.findRequiredView(source, R.id.toolbar_back, "method 'OnClick'");
    view7f130157 = view;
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
    FrameWorkDescriptionActivity target = this.target;
    // Clearing target before nulling the fields makes a repeated unbind throw instead of running
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitle = null;
    target.mDes = null;

    view7f130157.setOnClickListener(null);
    view7f130157 = null;
  }
}
