/*
 * Binds the top bar views and course list of TeacherTrainActivity, wires the back arrow's clicks
 * to the activity's onClick, and undoes all of it in unbind, which throws on a second call.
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

public class TeacherTrainActivity_ViewBinding implements Unbinder {
  private TeacherTrainActivity target;

  /**
   * Kept so unbind can detach the click listener from the back arrow after the activity's field is
   * cleared.
   */
  private View backView;

  @UiThread
  public TeacherTrainActivity_ViewBinding(TeacherTrainActivity target) {
    // With no source given, views are looked up in the activity's window decor view, so the
    // content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TeacherTrainActivity_ViewBinding(final TeacherTrainActivity target, View source) {
    this.target = target;

    View view;
    target.normal_top_bar_right_lt = Utils.findRequiredViewAsType(source, R.id.normal_top_bar_right_lt, "field 'normal_top_bar_right_lt'", RelativeLayout.class);
    // The back arrow is looked up once as a plain View, cast for the field, and reused for the
    // listener.
    view = Utils.findRequiredView(source, R.id.normal_top_bar_back_tv, "field 'normal_top_bar_back_tv' and method 'onClick'");
    target.normal_top_bar_back_tv = Utils.castView(view, R.id.normal_top_bar_back_tv, "field 'normal_top_bar_back_tv'", IconTextView.class);
    backView = view;
    // DebouncingOnClickListener drops clicks arriving right after an accepted one and passes the
    // rest to onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.normal_top_bar_title_tv = Utils.findRequiredViewAsType(source, R.id.normal_top_bar_title_tv, "field 'normal_top_bar_title_tv'", TextView.class);
    target.mRecyclerCourse = Utils.findRequiredViewAsType(source, R.id.mRecyclerCourse, "field 'mRecyclerCourse'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TeacherTrainActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.normal_top_bar_right_lt = null;
    target.normal_top_bar_back_tv = null;
    target.normal_top_bar_title_tv = null;
    target.mRecyclerCourse = null;

    // Removing the listener cuts the link from the view back to the activity's click handler.
    backView.setOnClickListener(null);
    backView = null;
  }
}
