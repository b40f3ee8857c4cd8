/*
 * Connects a CourseScreenActivity to its layout. The two-argument constructor finds each required
 * view under a root view, casts it to the field's type and stores it on the activity. It then
 * attaches debouncing click listeners to mImgBack, mBtnSure and mBtnRemake, and all three forward
 * to the activity's one onClick method. Those three views are also held in this object's own
 * fields so that unbind can later detach their listeners, null every injected field and drop the
 * activity reference.
 */
package com.jaldedex.childfolio.new_course;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.flexbox.FlexboxLayout;
import com.jaldedex.childfolio.R;

public class CourseScreenActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind, so a null target means the bindings were already released.
   */
  private CourseScreenActivity target;

  /**
   * Holds the clickable view only so unbind can remove its listener; the activity has no field for
   * it.
   */
  private View view7f13015e;

  private View view7f13021e;

  private View view7f13021d;

  @UiThread
  public CourseScreenActivity_ViewBinding(CourseScreenActivity target) {
    // Uses the window's decor view as the search root, so all the ids below must be found within
    // the whole window content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CourseScreenActivity_ViewBinding(final CourseScreenActivity target, View source) {
    this.target = target;

    View view;
    // Each findRequired call fails immediately with an exception if the id is absent or of the
    // wrong type, rather than leaving the field null.
    target.mFlexLanguage = Utils.findRequiredViewAsType(source, R.id.mFlexLanguage, "field 'mFlexLanguage'", FlexboxLayout.class);
    target.mTextSecondLevel = Utils.findRequiredViewAsType(source, R.id.mTextSecondLevel, "field 'mTextSecondLevel'", TextView.class);
    target.mTextThirdLevel = Utils.findRequiredViewAsType(source, R.id.mTextThirdLevel, "field 'mTextThirdLevel'", TextView.class);
    target.mViewSecond = Utils.findRequiredView(source, R.id.mViewSecond, "field 'mViewSecond'");
    target.mViewThird = Utils.findRequiredView(source, R.id.mViewThird, "field 'mViewThird'");
    target.mRecyclerAge = Utils.findRequiredViewAsType(source, R.id.mRecyclerAge, "field 'mRecyclerAge'", RecyclerView.class);
    target.mRecyclerSystem = Utils.findRequiredViewAsType(source, R.id.mRecyclerSystem, "field 'mRecyclerSystem'", RecyclerView.class);
    target.mRecyclerSystemSecond = Utils.findRequiredViewAsType(source, R.id.mRecyclerSystemSecond, "field 'mRecyclerSystemSecond'", RecyclerView.class);
    target.mRecyclerSystemThird = Utils.findRequiredViewAsType(source, R.id.mRecyclerSystemThird, "field 'mRecyclerSystemThird'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.mImgBack, "method 'onClick'");
    view7f13015e = view;
    // All three listeners call the same target.onClick, which must tell the clicks apart by the
    // view's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mBtnSure, "method 'onClick'");
    view7f13021e = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mBtnRemake, "method 'onClick'");
    view7f13021d = view;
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
    CourseScreenActivity target = this.target;
    // A second unbind call fails here instead of dereferencing the already-cleared views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is detached before its fields are cleared, so the guard above catches any later
    // call.
    this.target = null;

    target.mFlexLanguage = null;
    target.mTextSecondLevel = null;
    target.mTextThirdLevel = null;
    target.mViewSecond = null;
    target.mViewThird = null;
    target.mRecyclerAge = null;
    target.mRecyclerSystem = null;
    target.mRecyclerSystemSecond = null;
    target.mRecyclerSystemThird = null;

    // Listeners are removed before the references are dropped, so the anonymous listeners stop
    // holding the activity.
    view7f13015e.setOnClickListener(null);
    view7f13015e = null;
    view7f13021e.setOnClickListener(null);
    view7f13021e = null;
    view7f13021d.setOnClickListener(null);
    view7f13021d = null;
  }
}
