/*
 * Connects ChatClassFragment's two annotated view fields to views inside the given layout root and
 * clears them again on unbind.
 */
package com.jaldedex.childfolio.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jaldedex.childfolio.R;

public class ChatClassFragment_ViewBinding implements Unbinder {
  private ChatClassFragment target;

  @UiThread
  public ChatClassFragment_ViewBinding(ChatClassFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another type, naming the
    // field in its message.
    target.chat_school_name_tv = Utils.findRequiredViewAsType(source, R.id.chat_school_name_tv, "field 'chat_school_name_tv'", TextView.class);
    target.chat_class_parent_expandable_lv = Utils.findRequiredViewAsType(source, R.id.chat_class_parent_expandable_lv, "field 'chat_class_parent_expandable_lv'", ExpandableListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChatClassFragment target = this.target;
    // A second unbind throws, because target is set to null before the fields are cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.chat_school_name_tv = null;
    target.chat_class_parent_expandable_lv = null;
  }
}
