/*
 * Wires WXShareViewActivity to its layout. It looks up the web view and the title text as required
 * views, and routes the close and OK buttons through debounced click listeners to the activity's
 * OnClick. unbind clears the fields and listeners and throws if called twice.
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
import com.jaldedex.childfolio.tbs.X5WebView;

public class WXShareViewActivity_ViewBinding implements Unbinder {
  private WXShareViewActivity target;

  /**
   * Kept so unbind can detach the close button's listener.
   */
  private View view2131952310;

  /**
   * Kept so unbind can detach the OK button's listener.
   */
  private View view2131952346;

  @UiThread
  public WXShareViewActivity_ViewBinding(WXShareViewActivity target) {
    // Binds against the window's decor view, so the layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WXShareViewActivity_ViewBinding(final WXShareViewActivity target, View source) {
    this.target = target;

    View view;
    // A missing or wrongly typed view throws an exception that names the field from the
    // description string.
    target.webView = Utils.findRequiredViewAsType(source, R.id.wv_share, "field 'webView'", X5WebView.class);
    target.mTvTile = Utils.findRequiredViewAsType(source, R.id.tv_share_title, "field 'mTvTile'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_close, "method 'OnClick'");
    view2131952310 = view;
    // The debouncing listener drops rapid repeat clicks, so one tap runs OnClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_ok, "method 'OnClick'");
    view2131952346 = view;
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
    WXShareViewActivity target = this.target;
    // The target is nulled before the fields are cleared, so a second unbind hits this check and
    // throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webView = null;
    target.mTvTile = null;

    view2131952310.setOnClickListener(null);
    view2131952310 = null;
    view2131952346.setOnClickListener(null);
    view2131952346 = null;
  }
}
