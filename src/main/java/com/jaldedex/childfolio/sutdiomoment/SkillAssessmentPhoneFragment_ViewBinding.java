/*
 * Binds the skill assessment fragment's layout views to its fields and connects its click
 * handlers, then undoes both in unbind. The constructor finds each view by id under source and
 * casts it to the expected type before assigning it to the target. Five help layouts and the
 * backTv text are also kept in private fields, and each gets a debouncing listener that forwards
 * to the target's onHelpClick(View) or onClick(). unbind may run once, after the constructor; it
 * clears every target field and listener so the fragment's views can be released.
 */
package com.jaldedex.childfolio.sutdiomoment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.flexbox.FlexboxLayout;
import com.jaldedex.childfolio.R;

/**
 * Holds the fragment and each clickable view, so unbind can clear the target's fields and detach
 * the listeners it installed.
 */
public class SkillAssessmentPhoneFragment_ViewBinding implements Unbinder {
  private SkillAssessmentPhoneFragment target;

  /**
   * Kept only so unbind can remove the listener; the fragment's own mHelpLayout1 reference is
   * cleared separately.
   */
  private View helpLayout1ClickView;
  private View helpLayout2ClickView;
  private View helpLayout3ClickView;
  private View helpLayout4ClickView;
  private View helpLayout5ClickView;
  private View backTvClickView;

  /**
   * Must run on the UI thread. Every id here is required: a missing view, or one of the wrong
   * type, makes the lookup throw an exception whose message includes the quoted field and method
   * description.
   */
  @UiThread
  public SkillAssessmentPhoneFragment_ViewBinding(SkillAssessmentPhoneFragment target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView returns a plain View; castView then checks it is a RelativeLayout before it
    // is stored on the fragment, and the same view also receives the click listener.
    view = Utils.findRequiredView(source, R.id.help_layout1, "field 'mHelpLayout1' and method 'onHelpClick'");
    target.mHelpLayout1 = Utils.castView(view, R.id.help_layout1, "field 'mHelpLayout1'", RelativeLayout.class);
    helpLayout1ClickView = view;
    // The debouncing listener lets through only the first of rapid repeat clicks. All five help
    // layouts call the same onHelpClick and pass the tapped view, so the fragment can tell them
    // apart by the view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onHelpClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.help_layout2, "field 'mHelpLayout2' and method 'onHelpClick'");
    target.mHelpLayout2 = Utils.castView(view, R.id.help_layout2, "field 'mHelpLayout2'", RelativeLayout.class);
    helpLayout2ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onHelpClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.help_layout3, "field 'mHelpLayout3' and method 'onHelpClick'");
    target.mHelpLayout3 = Utils.castView(view, R.id.help_layout3, "field 'mHelpLayout3'", RelativeLayout.class);
    helpLayout3ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onHelpClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.help_layout4, "field 'mHelpLayout4' and method 'onHelpClick'");
    target.mHelpLayout4 = Utils.castView(view, R.id.help_layout4, "field 'mHelpLayout4'", RelativeLayout.class);
    helpLayout4ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onHelpClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.help_layout5, "field 'mHelpLayout5' and method 'onHelpClick'");
    target.mHelpLayout5 = Utils.castView(view, R.id.help_layout5, "field 'mHelpLayout5'", RelativeLayout.class);
    helpLayout5ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onHelpClick(p0);
      }
    });
    // These views get no click handling, so findRequiredViewAsType does the lookup and the type
    // check in one call and nothing else is saved here.
    target.mHelpTip1 = Utils.findRequiredViewAsType(source, R.id.iv_help_tip_1, "field 'mHelpTip1'", ImageView.class);
    target.mHelpTip2 = Utils.findRequiredViewAsType(source, R.id.iv_help_tip_2, "field 'mHelpTip2'", ImageView.class);
    target.mRecentSkillContainer = Utils.findRequiredViewAsType(source, R.id.fl_recent_skill, "field 'mRecentSkillContainer'", FlexboxLayout.class);
    target.mDomainListView = Utils.findRequiredViewAsType(source, R.id.lv_skills, "field 'mDomainListView'", ExpandableListView.class);
    target.mSelectedSkillContainer = Utils.findRequiredViewAsType(source, R.id.fl_skills, "field 'mSelectedSkillContainer'", FlexboxLayout.class);
    target.mChildListContainer = Utils.findRequiredViewAsType(source, R.id.rv_stu, "field 'mChildListContainer'", ListView.class);
    target.mSkillScrollView = Utils.findRequiredViewAsType(source, R.id.nsv, "field 'mSkillScrollView'", HorizontalScrollView.class);
    target.mSkillLayout = Utils.findRequiredViewAsType(source, R.id.rl_add_skills, "field 'mSkillLayout'", RelativeLayout.class);
    target.mSkillLayoutBtn = Utils.findRequiredViewAsType(source, R.id.rl_add_skills_btn, "field 'mSkillLayoutBtn'", RelativeLayout.class);
    target.mTvCancel = Utils.findRequiredViewAsType(source, R.id.tv_add_moment_skills_cancel, "field 'mTvCancel'", TextView.class);
    target.mTvDone = Utils.findRequiredViewAsType(source, R.id.tv_add_moment_skills_done, "field 'mTvDone'", TextView.class);
    target.mSkillContent = Utils.findRequiredViewAsType(source, R.id.rl_skill_content, "field 'mSkillContent'", RelativeLayout.class);
    target.mTvShortName = Utils.findRequiredViewAsType(source, R.id.tv_skill_short_name, "field 'mTvShortName'", TextView.class);
    target.mTvDesc = Utils.findRequiredViewAsType(source, R.id.tv_skill_description, "field 'mTvDesc'", TextView.class);
    target.mTvRate = Utils.findRequiredViewAsType(source, R.id.tv_skill_rate, "field 'mTvRate'", TextView.class);
    target.mTvDelete = Utils.findRequiredViewAsType(source, R.id.tv_skill_delete, "field 'mTvDelete'", TextView.class);
    // line is stored as a plain View, so there is no type check beyond the view existing.
    target.line = Utils.findRequiredView(source, R.id.skill_color_line, "field 'line'");
    view = Utils.findRequiredView(source, R.id.tv_go_add_detail, "field 'backTv' and method 'onClick'");
    target.backTv = Utils.castView(view, R.id.tv_go_add_detail, "field 'backTv'", TextView.class);
    backTvClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // onClick takes no arguments, so the tapped view is not passed on, unlike the help
        // layouts.
        target.onClick();
      }
    });
  }

  /**
   * Clears the fragment's view fields first, then detaches each saved listener and drops the saved
   * views.
   */
  @Override
  @CallSuper
  public void unbind() {
    SkillAssessmentPhoneFragment target = this.target;
    // A null target means unbind already ran, so a second call fails loudly instead of clearing
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mHelpLayout1 = null;
    target.mHelpLayout2 = null;
    target.mHelpLayout3 = null;
    target.mHelpLayout4 = null;
    target.mHelpLayout5 = null;
    target.mHelpTip1 = null;
    target.mHelpTip2 = null;
    target.mRecentSkillContainer = null;
    target.mDomainListView = null;
    target.mSelectedSkillContainer = null;
    target.mChildListContainer = null;
    target.mSkillScrollView = null;
    target.mSkillLayout = null;
    target.mSkillLayoutBtn = null;
    target.mTvCancel = null;
    target.mTvDone = null;
    target.mSkillContent = null;
    target.mTvShortName = null;
    target.mTvDesc = null;
    target.mTvRate = null;
    target.mTvDelete = null;
    target.line = null;
    target.backTv = null;

    // The saved views are used here because the fragment's matching fields were nulled above;
    // without them the listeners could not be removed.
    helpLayout1ClickView.setOnClickListener(null);
    helpLayout1ClickView = null;
    helpLayout2ClickView.setOnClickListener(null);
    helpLayout2ClickView = null;
    helpLayout3ClickView.setOnClickListener(null);
    helpLayout3ClickView = null;
    helpLayout4ClickView.setOnClickListener(null);
    helpLayout4ClickView = null;
    helpLayout5ClickView.setOnClickListener(null);
    helpLayout5ClickView = null;
    backTvClickView.setOnClickListener(null);
    backTvClickView = null;
  }
}
