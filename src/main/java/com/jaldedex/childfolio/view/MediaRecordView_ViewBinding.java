/*
 * Connects MediaRecordView's fields to views by id in its inflated layout and sends clicks on four
 * buttons to btnClick. The constructor does all the lookups, so a missing view or a wrong type
 * fails at bind time. unbind undoes every assignment and listener once, and the binding then
 * counts as cleared.
 */
package com.jaldedex.childfolio.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jaldedex.childfolio.R;

public class MediaRecordView_ViewBinding implements Unbinder {
  private MediaRecordView target;

  /**
   * The click views are kept only so that unbind can detach their listeners.
   */
  private View startRecordView;

  private View endRecordView;

  private View playView;

  private View deleteRecordView;

  @UiThread
  public MediaRecordView_ViewBinding(MediaRecordView target) {
    // The view itself serves as the lookup root, since its layout is inflated into it.
    this(target, target);
  }

  @UiThread
  public MediaRecordView_ViewBinding(final MediaRecordView target, View source) {
    this.target = target;

    View view;
    // Each "required" lookup throws if the id is absent, and the quoted text names the field in
    // that error.
    target.mRecordContainer = Utils.findRequiredViewAsType(source, R.id.ll_record, "field 'mRecordContainer'", LinearLayout.class);
    target.mRecordingContainer = Utils.findRequiredViewAsType(source, R.id.ll_recording, "field 'mRecordingContainer'", LinearLayout.class);
    target.mRecordedContainer = Utils.findRequiredViewAsType(source, R.id.ll_recorded, "field 'mRecordedContainer'", LinearLayout.class);
    target.mTimeTextView = Utils.findRequiredViewAsType(source, R.id.tv_recording_time, "field 'mTimeTextView'", TextView.class);
    target.mSeekBar = Utils.findRequiredViewAsType(source, R.id.seek_bar, "field 'mSeekBar'", SeekBar.class);
    // btn_play is looked up once and serves both as the mRecordPlayButton field and as a click
    // source.
    view = Utils.findRequiredView(source, R.id.btn_play, "field 'mRecordPlayButton' and method 'btnClick'");
    target.mRecordPlayButton = Utils.castView(view, R.id.btn_play, "field 'mRecordPlayButton'", ImageView.class);
    playView = view;
    // The debouncing listener filters rapid repeat clicks before it calls btnClick, which switches
    // on the clicked id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.btnClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_start_record, "method 'btnClick'");
    startRecordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.btnClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_end_record, "method 'btnClick'");
    endRecordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.btnClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_delete_record, "method 'btnClick'");
    deleteRecordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.btnClick(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MediaRecordView target = this.target;
    // A second call throws, because target is set to null on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields and listeners removes the references between the view tree and the
    // binding.
    target.mRecordContainer = null;
    target.mRecordingContainer = null;
    target.mRecordedContainer = null;
    target.mTimeTextView = null;
    target.mSeekBar = null;
    target.mRecordPlayButton = null;

    playView.setOnClickListener(null);
    playView = null;
    startRecordView.setOnClickListener(null);
    startRecordView = null;
    endRecordView.setOnClickListener(null);
    endRecordView = null;
    deleteRecordView.setOnClickListener(null);
    deleteRecordView = null;
  }
}
