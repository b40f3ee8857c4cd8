/*
 * Connects the favourites activity's annotated fields to views found under a source view and
 * routes back-button clicks to backClick. The constructor fills all five fields, and unbind nulls
 * them and detaches the click listener. Unbinding the same instance twice throws.
 */
package com.jaldedex.childfolio.new_course;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jaldedex.childfolio.R;
import com.jaldedex.childfolio.view.IconTextView;

public class NewCourseCollectionActivity_ViewBinding implements Unbinder {
  private NewCourseCollectionActivity target;

  /**
   * The back button view is held here so unbind can detach its listener.
   */
  private View view2131951988;

  @UiThread
  public NewCourseCollectionActivity_ViewBinding(NewCourseCollectionActivity target) {
    // The one-argument form searches the whole window's decor view for the ids.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NewCourseCollectionActivity_ViewBinding(final NewCourseCollectionActivity target,
      View source) {
    this.target = target;

    View view;
    target.normal_top_bar_right_lt = Utils.findRequiredViewAsType(source, R.id.normal_top_bar_right_lt, "field 'normal_top_bar_right_lt'", RelativeLayout.class);
    // findRequiredView throws if the id is absent, and the description string names the field and
    // method in that error.
    view = Utils.findRequiredView(source, R.id.normal_top_bar_back_tv, "field 'normal_top_bar_back_tv' and method 'backClick'");
    target.normal_top_bar_back_tv = Utils.castView(view, R.id.normal_top_bar_back_tv, "field 'normal_top_bar_back_tv'", IconTextView.class);
    view2131951988 = view;
    // Debounced, so a rapid second tap is ignored until the first has been handled on the main
    // thread.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.backClick();
      }
    });
    target.normal_top_bar_title_tv = Utils.findRequiredViewAsType(source, R.id.normal_top_bar_title_tv, "field 'normal_top_bar_title_tv'", TextView.class);
    target.activity_course_collection_tablayout = Utils.findRequiredViewAsType(source, R.id.activity_course_collection_tablayout, "field 'activity_course_collection_tablayout'", TabLayout.class);
    target.activity_course_collection_viewpager = Utils.findRequiredViewAsType(source, R.id.activity_course_collection_viewpager, "field 'activity_course_collection_viewpager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NewCourseCollectionActivity target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.normal_top_bar_right_lt = null;
    target.normal_top_bar_back_tv = null;
    target.normal_top_bar_title_tv = null;
    target.activity_course_collection_tablayout = null;
    target.activity_course_collection_viewpager = null;

    // Detaching the listener means the button no longer keeps the activity reachable.
    view2131951988.setOnClickListener(null);
    view2131951988 = null;
  }
}
