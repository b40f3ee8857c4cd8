/*
 * Looks up three views of a BaseWebFragment's layout in the given source view and stores them in
 * the fragment's fields: the web view, the no-network layout and its retry label. unbind sets them
 * back to null.
 */
package com.jaldedex.childfolio.base;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jaldedex.childfolio.R;
import com.jaldedex.childfolio.tbs.X5WebView;

public class BaseWebFragment_ViewBinding implements Unbinder {
  private BaseWebFragment target;

  @UiThread
  public BaseWebFragment_ViewBinding(BaseWebFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws, naming the field, when the id is absent from source or its
    // view has another type.
    target.mWeb = Utils.findRequiredViewAsType(source, R.id.container, "field 'mWeb'", X5WebView.class);
    target.mIntenertLayout = Utils.findRequiredViewAsType(source, R.id.rl_no_intenert, "field 'mIntenertLayout'", RelativeLayout.class);
    target.mRetryTv = Utils.findRequiredViewAsType(source, R.id.tv_intenert_retry, "field 'mRetryTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BaseWebFragment target = this.target;
    // A second unbind throws, because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mWeb = null;
    target.mIntenertLayout = null;
    target.mRetryTv = null;
  }
}
