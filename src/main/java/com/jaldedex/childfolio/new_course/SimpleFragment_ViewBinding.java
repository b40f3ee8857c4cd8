/*
 * Looks up twenty views by id inside a source view and stores each one, cast to its expected
 * widget type, into a field of the SimpleFragment it was built for. unbind later clears all those
 * fields and the link to the fragment. The constructor must run first, and unbind may run at most
 * once, because a second call finds the target already nulled and throws. Each lookup fails when
 * the id is missing from the source layout or the view has another type, and its quoted field
 * description is used in that failure's message.
 */
package com.jaldedex.childfolio.new_course;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.DrawerLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.mmin18.widget.FlexLayout;
import com.jaldedex.childfolio.R;
import com.zhy.view.flowlayout.TagFlowLayout;

public class SimpleFragment_ViewBinding implements Unbinder {
  /**
   * The fragment whose fields are filled; it stays set until unbind, and null afterward marks the
   * bindings as cleared.
   */
  private SimpleFragment target;

  /**
   * The source hierarchy must hold every id below, since each lookup is required; fields are
   * assigned in order, so a failure partway leaves the earlier fields already set.
   */
  @UiThread
  public SimpleFragment_ViewBinding(SimpleFragment target, View source) {
    this.target = target;

    target.drawerLayout = Utils.findRequiredViewAsType(source, R.id.drawerLayout, "field 'drawerLayout'", DrawerLayout.class);
    target.rvAgeGroups = Utils.findRequiredViewAsType(source, R.id.rvAgeGroups, "field 'rvAgeGroups'", RecyclerView.class);
    target.rlAgeGroups = Utils.findRequiredViewAsType(source, R.id.rlAgeGroups, "field 'rlAgeGroups'", SwipeRefreshLayout.class);
    target.rvDetail = Utils.findRequiredViewAsType(source, R.id.rvDetail, "field 'rvDetail'", RecyclerView.class);
    target.rlDetail = Utils.findRequiredViewAsType(source, R.id.rlDetail, "field 'rlDetail'", SwipeRefreshLayout.class);
    target.ageGroupsNoData = Utils.findRequiredViewAsType(source, R.id.ageGroupsNoData, "field 'ageGroupsNoData'", FlexLayout.class);
    target.detailNoData = Utils.findRequiredViewAsType(source, R.id.detailNoData, "field 'detailNoData'", FlexLayout.class);
    target.tflAgeGroups = Utils.findRequiredViewAsType(source, R.id.tflAgeGroups, "field 'tflAgeGroups'", TagFlowLayout.class);
    target.ivClose = Utils.findRequiredViewAsType(source, R.id.ivClose, "field 'ivClose'", ImageView.class);
    target.ivOpen = Utils.findRequiredViewAsType(source, R.id.ivOpen, "field 'ivOpen'", ImageView.class);
    target.ivBefore = Utils.findRequiredViewAsType(source, R.id.ivBefore, "field 'ivBefore'", ImageView.class);
    target.ivNext = Utils.findRequiredViewAsType(source, R.id.ivNext, "field 'ivNext'", ImageView.class);
    target.week1 = Utils.findRequiredViewAsType(source, R.id.week1, "field 'week1'", TextView.class);
    target.week2 = Utils.findRequiredViewAsType(source, R.id.week2, "field 'week2'", TextView.class);
    target.week3 = Utils.findRequiredViewAsType(source, R.id.week3, "field 'week3'", TextView.class);
    target.week4 = Utils.findRequiredViewAsType(source, R.id.week4, "field 'week4'", TextView.class);
    target.week5 = Utils.findRequiredViewAsType(source, R.id.week5, "field 'week5'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.tvTheme = Utils.findRequiredViewAsType(source, R.id.tvTheme, "field 'tvTheme'", TextView.class);
    target.tvAgeName = Utils.findRequiredViewAsType(source, R.id.tvAgeName, "field 'tvAgeName'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Reads the target into a local before nulling the field, so its views can still be cleared
    // after this instance drops the link; a second call sees null and throws instead of doing
    // nothing.
    SimpleFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field set by the constructor is reset here, so the fragment holds no views after
    // unbinding.
    target.drawerLayout = null;
    target.rvAgeGroups = null;
    target.rlAgeGroups = null;
    target.rvDetail = null;
    target.rlDetail = null;
    target.ageGroupsNoData = null;
    target.detailNoData = null;
    target.tflAgeGroups = null;
    target.ivClose = null;
    target.ivOpen = null;
    target.ivBefore = null;
    target.ivNext = null;
    target.week1 = null;
    target.week2 = null;
    target.week3 = null;
    target.week4 = null;
    target.week5 = null;
    target.tvTitle = null;
    target.tvTheme = null;
    target.tvAgeName = null;
  }
}
