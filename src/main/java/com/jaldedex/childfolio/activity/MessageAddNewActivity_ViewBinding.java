/*
 * Connects MessageAddNewActivity's view fields to views in its layout by id, and forwards clicks
 * to the activity's onOtherClick or onClick methods. The constructor looks up every view, assigns
 * the fields and attaches debouncing click listeners. Each clickable view is also kept in a view
 * field of its own so unbind can detach its listener. unbind nulls every field and listener and
 * may run only once per binding.
 */
package com.jaldedex.childfolio.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jaldedex.childfolio.R;

public class MessageAddNewActivity_ViewBinding implements Unbinder {
  private MessageAddNewActivity target;

  /**
   * Clickable views kept only so unbind can clear their listeners; each field holds the view found
   * for one id in the constructor.
   */
  private View view2131296540;

  private View view2131296542;

  private View view2131296541;

  private View view2131296826;

  private View view2131296835;

  private View view2131296543;

  private View view2131296846;

  @UiThread
  public MessageAddNewActivity_ViewBinding(MessageAddNewActivity target) {
    // Uses the window's decor view as the root, so ids are looked up across the whole activity
    // window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MessageAddNewActivity_ViewBinding(final MessageAddNewActivity target, View source) {
    this.target = target;

    View view;
    // Required lookups throw if the id is missing or the view has the wrong type; the quoted text
    // names the field in that error.
    target.mLengthTv = Utils.findRequiredViewAsType(source, R.id.tv_add_moment_note_length, "field 'mLengthTv'", TextView.class);
    target.mParentNames = Utils.findRequiredViewAsType(source, R.id.tv_select_name, "field 'mParentNames'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_message_add_file, "field 'mFileIv' and method 'onOtherClick'");
    target.mFileIv = Utils.castView(view, R.id.iv_message_add_file, "field 'mFileIv'", ImageView.class);
    view2131296540 = view;
    // DebouncingOnClickListener suppresses repeat clicks that arrive before it re-enables, then
    // passes the clicked view to onOtherClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onOtherClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_message_add_img, "field 'mAddPicIv' and method 'onOtherClick'");
    target.mAddPicIv = Utils.castView(view, R.id.iv_message_add_img, "field 'mAddPicIv'", ImageView.class);
    view2131296542 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onOtherClick(p0);
      }
    });
    target.mFileTypeIv = Utils.findRequiredViewAsType(source, R.id.iv_message_doc_type, "field 'mFileTypeIv'", ImageView.class);
    target.mFileNameTv = Utils.findRequiredViewAsType(source, R.id.tv_message_doc_name, "field 'mFileNameTv'", TextView.class);
    target.mFileSizeTv = Utils.findRequiredViewAsType(source, R.id.tv_message_doc_size, "field 'mFileSizeTv'", TextView.class);
    target.mContentTv = Utils.findRequiredViewAsType(source, R.id.et_message_text, "field 'mContentTv'", EditText.class);
    target.mPhotoContainer = Utils.findRequiredViewAsType(source, R.id.rv_message_images, "field 'mPhotoContainer'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.rl_message_doc, "field 'mFileLayout' and method 'onOtherClick'");
    target.mFileLayout = Utils.castView(view, R.id.rl_message_doc, "field 'mFileLayout'", RelativeLayout.class);
    view2131296541 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onOtherClick(p0);
      }
    });
    // Toolbar close and submit both route to the same onClick method, with the clicked view as its
    // argument.
    view = Utils.findRequiredView(source, R.id.toolbar_close, "method 'onClick'");
    view2131296826 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.toolbar_submit, "method 'onClick'");
    view2131296835 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // This view and the next one bind no field; they are looked up only to forward clicks to
    // onOtherClick.
    view = Utils.findRequiredView(source, R.id.ll_message_add_to, "method 'onOtherClick'");
    view2131296543 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onOtherClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_message_doc_delete, "method 'onOtherClick'");
    view2131296846 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onOtherClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MessageAddNewActivity target = this.target;
    // A second unbind throws, because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to its views.
    target.mLengthTv = null;
    target.mParentNames = null;
    target.mFileIv = null;
    target.mAddPicIv = null;
    target.mFileTypeIv = null;
    target.mFileNameTv = null;
    target.mFileSizeTv = null;
    target.mContentTv = null;
    target.mPhotoContainer = null;
    target.mFileLayout = null;

    // Each listener is cleared before its view reference is dropped, so those views no longer call
    // into the activity.
    view2131296540.setOnClickListener(null);
    view2131296540 = null;
    view2131296542.setOnClickListener(null);
    view2131296542 = null;
    view2131296541.setOnClickListener(null);
    view2131296541 = null;
    view2131296826.setOnClickListener(null);
    view2131296826 = null;
    view2131296835.setOnClickListener(null);
    view2131296835 = null;
    view2131296543.setOnClickListener(null);
    view2131296543 = null;
    view2131296846.setOnClickListener(null);
    view2131296846 = null;
  }
}
