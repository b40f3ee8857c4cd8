/*
 * Wires the views of a StoryWebActivity layout into the activity's fields and sends clicks on six
 * of them to btnOnClick. The two-argument constructor looks up each id under the given root view
 * and fails fast when a required view is missing or has the wrong type. It keeps the clickable
 * views so that unbind can remove their listeners. unbind works once: it nulls the activity's
 * fields, clears the listeners and drops its own references, and a second call throws
 * IllegalStateException.
 */
package com.jaldedex.childfolio.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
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

public class StoryWebActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind, so null here means the binding has already been released.
   */
  private StoryWebActivity target;

  /**
   * Each of these six fields holds a view that got a click listener, kept so unbind can remove
   * that listener.
   */
  private View webviewView;

  private View btnSendView;

  private View imgVoiceView;

  private View btnEndRecordView;

  private View btnPostRecordView;

  private View btnPlayRecordView;

  @UiThread
  public StoryWebActivity_ViewBinding(StoryWebActivity target) {
    // Binds against the window's decor view, so ids are looked up across all of the activity's
    // content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public StoryWebActivity_ViewBinding(final StoryWebActivity target, View source) {
    this.target = target;

    View view;
    // The webview id is bound as a LinearLayout and also sends its clicks to btnOnClick.
    view = Utils.findRequiredView(source, R.id.webview, "field 'mwebView' and method 'btnOnClick'");
    target.mwebView = Utils.castView(view, R.id.webview, "field 'mwebView'", LinearLayout.class);
    webviewView = view;
    // DebouncingOnClickListener ignores further clicks until the current one has been handled, so
    // a fast double tap calls btnOnClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnOnClick(p0);
      }
    });
    // These views are only assigned and get no click handler.
    target.mTextCommentLayout = Utils.findRequiredViewAsType(source, R.id.ll_comment_text, "field 'mTextCommentLayout'", LinearLayout.class);
    target.mRecordCommentLayout = Utils.findRequiredViewAsType(source, R.id.ll_recording, "field 'mRecordCommentLayout'", LinearLayout.class);
    target.mMessageEditText = Utils.findRequiredViewAsType(source, R.id.et_message, "field 'mMessageEditText'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_send, "field 'mTextButton' and method 'btnOnClick'");
    target.mTextButton = Utils.castView(view, R.id.btn_send, "field 'mTextButton'", TextView.class);
    btnSendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnOnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_voice, "field 'mVoiceButton' and method 'btnOnClick'");
    target.mVoiceButton = Utils.castView(view, R.id.img_voice, "field 'mVoiceButton'", ImageView.class);
    imgVoiceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnOnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_end_record, "field 'mEndRecord' and method 'btnOnClick'");
    target.mEndRecord = Utils.castView(view, R.id.btn_end_record, "field 'mEndRecord'", Button.class);
    btnEndRecordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnOnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_post_record, "field 'mPostRecord' and method 'btnOnClick'");
    target.mPostRecord = Utils.castView(view, R.id.btn_post_record, "field 'mPostRecord'", Button.class);
    btnPostRecordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnOnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_play_record, "field 'mPlayRecord' and method 'btnOnClick'");
    target.mPlayRecord = Utils.castView(view, R.id.btn_play_record, "field 'mPlayRecord'", Button.class);
    btnPlayRecordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnOnClick(p0);
      }
    });
    // mStartRecord is only assigned, with no click binding, unlike the end, post and play record
    // buttons.
    target.mStartRecord = Utils.findRequiredViewAsType(source, R.id.btn_start_record, "field 'mStartRecord'", Button.class);
    target.mTvRecordingTime = Utils.findRequiredViewAsType(source, R.id.tv_recording_time, "field 'mTvRecordingTime'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StoryWebActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before anything else makes any later call fail at the check above.
    this.target = null;

    target.mwebView = null;
    target.mTextCommentLayout = null;
    target.mRecordCommentLayout = null;
    target.mMessageEditText = null;
    target.mTextButton = null;
    target.mVoiceButton = null;
    target.mEndRecord = null;
    target.mPostRecord = null;
    target.mPlayRecord = null;
    target.mStartRecord = null;
    target.mTvRecordingTime = null;

    // Removing the listeners stops these views from calling into the released activity.
    webviewView.setOnClickListener(null);
    webviewView = null;
    btnSendView.setOnClickListener(null);
    btnSendView = null;
    imgVoiceView.setOnClickListener(null);
    imgVoiceView = null;
    btnEndRecordView.setOnClickListener(null);
    btnEndRecordView = null;
    btnPostRecordView.setOnClickListener(null);
    btnPostRecordView = null;
    btnPlayRecordView.setOnClickListener(null);
    btnPlayRecordView = null;
  }
}
