/*
 * Wires the views and click handlers of the filter panel declared in MomentFilterDialog. The
 * constructor looks up each required child of the inflated layout by id, stores it in the matching
 * field of the target view, and gives the eight tappable views a listener that forwards to
 * target.onClick. Those eight views are also kept here so that unbind can detach their listeners.
 * unbind then clears every reference, and it may run only once per binding.
 */
package com.jaldedex.childfolio.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.aigestudio.wheelpicker.WheelPicker;
import com.jaldedex.childfolio.R;
import com.jaldedex.childfolio.view.SwitchGroupView;

public class MomentFilterDialog$MomentFilterView_ViewBinding implements Unbinder {
  /**
   * The view whose fields are filled in; unbind sets it to null, and that null is how a second
   * unbind call is detected.
   */
  private MomentFilterDialog.MomentFilterView target;

  /**
   * References to the eight views that received click listeners, kept only so that unbind can
   * remove those listeners again.
   */
  private View ratingPeriodClickView;
  private View startDateClickView;
  private View endDateClickView;
  private View closeClickView;
  private View okClickView;
  private View clearClickView;
  private View cancelClickView;
  private View doneClickView;

  /**
   * Uses the target as its own source root because MomentFilterView is a FrameLayout that has
   * already inflated its layout into itself.
   */
  @UiThread
  public MomentFilterDialog$MomentFilterView_ViewBinding(MomentFilterDialog.MomentFilterView target) {
    this(target, target);
  }

  /**
   * Utils.findRequiredView throws when an id is absent from source, so a layout missing any of
   * these ids fails here rather than leaving a null field.
   */
  @UiThread
  public MomentFilterDialog$MomentFilterView_ViewBinding(final MomentFilterDialog.MomentFilterView target,
      View source) {
    this.target = target;

    View view;
    // Fields that are only read, and never clicked, are looked up and cast in a single step.
    target.mSvRated = Utils.findRequiredViewAsType(source, R.id.sv_rated, "field 'mSvRated'", SwitchGroupView.class);
    target.mSvDraft = Utils.findRequiredViewAsType(source, R.id.sv_draft, "field 'mSvDraft'", SwitchGroupView.class);
    target.mImgMyMoment = Utils.findRequiredViewAsType(source, R.id.img_my_moment, "field 'mImgMyMoment'", ImageView.class);
    target.mSvShared = Utils.findRequiredViewAsType(source, R.id.sv_shared, "field 'mSvShared'", SwitchGroupView.class);
    target.mSvCreator = Utils.findRequiredViewAsType(source, R.id.sv_creator, "field 'mSvCreator'", SwitchGroupView.class);
    target.mSvType= Utils.findRequiredViewAsType(source, R.id.sv_type, "field 'mSvType'", SwitchGroupView.class);
    // Views that are both a field and a click target are found once and then cast, so one View
    // instance serves both the field and the listener.
    view = Utils.findRequiredView(source, R.id.ll_rating_period, "field 'mRatePerContainer' and method 'onClick'");
    target.mRatePerContainer = Utils.castView(view, R.id.ll_rating_period, "field 'mRatePerContainer'", LinearLayout.class);
    ratingPeriodClickView = view;
    // DebouncingOnClickListener drops a rapid second tap while the first is still being handled,
    // and then passes the view to onClick, which switches on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_start_date, "field 'mStartContainer' and method 'onClick'");
    target.mStartContainer = Utils.castView(view, R.id.ll_start_date, "field 'mStartContainer'", LinearLayout.class);
    startDateClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_end_date, "field 'mEndContainer' and method 'onClick'");
    target.mEndContainer = Utils.castView(view, R.id.ll_end_date, "field 'mEndContainer'", LinearLayout.class);
    endDateClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mTagsListView = Utils.findRequiredViewAsType(source, R.id.elv_tags, "field 'mTagsListView'", ExpandableListView.class);
    target.mRatingPeriodTV = Utils.findRequiredViewAsType(source, R.id.tv_rating_period, "field 'mRatingPeriodTV'", TextView.class);
    target.mStartDateTV = Utils.findRequiredViewAsType(source, R.id.tv_start_date, "field 'mStartDateTV'", TextView.class);
    target.mEndDateTV = Utils.findRequiredViewAsType(source, R.id.tv_end_date, "field 'mEndDateTV'", TextView.class);
    target.mRatingPeriodPicker = Utils.findRequiredViewAsType(source, R.id.wp_rating_period_picker, "field 'mRatingPeriodPicker'", WheelPicker.class);
    target.mRatingPeriodPickerlayout = Utils.findRequiredViewAsType(source, R.id.ll_wp_rating_period_picker, "field 'mRatingPeriodPickerlayout'", LinearLayout.class);
    target.mDomainListView = Utils.findRequiredViewAsType(source, R.id.lv_skills, "field 'mDomainListView'", ExpandableListView.class);
    target.llBase = Utils.findRequiredViewAsType(source, R.id.ll_base, "field 'llBase'", LinearLayout.class);
    // These five views have a click handler but no field, so only the local reference is kept for
    // unbind.
    view = Utils.findRequiredView(source, R.id.btn_close, "method 'onClick'");
    closeClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_ok, "method 'onClick'");
    okClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_clear, "method 'onClick'");
    clearClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_cancel, "method 'onClick'");
    cancelClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_done, "method 'onClick'");
    doneClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Clears the target fields first and then detaches the listeners, so no forwarded click can
   * reach a view whose fields have already been nulled.
   */
  @Override
  @CallSuper
  public void unbind() {
    MomentFilterDialog.MomentFilterView target = this.target;
    // Guards against a double unbind, which would otherwise hit a NullPointerException on the
    // listener views already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the target's view fields drops its references to the inflated hierarchy.
    target.mSvRated = null;
    target.mSvDraft = null;
    target.mImgMyMoment = null;
    target.mSvShared = null;
    target.mSvCreator = null;
    target.mSvType = null;
    target.mRatePerContainer = null;
    target.mStartContainer = null;
    target.mEndContainer = null;
    target.mTagsListView = null;
    target.mRatingPeriodTV = null;
    target.mStartDateTV = null;
    target.mEndDateTV = null;
    target.mRatingPeriodPicker = null;
    target.mRatingPeriodPickerlayout = null;
    target.mDomainListView = null;
    target.llBase = null;

    // Removing each listener releases the anonymous class that captured target, and each reference
    // is then cleared.
    ratingPeriodClickView.setOnClickListener(null);
    ratingPeriodClickView = null;
    startDateClickView.setOnClickListener(null);
    startDateClickView = null;
    endDateClickView.setOnClickListener(null);
    endDateClickView = null;
    closeClickView.setOnClickListener(null);
    closeClickView = null;
    okClickView.setOnClickListener(null);
    okClickView = null;
    clearClickView.setOnClickListener(null);
    clearClickView = null;
    cancelClickView.setOnClickListener(null);
    cancelClickView = null;
    doneClickView.setOnClickListener(null);
    doneClickView = null;
  }
}
