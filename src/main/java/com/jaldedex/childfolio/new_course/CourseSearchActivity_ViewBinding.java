/*
 * Connects a CourseSearchActivity to its layout. The two-argument constructor finds each required
 * view under a root, casts it to the field's type and assigns it to the activity. It attaches
 * debouncing click listeners to mImgBack, mTextSearch and mTextClearHistory, all forwarding to the
 * activity's onClick. Only mTextClearHistory has no activity field, but all three clicked views
 * are kept here so that unbind can remove their listeners before nulling the activity's fields.
 */
package com.jaldedex.childfolio.new_course;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.github.mmin18.widget.FlexLayout;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.jaldedex.childfolio.R;

public class CourseSearchActivity_ViewBinding implements Unbinder {
  private CourseSearchActivity target;

  private View view7f13015e;

  private View view7f130220;

  private View view7f130222;

  @UiThread
  public CourseSearchActivity_ViewBinding(CourseSearchActivity target) {
    // Searches the whole window content, starting from the decor view, for the bound ids.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CourseSearchActivity_ViewBinding(final CourseSearchActivity target, View source) {
    this.target = target;

    View view;
    // This view is both injected into a field and given a click listener, so it is looked up once
    // and then cast.
    view = Utils.findRequiredView(source, R.id.mImgBack, "field 'mImgBack' and method 'onClick'");
    // Fails with an exception if the found view is not an ImageView.
    target.mImgBack = Utils.castView(view, R.id.mImgBack, "field 'mImgBack'", ImageView.class);
    view7f13015e = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mEditSearch = Utils.findRequiredViewAsType(source, R.id.mEditSearch, "field 'mEditSearch'", EditText.class);
    target.mFlexHistory = Utils.findRequiredViewAsType(source, R.id.mFlexHistory, "field 'mFlexHistory'", FlexLayout.class);
    target.mRlvHistory = Utils.findRequiredViewAsType(source, R.id.mRlvHistory, "field 'mRlvHistory'", RecyclerView.class);
    target.mRlvSearchResult = Utils.findRequiredViewAsType(source, R.id.mRlvSearchResult, "field 'mRlvSearchResult'", RecyclerView.class);
    // The activity's keyboard search action triggers this listener through performClick.
    view = Utils.findRequiredView(source, R.id.mTextSearch, "field 'mTextSearch' and method 'onClick'");
    target.mTextSearch = Utils.castView(view, R.id.mTextSearch, "field 'mTextSearch'", TextView.class);
    view7f130220 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mFlexNoData = Utils.findRequiredViewAsType(source, R.id.mFlexNoData, "field 'mFlexNoData'", FlexLayout.class);
    target.mTrlCourse = Utils.findRequiredViewAsType(source, R.id.mTrlCourse, "field 'mTrlCourse'", TwinklingRefreshLayout.class);
    // Has no field on the activity; it is bound only for its click, which clears the history.
    view = Utils.findRequiredView(source, R.id.mTextClearHistory, "method 'onClick'");
    view7f130222 = view;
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
    CourseSearchActivity target = this.target;
    // Guards against a second unbind, which would otherwise dereference the already-nulled click
    // views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImgBack = null;
    target.mEditSearch = null;
    target.mFlexHistory = null;
    target.mRlvHistory = null;
    target.mRlvSearchResult = null;
    target.mTextSearch = null;
    target.mFlexNoData = null;
    target.mTrlCourse = null;

    // Each listener is removed before its reference is dropped, so the views no longer point back
    // to the activity.
    view7f13015e.setOnClickListener(null);
    view7f13015e = null;
    view7f130220.setOnClickListener(null);
    view7f130220 = null;
    view7f130222.setOnClickListener(null);
    view7f130222 = null;
  }
}
