/*
 * Connects a ChildTagFragment to its inflated view. The constructor looks up the tag list and both
 * toolbar buttons in the source view and stores the list in the fragment. It routes clicks on
 * either button to the same onToolbarClick handler through debouncing listeners. unbind reverses
 * all of this and can succeed only once per binding.
 */
package com.jaldedex.childfolio.fragment.child;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ExpandableListView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jaldedex.childfolio.R;

public class ChildTagFragment_ViewBinding implements Unbinder {
  private ChildTagFragment target;

  private View viewToolbarClose;

  private View viewToolbarNext;

  @UiThread
  public ChildTagFragment_ViewBinding(final ChildTagFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView calls throw if an id is absent from source, so the layout must contain all
    // three views; the string names the member in that error.
    target.mTagsListView = Utils.findRequiredViewAsType(source, R.id.elv_tags, "field 'mTagsListView'", ExpandableListView.class);
    view = Utils.findRequiredView(source, R.id.toolbar_close, "method 'onToolbarClick'");
    viewToolbarClose = view;
    // DebouncingOnClickListener ignores repeat clicks in quick succession, so a fast double tap
    // reaches the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onToolbarClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.toolbar_next, "method 'onToolbarClick'");
    viewToolbarNext = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onToolbarClick(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ChildTagFragment target = this.target;
    // Nulling target first makes a second unbind call fail here instead of touching views already
    // released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTagsListView = null;

    // Removing the listeners drops the views' references back to the fragment.
    viewToolbarClose.setOnClickListener(null);
    viewToolbarClose = null;
    viewToolbarNext.setOnClickListener(null);
    viewToolbarNext = null;
  }
}
