/*
 * Binds TeacherInviteActivity's views. The constructor sets the email field, routes the back and
 * submit buttons to onToolbarClick and the background layout to OnClick, each through a debouncing
 * listener. unbind clears the field and all three listeners.
 */
package com.jaldedex.childfolio.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jaldedex.childfolio.R;

public class TeacherInviteActivity_ViewBinding implements Unbinder {
  private TeacherInviteActivity target;

  private View view2131951959;

  private View view2131951960;

  private View view2131952055;

  @UiThread
  public TeacherInviteActivity_ViewBinding(TeacherInviteActivity target) {
    // Uses the window's decor view, so every view is looked up across the whole activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TeacherInviteActivity_ViewBinding(final TeacherInviteActivity target, View source) {
    this.target = target;

    View view;
    target.mEmailEdit = Utils.findRequiredViewAsType(source, R.id.tv_teacher_invite_email, "field 'mEmailEdit'", EditText.class);
    view = Utils.findRequiredView(source, R.id.toolbar_back, "method 'onToolbarClick'");
    view2131951959 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onToolbarClick(p0);
      }
    });
    // Submit shares onToolbarClick with back; the method tells the two apart by view id.
    view = Utils.findRequiredView(source, R.id.toolbar_submit, "method 'onToolbarClick'");
    view2131951960 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onToolbarClick(p0);
      }
    });
    // Tapping the background only hides the keyboard.
    view = Utils.findRequiredView(source, R.id.main_background_layout, "method 'OnClick'");
    view2131952055 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    TeacherInviteActivity target = this.target;
    // unbind can run only once; a second call throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEmailEdit = null;

    view2131951959.setOnClickListener(null);
    view2131951959 = null;
    view2131951960.setOnClickListener(null);
    view2131951960 = null;
    view2131952055.setOnClickListener(null);
    view2131952055 = null;
  }
}
