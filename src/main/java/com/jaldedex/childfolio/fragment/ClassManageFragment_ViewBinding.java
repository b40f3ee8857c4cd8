/*
 * Binds a ClassManageFragment to its inflated layout. The constructor looks up each required view
 * by id under a source view, stores typed references in the fragment's fields, and attaches
 * debounced click listeners that forward to the fragment's onRadioButtonClick, onSwitchClick,
 * onClick and onToolbarClick handlers. Every view that gets a listener is also kept in a private
 * field of this binder, because the fragment has fields for only some of them and unbind needs all
 * of them. unbind reverses the constructor exactly once: it clears the fragment's view fields,
 * detaches each listener and drops the fragment reference, so a second call throws.
 */
package com.jaldedex.childfolio.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.ScrollView;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.jaldedex.childfolio.R;
import com.jaldedex.childfolio.view.EmbedListView;

/**
 * Implements Unbinder so the owner can hold it through that interface and call unbind when the
 * fragment's views go away; until then the binder holds the fragment strongly, and each listener
 * does too.
 */
public class ClassManageFragment_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled by unbind, so a null value here is the marker that the
   * bindings were already cleared.
   */
  private ClassManageFragment target;

  /**
   * Each of these View fields keeps one view that received a click listener, whether or not the
   * fragment also has a field for it. unbind dereferences all of them without null checks, which
   * holds because the constructor either assigns every one or throws before returning.
   */
  private View rbClassTabView;

  private View rbTeacherTabView;

  private View rbStudentTabView;

  private View switchStuView;

  private View switchStuLike;

  private View switchStuComment;

  private View switchStuCommentApprove;

  private View switchStuViewEach;

  private View switchStuMomentApprove;

  private View switchStuEditable;

  private View switchPrtView;

  private View switchPrtLike;

  private View switchPrtComment;

  private View switchPrtCommentApprove;

  private View switchTagShare;

  private View tvInviteTeacher;

  private View tvInviteObserver;

  private View toolbarHome;

  /**
   * Only the binder references the parent tab view; the fragment has no field for it, so this is
   * the sole handle unbind uses to detach its listener.
   */
  private View rbParentTab;

  private View mainBackgroundLayout;

  private View llManageClassQrCode;

  private View llManageClassClsGrade;

  private View llManageClassSchool;

  private View llManageClassFramework;

  private View llManageClassClsGroup;

  private View llManageClassRatActive;

  private View llManageClassRatManage;

  private View llManageClassTagManageTag;

  private View llManageClassTagAccess;

  private View tvManageClassArchive;

  private View llManageParentSetting;

  private View llManageStudentSetting;

  /**
   * Must run on the main thread. Each lookup searches the hierarchy under source by id. A missing
   * view or a view of the wrong type makes Butter Knife throw an IllegalStateException whose
   * message includes the quoted description string. Those strings only feed the error report and
   * have no effect on the binding itself.
   */
  @UiThread
  public ClassManageFragment_ViewBinding(final ClassManageFragment target, View source) {
    this.target = target;

    // Reused scratch variable: each listener binding first fetches the untyped view into it, then
    // casts it for the fragment field and stores the same instance in this binder's own field.
    View view;
    // Plain field bindings like this one combine lookup and type check in one call and attach
    // nothing, so unbind only has to null the fragment field.
    target.mToolbarClassName = Utils.findRequiredViewAsType(source, R.id.toolbar_class_name, "field 'mToolbarClassName'", TextView.class);
    // Views that are both a field and a click target are fetched once, untyped, so the cast, the
    // binder field and the listener all refer to the same instance.
    view = Utils.findRequiredView(source, R.id.rb_class_tab, "field 'mClassRadioBtn' and method 'onRadioButtonClick'");
    target.mClassRadioBtn = Utils.castView(view, R.id.rb_class_tab, "field 'mClassRadioBtn'", RadioButton.class);
    // Kept here so unbind reaches this exact view even if the fragment's own field has been
    // reassigned by then.
    rbClassTabView = view;
    // DebouncingOnClickListener drops any click that arrives before the previous debounced click's
    // posted re-enable has run on the main thread. The flag behind this is static, so it applies
    // across all such listeners: two quick taps on different tabs or switches deliver only the
    // first.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // castParam casts the clicked view to RadioButton for the handler's parameter; the extra
        // arguments are used only in the error message if that cast fails. By the time the handler
        // runs, RadioButton's own click handling has already checked this button.
        target.onRadioButtonClick(Utils.castParam(v, "doClick", 0, "onRadioButtonClick", 0, RadioButton.class));
      }
    });
    // The teacher and student tabs repeat the class tab's pattern and share the same handler.
    // onRadioButtonClick can tell them apart only through the view it receives.
    view = Utils.findRequiredView(source, R.id.rb_teacher_tab, "field 'mTeacherRadioBtn' and method 'onRadioButtonClick'");
    target.mTeacherRadioBtn = Utils.castView(view, R.id.rb_teacher_tab, "field 'mTeacherRadioBtn'", RadioButton.class);
    rbTeacherTabView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onRadioButtonClick(Utils.castParam(v, "doClick", 0, "onRadioButtonClick", 0, RadioButton.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.rb_student_tab, "field 'mStudentRadioBtn' and method 'onRadioButtonClick'");
    target.mStudentRadioBtn = Utils.castView(view, R.id.rb_student_tab, "field 'mStudentRadioBtn'", RadioButton.class);
    rbStudentTabView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onRadioButtonClick(Utils.castParam(v, "doClick", 0, "onRadioButtonClick", 0, RadioButton.class));
      }
    });
    // The views bound from here to the first switch get no listener. They have no binder field,
    // and unbind only nulls the fragment's reference to them.
    target.mManageClassContainer = Utils.findRequiredViewAsType(source, R.id.sv_manage_class_container, "field 'mManageClassContainer'", ScrollView.class);
    target.mManageClsName = Utils.findRequiredViewAsType(source, R.id.et_manage_class_cls_name, "field 'mManageClsName'", EditText.class);
    target.mManageClsGradeTip = Utils.findRequiredViewAsType(source, R.id.tv_manage_class_cls_grade, "field 'mManageClsGradeTip'", TextView.class);
    target.mManageClsSchoolTip = Utils.findRequiredViewAsType(source, R.id.tv_manage_class_school, "field 'mManageClsSchoolTip'", TextView.class);
    target.mManageClsFrameworkTip = Utils.findRequiredViewAsType(source, R.id.tv_manage_class_framework, "field 'mManageClsFrameworkTip'", TextView.class);
    target.mManageClsGroupTip = Utils.findRequiredViewAsType(source, R.id.tv_manage_class_cls_group, "field 'mManageClsGroupTip'", TextView.class);
    target.mManageClsRatActiveTip = Utils.findRequiredViewAsType(source, R.id.tv_manage_class_rat_active, "field 'mManageClsRatActiveTip'", TextView.class);
    // Each switch routes to onSwitchClick with a Switch cast. Because Switch is a CompoundButton,
    // its checked state has already flipped before the listener runs, so the handler sees the new
    // value.
    view = Utils.findRequiredView(source, R.id.switch_manage_class_stu_view, "field 'mManageClsStuView' and method 'onSwitchClick'");
    target.mManageClsStuView = Utils.castView(view, R.id.switch_manage_class_stu_view, "field 'mManageClsStuView'", Switch.class);
    switchStuView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSwitchClick(Utils.castParam(v, "doClick", 0, "onSwitchClick", 0, Switch.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.switch_manage_class_stu_like, "field 'mManageClsStuLike' and method 'onSwitchClick'");
    target.mManageClsStuLike = Utils.castView(view, R.id.switch_manage_class_stu_like, "field 'mManageClsStuLike'", Switch.class);
    switchStuLike = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSwitchClick(Utils.castParam(v, "doClick", 0, "onSwitchClick", 0, Switch.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.switch_manage_class_stu_comment, "field 'mManageClsStuComment' and method 'onSwitchClick'");
    target.mManageClsStuComment = Utils.castView(view, R.id.switch_manage_class_stu_comment, "field 'mManageClsStuComment'", Switch.class);
    switchStuComment = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSwitchClick(Utils.castParam(v, "doClick", 0, "onSwitchClick", 0, Switch.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.switch_manage_class_stu_comment_approve, "field 'mManageClsStuCommentApprove' and method 'onSwitchClick'");
    target.mManageClsStuCommentApprove = Utils.castView(view, R.id.switch_manage_class_stu_comment_approve, "field 'mManageClsStuCommentApprove'", Switch.class);
    switchStuCommentApprove = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSwitchClick(Utils.castParam(v, "doClick", 0, "onSwitchClick", 0, Switch.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.switch_manage_class_stu_view_each, "field 'mManageClsStuViewEach' and method 'onSwitchClick'");
    target.mManageClsStuViewEach = Utils.castView(view, R.id.switch_manage_class_stu_view_each, "field 'mManageClsStuViewEach'", Switch.class);
    switchStuViewEach = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSwitchClick(Utils.castParam(v, "doClick", 0, "onSwitchClick", 0, Switch.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.switch_manage_class_stu_moment_approve, "field 'mManageClsStuMomentApprove' and method 'onSwitchClick'");
    target.mManageClsStuMomentApprove = Utils.castView(view, R.id.switch_manage_class_stu_moment_approve, "field 'mManageClsStuMomentApprove'", Switch.class);
    switchStuMomentApprove = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSwitchClick(Utils.castParam(v, "doClick", 0, "onSwitchClick", 0, Switch.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.switch_manage_class_stu_editable, "field 'mManageClsStuEditable' and method 'onSwitchClick'");
    target.mManageClsStuEditable = Utils.castView(view, R.id.switch_manage_class_stu_editable, "field 'mManageClsStuEditable'", Switch.class);
    switchStuEditable = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSwitchClick(Utils.castParam(v, "doClick", 0, "onSwitchClick", 0, Switch.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.switch_manage_class_prt_view, "field 'mManageClsPrtView' and method 'onSwitchClick'");
    target.mManageClsPrtView = Utils.castView(view, R.id.switch_manage_class_prt_view, "field 'mManageClsPrtView'", Switch.class);
    switchPrtView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSwitchClick(Utils.castParam(v, "doClick", 0, "onSwitchClick", 0, Switch.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.switch_manage_class_prt_like, "field 'mManageClsPrtLike' and method 'onSwitchClick'");
    target.mManageClsPrtLike = Utils.castView(view, R.id.switch_manage_class_prt_like, "field 'mManageClsPrtLike'", Switch.class);
    switchPrtLike = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSwitchClick(Utils.castParam(v, "doClick", 0, "onSwitchClick", 0, Switch.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.switch_manage_class_prt_comment, "field 'mManageClsPrtComment' and method 'onSwitchClick'");
    target.mManageClsPrtComment = Utils.castView(view, R.id.switch_manage_class_prt_comment, "field 'mManageClsPrtComment'", Switch.class);
    switchPrtComment = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSwitchClick(Utils.castParam(v, "doClick", 0, "onSwitchClick", 0, Switch.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.switch_manage_class_prt_comment_approve, "field 'mManageClsPrtCommentApprove' and method 'onSwitchClick'");
    target.mManageClsPrtCommentApprove = Utils.castView(view, R.id.switch_manage_class_prt_comment_approve, "field 'mManageClsPrtCommentApprove'", Switch.class);
    switchPrtCommentApprove = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSwitchClick(Utils.castParam(v, "doClick", 0, "onSwitchClick", 0, Switch.class));
      }
    });
    // The tag share switch uses the same handler as the student and parent switches. The handler
    // receives no other argument, so the switch instance is its only way to tell which setting was
    // tapped.
    view = Utils.findRequiredView(source, R.id.switch_manage_class_tag_share, "field 'mManageTagShare' and method 'onSwitchClick'");
    target.mManageTagShare = Utils.castView(view, R.id.switch_manage_class_tag_share, "field 'mManageTagShare'", Switch.class);
    switchTagShare = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSwitchClick(Utils.castParam(v, "doClick", 0, "onSwitchClick", 0, Switch.class));
      }
    });
    // The refresh containers and lists are checked against their concrete classes at bind time.
    // For example, the view with id rv_manage_teacher_list has to be an EmbedListView or a
    // subclass of it, otherwise the constructor throws.
    target.mManageTeacherContainer = Utils.findRequiredViewAsType(source, R.id.wrl_manage_teacher_container, "field 'mManageTeacherContainer'", TwinklingRefreshLayout.class);
    target.mManageTeacherLV = Utils.findRequiredViewAsType(source, R.id.rv_manage_teacher_list, "field 'mManageTeacherLV'", EmbedListView.class);
    target.mTvObserver = Utils.findRequiredViewAsType(source, R.id.ll_observers, "field 'mTvObserver'", LinearLayout.class);
    target.mObserverRv = Utils.findRequiredViewAsType(source, R.id.rv_observer, "field 'mObserverRv'", RecyclerView.class);
    // The invite texts go to the generic onClick, which takes a plain View, so the clicked view is
    // passed through with no castParam step.
    view = Utils.findRequiredView(source, R.id.tv_invite_teacher, "field 'mTvTeacherInvite' and method 'onClick'");
    target.mTvTeacherInvite = Utils.castView(view, R.id.tv_invite_teacher, "field 'mTvTeacherInvite'", TextView.class);
    tvInviteTeacher = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_invite_observer, "field 'mTvObserverInvite' and method 'onClick'");
    target.mTvObserverInvite = Utils.castView(view, R.id.tv_invite_observer, "field 'mTvObserverInvite'", TextView.class);
    tvInviteObserver = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mManageStudentContainer = Utils.findRequiredViewAsType(source, R.id.wrl_manage_student_container, "field 'mManageStudentContainer'", TwinklingRefreshLayout.class);
    target.mManageStudentLV = Utils.findRequiredViewAsType(source, R.id.lv_manage_student_list, "field 'mManageStudentLV'", ListView.class);
    target.mManageParentContainer = Utils.findRequiredViewAsType(source, R.id.wrl_manage_parent_container, "field 'mManageParentContainer'", TwinklingRefreshLayout.class);
    target.mManageParentLV = Utils.findRequiredViewAsType(source, R.id.plv_manage_parent_list, "field 'mManageParentLV'", RecyclerView.class);
    target.mInviteParents = Utils.findRequiredViewAsType(source, R.id.toolbar_invite_parents, "field 'mInviteParents'", TextView.class);
    // The toolbar home view is bound for its click only. No fragment field receives it, and its
    // type is never checked because onToolbarClick takes the view as passed.
    view = Utils.findRequiredView(source, R.id.toolbar_home, "method 'onToolbarClick'");
    toolbarHome = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onToolbarClick(v);
      }
    });
    // Unlike the other three tabs, the parent tab has no fragment field. Its RadioButton type is
    // therefore checked only when castParam runs on a click, not at bind time. A non-RadioButton
    // view with this id would bind without error and throw on the first tap.
    view = Utils.findRequiredView(source, R.id.rb_parent_tab, "method 'onRadioButtonClick'");
    rbParentTab = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onRadioButtonClick(Utils.castParam(v, "doClick", 0, "onRadioButtonClick", 0, RadioButton.class));
      }
    });
    // From here on, each view is bound only to onClick. The handler gets nothing but the tapped
    // view, so that view, for instance its id, is all that distinguishes these rows from each
    // other and from the invite texts bound above.
    view = Utils.findRequiredView(source, R.id.main_background_layout, "method 'onClick'");
    mainBackgroundLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_manage_class_qr_code, "method 'onClick'");
    llManageClassQrCode = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_manage_class_cls_grade, "method 'onClick'");
    llManageClassClsGrade = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_manage_class_school, "method 'onClick'");
    llManageClassSchool = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_manage_class_framework, "method 'onClick'");
    llManageClassFramework = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_manage_class_cls_group, "method 'onClick'");
    llManageClassClsGroup = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_manage_class_rat_active, "method 'onClick'");
    llManageClassRatActive = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_manage_class_rat_manage, "method 'onClick'");
    llManageClassRatManage = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_manage_class_tag_manage_tag, "method 'onClick'");
    llManageClassTagManageTag = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_manage_class_tag_access, "method 'onClick'");
    llManageClassTagAccess = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The archive text is likewise click-only. Its type is never checked, because onClick accepts
    // any View.
    view = Utils.findRequiredView(source, R.id.tv_manage_class_archive, "method 'onClick'");
    tvManageClassArchive = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_manage_parent_setting, "method 'onClick'");
    llManageParentSetting = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Last binding: every binder field declared above has now been assigned, which unbind relies
    // on when it dereferences them.
    view = Utils.findRequiredView(source, R.id.ll_manage_student_setting, "method 'onClick'");
    llManageStudentSetting = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copied to a local first so the fragment's fields can still be cleared after the binder's own
    // reference is nulled.
    ClassManageFragment target = this.target;
    // Makes a second call fail with a clear message. Without this check, the binder fields below
    // would already be null and the listener calls would throw a NullPointerException instead.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the remaining steps, so the binder counts as unbound even if a later step
    // throws.
    this.target = null;

    // Nulling these lets the fragment drop its references to the views. Views bound only for their
    // listeners have no field on the fragment and are handled in the next block.
    target.mToolbarClassName = null;
    target.mClassRadioBtn = null;
    target.mTeacherRadioBtn = null;
    target.mStudentRadioBtn = null;
    target.mManageClassContainer = null;
    target.mManageClsName = null;
    target.mManageClsGradeTip = null;
    target.mManageClsSchoolTip = null;
    target.mManageClsFrameworkTip = null;
    target.mManageClsGroupTip = null;
    target.mManageClsRatActiveTip = null;
    target.mManageClsStuView = null;
    target.mManageClsStuLike = null;
    target.mManageClsStuComment = null;
    target.mManageClsStuCommentApprove = null;
    target.mManageClsStuViewEach = null;
    target.mManageClsStuMomentApprove = null;
    target.mManageClsStuEditable = null;
    target.mManageClsPrtView = null;
    target.mManageClsPrtLike = null;
    target.mManageClsPrtComment = null;
    target.mManageClsPrtCommentApprove = null;
    target.mManageTagShare = null;
    target.mManageTeacherContainer = null;
    target.mManageTeacherLV = null;
    target.mTvObserver = null;
    target.mObserverRv = null;
    target.mTvTeacherInvite = null;
    target.mTvObserverInvite = null;
    target.mManageStudentContainer = null;
    target.mManageStudentLV = null;
    target.mManageParentContainer = null;
    target.mManageParentLV = null;
    target.mInviteParents = null;

    // Every listener captured target, so detaching it breaks the link from the view back to the
    // fragment. The binder field is nulled next, so this binder keeps no views either.
    rbClassTabView.setOnClickListener(null);
    rbClassTabView = null;
    rbTeacherTabView.setOnClickListener(null);
    rbTeacherTabView = null;
    rbStudentTabView.setOnClickListener(null);
    rbStudentTabView = null;
    switchStuView.setOnClickListener(null);
    switchStuView = null;
    switchStuLike.setOnClickListener(null);
    switchStuLike = null;
    switchStuComment.setOnClickListener(null);
    switchStuComment = null;
    switchStuCommentApprove.setOnClickListener(null);
    switchStuCommentApprove = null;
    switchStuViewEach.setOnClickListener(null);
    switchStuViewEach = null;
    switchStuMomentApprove.setOnClickListener(null);
    switchStuMomentApprove = null;
    switchStuEditable.setOnClickListener(null);
    switchStuEditable = null;
    switchPrtView.setOnClickListener(null);
    switchPrtView = null;
    switchPrtLike.setOnClickListener(null);
    switchPrtLike = null;
    switchPrtComment.setOnClickListener(null);
    switchPrtComment = null;
    switchPrtCommentApprove.setOnClickListener(null);
    switchPrtCommentApprove = null;
    switchTagShare.setOnClickListener(null);
    switchTagShare = null;
    tvInviteTeacher.setOnClickListener(null);
    tvInviteTeacher = null;
    tvInviteObserver.setOnClickListener(null);
    tvInviteObserver = null;
    toolbarHome.setOnClickListener(null);
    toolbarHome = null;
    // The parent tab and the click-only views after it exist only in binder fields, so this block
    // is the only place their listeners are removed.
    rbParentTab.setOnClickListener(null);
    rbParentTab = null;
    mainBackgroundLayout.setOnClickListener(null);
    mainBackgroundLayout = null;
    llManageClassQrCode.setOnClickListener(null);
    llManageClassQrCode = null;
    llManageClassClsGrade.setOnClickListener(null);
    llManageClassClsGrade = null;
    llManageClassSchool.setOnClickListener(null);
    llManageClassSchool = null;
    llManageClassFramework.setOnClickListener(null);
    llManageClassFramework = null;
    llManageClassClsGroup.setOnClickListener(null);
    llManageClassClsGroup = null;
    llManageClassRatActive.setOnClickListener(null);
    llManageClassRatActive = null;
    llManageClassRatManage.setOnClickListener(null);
    llManageClassRatManage = null;
    llManageClassTagManageTag.setOnClickListener(null);
    llManageClassTagManageTag = null;
    llManageClassTagAccess.setOnClickListener(null);
    llManageClassTagAccess = null;
    tvManageClassArchive.setOnClickListener(null);
    tvManageClassArchive = null;
    llManageParentSetting.setOnClickListener(null);
    llManageParentSetting = null;
    llManageStudentSetting.setOnClickListener(null);
    llManageStudentSetting = null;
  }
}
