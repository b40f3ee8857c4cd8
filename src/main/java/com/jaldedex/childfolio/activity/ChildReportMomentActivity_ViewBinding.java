/*
 * Connects ChildReportMomentActivity to its layout: the constructor looks up each required view by
 * id, stores it in the matching activity field and attaches debounced click listeners that call
 * onMomentsClick, onStoriesClick and onToolbarClick. unbind reverses this by clearing the fields
 * and listeners and dropping the target, so a second call throws IllegalStateException.
 */
package com.jaldedex.childfolio.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.jaldedex.childfolio.R;

public class ChildReportMomentActivity_ViewBinding implements Unbinder {
  private ChildReportMomentActivity target;

  private View momentsView;
  private View storiesView;
  private View toolbarCloseView;

  @UiThread
  public ChildReportMomentActivity_ViewBinding(ChildReportMomentActivity target) {
    // Uses the window's decor view as the root to search, so the activity's content must already
    // be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChildReportMomentActivity_ViewBinding(final ChildReportMomentActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with an error naming the field when a view id is missing from the
    // layout.
    target.mwebView = Utils.findRequiredViewAsType(source, R.id.webview, "field 'mwebView'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.moments, "field 'moments' and method 'onMomentsClick'");
    target.moments = Utils.castView(view, R.id.moments, "field 'moments'", TextView.class);
    momentsView = view;
    // Debounced listeners drop rapid repeat taps before they reach the activity's handlers.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMomentsClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.stories, "field 'stories' and method 'onStoriesClick'");
    target.stories = Utils.castView(view, R.id.stories, "field 'stories'", TextView.class);
    storiesView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onStoriesClick();
      }
    });
    target.mMomentRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_main, "field 'mMomentRecyclerView'", RecyclerView.class);
    target.mMomentRefreshLayout = Utils.findRequiredViewAsType(source, R.id.rl_main, "field 'mMomentRefreshLayout'", TwinklingRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.toolbar_close, "method 'onToolbarClick'");
    toolbarCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is passed through, which lets onToolbarClick check its id.
        target.onToolbarClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ChildReportMomentActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so after this point any later unbind call hits the check above.
    this.target = null;

    target.mwebView = null;
    target.moments = null;
    target.stories = null;
    target.mMomentRecyclerView = null;
    target.mMomentRefreshLayout = null;

    momentsView.setOnClickListener(null);
    momentsView = null;
    storiesView.setOnClickListener(null);
    storiesView = null;
    toolbarCloseView.setOnClickListener(null);
    toolbarCloseView = null;
  }
}
