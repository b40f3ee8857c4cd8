/*
 * Connects MomentCommentActivity's view fields to the views under a root and routes taps on its
 * clickable views to the activity's btnOnClick. The constructor finds each view by id, casts it to
 * the field's type and stores it in the activity. For views with a listener, it also keeps the
 * view here so unbind can take the listener off. unbind undoes this exactly once: it nulls the
 * activity's fields and these view references, and a second call throws.
 */
package com.jaldedex.childfolio.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jaldedex.childfolio.R;

public class MomentCommentActivity_ViewBinding implements Unbinder {
  /**
   * The bound activity; unbind sets it to null, which marks the binding as cleared.
   */
  private MomentCommentActivity target;

  /**
   * Views that got a click listener are kept so unbind can remove it; views with only a field are
   * not kept.
   */
  private View viewBtnSend;

  private View viewImgVoice;

  private View viewTvComment;

  private View viewTvPrivate;

  private View viewBtnEndRecord;

  private View viewBtnPlayRecord;

  private View viewBtnPostRecord;

  private View viewBtnClose;

  @UiThread
  public MomentCommentActivity_ViewBinding(MomentCommentActivity target) {
    // With no root given, views are looked up under the window's decor view. So the activity's
    // content view must be set before this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MomentCommentActivity_ViewBinding(final MomentCommentActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent. The text names the field and method for that
    // error message.
    view = Utils.findRequiredView(source, R.id.btn_send, "field 'mTextButton' and method 'btnOnClick'");
    // castView throws if the view is not a TextView, so a changed view type in the layout fails
    // here rather than at first use.
    target.mTextButton = Utils.castView(view, R.id.btn_send, "field 'mTextButton'", TextView.class);
    viewBtnSend = view;
    // The debouncing listener drops a click that arrives before the previous one has been let
    // through on the main thread. This keeps a quick double tap from running btnOnClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every bound view calls this same handler, so btnOnClick has to tell the views apart by
        // the view it is given.
        target.btnOnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_voice, "field 'mVoiceButton' and method 'btnOnClick'");
    target.mVoiceButton = Utils.castView(view, R.id.img_voice, "field 'mVoiceButton'", ImageView.class);
    viewImgVoice = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnOnClick(p0);
      }
    });
    // Views that only need a field are found and cast in one call, and no reference to them is
    // kept here.
    target.mMessageEditText = Utils.findRequiredViewAsType(source, R.id.et_message, "field 'mMessageEditText'", EditText.class);
    target.mCommentRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_comment, "field 'mCommentRecyclerView'", RecyclerView.class);
    target.mLlParent = Utils.findRequiredViewAsType(source, R.id.ll_parent, "field 'mLlParent'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_comment, "field 'mCommentLabel' and method 'btnOnClick'");
    target.mCommentLabel = Utils.castView(view, R.id.tv_comment, "field 'mCommentLabel'", TextView.class);
    viewTvComment = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnOnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_private, "field 'mCommentPrivateLabel' and method 'btnOnClick'");
    target.mCommentPrivateLabel = Utils.castView(view, R.id.tv_private, "field 'mCommentPrivateLabel'", TextView.class);
    viewTvPrivate = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnOnClick(p0);
      }
    });
    target.mTextCommentLayout = Utils.findRequiredViewAsType(source, R.id.ll_comment_text, "field 'mTextCommentLayout'", LinearLayout.class);
    target.mRecordCommentLayout = Utils.findRequiredViewAsType(source, R.id.ll_recording, "field 'mRecordCommentLayout'", LinearLayout.class);
    // mStartRecord is bound as a field but gets no click listener from this binding.
    target.mStartRecord = Utils.findRequiredViewAsType(source, R.id.btn_start_record, "field 'mStartRecord'", Button.class);
    view = Utils.findRequiredView(source, R.id.btn_end_record, "field 'mEndRecord' and method 'btnOnClick'");
    target.mEndRecord = Utils.castView(view, R.id.btn_end_record, "field 'mEndRecord'", Button.class);
    viewBtnEndRecord = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnOnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_play_record, "field 'mPlayRecord' and method 'btnOnClick'");
    target.mPlayRecord = Utils.castView(view, R.id.btn_play_record, "field 'mPlayRecord'", Button.class);
    viewBtnPlayRecord = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnOnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_post_record, "field 'mPostRecord' and method 'btnOnClick'");
    target.mPostRecord = Utils.castView(view, R.id.btn_post_record, "field 'mPostRecord'", Button.class);
    viewBtnPostRecord = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnOnClick(p0);
      }
    });
    target.mTvRecordingTime = Utils.findRequiredViewAsType(source, R.id.tv_recording_time, "field 'mTvRecordingTime'", TextView.class);
    // The close view gets only a listener; no activity field holds it.
    view = Utils.findRequiredView(source, R.id.btn_close, "method 'btnOnClick'");
    viewBtnClose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnOnClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MomentCommentActivity target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Fields are nulled so the activity no longer refers to the views after unbinding.
    target.mTextButton = null;
    target.mVoiceButton = null;
    target.mMessageEditText = null;
    target.mCommentRecyclerView = null;
    target.mLlParent = null;
    target.mCommentLabel = null;
    target.mCommentPrivateLabel = null;
    target.mTextCommentLayout = null;
    target.mRecordCommentLayout = null;
    target.mStartRecord = null;
    target.mEndRecord = null;
    target.mPlayRecord = null;
    target.mPostRecord = null;
    target.mTvRecordingTime = null;

    // Each listener captures the activity, so removing it drops the views' path back to the
    // activity. All eight views were set in the constructor, so none is null here on the first
    // unbind.
    viewBtnSend.setOnClickListener(null);
    viewBtnSend = null;
    viewImgVoice.setOnClickListener(null);
    viewImgVoice = null;
    viewTvComment.setOnClickListener(null);
    viewTvComment = null;
    viewTvPrivate.setOnClickListener(null);
    viewTvPrivate = null;
    viewBtnEndRecord.setOnClickListener(null);
    viewBtnEndRecord = null;
    viewBtnPlayRecord.setOnClickListener(null);
    viewBtnPlayRecord = null;
    viewBtnPostRecord.setOnClickListener(null);
    viewBtnPostRecord = null;
    viewBtnClose.setOnClickListener(null);
    viewBtnClose = null;
  }
}
