/*
 * Connects MomentFragment's fields to the widgets of an inflated layout and installs seven click
 * listeners. The two help layouts are stored as fields and call onHelpClick. The toolbar home,
 * add, filter and help views and the draft view are looked up only to call onToolbarClick and are
 * never written to the fragment. Each clickable view is also kept in a private field, since for
 * five of them that field is the only reference anyone keeps. unbind may run once; it nulls the
 * fragment's fields and removes every listener installed here.
 */
package com.jaldedex.childfolio.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.support.v7.widget.RecyclerView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.jaldedex.childfolio.view.MainClassDetailView;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jaldedex.childfolio.R;

public class MomentFragment_ViewBinding implements Unbinder {
  /**
   * Set until unbind; a null value means the binding has already been cleared.
   */
  private MomentFragment target;

  private View viewhelp_layout1;

  private View viewhelp_layout2;

  /**
   * viewtoolbar_home, viewtoolbar_add, viewtoolbar_filter, viewtoolbar_help and viewmoment_draft
   * have no matching field on MomentFragment, so unbind can reach those views only through these
   * fields.
   */
  private View viewtoolbar_home;

  private View viewtoolbar_add;

  private View viewtoolbar_filter;

  private View viewtoolbar_help;

  private View viewmoment_draft;

  /**
   * Must run on the main thread. Any id absent from source, or a view of another class than the
   * one given, makes Utils throw IllegalStateException whose message includes the quoted field or
   * method description.
   */
  @UiThread
  public MomentFragment_ViewBinding(final MomentFragment target, View source) {
    this.target = target;

    View view;
    target.mMomentRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_main, "field 'mMomentRecyclerView'", RecyclerView.class);
    target.mMomentRefreshLayout = Utils.findRequiredViewAsType(source, R.id.rl_main, "field 'mMomentRefreshLayout'", TwinklingRefreshLayout.class);
    target.mEmptyView = Utils.findRequiredViewAsType(source, R.id.tv_empty, "field 'mEmptyView'", TextView.class);
    target.mToolbarClassName = Utils.findRequiredViewAsType(source, R.id.toolbar_class_name, "field 'mToolbarClassName'", TextView.class);
    target.mClassDetailView = Utils.findRequiredViewAsType(source, R.id.fl_students, "field 'mClassDetailView'", MainClassDetailView.class);
    target.uploadLayout = Utils.findRequiredViewAsType(source, R.id.toolbar_upload, "field 'uploadLayout'", FrameLayout.class);
    target.uploadNum = Utils.findRequiredViewAsType(source, R.id.tv_upload_num, "field 'uploadNum'", TextView.class);
    view = Utils.findRequiredView(source, R.id.help_layout1, "field 'mHelpLayout1' and method 'onHelpClick'");
    target.mHelpLayout1 = Utils.castView(view, R.id.help_layout1, "field 'mHelpLayout1'", RelativeLayout.class);
    viewhelp_layout1 = view;
    // Both help layouts call onHelpClick with themselves, so the handler must branch on the id of
    // the view it receives. Debouncing drops a click made before the re-enable step of a previous
    // click has run.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onHelpClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.help_layout2, "field 'mHelpLayout2' and method 'onHelpClick'");
    target.mHelpLayout2 = Utils.castView(view, R.id.help_layout2, "field 'mHelpLayout2'", RelativeLayout.class);
    viewhelp_layout2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onHelpClick(p0);
      }
    });
    target.help1 = Utils.findRequiredViewAsType(source, R.id.iv_help_tip_1, "field 'help1'", ImageView.class);
    target.help2 = Utils.findRequiredViewAsType(source, R.id.iv_help_tip_2, "field 'help2'", ImageView.class);
    target.help3 = Utils.findRequiredViewAsType(source, R.id.iv_help_tip_3, "field 'help3'", ImageView.class);
    target.mFilterStr = Utils.findRequiredViewAsType(source, R.id.tv_filter_str, "field 'mFilterStr'", TextView.class);
    target.mFilterLayout = Utils.findRequiredViewAsType(source, R.id.ll_filter_layout, "field 'mFilterLayout'", LinearLayout.class);
    // From here on the description names only a method: the view is found so that it can take a
    // click, and nothing is assigned to target.
    view = Utils.findRequiredView(source, R.id.toolbar_home, "method 'onToolbarClick'");
    viewtoolbar_home = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onToolbarClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.toolbar_add, "method 'onToolbarClick'");
    viewtoolbar_add = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onToolbarClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.toolbar_filter, "method 'onToolbarClick'");
    viewtoolbar_filter = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onToolbarClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.toolbar_help, "method 'onToolbarClick'");
    viewtoolbar_help = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onToolbarClick(p0);
      }
    });
    // The draft view also goes to onToolbarClick, which therefore gets five different ids. For
    // example, a tap on the filter view calls onToolbarClick with a view whose getId() equals
    // R.id.toolbar_filter.
    view = Utils.findRequiredView(source, R.id.moment_draft, "method 'onToolbarClick'");
    viewmoment_draft = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onToolbarClick(p0);
      }
    });
  }

  /**
   * Overrides must call super. A second call throws because target was cleared on the first.
   */
  @Override
  @CallSuper
  public void unbind() {
    MomentFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls all fourteen fields the constructor set, so the fragment keeps no view references once
    // its view is gone.
    target.mMomentRecyclerView = null;
    target.mMomentRefreshLayout = null;
    target.mEmptyView = null;
    target.mToolbarClassName = null;
    target.mClassDetailView = null;
    target.uploadLayout = null;
    target.uploadNum = null;
    target.mHelpLayout1 = null;
    target.mHelpLayout2 = null;
    target.help1 = null;
    target.help2 = null;
    target.help3 = null;
    target.mFilterStr = null;
    target.mFilterLayout = null;

    // The listeners capture target; removing them leaves no path from these views back to the
    // fragment.
    viewhelp_layout1.setOnClickListener(null);
    viewhelp_layout1 = null;
    viewhelp_layout2.setOnClickListener(null);
    viewhelp_layout2 = null;
    viewtoolbar_home.setOnClickListener(null);
    viewtoolbar_home = null;
    viewtoolbar_add.setOnClickListener(null);
    viewtoolbar_add = null;
    viewtoolbar_filter.setOnClickListener(null);
    viewtoolbar_filter = null;
    viewtoolbar_help.setOnClickListener(null);
    viewtoolbar_help = null;
    viewmoment_draft.setOnClickListener(null);
    viewmoment_draft = null;
  }
}
