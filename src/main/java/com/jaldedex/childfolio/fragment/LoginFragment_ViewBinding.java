/*
 * Binds LoginFragment's view fields and its onClick handler to an inflated layout, and clears them
 * again in unbind. Four clickable views all forward to the same onClick, which switches on the
 * view id: the region toggle, the no-account link, and the student and teacher buttons. Only the
 * first two of these also fill fields on the fragment.
 */
package com.jaldedex.childfolio.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jaldedex.childfolio.R;
import com.jaldedex.childfolio.view.SwitchGroupView;

public class LoginFragment_ViewBinding implements Unbinder {
  /**
   * unbind nulls this, so a second unbind throws.
   */
  private LoginFragment target;

  /**
   * These are kept only so unbind can remove their listeners.
   */
  private View tvReleaseChooseView;
  private View tvNoAccountView;
  private View btnStudentView;
  private View btnTeacherView;

  @UiThread
  public LoginFragment_ViewBinding(final LoginFragment target, View source) {
    this.target = target;

    View view;
    target.mSwitchView = Utils.findRequiredViewAsType(source, R.id.sv, "field 'mSwitchView'", SwitchGroupView.class);
    view = Utils.findRequiredView(source, R.id.tv_release_choose, "field 'mTvChoose' and method 'onClick'");
    target.mTvChoose = Utils.castView(view, R.id.tv_release_choose, "field 'mTvChoose'", TextView.class);
    tvReleaseChooseView = view;
    // After one click on any debounced view, further clicks on all of them are ignored until a
    // message posted to the main thread runs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_no_account, "field 'mTvReg' and method 'onClick'");
    target.mTvReg = Utils.castView(view, R.id.tv_no_account, "field 'mTvReg'", TextView.class);
    tvNoAccountView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mIvLogo = Utils.findRequiredViewAsType(source, R.id.iv_logo, "field 'mIvLogo'", ImageView.class);
    target.layout = Utils.findRequiredViewAsType(source, R.id.layout, "field 'layout'", RelativeLayout.class);
    target.anjiLayout = Utils.findRequiredViewAsType(source, R.id.ll_anji, "field 'anjiLayout'", LinearLayout.class);
    // The student and teacher buttons have no field on the fragment; the only reason to hold them
    // here is to clear their listeners.
    view = Utils.findRequiredView(source, R.id.btn_student, "method 'onClick'");
    btnStudentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_teacher, "method 'onClick'");
    btnTeacherView = view;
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
    // Nulling target first makes a repeat call fail at once. Fields are cleared before listeners.
    LoginFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSwitchView = null;
    target.mTvChoose = null;
    target.mTvReg = null;
    target.mIvLogo = null;
    target.layout = null;
    target.anjiLayout = null;

    tvReleaseChooseView.setOnClickListener(null);
    tvReleaseChooseView = null;
    tvNoAccountView.setOnClickListener(null);
    tvNoAccountView = null;
    btnStudentView.setOnClickListener(null);
    btnStudentView = null;
    btnTeacherView.setOnClickListener(null);
    btnTeacherView = null;
  }
}
