/*
 * Finds the registration screen's title, email, password, confirm-password and register-button
 * views and stores them in the target activity's fields. It then routes clicks on the register
 * button, the background layout and the toolbar back view to the activity's one btnOnclick
 * handler. The three click-source views are kept here only so unbind can detach their listeners
 * and release them. Binding runs on the UI thread once the layout is in place, and unbind undoes
 * it and may run only once.
 */
package com.jaldedex.childfolio.activity.child;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jaldedex.childfolio.R;

public class ChildRegisterActivity_ViewBinding implements Unbinder {
  private ChildRegisterActivity target;

  private View viewRegisterBtn;

  private View viewMainBackgroundLayout;

  private View viewToolbarBack;

  @UiThread
  public ChildRegisterActivity_ViewBinding(ChildRegisterActivity target) {
    // Searches the whole window's decor view, so the activity's content view must already be set
    // or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChildRegisterActivity_ViewBinding(final ChildRegisterActivity target, View source) {
    this.target = target;

    View view;
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.tv_sign_up_title, "field 'mTitle'", TextView.class);
    target.mEmail = Utils.findRequiredViewAsType(source, R.id.et_sign_up_email, "field 'mEmail'", EditText.class);
    target.mPwd = Utils.findRequiredViewAsType(source, R.id.et_sign_up_pwd, "field 'mPwd'", EditText.class);
    target.mConfirmPwd = Utils.findRequiredViewAsType(source, R.id.et_sign_up_confirm_pwd, "field 'mConfirmPwd'", EditText.class);
    // The register button is both a field and a click source, so it is looked up once and that
    // same view is cast and kept.
    view = Utils.findRequiredView(source, R.id.btn_student_register, "field 'mRegisterBtn' and method 'btnOnclick'");
    target.mRegisterBtn = Utils.castView(view, R.id.btn_student_register, "field 'mRegisterBtn'", Button.class);
    viewRegisterBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.btnOnclick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.main_background_layout, "method 'btnOnclick'");
    viewMainBackgroundLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.btnOnclick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.toolbar_back, "method 'btnOnclick'");
    viewToolbarBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.btnOnclick(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ChildRegisterActivity target = this.target;
    // target is nulled before anything else is cleared, so a second unbind throws here instead of
    // clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitle = null;
    target.mEmail = null;
    target.mPwd = null;
    target.mConfirmPwd = null;
    target.mRegisterBtn = null;

    // Removing the listeners drops the anonymous listener objects, which each hold the activity.
    viewRegisterBtn.setOnClickListener(null);
    viewRegisterBtn = null;
    viewMainBackgroundLayout.setOnClickListener(null);
    viewMainBackgroundLayout = null;
    viewToolbarBack.setOnClickListener(null);
    viewToolbarBack = null;
  }
}
