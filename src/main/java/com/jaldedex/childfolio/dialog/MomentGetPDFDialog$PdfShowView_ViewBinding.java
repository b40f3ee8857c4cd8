/*
 * Binds a PdfShowView's views: the constructor looks up the required share layout and attaches a
 * debounced click listener to the close button that calls close(), and unbind() undoes both steps.
 */
package com.jaldedex.childfolio.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jaldedex.childfolio.R;

public class MomentGetPDFDialog$PdfShowView_ViewBinding implements Unbinder {
  private MomentGetPDFDialog.PdfShowView target;

  private View view2131952310;

  @UiThread
  public MomentGetPDFDialog$PdfShowView_ViewBinding(MomentGetPDFDialog.PdfShowView target) {
    // Passing the target as the source means every view is looked up inside the PdfShowView's own
    // hierarchy.
    this(target, target);
  }

  @UiThread
  public MomentGetPDFDialog$PdfShowView_ViewBinding(final MomentGetPDFDialog.PdfShowView target,
      View source) {
    this.target = target;

    View view;
    target.share = Utils.findRequiredViewAsType(source, R.id.btn_ok, "field 'share'", LinearLayout.class);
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
    MomentGetPDFDialog.PdfShowView target = this.target;
    // The first unbind() clears target, so a second call fails here instead of touching views that
    // were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.share = null;

    // Detaching the listener drops the anonymous listener's hold on the captured target before the
    // stored view reference is cleared.
    view2131952310.setOnClickListener(null);
    view2131952310 = null;
  }
}
