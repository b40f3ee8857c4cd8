/*
 * Wires LearningStoryFrament's view fields and click handlers to the views of an inflated layout,
 * and undoes that wiring. The constructor finds each view by id in source, checks its type and
 * stores it on the target. For clickable views it keeps the view in a field of this binder and
 * attaches a listener that forwards to target.btnOnClick or target.onToolbarClick. unbind must run
 * once, after the constructor, and clears the target's fields and every listener set here.
 */
package com.jaldedex.childfolio.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jaldedex.childfolio.R;

public class LearningStoryFrament_ViewBinding implements Unbinder {
  /**
   * Fragment that receives the views; unbind sets it to null, which is how a second unbind is
   * detected.
   */
  private LearningStoryFrament target;

  /**
   * Only views that got a click listener are kept here, so unbind can detach that listener; views
   * bound to a field alone are not kept.
   */
  private View webViewView;
  private View selectStudentView;
  private View btnSendView;
  private View imgVoiceView;
  private View btnEndRecordView;
  private View btnPostRecordView;
  private View btnPlayRecordView;
  private View filterView;

  @UiThread
  public LearningStoryFrament_ViewBinding(final LearningStoryFrament target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.webview, "field 'mwebView' and method 'btnOnClick'");
    target.mwebView = Utils.castView(view, R.id.webview, "field 'mwebView'", LinearLayout.class);
    webViewView = view;
    // After one click on any debounced view, further clicks on all of them are ignored until a
    // re-enable message posted to the main thread has run. A quick double tap therefore reaches
    // btnOnClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnOnClick(p0);
      }
    });
    // This layout and the filter view further down both call onToolbarClick; the clicked view
    // passed in is the only thing that tells the two sources apart.
    view = Utils.findRequiredView(source, R.id.selectStudent, "field 'mselectStudent' and method 'onToolbarClick'");
    target.mselectStudent = Utils.castView(view, R.id.selectStudent, "field 'mselectStudent'", RelativeLayout.class);
    selectStudentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onToolbarClick(p0);
      }
    });
    // These views get a field but no listener, so unbind only nulls the field for them.
    target.mSelectStuName = Utils.findRequiredViewAsType(source, R.id.select_student, "field 'mSelectStuName'", TextView.class);
    target.mTextCommentLayout = Utils.findRequiredViewAsType(source, R.id.ll_comment_text, "field 'mTextCommentLayout'", LinearLayout.class);
    target.mRecordCommentLayout = Utils.findRequiredViewAsType(source, R.id.ll_recording, "field 'mRecordCommentLayout'", LinearLayout.class);
    target.mMessageEditText = Utils.findRequiredViewAsType(source, R.id.et_message, "field 'mMessageEditText'", EditText.class);
    // Send, voice and the end, post and play record buttons all share btnOnClick with the first
    // view; each passes itself as the argument.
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
    // The start-record button gets a field but no listener here, unlike its end, post and play
    // siblings.
    target.mStartRecord = Utils.findRequiredViewAsType(source, R.id.btn_start_record, "field 'mStartRecord'", Button.class);
    target.mTvRecordingTime = Utils.findRequiredViewAsType(source, R.id.tv_recording_time, "field 'mTvRecordingTime'", TextView.class);
    target.mFilterLayout = Utils.findRequiredViewAsType(source, R.id.ll_filter, "field 'mFilterLayout'", LinearLayout.class);
    target.mFilterStr = Utils.findRequiredViewAsType(source, R.id.tv_filter_str, "field 'mFilterStr'", TextView.class);
    target.mlayout_filter = Utils.findRequiredViewAsType(source, R.id.ll_filter_layout, "field 'mlayout_filter'", LinearLayout.class);
    target.mclear = Utils.findRequiredViewAsType(source, R.id.clear, "field 'mclear'", TextView.class);
    target.maddStory = Utils.findRequiredViewAsType(source, R.id.add_story, "field 'maddStory'", TextView.class);
    // The filter view has no field on the target; this binder holds it only so its listener can be
    // cleared later.
    view = Utils.findRequiredView(source, R.id.filter, "method 'onToolbarClick'");
    filterView = view;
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
    // Copying to a local and nulling the field before anything else is cleared makes a repeat call
    // throw instead of running twice.
    LearningStoryFrament target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mwebView = null;
    target.mselectStudent = null;
    target.mSelectStuName = null;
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
    target.mFilterLayout = null;
    target.mFilterStr = null;
    target.mlayout_filter = null;
    target.mclear = null;
    target.maddStory = null;

    // Removing each listener drops the view's reference to the anonymous listener, which captures
    // the fragment. Only after that is the view field nulled.
    webViewView.setOnClickListener(null);
    webViewView = null;
    selectStudentView.setOnClickListener(null);
    selectStudentView = null;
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
    filterView.setOnClickListener(null);
    filterView = null;
  }
}
