/*
 * Connects MomentsFeedFragment's fields to its list, refresh layout, filter and student-selection
 * widgets and installs two click listeners, both calling onToolbarClick. The draft view is both
 * stored on the fragment and made clickable, while the filter view is only made clickable.
 * view2131953028 and view2131953188 keep those two views so unbind can remove their listeners.
 * unbind may run once; it nulls the fragment's twelve fields and then clears both listeners.
 */
package com.jaldedex.childfolio.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.support.v7.widget.RecyclerView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.jaldedex.childfolio.view.MainClassDetailView;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jaldedex.childfolio.R;

public class MomentsFeedFragment_ViewBinding implements Unbinder {
  /**
   * Set until unbind; null marks a binding that has already been cleared.
   */
  private MomentsFeedFragment target;

  private View view2131953028;

  private View view2131953188;

  /**
   * Must run on the main thread. A missing id or a view of the wrong class makes Utils throw
   * IllegalStateException naming the field or method, leaving earlier assignments in place.
   */
  @UiThread
  public MomentsFeedFragment_ViewBinding(final MomentsFeedFragment target, View source) {
    this.target = target;

    View view;
    target.mMomentRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_main, "field 'mMomentRecyclerView'", RecyclerView.class);
    target.mMomentRefreshLayout = Utils.findRequiredViewAsType(source, R.id.rl_main, "field 'mMomentRefreshLayout'", TwinklingRefreshLayout.class);
    target.mEmptyView = Utils.findRequiredViewAsType(source, R.id.tv_empty, "field 'mEmptyView'", TextView.class);
    target.mFilterStr = Utils.findRequiredViewAsType(source, R.id.tv_filter_str, "field 'mFilterStr'", TextView.class);
    target.mFilterLayout = Utils.findRequiredViewAsType(source, R.id.ll_filter_layout, "field 'mFilterLayout'", LinearLayout.class);
    target.mClassDetailView = Utils.findRequiredViewAsType(source, R.id.fl_students, "field 'mClassDetailView'", MainClassDetailView.class);
    // Its description names both a field and a method, so the view is cast and stored on the
    // fragment as well as given a listener.
    view = Utils.findRequiredView(source, R.id.moment_draft, "field 'mDraftLayout' and method 'onToolbarClick'");
    target.mDraftLayout = Utils.castView(view, R.id.moment_draft, "field 'mDraftLayout'", RelativeLayout.class);
    view2131953028 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onToolbarClick(p0);
      }
    });
    target.mSelectStuName = Utils.findRequiredViewAsType(source, R.id.select_student, "field 'mSelectStuName'", TextView.class);
    target.mclear = Utils.findRequiredViewAsType(source, R.id.clear, "field 'mclear'", TextView.class);
    target.maddStory = Utils.findRequiredViewAsType(source, R.id.add_story, "field 'maddStory'", TextView.class);
    target.mselectStudent = Utils.findRequiredViewAsType(source, R.id.selectStudent, "field 'mselectStudent'", RelativeLayout.class);
    target.mlayout_filter = Utils.findRequiredViewAsType(source, R.id.layout_filter, "field 'mlayout_filter'", LinearLayout.class);
    // Only a method is named here; view2131953188 is the sole reference to this view that the
    // binding keeps.
    view = Utils.findRequiredView(source, R.id.filter, "method 'onToolbarClick'");
    view2131953188 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onToolbarClick(p0);
      }
    });
  }

  /**
   * Overrides must call super. Clearing this.target first makes a repeated call throw.
   */
  @Override
  @CallSuper
  public void unbind() {
    MomentsFeedFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mMomentRecyclerView = null;
    target.mMomentRefreshLayout = null;
    target.mEmptyView = null;
    target.mFilterStr = null;
    target.mFilterLayout = null;
    target.mClassDetailView = null;
    target.mDraftLayout = null;
    target.mSelectStuName = null;
    target.mclear = null;
    target.maddStory = null;
    target.mselectStudent = null;
    target.mlayout_filter = null;

    // Removing the listeners drops each view's reference to target, captured by the anonymous
    // listener.
    view2131953028.setOnClickListener(null);
    view2131953028 = null;
    view2131953188.setOnClickListener(null);
    view2131953188 = null;
  }
}
