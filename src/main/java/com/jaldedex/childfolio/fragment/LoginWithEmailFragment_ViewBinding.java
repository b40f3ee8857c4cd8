/*
 * Connects LoginWithEmailFragment to its inflated layout. The constructor looks up both EditTexts
 * and the four clickable views in source, stores the text fields on target, and routes each click
 * through a DebouncingOnClickListener to target.onClick. unbind undoes all of this: it clears the
 * fragment's fields, detaches the listeners and drops the stored views.
 */
package com.jaldedex.childfolio.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jaldedex.childfolio.R;

public class LoginWithEmailFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, so a null value marks the bindings as already released.
   */
  private LoginWithEmailFragment target;

  /**
   * Each view field keeps one clickable view so unbind can remove its listener later.
   */
  private View view2131951959;

  private View view2131952972;

  private View view2131952973;

  private View view2131952055;

  @UiThread
  public LoginWithEmailFragment_ViewBinding(final LoginWithEmailFragment target, View source) {
    this.target = target;

    View view;
    // A missing id makes the required lookup throw, with the quoted text naming the field in the
    // message.
    target.mEmail = Utils.findRequiredViewAsType(source, R.id.et_teacher_login_email, "field 'mEmail'", EditText.class);
    target.mPwd = Utils.findRequiredViewAsType(source, R.id.et_teacher_login_pwd, "field 'mPwd'", EditText.class);
    view = Utils.findRequiredView(source, R.id.main_background_layout, "method 'onClick'");
    view2131952055 = view;
    // The debouncing listener ignores further debounced clicks until the current one has been
    // handled, so a quick double tap on login starts only one request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_teacher_login, "method 'onClick'");
    view2131952972 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_teacher_login_forget, "method 'onClick'");
    view2131952973 = view;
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
    LoginWithEmailFragment target = this.target;
    // Reading and clearing target first makes a second unbind throw instead of nulling the fields
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEmail = null;
    target.mPwd = null;

    view2131952055.setOnClickListener(null);
    view2131952055 = null;
    view2131952972.setOnClickListener(null);
    view2131952972 = null;
    view2131952973.setOnClickListener(null);
    view2131952973 = null;
    view2131951959.setOnClickListener(null);
    view2131951959 = null;
  }
}
