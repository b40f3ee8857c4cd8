/*
 * Binds AddressBookActivity's back button, provider list and class panel from its layout, and
 * sends back-button clicks to OnClick. unbind clears these fields and the click listener.
 */
package com.jaldedex.childfolio.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jaldedex.childfolio.R;

public class AddressBookActivity_ViewBinding implements Unbinder {
  private AddressBookActivity target;

  private View mImgBackView;

  @UiThread
  public AddressBookActivity_ViewBinding(AddressBookActivity target) {
    // Uses the window's decor view as the lookup root, which needs the content view to be set
    // first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddressBookActivity_ViewBinding(final AddressBookActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.mImgBack, "field 'mImgBack' and method 'OnClick'");
    target.mImgBack = Utils.castView(view, R.id.mImgBack, "field 'mImgBack'", ImageView.class);
    mImgBackView = view;
    // The debouncing listener ignores a repeat click that comes in while the previous one is being
    // handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    target.mListProvider = Utils.findRequiredViewAsType(source, R.id.mListProvider, "field 'mListProvider'", ListView.class);
    target.mLinearClass = Utils.findRequiredViewAsType(source, R.id.mLinearClass, "field 'mLinearClass'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddressBookActivity target = this.target;
    // Calling unbind twice throws, because the first call nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImgBack = null;
    target.mListProvider = null;
    target.mLinearClass = null;

    mImgBackView.setOnClickListener(null);
    mImgBackView = null;
  }
}
