/*
 * Looks up seven views of a CourseListFragment inside a given source view and stores them in the
 * fragment's fields. Both text views send their clicks to the fragment's single onClick method.
 * unbind reverses this: it nulls the fields, removes the two click listeners and marks the binding
 * as cleared, so it can run only once.
 */
package com.jaldedex.childfolio.new_course;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.github.mmin18.widget.FlexLayout;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.jaldedex.childfolio.R;

public class CourseListFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null value here is how a second unbind call is detected.
   */
  private CourseListFragment target;

  /**
   * Kept apart from the fragment's field so unbind can still reach this view after mTextBrand has
   * been nulled.
   */
  private View textBrandView;

  private View textScreenView;

  @UiThread
  public CourseListFragment_ViewBinding(final CourseListFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if no view with this id exists under source; the description string
    // is only used in that error message.
    view = Utils.findRequiredView(source, R.id.mTextBrand, "field 'mTextBrand' and method 'onClick'");
    target.mTextBrand = Utils.castView(view, R.id.mTextBrand, "field 'mTextBrand'", TextView.class);
    textBrandView = view;
    // Both listeners call the same onClick and pass the clicked view, so the fragment has to tell
    // mTextBrand from mTextScreen by the view itself. The debouncing base class drops repeat
    // clicks that arrive in quick succession.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.mTextScreen, "field 'mTextScreen' and method 'onClick'");
    target.mTextScreen = Utils.castView(view, R.id.mTextScreen, "field 'mTextScreen'", TextView.class);
    textScreenView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    // These five views only need lookup plus a checked cast, because they get no listeners. That
    // is also why no extra view reference is kept for them.
    target.mRecyclerCourse = Utils.findRequiredViewAsType(source, R.id.mRecyclerCourse, "field 'mRecyclerCourse'", RecyclerView.class);
    target.mLinearList = Utils.findRequiredViewAsType(source, R.id.mLinearList, "field 'mLinearList'", LinearLayout.class);
    target.mTrlCourse = Utils.findRequiredViewAsType(source, R.id.mTrlCourse, "field 'mTrlCourse'", TwinklingRefreshLayout.class);
    target.mFlexNoData = Utils.findRequiredViewAsType(source, R.id.mFlexNoData, "field 'mFlexNoData'", FlexLayout.class);
    target.mFlexCollectNoData = Utils.findRequiredViewAsType(source, R.id.mFlexCollectNoData, "field 'mFlexCollectNoData'", FlexLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Reads target into a local and nulls the field first, so a second call throws instead of
    // clearing twice.
    CourseListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTextBrand = null;
    target.mTextScreen = null;
    target.mRecyclerCourse = null;
    target.mLinearList = null;
    target.mTrlCourse = null;
    target.mFlexNoData = null;
    target.mFlexCollectNoData = null;

    // The anonymous listeners capture the fragment, so they are removed here to drop the views'
    // hold on it.
    textBrandView.setOnClickListener(null);
    textBrandView = null;
    textScreenView.setOnClickListener(null);
    textScreenView = null;
  }
}
