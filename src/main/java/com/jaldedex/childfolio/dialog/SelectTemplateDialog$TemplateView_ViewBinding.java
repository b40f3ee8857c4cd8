/*
 * Connects a SelectTemplateDialog.TemplateView to its layout. It fills the view's list and two
 * button fields with views found under a source view, and sends clicks on both buttons to the
 * target's single onClick method. unbind undoes this wiring. unbind clears the target before
 * anything else, so it may run only once.
 */
package com.jaldedex.childfolio.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jaldedex.childfolio.R;

public class SelectTemplateDialog$TemplateView_ViewBinding implements Unbinder {
  private SelectTemplateDialog.TemplateView target;

  private View btnCloseView;

  private View btnOkView;

  @UiThread
  public SelectTemplateDialog$TemplateView_ViewBinding(SelectTemplateDialog.TemplateView target) {
    // Uses the target as the source as well, so the ids are searched for inside the TemplateView
    // itself.
    this(target, target);
  }

  @UiThread
  public SelectTemplateDialog$TemplateView_ViewBinding(SelectTemplateDialog.TemplateView target,
      View source) {
    this.target = target;

    View view;
    // The quoted text names the field in the error that is raised when the id is missing from the
    // source or the view has the wrong type.
    target.list_template = Utils.findRequiredViewAsType(source, R.id.list_template, "field 'list_template'", ListView.class);
    view = Utils.findRequiredView(source, R.id.btn_close, "field 'btn_close' and method 'onClick'");
    target.btn_close = Utils.castView(view, R.id.btn_close, "field 'btn_close'", LinearLayout.class);
    // Keeps the raw view so that unbind can still remove its listener after the target's fields
    // are nulled.
    btnCloseView = view;
    // The debouncing listener ignores a click that follows another one too quickly, so a fast
    // double tap on close does not call onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_ok, "field 'btn_ok' and method 'onClick'");
    target.btn_ok = Utils.castView(view, R.id.btn_ok, "field 'btn_ok'", LinearLayout.class);
    btnOkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectTemplateDialog.TemplateView target = this.target;
    // Because target is set to null below, a second unbind call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.list_template = null;
    target.btn_close = null;
    target.btn_ok = null;

    // Removes the anonymous listeners, which hold the target, so the buttons no longer reach the
    // view.
    btnCloseView.setOnClickListener(null);
    btnCloseView = null;
    btnOkView.setOnClickListener(null);
    btnOkView = null;
  }
}
