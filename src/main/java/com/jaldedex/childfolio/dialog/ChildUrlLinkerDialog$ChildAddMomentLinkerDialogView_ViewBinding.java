/*
 * Wires ChildUrlLinkerDialog.ChildAddMomentLinkerDialogView to its layout. The constructor assigns
 * the title and content text views and attaches debounced listeners to the close and ok buttons.
 * Both listeners forward to the target's onClick, which switches on the view id. unbind detaches
 * the listeners and clears the fields.
 */
package com.jaldedex.childfolio.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jaldedex.childfolio.R;

public class ChildUrlLinkerDialog$ChildAddMomentLinkerDialogView_ViewBinding implements Unbinder {
  private ChildUrlLinkerDialog.ChildAddMomentLinkerDialogView target;

  /**
   * Keeps each button so unbind can remove the listener it set.
   */
  private View view2131952310;

  private View view2131952346;

  @UiThread
  public ChildUrlLinkerDialog$ChildAddMomentLinkerDialogView_ViewBinding(ChildUrlLinkerDialog.ChildAddMomentLinkerDialogView target) {
    // The view inflates its layout into itself, so it serves as both target and source.
    this(target, target);
  }

  @UiThread
  public ChildUrlLinkerDialog$ChildAddMomentLinkerDialogView_ViewBinding(final ChildUrlLinkerDialog.ChildAddMomentLinkerDialogView target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing from source, and the quoted text names the
    // field or method in the error.
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTitle'", TextView.class);
    target.mContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'mContent'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_close, "method 'onClick'");
    view2131952310 = view;
    // The debouncing listener drops a further click that arrives before the first is handled, so a
    // double tap cannot run onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_ok, "method 'onClick'");
    view2131952346 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ChildUrlLinkerDialog.ChildAddMomentLinkerDialogView target = this.target;
    // Unbinding is one-shot; a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitle = null;
    target.mContent = null;

    // Clearing the listeners drops the anonymous classes' references to the target view.
    view2131952310.setOnClickListener(null);
    view2131952310 = null;
    view2131952346.setOnClickListener(null);
    view2131952346 = null;
  }
}
