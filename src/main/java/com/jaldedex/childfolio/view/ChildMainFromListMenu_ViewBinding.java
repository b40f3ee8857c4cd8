/*
 * Connects ChildMainFromListMenu's annotated fields to the views in its layout and routes four
 * clicks to btnOnclick. The constructor looks up each required view by id and attaches a
 * debouncing click listener. It keeps the clickable views in fields so that unbind can later
 * detach their listeners and clear every reference.
 */
package com.jaldedex.childfolio.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jaldedex.childfolio.R;

public class ChildMainFromListMenu_ViewBinding implements Unbinder {
  private ChildMainFromListMenu target;

  /**
   * The four view fields keep the clickable views, including the logout view that has no field in
   * the menu, so their listeners can be removed later.
   */
  private View view2131627016;

  private View view2131628034;

  private View view2131628035;

  private View view2131627017;

  @UiThread
  public ChildMainFromListMenu_ViewBinding(ChildMainFromListMenu target) {
    // The menu is itself a View, so it serves as the root searched for its own child views.
    this(target, target);
  }

  @UiThread
  public ChildMainFromListMenu_ViewBinding(ChildMainFromListMenu target, View source) {
    this.target = target;

    View view;
    // The required lookups throw when the id is absent or the view has the wrong type, naming the
    // field in the message.
    target.mHeader = Utils.findRequiredViewAsType(source, R.id.img_main_menu_header, "field 'mHeader'", TextCircleImageView.class);
    target.mNameTV = Utils.findRequiredViewAsType(source, R.id.tv_main_menu_name, "field 'mNameTV'", TextView.class);
    target.mClassNumTV = Utils.findRequiredViewAsType(source, R.id.tv_main_menu_class_num, "field 'mClassNumTV'", TextView.class);
    target.mSettingIcon = Utils.findRequiredViewAsType(source, R.id.iv_main_menu_setting, "field 'mSettingIcon'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.tv_main_menu_add_class, "field 'mAddClassTv' and method 'btnOnclick'");
    target.mAddClassTv = Utils.castView(view, R.id.tv_main_menu_add_class, "field 'mAddClassTv'", TextView.class);
    view2131627016 = view;
    // The debouncing listener ignores clicks that come too quickly after the first, so a rapid
    // double tap calls btnOnclick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnOnclick(p0);
      }
    });
    target.mNotifyNum = Utils.findRequiredViewAsType(source, R.id.tv_notify_num, "field 'mNotifyNum'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_moment, "field 'mMomentLayout' and method 'btnOnclick'");
    target.mMomentLayout = Utils.castView(view, R.id.ll_moment, "field 'mMomentLayout'", LinearLayout.class);
    view2131628034 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnOnclick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_notify, "field 'mNotifyLayout' and method 'btnOnclick'");
    target.mNotifyLayout = Utils.castView(view, R.id.ll_notify, "field 'mNotifyLayout'", LinearLayout.class);
    view2131628035 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnOnclick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_main_menu_logout, "method 'btnOnclick'");
    view2131627017 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnOnclick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ChildMainFromListMenu target = this.target;
    // A second unbind throws, because the target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mHeader = null;
    target.mNameTV = null;
    target.mClassNumTV = null;
    target.mSettingIcon = null;
    target.mAddClassTv = null;
    target.mNotifyNum = null;
    target.mMomentLayout = null;
    target.mNotifyLayout = null;

    // Listeners are removed before the references are dropped, so the views no longer call into
    // the menu.
    view2131627016.setOnClickListener(null);
    view2131627016 = null;
    view2131628034.setOnClickListener(null);
    view2131628034 = null;
    view2131628035.setOnClickListener(null);
    view2131628035 = null;
    view2131627017.setOnClickListener(null);
    view2131627017 = null;
  }
}
