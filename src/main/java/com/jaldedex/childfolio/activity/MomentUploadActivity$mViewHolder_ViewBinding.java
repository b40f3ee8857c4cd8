/*
 * Butter Knife binding for MomentUploadActivity's mViewHolder. The constructor looks up nine child
 * views of an item view by id and assigns them to the holder's fields. unbind sets those same
 * fields back to null. Unlike an activity binding, it has only the constructor that takes a source
 * view, since a holder has no window to search.
 */
package com.jaldedex.childfolio.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.jaldedex.childfolio.R;

public class MomentUploadActivity$mViewHolder_ViewBinding implements Unbinder {
  private MomentUploadActivity.mViewHolder target;

  @UiThread
  public MomentUploadActivity$mViewHolder_ViewBinding(MomentUploadActivity.mViewHolder target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent from source or the view is of another class. The item
    // layout must therefore contain all nine ids, each with the view class named here.
    target.mTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'mTime'", TextView.class);
    target.mStatus = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'mStatus'", TextView.class);
    target.mRetry = Utils.findRequiredViewAsType(source, R.id.tv_upload_retry, "field 'mRetry'", TextView.class);
    target.mDeleteBtn = Utils.findRequiredViewAsType(source, R.id.btn_delete, "field 'mDeleteBtn'", Button.class);
    target.mContent = Utils.findRequiredViewAsType(source, R.id.tv_moment_des, "field 'mContent'", TextView.class);
    target.mImageLayout = Utils.findRequiredViewAsType(source, R.id.fl_image, "field 'mImageLayout'", FrameLayout.class);
    target.mVideo = Utils.findRequiredViewAsType(source, R.id.iv_video, "field 'mVideo'", ImageView.class);
    target.mAudio = Utils.findRequiredViewAsType(source, R.id.iv_audio, "field 'mAudio'", ImageView.class);
    target.imageView = Utils.findRequiredViewAsType(source, R.id.sv_big_image, "field 'imageView'", SimpleDraweeView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MomentUploadActivity.mViewHolder target = this.target;
    // Guards against a second unbind. The holder reference is dropped before its fields are
    // cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTime = null;
    target.mStatus = null;
    target.mRetry = null;
    target.mDeleteBtn = null;
    target.mContent = null;
    target.mImageLayout = null;
    target.mVideo = null;
    target.mAudio = null;
    target.imageView = null;
  }
}
