/*
 * Fills CourseScreenView's three bound fields by looking up each id under a source view and
 * casting it to the declared type, and clears them again in unbind. The single-argument
 * constructor uses the target view itself as the source.
 */
package com.jaldedex.childfolio.new_course.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.mmin18.widget.FlexLayout;
import com.jaldedex.childfolio.R;

public class CourseScreenView_ViewBinding implements Unbinder {
  private CourseScreenView target;

  @UiThread
  public CourseScreenView_ViewBinding(CourseScreenView target) {
    this(target, target);
  }

  @UiThread
  public CourseScreenView_ViewBinding(CourseScreenView target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has a different type, and the message
    // names the field.
    target.mFlexScreen = Utils.findRequiredViewAsType(source, R.id.mFlexScreen, "field 'mFlexScreen'", FlexLayout.class);
    target.mTextTag = Utils.findRequiredViewAsType(source, R.id.mTextTag, "field 'mTextTag'", TextView.class);
    target.mRlChecked = Utils.findRequiredViewAsType(source, R.id.mRlChecked, "field 'mRlChecked'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CourseScreenView target = this.target;
    // target is nulled on the first unbind, so a second call throws instead of clearing the fields
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mFlexScreen = null;
    target.mTextTag = null;
    target.mRlChecked = null;
  }
}
