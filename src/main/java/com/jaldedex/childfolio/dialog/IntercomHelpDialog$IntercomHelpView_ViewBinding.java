/*
 * Wires IntercomHelpDialog.IntercomHelpView to its layout. It assigns the webView field and
 * attaches a debounced listener to the close button that calls the view's close method. unbind
 * detaches the listener and clears the field.
 */
package com.jaldedex.childfolio.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jaldedex.childfolio.R;

public class IntercomHelpDialog$IntercomHelpView_ViewBinding implements Unbinder {
  private IntercomHelpDialog.IntercomHelpView target;

  private View view2131952310;

  @UiThread
  public IntercomHelpDialog$IntercomHelpView_ViewBinding(IntercomHelpDialog.IntercomHelpView target) {
    this(target, target);
  }

  @UiThread
  public IntercomHelpDialog$IntercomHelpView_ViewBinding(final IntercomHelpDialog.IntercomHelpView target, View source) {
    this.target = target;

    View view;
    // Throws if the source layout has no view with this id.
    target.webView = Utils.findRequiredViewAsType(source, R.id.wv_intercom_help, "field 'webView'", WebView.class);
    view = Utils.findRequiredView(source, R.id.btn_close, "method 'close'");
    view2131952310 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.close();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    IntercomHelpDialog.IntercomHelpView target = this.target;
    // Unbinding is one-shot; a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webView = null;

    view2131952310.setOnClickListener(null);
    // Clearing the field releases the listener's reference to the target.
    view2131952310 = null;
  }
}
