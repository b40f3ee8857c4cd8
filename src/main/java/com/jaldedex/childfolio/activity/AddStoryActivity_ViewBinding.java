/*
 * Wires AddStoryActivity's layout views into its fields and routes clicks to its handlers. Both
 * the submit button and the first header call onclick, while the back button calls OnClick. unbind
 * reverses every assignment.
 */
package com.jaldedex.childfolio.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jaldedex.childfolio.R;

public class AddStoryActivity_ViewBinding implements Unbinder {
  private AddStoryActivity target;

  private View mBackView;

  private View mSubmitView;

  private View mFirstHeaderView;

  @UiThread
  public AddStoryActivity_ViewBinding(AddStoryActivity target) {
    // Without an explicit source view, lookups run against the window's decor view, so the content
    // view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddStoryActivity_ViewBinding(final AddStoryActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with the quoted field description if the id is missing from the
    // layout.
    view = Utils.findRequiredView(source, R.id.toolbar_back, "field 'mback' and method 'OnClick'");
    target.mback = Utils.castView(view, R.id.toolbar_back, "field 'mback'", LinearLayout.class);
    mBackView = view;
    // DebouncingOnClickListener drops a click that comes in while a previous click is still being
    // handled, so a double tap does not submit twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.toolbar_submit, "field 'msubmit' and method 'onclick'");
    target.msubmit = Utils.castView(view, R.id.toolbar_submit, "field 'msubmit'", LinearLayout.class);
    mSubmitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    target.mStoryRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_story, "field 'mStoryRecyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.first_header, "field 'mfirstHeader' and method 'onclick'");
    target.mfirstHeader = Utils.castView(view, R.id.first_header, "field 'mfirstHeader'", LinearLayout.class);
    mFirstHeaderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    target.mCreateTv = Utils.findRequiredViewAsType(source, R.id.tv_create, "field 'mCreateTv'", TextView.class);
    target.mTitleET = Utils.findRequiredViewAsType(source, R.id.ed_title, "field 'mTitleET'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddStoryActivity target = this.target;
    // A second unbind throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mback = null;
    target.msubmit = null;
    target.mStoryRecyclerView = null;
    target.mfirstHeader = null;
    target.mCreateTv = null;
    target.mTitleET = null;

    // Listeners are removed so the detached views no longer hold the activity through the click
    // handlers.
    mBackView.setOnClickListener(null);
    mBackView = null;
    mSubmitView.setOnClickListener(null);
    mSubmitView = null;
    mFirstHeaderView.setOnClickListener(null);
    mFirstHeaderView = null;
  }
}
