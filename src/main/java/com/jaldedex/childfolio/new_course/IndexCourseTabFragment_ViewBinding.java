/*
 * Connects IndexCourseTabFragment's annotated fields to views found under a source view and routes
 * clicks on the search text and favourites icon to clickListener. The constructor fills the
 * fields, and unbind later nulls them and detaches the listeners. Each target can be unbound only
 * once.
 */
package com.jaldedex.childfolio.new_course;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jaldedex.childfolio.R;

public class IndexCourseTabFragment_ViewBinding implements Unbinder {
  private IndexCourseTabFragment target;

  /**
   * The clickable views are held here so unbind can remove their listeners after the target's
   * fields are cleared.
   */
  private View view2131952957;

  private View view2131952958;

  @UiThread
  public IndexCourseTabFragment_ViewBinding(final IndexCourseTabFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent, and the description string names the field and
    // method in that error.
    view = Utils.findRequiredView(source, R.id.fragment_index_tab_course_search_tv, "field 'fragment_index_tab_course_search_tv' and method 'clickListener'");
    target.fragment_index_tab_course_search_tv = Utils.castView(view, R.id.fragment_index_tab_course_search_tv, "field 'fragment_index_tab_course_search_tv'", TextView.class);
    view2131952957 = view;
    // The debouncing listener ignores further clicks until the main thread has handled the current
    // one, so a double tap opens only one activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickListener(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fragment_index_tab_course_collection_iv, "field 'fragment_index_tab_course_collection_iv' and method 'clickListener'");
    target.fragment_index_tab_course_collection_iv = Utils.castView(view, R.id.fragment_index_tab_course_collection_iv, "field 'fragment_index_tab_course_collection_iv'", ImageView.class);
    view2131952958 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickListener(p0);
      }
    });
    target.fragment_index_tab_rootview = Utils.findRequiredViewAsType(source, R.id.fragment_index_tab_rootview, "field 'fragment_index_tab_rootview'", LinearLayout.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.fragment_index_tab_course_tablayout, "field 'tabLayout'", TabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.fragment_index_tab_course_viewpager, "field 'viewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    IndexCourseTabFragment target = this.target;
    // A second unbind call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target reference is dropped before the fields are cleared, which is what makes a
    // repeated unbind fail.
    this.target = null;

    target.fragment_index_tab_course_search_tv = null;
    target.fragment_index_tab_course_collection_iv = null;
    target.fragment_index_tab_rootview = null;
    target.tabLayout = null;
    target.viewPager = null;

    // Removing the listeners means the views no longer keep the fragment reachable through their
    // click closures.
    view2131952957.setOnClickListener(null);
    view2131952957 = null;
    view2131952958.setOnClickListener(null);
    view2131952958 = null;
  }
}
