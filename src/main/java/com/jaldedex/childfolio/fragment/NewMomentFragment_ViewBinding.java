/*
 * Connects NewMomentFragment's fields to its tab labels, view pager, filter, draft, upload,
 * calendar and web widgets, and installs ten click listeners. The type selector and calendar call
 * clickTab. Six views call onToolbarClick: the draft, upload and filter views plus three found by
 * literal integer id. The two help icons call onHelpClick. Every clickable view is kept in a
 * private field so unbind can remove its listener; for the five bound only to a method, that field
 * is the only reference. unbind may run once.
 */
package com.jaldedex.childfolio.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.jaldedex.childfolio.tbs.X5WebView;
import com.jaldedex.childfolio.view.MyViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jaldedex.childfolio.R;

public class NewMomentFragment_ViewBinding implements Unbinder {
  private NewMomentFragment target;

  /**
   * Each field below holds a view whose listener this binding installed; unbind clears them in the
   * same order.
   */
  private View view2131953197;

  private View view2131953028;

  private View view2131953031;

  private View view2131953200;

  private View view2131953059;

  private View view2131952419;

  private View view2131952069;

  private View view2131953027;

  private View view2131953202;

  private View view2131953203;

  /**
   * Must run on the main thread. A missing id or a widget of another class makes Utils throw
   * IllegalStateException naming the field or method; assignments made before that stay in place.
   */
  @UiThread
  public NewMomentFragment_ViewBinding(final NewMomentFragment target, View source) {
    this.target = target;

    View view;
    target.mmoments = Utils.findRequiredViewAsType(source, R.id.moments, "field 'mmoments'", TextView.class);
    target.mstories = Utils.findRequiredViewAsType(source, R.id.stories, "field 'mstories'", TextView.class);
    // The selector and the calendar share clickTab, which receives the clicked view and must
    // branch on its id.
    view = Utils.findRequiredView(source, R.id.select_type, "field 'mselect' and method 'clickTab'");
    target.mselect = Utils.castView(view, R.id.select_type, "field 'mselect'", TextView.class);
    view2131953197 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickTab(p0);
      }
    });
    target.mviewPager = Utils.findRequiredViewAsType(source, R.id.main_view_pager, "field 'mviewPager'", MyViewPager.class);
    target.mFilterStr = Utils.findRequiredViewAsType(source, R.id.tv_filter_str, "field 'mFilterStr'", TextView.class);
    target.mFilterLayout = Utils.findRequiredViewAsType(source, R.id.ll_filter_layout, "field 'mFilterLayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.moment_draft, "field 'mDraftLayout' and method 'onToolbarClick'");
    target.mDraftLayout = Utils.castView(view, R.id.moment_draft, "field 'mDraftLayout'", RelativeLayout.class);
    view2131953028 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onToolbarClick(p0);
      }
    });
    // uploadNum is only stored; the click is taken by its enclosing upload layout bound next.
    target.uploadNum = Utils.findRequiredViewAsType(source, R.id.tv_upload_num, "field 'uploadNum'", TextView.class);
    view = Utils.findRequiredView(source, R.id.toolbar_upload, "field 'uploadLayout' and method 'onToolbarClick'");
    target.uploadLayout = Utils.castView(view, R.id.toolbar_upload, "field 'uploadLayout'", FrameLayout.class);
    view2131953031 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onToolbarClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.calendar, "field 'mCalendar' and method 'clickTab'");
    target.mCalendar = Utils.castView(view, R.id.calendar, "field 'mCalendar'", RelativeLayout.class);
    view2131953200 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickTab(p0);
      }
    });
    target.mWeb = Utils.findRequiredViewAsType(source, R.id.container, "field 'mWeb'", X5WebView.class);
    view = Utils.findRequiredView(source, R.id.toolbar_filter, "field 'mtoolbarFilter' and method 'onToolbarClick'");
    target.mtoolbarFilter = Utils.castView(view, R.id.toolbar_filter, "field 'mtoolbarFilter'", LinearLayout.class);
    view2131953059 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onToolbarClick(p0);
      }
    });
    // These three views are found by literal integer ids instead of R.id constants, so each value
    // must equal the id of a view inside source or findRequiredView throws.
    view = Utils.findRequiredView(source, 2131952419, "method 'onToolbarClick'");
    view2131952419 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onToolbarClick(p0);
      }
    });
    view = Utils.findRequiredView(source, 2131952069, "method 'onToolbarClick'");
    view2131952069 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onToolbarClick(p0);
      }
    });
    view = Utils.findRequiredView(source, 2131953027, "method 'onToolbarClick'");
    view2131953027 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onToolbarClick(p0);
      }
    });
    // Both help icons call onHelpClick; debouncing drops a click that arrives before the re-enable
    // step of an earlier click has run.
    view = Utils.findRequiredView(source, R.id.iv_help, "method 'onHelpClick'");
    view2131953202 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onHelpClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_help_show, "method 'onHelpClick'");
    view2131953203 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onHelpClick(p0);
      }
    });
  }

  /**
   * Overrides must call super. A second call throws because the first one nulled target.
   */
  @Override
  @CallSuper
  public void unbind() {
    NewMomentFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls the twelve fields the constructor set; the five method-only views never had a field on
    // the fragment.
    target.mmoments = null;
    target.mstories = null;
    target.mselect = null;
    target.mviewPager = null;
    target.mFilterStr = null;
    target.mFilterLayout = null;
    target.mDraftLayout = null;
    target.uploadNum = null;
    target.uploadLayout = null;
    target.mCalendar = null;
    target.mWeb = null;
    target.mtoolbarFilter = null;

    // Each anonymous listener captures target, so removing all ten breaks every link from these
    // views back to the fragment.
    view2131953197.setOnClickListener(null);
    view2131953197 = null;
    view2131953028.setOnClickListener(null);
    view2131953028 = null;
    view2131953031.setOnClickListener(null);
    view2131953031 = null;
    view2131953200.setOnClickListener(null);
    view2131953200 = null;
    view2131953059.setOnClickListener(null);
    view2131953059 = null;
    view2131952419.setOnClickListener(null);
    view2131952419 = null;
    view2131952069.setOnClickListener(null);
    view2131952069 = null;
    view2131953027.setOnClickListener(null);
    view2131953027 = null;
    view2131953202.setOnClickListener(null);
    view2131953202 = null;
    view2131953203.setOnClickListener(null);
    view2131953203 = null;
  }
}
