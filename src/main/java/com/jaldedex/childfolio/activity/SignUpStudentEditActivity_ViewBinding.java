/*
 * Connects SignUpStudentEditActivity to its layout. The constructor looks up the two name fields
 * and the avatar view, and wires four views to the activity's click handlers through debouncing
 * listeners. unbind clears those fields and listeners; once target is null, a second call throws
 * IllegalStateException.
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
import com.jaldedex.childfolio.view.TextCircleImageView;

public class SignUpStudentEditActivity_ViewBinding implements Unbinder {
  private SignUpStudentEditActivity target;

  /**
   * The clicked views are kept so that unbind can remove their listeners.
   */
  private View view2131952357;

  private View view2131951959;

  private View view2131951960;

  private View view2131952055;

  @UiThread
  public SignUpStudentEditActivity_ViewBinding(SignUpStudentEditActivity target) {
    // Without an explicit root, views are looked up in the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SignUpStudentEditActivity_ViewBinding(final SignUpStudentEditActivity target, View source) {
    this.target = target;

    View view;
    target.mFirstName = Utils.findRequiredViewAsType(source, R.id.et_first_name, "field 'mFirstName'", EditText.class);
    target.mLastName = Utils.findRequiredViewAsType(source, R.id.et_last_name, "field 'mLastName'", EditText.class);
    // The avatar is both a bound field and a click target for OnClick, which
    // main_background_layout shares.
    view = Utils.findRequiredView(source, R.id.icon_header, "field 'mHeader' and method 'OnClick'");
    target.mHeader = Utils.castView(view, R.id.icon_header, "field 'mHeader'", TextCircleImageView.class);
    view2131952357 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.toolbar_back, "method 'onToolbarClick'");
    view2131951959 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onToolbarClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.toolbar_submit, "method 'onToolbarClick'");
    view2131951960 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onToolbarClick(p0);
      }
    });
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
    SignUpStudentEditActivity target = this.target;
    // target acts as the bound flag: it is nulled first, so a repeated unbind fails at once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mFirstName = null;
    target.mLastName = null;
    target.mHeader = null;

    view2131952357.setOnClickListener(null);
    view2131952357 = null;
    view2131951959.setOnClickListener(null);
    view2131951959 = null;
    view2131951960.setOnClickListener(null);
    view2131951960 = null;
    view2131952055.setOnClickListener(null);
    view2131952055 = null;
  }
}
