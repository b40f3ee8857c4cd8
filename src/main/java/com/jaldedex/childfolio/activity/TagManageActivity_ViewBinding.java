/*
 * Binds TagManageActivity's views. The constructor sets the list view field and sends clicks on
 * the toolbar back button to onToolbarClick, and unbind clears both again.
 */
package com.jaldedex.childfolio.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ExpandableListView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jaldedex.childfolio.R;

public class TagManageActivity_ViewBinding implements Unbinder {
  private TagManageActivity target;

  private View view2131951959;

  @UiThread
  public TagManageActivity_ViewBinding(TagManageActivity target) {
    // Looks the views up from the window's decor view, that is the whole activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TagManageActivity_ViewBinding(final TagManageActivity target, View source) {
    this.target = target;

    View view;
    target.mTagsListView = Utils.findRequiredViewAsType(source, R.id.elv_tag_manage_list, "field 'mTagsListView'", ExpandableListView.class);
    view = Utils.findRequiredView(source, R.id.toolbar_back, "method 'onToolbarClick'");
    view2131951959 = view;
    // DebouncingOnClickListener drops clicks that come in too quickly after one it has already
    // handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onToolbarClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    TagManageActivity target = this.target;
    // Calling unbind a second time throws, since target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTagsListView = null;

    view2131951959.setOnClickListener(null);
    view2131951959 = null;
  }
}
