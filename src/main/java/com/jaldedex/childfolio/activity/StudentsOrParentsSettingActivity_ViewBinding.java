/*
 * Binds nine switches, a title, two layouts and a back button of a
 * StudentsOrParentsSettingActivity by id. The constructor looks up each view under a root view and
 * stores it on the activity's fields. For every switch it also attaches a click listener that
 * calls onSwitchClick with the view cast to Switch. The back button gets a listener that calls
 * onClick. The binding keeps its own reference to each view that has a listener, so unbind can
 * detach those listeners and clear the activity's fields. After unbind has run once, any further
 * call fails.
 */
package com.jaldedex.childfolio.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jaldedex.childfolio.R;

public class StudentsOrParentsSettingActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind, so a null here marks a binding that has already been undone.
   */
  private StudentsOrParentsSettingActivity target;

  /**
   * These ten fields hold the same views that received click listeners, so unbind can detach each
   * listener even after the activity's own fields are nulled.
   */
  private View stuLikeView;
  private View stuCommentView;
  private View stuCommentApproveView;
  private View stuViewEachView;
  private View stuMomentApproveView;
  private View stuEditableView;
  private View prtLikeView;
  private View prtCommentView;
  private View prtCommentApproveView;
  private View toolbarBackView;

  @UiThread
  public StudentsOrParentsSettingActivity_ViewBinding(StudentsOrParentsSettingActivity target) {
    // Uses the window's decor view as the root, so every lookup searches the whole activity
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public StudentsOrParentsSettingActivity_ViewBinding(final StudentsOrParentsSettingActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is absent under source; the description string names the
    // field and method for that error message.
    view = Utils.findRequiredView(source, R.id.switch_manage_class_stu_like, "field 'mManageClsStuLike' and method 'onSwitchClick'");
    target.mManageClsStuLike = Utils.castView(view, R.id.switch_manage_class_stu_like, "field 'mManageClsStuLike'", Switch.class);
    stuLikeView = view;
    // ButterKnife's debouncing listener drops a click that arrives before the main thread has
    // moved past the previous one, so a fast double tap fires onSwitchClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // castParam turns the clicked View into the Switch parameter; all nine switches share this
        // one handler, which must tell them apart by the view it receives.
        target.onSwitchClick(Utils.castParam(v, "doClick", 0, "onSwitchClick", 0, Switch.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.switch_manage_class_stu_comment, "field 'mManageClsStuComment' and method 'onSwitchClick'");
    target.mManageClsStuComment = Utils.castView(view, R.id.switch_manage_class_stu_comment, "field 'mManageClsStuComment'", Switch.class);
    stuCommentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSwitchClick(Utils.castParam(v, "doClick", 0, "onSwitchClick", 0, Switch.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.switch_manage_class_stu_comment_approve, "field 'mManageClsStuCommentApprove' and method 'onSwitchClick'");
    target.mManageClsStuCommentApprove = Utils.castView(view, R.id.switch_manage_class_stu_comment_approve, "field 'mManageClsStuCommentApprove'", Switch.class);
    stuCommentApproveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSwitchClick(Utils.castParam(v, "doClick", 0, "onSwitchClick", 0, Switch.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.switch_manage_class_stu_view_each, "field 'mManageClsStuViewEach' and method 'onSwitchClick'");
    target.mManageClsStuViewEach = Utils.castView(view, R.id.switch_manage_class_stu_view_each, "field 'mManageClsStuViewEach'", Switch.class);
    stuViewEachView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSwitchClick(Utils.castParam(v, "doClick", 0, "onSwitchClick", 0, Switch.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.switch_manage_class_stu_moment_approve, "field 'mManageClsStuMomentApprove' and method 'onSwitchClick'");
    target.mManageClsStuMomentApprove = Utils.castView(view, R.id.switch_manage_class_stu_moment_approve, "field 'mManageClsStuMomentApprove'", Switch.class);
    stuMomentApproveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSwitchClick(Utils.castParam(v, "doClick", 0, "onSwitchClick", 0, Switch.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.switch_manage_class_stu_editable, "field 'mManageClsStuEditable' and method 'onSwitchClick'");
    target.mManageClsStuEditable = Utils.castView(view, R.id.switch_manage_class_stu_editable, "field 'mManageClsStuEditable'", Switch.class);
    stuEditableView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSwitchClick(Utils.castParam(v, "doClick", 0, "onSwitchClick", 0, Switch.class));
      }
    });
    // The three prt switches below follow the same pattern as the six stu switches above and call
    // the same handler.
    view = Utils.findRequiredView(source, R.id.switch_manage_class_prt_like, "field 'mManageClsPrtLike' and method 'onSwitchClick'");
    target.mManageClsPrtLike = Utils.castView(view, R.id.switch_manage_class_prt_like, "field 'mManageClsPrtLike'", Switch.class);
    prtLikeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSwitchClick(Utils.castParam(v, "doClick", 0, "onSwitchClick", 0, Switch.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.switch_manage_class_prt_comment, "field 'mManageClsPrtComment' and method 'onSwitchClick'");
    target.mManageClsPrtComment = Utils.castView(view, R.id.switch_manage_class_prt_comment, "field 'mManageClsPrtComment'", Switch.class);
    prtCommentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSwitchClick(Utils.castParam(v, "doClick", 0, "onSwitchClick", 0, Switch.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.switch_manage_class_prt_comment_approve, "field 'mManageClsPrtCommentApprove' and method 'onSwitchClick'");
    target.mManageClsPrtCommentApprove = Utils.castView(view, R.id.switch_manage_class_prt_comment_approve, "field 'mManageClsPrtCommentApprove'", Switch.class);
    prtCommentApproveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSwitchClick(Utils.castParam(v, "doClick", 0, "onSwitchClick", 0, Switch.class));
      }
    });
    // These three views get no listener; the typed lookup finds and casts in one step.
    target.titleView = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'titleView'", TextView.class);
    target.studentLayout = Utils.findRequiredViewAsType(source, R.id.ll_setting_students, "field 'studentLayout'", LinearLayout.class);
    target.parentLayout = Utils.findRequiredViewAsType(source, R.id.ll_setting_parents, "field 'parentLayout'", LinearLayout.class);
    // The back button is not stored on the activity, only kept here so its listener can be
    // removed.
    view = Utils.findRequiredView(source, R.id.toolbar_back, "method 'onClick'");
    toolbarBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Unlike the switches, onClick receives the raw View with no cast.
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // The local copy lets the field be cleared before the work below; a second unbind then finds
    // null and throws on the next line.
    StudentsOrParentsSettingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Drops the activity's references to the bound views.
    target.mManageClsStuLike = null;
    target.mManageClsStuComment = null;
    target.mManageClsStuCommentApprove = null;
    target.mManageClsStuViewEach = null;
    target.mManageClsStuMomentApprove = null;
    target.mManageClsStuEditable = null;
    target.mManageClsPrtLike = null;
    target.mManageClsPrtComment = null;
    target.mManageClsPrtCommentApprove = null;
    target.titleView = null;
    target.studentLayout = null;
    target.parentLayout = null;

    // Each listener is an anonymous class that captures target, so detaching it also drops that
    // reference from the view.
    stuLikeView.setOnClickListener(null);
    stuLikeView = null;
    stuCommentView.setOnClickListener(null);
    stuCommentView = null;
    stuCommentApproveView.setOnClickListener(null);
    stuCommentApproveView = null;
    stuViewEachView.setOnClickListener(null);
    stuViewEachView = null;
    stuMomentApproveView.setOnClickListener(null);
    stuMomentApproveView = null;
    stuEditableView.setOnClickListener(null);
    stuEditableView = null;
    prtLikeView.setOnClickListener(null);
    prtLikeView = null;
    prtCommentView.setOnClickListener(null);
    prtCommentView = null;
    prtCommentApproveView.setOnClickListener(null);
    prtCommentApproveView = null;
    toolbarBackView.setOnClickListener(null);
    toolbarBackView = null;
  }
}
