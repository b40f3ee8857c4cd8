/*
 * Binds the views of NewConversationListActivity: it finds the back image, the address-book text,
 * the empty-conversation text and the conversation RecyclerView under a root view and stores them
 * in the activity's fields. Clicks on the first two go to the activity's OnClick. unbind may run
 * once; it clears the fields and detaches both listeners.
 */
package com.jaldedex.childfolio.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jaldedex.childfolio.R;

public class NewConversationListActivity_ViewBinding implements Unbinder {
  private NewConversationListActivity target;

  /**
   * Clickable views are kept so unbind can remove their listeners, since each listener holds the
   * target activity.
   */
  private View view2131296393;

  private View view2131296898;

  @UiThread
  public NewConversationListActivity_ViewBinding(NewConversationListActivity target) {
    // The window's decor view is the lookup root, so every bound id must exist in the activity's
    // window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NewConversationListActivity_ViewBinding(final NewConversationListActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent under source, and the quoted string only feeds
    // that error message; castView then throws if the view is not an ImageView.
    view = Utils.findRequiredView(source, R.id.mImgBack, "field 'mImgBack' and method 'OnClick'");
    target.mImgBack = Utils.castView(view, R.id.mImgBack, "field 'mImgBack'", ImageView.class);
    view2131296393 = view;
    // Both views share OnClick, which has to tell them apart by the view passed in; the debouncing
    // listener ignores clicks that arrive before the previous one has been handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mTextAddressBook, "field 'mTextAddressBook' and method 'OnClick'");
    target.mTextAddressBook = Utils.castView(view, R.id.mTextAddressBook, "field 'mTextAddressBook'", TextView.class);
    view2131296898 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    target.null_conversation = Utils.findRequiredViewAsType(source, R.id.null_conversation, "field 'null_conversation'", TextView.class);
    target.conv_list_view = Utils.findRequiredViewAsType(source, R.id.conv_list_view, "field 'conv_list_view'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NewConversationListActivity target = this.target;
    // target is nulled right after this check, so a second unbind throws here instead of touching
    // cleared fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImgBack = null;
    target.mTextAddressBook = null;
    target.null_conversation = null;
    target.conv_list_view = null;

    view2131296393.setOnClickListener(null);
    view2131296393 = null;
    view2131296898.setOnClickListener(null);
    view2131296898 = null;
  }
}
