/*
 * Binds CourseResourceActivity's four top-bar and list views and routes back-button clicks to
 * clickListener. unbind nulls these fields, removes the click listener and can be called only
 * once.
 */
package com.jaldedex.childfolio.new_course;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jaldedex.childfolio.R;
import com.jaldedex.childfolio.view.IconTextView;

public class CourseResourceActivity_ViewBinding implements Unbinder {
  private CourseResourceActivity target;

  /**
   * Holds the back button separately so unbind can remove its listener after the activity field is
   * nulled.
   */
  private View backView;

  @UiThread
  public CourseResourceActivity_ViewBinding(CourseResourceActivity target) {
    // Uses the window's decor view as the search root, so the content view must already be set, or
    // the required lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CourseResourceActivity_ViewBinding(final CourseResourceActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.normal_top_bar_back_tv, "field 'normal_top_bar_back_tv' and method 'clickListener'");
    target.normal_top_bar_back_tv = Utils.castView(view, R.id.normal_top_bar_back_tv, "field 'normal_top_bar_back_tv'", IconTextView.class);
    backView = view;
    // The anonymous listener captures the activity; the debouncing base class drops rapid repeat
    // clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.clickListener(clicked);
      }
    });
    target.normal_top_bar_title_tv = Utils.findRequiredViewAsType(source, R.id.normal_top_bar_title_tv, "field 'normal_top_bar_title_tv'", TextView.class);
    target.normal_top_bar_right_lt = Utils.findRequiredViewAsType(source, R.id.normal_top_bar_right_lt, "field 'normal_top_bar_right_lt'", RelativeLayout.class);
    target.course_resource_rv = Utils.findRequiredViewAsType(source, R.id.course_resource_rv, "field 'course_resource_rv'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Nulling target before clearing makes any second unbind throw IllegalStateException.
    CourseResourceActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.normal_top_bar_back_tv = null;
    target.normal_top_bar_title_tv = null;
    target.normal_top_bar_right_lt = null;
    target.course_resource_rv = null;

    // Detaching the listener removes the back button's reference to the activity through the
    // anonymous class.
    backView.setOnClickListener(null);
    backView = null;
  }
}
