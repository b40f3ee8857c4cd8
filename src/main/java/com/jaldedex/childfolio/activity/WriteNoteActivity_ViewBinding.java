/*
 * The constructors find views by id in a source tree, store four of them into WriteNoteActivity's
 * fields and attach debounced click listeners that forward to onTemplateClick or onToolbarClick.
 * The four clicked views are also kept here so that unbind can detach their listeners as well as
 * null the activity's fields.
 */
package com.jaldedex.childfolio.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jaldedex.childfolio.R;

public class WriteNoteActivity_ViewBinding implements Unbinder {
  private WriteNoteActivity target;

  /**
   * Kept only so unbind can remove the listener; the activity never sees this reference.
   */
  private View saveTemplateView;

  private View selectTemplateView;

  private View toolbarBackView;

  private View toolbarSubmitView;

  @UiThread
  public WriteNoteActivity_ViewBinding(WriteNoteActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WriteNoteActivity_ViewBinding(final WriteNoteActivity target, View source) {
    this.target = target;

    View view;
    target.mCaptionEditText = Utils.findRequiredViewAsType(source, R.id.et_caption, "field 'mCaptionEditText'", EditText.class);
    target.mTvNoteLength = Utils.findRequiredViewAsType(source, R.id.tv_add_moment_note_length, "field 'mTvNoteLength'", TextView.class);
    // findRequiredView throws if the id is missing, with this description naming the field and
    // method in the message.
    view = Utils.findRequiredView(source, R.id.save_template, "field 'save_template' and method 'onTemplateClick'");
    target.save_template = Utils.castView(view, R.id.save_template, "field 'save_template'", TextView.class);
    saveTemplateView = view;
    // DebouncingOnClickListener drops clicks that come right after one it has handled, so a double
    // tap does not run the handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Both template views share one handler, which has to tell them apart by the view it
        // receives.
        target.onTemplateClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.select_template, "field 'select_template' and method 'onTemplateClick'");
    target.select_template = Utils.castView(view, R.id.select_template, "field 'select_template'", TextView.class);
    selectTemplateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTemplateClick(p0);
      }
    });
    // The toolbar views are bound for clicks only, so the activity keeps no field for them.
    view = Utils.findRequiredView(source, R.id.toolbar_back, "method 'onToolbarClick'");
    toolbarBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onToolbarClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.toolbar_submit, "method 'onToolbarClick'");
    toolbarSubmitView = view;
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
    WriteNoteActivity target = this.target;
    // Target is cleared on the first call, so unbinding twice throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCaptionEditText = null;
    target.mTvNoteLength = null;
    target.save_template = null;
    target.select_template = null;

    saveTemplateView.setOnClickListener(null);
    saveTemplateView = null;
    selectTemplateView.setOnClickListener(null);
    selectTemplateView = null;
    toolbarBackView.setOnClickListener(null);
    toolbarBackView = null;
    toolbarSubmitView.setOnClickListener(null);
    toolbarSubmitView = null;
  }
}
