/*
 * Binds the class picker's recycler, selected bar and name text, and sends clicks on the toolbar
 * back and submit views to the activity's OnClick(View). The one-argument constructor uses the
 * window's decor view as the root for every lookup. unbind clears the fields and listeners once; a
 * second call throws.
 */
package com.jaldedex.childfolio.sutdiomoment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jaldedex.childfolio.R;

public class StudioSelectClassActivity_ViewBinding implements Unbinder {
  private StudioSelectClassActivity target;

  /**
   * The toolbar views have no field on the activity, so they are kept here only for unbind to
   * detach their listeners.
   */
  private View toolbarBackView;
  private View toolbarSubmitView;

  @UiThread
  public StudioSelectClassActivity_ViewBinding(StudioSelectClassActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public StudioSelectClassActivity_ViewBinding(final StudioSelectClassActivity target, View source) {
    this.target = target;

    View view;
    target.mClassRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_class, "field 'mClassRecyclerView'", RecyclerView.class);
    target.llSelected = Utils.findRequiredViewAsType(source, R.id.llSelected, "field 'llSelected'", LinearLayout.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.toolbar_back, "method 'OnClick'");
    toolbarBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.toolbar_submit, "method 'OnClick'");
    toolbarSubmitView = view;
    // Both toolbar views share OnClick, which tells them apart by the view's id.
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
    StudioSelectClassActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mClassRecyclerView = null;
    target.llSelected = null;
    target.tvName = null;

    toolbarBackView.setOnClickListener(null);
    toolbarBackView = null;
    toolbarSubmitView.setOnClickListener(null);
    toolbarSubmitView = null;
  }
}
