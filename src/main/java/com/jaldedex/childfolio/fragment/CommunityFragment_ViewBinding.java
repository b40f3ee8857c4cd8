/*
 * Connects CommunityFragment's view fields to the widgets of an inflated layout and sends clicks
 * on five of them to its btnOnClick. The constructor looks up each id in source, checks it against
 * the declared widget class and stores it on the fragment. The five clickable views are also kept
 * in private fields so that unbind can detach their listeners. unbind may run only once;
 * afterwards the fragment holds none of these views and no view calls back into it.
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
import com.jaldedex.childfolio.tbs.X5WebView;

public class CommunityFragment_ViewBinding implements Unbinder {
  /**
   * Set from construction until unbind; unbind treats null here as proof that it already ran.
   */
  private CommunityFragment target;

  /**
   * The viewXxx fields hold the only record this binding keeps of which views got listeners, so
   * unbind can remove exactly those.
   */
  private View viewImgVoice;

  private View viewBtnSend;

  private View viewBtnEndRecord;

  private View viewBtnPostRecord;

  private View viewBtnPlayRecord;

  /**
   * Must run on the main thread. Utils throws IllegalStateException naming the field when an id is
   * missing from source or the view has another class. Fields assigned before that failure stay
   * set.
   */
  @UiThread
  public CommunityFragment_ViewBinding(final CommunityFragment target, View source) {
    this.target = target;

    View view;
    target.mMessageEditText = Utils.findRequiredViewAsType(source, R.id.et_message, "field 'mMessageEditText'", EditText.class);
    view = Utils.findRequiredView(source, R.id.img_voice, "field 'mVoiceButton' and method 'btnOnClick'");
    target.mVoiceButton = Utils.castView(view, R.id.img_voice, "field 'mVoiceButton'", ImageView.class);
    viewImgVoice = view;
    // All five clickable views call the same btnOnClick and pass themselves, so btnOnClick must
    // tell them apart by the view's id. A debouncing listener ignores any click that arrives
    // before the re-enable step posted by an earlier click has run, on any view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnOnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_send, "field 'mTextButton' and method 'btnOnClick'");
    target.mTextButton = Utils.castView(view, R.id.btn_send, "field 'mTextButton'", TextView.class);
    viewBtnSend = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnOnClick(p0);
      }
    });
    target.mTvRecordingTime = Utils.findRequiredViewAsType(source, R.id.tv_recording_time, "field 'mTvRecordingTime'", TextView.class);
    target.mTextCommentLayout = Utils.findRequiredViewAsType(source, R.id.ll_comment_text, "field 'mTextCommentLayout'", LinearLayout.class);
    target.mRecordCommentLayout = Utils.findRequiredViewAsType(source, R.id.ll_recording, "field 'mRecordCommentLayout'", LinearLayout.class);
    target.mAgentWeb = Utils.findRequiredViewAsType(source, R.id.container, "field 'mAgentWeb'", X5WebView.class);
    view = Utils.findRequiredView(source, R.id.btn_end_record, "field 'mEndRecord' and method 'btnOnClick'");
    target.mEndRecord = Utils.castView(view, R.id.btn_end_record, "field 'mEndRecord'", Button.class);
    viewBtnEndRecord = view;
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
    view = Utils.findRequiredView(source, R.id.btn_play_record, "field 'mPlayRecord' and method 'btnOnClick'");
    target.mPlayRecord = Utils.castView(view, R.id.btn_play_record, "field 'mPlayRecord'", Button.class);
    viewBtnPlayRecord = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnOnClick(p0);
      }
    });
    // Only bound as a field; unlike the end, post and play record buttons it gets no listener from
    // this binding.
    target.mStartRecord = Utils.findRequiredViewAsType(source, R.id.btn_start_record, "field 'mStartRecord'", Button.class);
    target.layout = Utils.findRequiredViewAsType(source, R.id.layout, "field 'layout'", LinearLayout.class);
    target.mIntenertLayout = Utils.findRequiredViewAsType(source, R.id.rl_no_intenert, "field 'mIntenertLayout'", RelativeLayout.class);
    target.mRetryTv = Utils.findRequiredViewAsType(source, R.id.tv_intenert_retry, "field 'mRetryTv'", TextView.class);
  }

  /**
   * Overrides must call super. Clearing this.target before anything else makes a second call throw
   * rather than null the fields twice.
   */
  @Override
  @CallSuper
  public void unbind() {
    CommunityFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mMessageEditText = null;
    target.mVoiceButton = null;
    target.mTextButton = null;
    target.mTvRecordingTime = null;
    target.mTextCommentLayout = null;
    target.mRecordCommentLayout = null;
    target.mAgentWeb = null;
    target.mEndRecord = null;
    target.mPostRecord = null;
    target.mPlayRecord = null;
    target.mStartRecord = null;
    target.layout = null;
    target.mIntenertLayout = null;
    target.mRetryTv = null;

    // Each anonymous listener captures target, so removing it breaks the link from the view back
    // to the fragment.
    viewImgVoice.setOnClickListener(null);
    viewImgVoice = null;
    viewBtnSend.setOnClickListener(null);
    viewBtnSend = null;
    viewBtnEndRecord.setOnClickListener(null);
    viewBtnEndRecord = null;
    viewBtnPostRecord.setOnClickListener(null);
    viewBtnPostRecord = null;
    viewBtnPlayRecord.setOnClickListener(null);
    viewBtnPlayRecord = null;
  }
}
