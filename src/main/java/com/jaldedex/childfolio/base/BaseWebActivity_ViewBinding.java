/*
 * ButterKnife binding for BaseWebActivity. The constructor finds each bound view by id inside a
 * source view and assigns it to the activity field. It also wires the two back buttons to
 * onToolbarClick through debouncing listeners. unbind reverses all of this by nulling the fields
 * and detaching the listeners, and it may be called only once per binding.
 */
package com.jaldedex.childfolio.base;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jaldedex.childfolio.R;

public class BaseWebActivity_ViewBinding implements Unbinder {
  private BaseWebActivity target;

  /**
   * Kept so that unbind can remove the click listeners installed in the constructor.
   */
  private View toolbarBackView;
  private View normalTopBarBackView;

  @UiThread
  public BaseWebActivity_ViewBinding(BaseWebActivity target) {
    // The one-argument form searches the window's decor view, which covers the whole activity
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BaseWebActivity_ViewBinding(final BaseWebActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails when the id is missing or the view has another type, so every
    // id listed here must exist in the layout. The quoted field name is used in that failure
    // message.
    target.mIntenertLayout = Utils.findRequiredViewAsType(source, R.id.rl_no_intenert, "field 'mIntenertLayout'", RelativeLayout.class);
    target.mRetryTv = Utils.findRequiredViewAsType(source, R.id.tv_intenert_retry, "field 'mRetryTv'", TextView.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'mTitle'", TextView.class);
    target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", TextView.class);
    target.students = Utils.findRequiredViewAsType(source, R.id.students, "field 'students'", TextView.class);
    target.submit = Utils.findRequiredViewAsType(source, R.id.toolbar_submit, "field 'submit'", LinearLayout.class);
    target.toolBar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolBar'", LinearLayout.class);
    target.menu = Utils.findRequiredViewAsType(source, R.id.ll_menu, "field 'menu'", LinearLayout.class);
    target.mNewBar = Utils.findRequiredViewAsType(source, R.id.mNewBar, "field 'mNewBar'", LinearLayout.class);
    target.mNewBarTitle = Utils.findRequiredViewAsType(source, R.id.normal_top_bar_title_tv, "field 'mNewBarTitle'", TextView.class);
    target.mTopBarStar = Utils.findRequiredViewAsType(source, R.id.normal_top_bar_star_iv, "field 'mTopBarStar'", ImageView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.toolbar_back, "method 'onToolbarClick'");
    toolbarBackView = view;
    // DebouncingOnClickListener ignores taps that arrive too quickly after a previous one, so a
    // fast double tap does not call onToolbarClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onToolbarClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.normal_top_bar_back_tv, "method 'onToolbarClick'");
    normalTopBarBackView = view;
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
    BaseWebActivity target = this.target;
    // target is cleared on the first unbind, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIntenertLayout = null;
    target.mRetryTv = null;
    target.mTitle = null;
    target.content = null;
    target.students = null;
    target.submit = null;
    target.toolBar = null;
    target.menu = null;
    target.mNewBar = null;
    target.mNewBarTitle = null;
    target.mTopBarStar = null;

    // Listeners are detached before the view references are dropped, so the buttons can no longer
    // call back into the activity.
    toolbarBackView.setOnClickListener(null);
    toolbarBackView = null;
    normalTopBarBackView.setOnClickListener(null);
    normalTopBarBackView = null;
  }
}
