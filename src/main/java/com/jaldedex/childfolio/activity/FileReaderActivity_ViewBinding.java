/*
 * Wires FileReaderActivity's title and share-button fields to views found under a source view, and
 * routes taps on the share and back buttons to its onClick through debouncing listeners; unbind
 * clears all of it.
 */
package com.jaldedex.childfolio.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jaldedex.childfolio.R;

public class FileReaderActivity_ViewBinding implements Unbinder {
  private FileReaderActivity target;

  private View view2131951959;

  private View view2131952346;

  @UiThread
  public FileReaderActivity_ViewBinding(FileReaderActivity target) {
    // Uses the window's decor view as the root to search.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FileReaderActivity_ViewBinding(final FileReaderActivity target, View source) {
    this.target = target;

    View view;
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'mTvTitle'", TextView.class);
    // This lookup is required, so a layout without btn_ok fails here, naming the field and method
    // in the message.
    view = Utils.findRequiredView(source, R.id.btn_ok, "field 'mShare' and method 'onClick'");
    target.mShare = Utils.castView(view, R.id.btn_ok, "field 'mShare'", LinearLayout.class);
    view2131952346 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.toolbar_back, "method 'onClick'");
    view2131951959 = view;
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
    FileReaderActivity target = this.target;
    // A second unbind throws, since target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTitle = null;
    target.mShare = null;

    // Listeners are removed so the views stop calling into the activity.
    view2131952346.setOnClickListener(null);
    view2131952346 = null;
    view2131951959.setOnClickListener(null);
    view2131951959 = null;
  }
}
