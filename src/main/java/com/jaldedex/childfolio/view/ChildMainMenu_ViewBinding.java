/*
 * Connects a ChildMainMenu to its inflated views. The constructor looks up each required view by
 * id, casts it into the matching field and attaches debounced click listeners that forward to
 * target.onClick for the add-class and logout views. unbind reverses this once by nulling the
 * fields and removing the listeners, and a second call throws IllegalStateException. The two view
 * fields keep the clickable views only so their listeners can be cleared later.
 */
package com.jaldedex.childfolio.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.jaldedex.childfolio.R;

public class ChildMainMenu_ViewBinding implements Unbinder {
  private ChildMainMenu target;

  private View view2131953676;

  private View view2131953677;

  @UiThread
  public ChildMainMenu_ViewBinding(ChildMainMenu target) {
    // The target itself is the root to search, since the menu inflates its layout into itself.
    this(target, target);
  }

  @UiThread
  public ChildMainMenu_ViewBinding(final ChildMainMenu target, View source) {
    this.target = target;

    View view;
    // Each lookup fails with an error naming the field if the id is missing or the view has the
    // wrong type.
    target.mHeader = Utils.findRequiredViewAsType(source, R.id.img_main_menu_header, "field 'mHeader'", TextCircleImageView.class);
    target.mNameTV = Utils.findRequiredViewAsType(source, R.id.tv_main_menu_name, "field 'mNameTV'", TextView.class);
    target.mClassNumTV = Utils.findRequiredViewAsType(source, R.id.tv_main_menu_class_num, "field 'mClassNumTV'", TextView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.rl_main_menu, "field 'mRefreshLayout'", TwinklingRefreshLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_main_menu, "field 'mRecyclerView'", RecyclerView.class);
    target.mSettingIcon = Utils.findRequiredViewAsType(source, R.id.iv_main_menu_setting, "field 'mSettingIcon'", ImageView.class);
    // The add-class view is both a field and a click source, so it is found once and then cast;
    // the description names both uses for error messages.
    view = Utils.findRequiredView(source, R.id.tv_main_menu_add_class, "field 'mAddClassTv' and method 'onClick'");
    target.mAddClassTv = Utils.castView(view, R.id.tv_main_menu_add_class, "field 'mAddClassTv'", TextView.class);
    view2131953676 = view;
    // The debouncing listener filters out rapid repeat clicks before calling the menu's handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Logout has no field, only a click binding, so its view is kept just for unbind.
    view = Utils.findRequiredView(source, R.id.tv_main_menu_logout, "method 'onClick'");
    view2131953677 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ChildMainMenu target = this.target;
    // Clearing target first makes unbind single-use.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mHeader = null;
    target.mNameTV = null;
    target.mClassNumTV = null;
    target.mRefreshLayout = null;
    target.mRecyclerView = null;
    target.mSettingIcon = null;
    target.mAddClassTv = null;

    // Removing the listeners drops their references to the menu.
    view2131953676.setOnClickListener(null);
    view2131953676 = null;
    view2131953677.setOnClickListener(null);
    view2131953677 = null;
  }
}
