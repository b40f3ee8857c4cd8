/*
 * Connects CourseActivityPackActivity to its layout: it looks up each annotated view in a source
 * view, stores it in the matching field, and routes clicks on five of them to clickListener. The
 * single-argument constructor uses the activity window's decor view as that source. Required
 * lookups fail at once with a message naming the field when a view is missing or has the wrong
 * type. unbind reverses the work by clearing every field and detaching the click listeners, and it
 * may run only once.
 */
package com.jaldedex.childfolio.new_course;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jaldedex.childfolio.R;
import com.jaldedex.childfolio.view.IconTextView;

public class CourseActivityPackActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind; null afterwards, which is how a second unbind is detected.
   */
  private CourseActivityPackActivity target;

  /**
   * The five clickable views are kept in these fields only so unbind can remove their listeners.
   */
  private View view2131951988;

  private View view2131952141;

  private View view2131951992;

  private View view2131952138;

  private View view2131952129;

  @UiThread
  public CourseActivityPackActivity_ViewBinding(CourseActivityPackActivity target) {
    // The whole window content is searched, so every bound id must be in the activity's layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CourseActivityPackActivity_ViewBinding(final CourseActivityPackActivity target,
      View source) {
    this.target = target;

    View view;
    // Throws when the id is not found; the message names both the field and the click method that
    // needed it.
    view = Utils.findRequiredView(source, R.id.normal_top_bar_back_tv, "field 'normal_top_bar_back_tv' and method 'clickListener'");
    // Checks the found view against the field type before assigning it.
    target.normal_top_bar_back_tv = Utils.castView(view, R.id.normal_top_bar_back_tv, "field 'normal_top_bar_back_tv'", IconTextView.class);
    view2131951988 = view;
    // Debouncing guards against one tap running clickListener twice; all five clickable views
    // share the same handler, which tells them apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.clickListener(clicked);
      }
    });
    // Views with no click handler are found and type-checked in one call.
    target.normal_top_bar_title_tv = Utils.findRequiredViewAsType(source, R.id.normal_top_bar_title_tv, "field 'normal_top_bar_title_tv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.normal_top_bar_star_iv, "field 'normal_top_bar_star_iv' and method 'clickListener'");
    target.normal_top_bar_star_iv = Utils.castView(view, R.id.normal_top_bar_star_iv, "field 'normal_top_bar_star_iv'", ImageView.class);
    view2131951992 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.clickListener(clicked);
      }
    });
    target.normal_top_bar_lau_change_tv = Utils.findRequiredViewAsType(source, R.id.normal_top_bar_lau_change_tv, "field 'normal_top_bar_lau_change_tv'", TextView.class);
    target.activity_pack_img = Utils.findRequiredViewAsType(source, R.id.activity_pack_img, "field 'activity_pack_img'", ImageView.class);
    target.activity_pack_title_tv = Utils.findRequiredViewAsType(source, R.id.activity_pack_title_tv, "field 'activity_pack_title_tv'", TextView.class);
    target.activity_pack_age_tv = Utils.findRequiredViewAsType(source, R.id.activity_pack_age_tv, "field 'activity_pack_age_tv'", TextView.class);
    target.activity_pack_type_tv = Utils.findRequiredViewAsType(source, R.id.activity_pack_type_tv, "field 'activity_pack_type_tv'", TextView.class);
    target.activity_pack_tag_tv = Utils.findRequiredViewAsType(source, R.id.activity_pack_tag_tv, "field 'activity_pack_tag_tv'", TextView.class);
    target.activity_pack_introduction_tv = Utils.findRequiredViewAsType(source, R.id.activity_pack_introduction_tv, "field 'activity_pack_introduction_tv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.activity_pack_sucai_tv, "field 'activity_pack_sucai_tv' and method 'clickListener'");
    target.activity_pack_sucai_tv = Utils.castView(view, R.id.activity_pack_sucai_tv, "field 'activity_pack_sucai_tv'", TextView.class);
    view2131952141 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.clickListener(clicked);
      }
    });
    target.activity_pack_rv = Utils.findRequiredViewAsType(source, R.id.activity_pack_rv, "field 'activity_pack_rv'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.activity_pack_more_tv, "field 'activity_pack_more_tv' and method 'clickListener'");
    target.activity_pack_more_tv = Utils.castView(view, R.id.activity_pack_more_tv, "field 'activity_pack_more_tv'", TextView.class);
    view2131952138 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.clickListener(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.activity_pack_language_lt, "field 'activity_pack_language_lt' and method 'clickListener'");
    target.activity_pack_language_lt = Utils.castView(view, R.id.activity_pack_language_lt, "field 'activity_pack_language_lt'", RelativeLayout.class);
    view2131952129 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.clickListener(clicked);
      }
    });
    // Plain View fields need no cast, so only presence is checked.
    target.view_two = Utils.findRequiredView(source, R.id.view_two, "field 'view_two'");
    target.view_three = Utils.findRequiredView(source, R.id.view_three, "field 'view_three'");
    target.mTextChangeLanguage = Utils.findRequiredViewAsType(source, R.id.mTextChangeLanguage, "field 'mTextChangeLanguage'", TextView.class);
    target.mTextPicTitle = Utils.findRequiredViewAsType(source, R.id.mTextPicTitle, "field 'mTextPicTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CourseActivityPackActivity target = this.target;
    // A second unbind fails instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields lets the activity stop referencing views after unbinding.
    target.normal_top_bar_back_tv = null;
    target.normal_top_bar_title_tv = null;
    target.normal_top_bar_star_iv = null;
    target.normal_top_bar_lau_change_tv = null;
    target.activity_pack_img = null;
    target.activity_pack_title_tv = null;
    target.activity_pack_age_tv = null;
    target.activity_pack_type_tv = null;
    target.activity_pack_tag_tv = null;
    target.activity_pack_introduction_tv = null;
    target.activity_pack_sucai_tv = null;
    target.activity_pack_rv = null;
    target.activity_pack_more_tv = null;
    target.activity_pack_language_lt = null;
    target.view_two = null;
    target.view_three = null;
    target.mTextChangeLanguage = null;
    target.mTextPicTitle = null;

    // The anonymous listeners capture target, so detaching them keeps the views from referencing
    // the activity.
    view2131951988.setOnClickListener(null);
    view2131951988 = null;
    view2131952141.setOnClickListener(null);
    view2131952141 = null;
    view2131951992.setOnClickListener(null);
    view2131951992 = null;
    view2131952138.setOnClickListener(null);
    view2131952138 = null;
    view2131952129.setOnClickListener(null);
    view2131952129 = null;
  }
}
