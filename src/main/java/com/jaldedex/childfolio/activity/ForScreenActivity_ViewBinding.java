/*
 * Connects a ForScreenActivity to the views in a layout tree and undoes that wiring on unbind. The
 * constructor looks up each required view by id, stores it in the activity's fields, and attaches
 * debouncing click listeners to six views, all of which forward to the activity's single onClick.
 * The six clicked views are also kept in this object so unbind can detach their listeners. unbind
 * clears the target first, so it works once and any later call throws.
 */
package com.jaldedex.childfolio.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.github.mmin18.widget.FlexLayout;
import com.jaldedex.childfolio.R;

public class ForScreenActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; a null value is how unbind detects that it
   * already ran.
   */
  private ForScreenActivity target;

  /**
   * Each of the six View fields holds a view that got a click listener, kept only so unbind can
   * remove that listener.
   */
  private View view7f13026e;

  private View view7f130267;

  private View view7f13015e;

  private View view7f130264;

  private View view7f130269;

  private View view7f13026a;

  @UiThread
  public ForScreenActivity_ViewBinding(ForScreenActivity target) {
    // Searches the whole window through the decor view, so the activity's content view must
    // already be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ForScreenActivity_ViewBinding(final ForScreenActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent or the view is not of the given class; the
    // quoted text names the field in that error.
    target.mRecyclerDevicesList = Utils.findRequiredViewAsType(source, R.id.mRecyclerDevicesList, "field 'mRecyclerDevicesList'", RecyclerView.class);
    target.mTextNetName = Utils.findRequiredViewAsType(source, R.id.mTextNetName, "field 'mTextNetName'", TextView.class);
    target.mScrollDevices = Utils.findRequiredViewAsType(source, R.id.mScrollDevices, "field 'mScrollDevices'", ScrollView.class);
    target.mFlexBar = Utils.findRequiredViewAsType(source, R.id.mFlexBar, "field 'mFlexBar'", FlexLayout.class);
    target.mFlexVideoPlay = Utils.findRequiredViewAsType(source, R.id.mFlexVideoPlay, "field 'mFlexVideoPlay'", FlexLayout.class);
    target.mSeekVideo = Utils.findRequiredViewAsType(source, R.id.mSeekVideo, "field 'mSeekVideo'", SeekBar.class);
    // Looked up once and then cast, because this view both fills a field and receives a click
    // handler.
    view = Utils.findRequiredView(source, R.id.mImgVideoPlay, "field 'mImgVideoPlay' and method 'onClick'");
    target.mImgVideoPlay = Utils.castView(view, R.id.mImgVideoPlay, "field 'mImgVideoPlay'", ImageView.class);
    view7f13026e = view;
    // The debouncing listener suppresses rapid repeat clicks; every handler here calls the same
    // target.onClick, so the activity must branch on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mImgClose, "field 'mImgClose' and method 'onClick'");
    target.mImgClose = Utils.castView(view, R.id.mImgClose, "field 'mImgClose'", ImageView.class);
    view7f130267 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mTextCurrentTime = Utils.findRequiredViewAsType(source, R.id.mTextCurrentTime, "field 'mTextCurrentTime'", TextView.class);
    target.mTextAllTime = Utils.findRequiredViewAsType(source, R.id.mTextAllTime, "field 'mTextAllTime'", TextView.class);
    target.mTextDeviceName = Utils.findRequiredViewAsType(source, R.id.mTextDeviceName, "field 'mTextDeviceName'", TextView.class);
    // mImgBack, mTextReload, mTextExit and mTextChangeDevice have no field in the activity, so
    // only the listener is set and the view is kept locally.
    view = Utils.findRequiredView(source, R.id.mImgBack, "method 'onClick'");
    view7f13015e = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mTextReload, "method 'onClick'");
    view7f130264 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mTextExit, "method 'onClick'");
    view7f130269 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mTextChangeDevice, "method 'onClick'");
    view7f13026a = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ForScreenActivity target = this.target;
    // A second unbind fails here because the first call already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields stops the activity from holding views after unbinding.
    target.mRecyclerDevicesList = null;
    target.mTextNetName = null;
    target.mScrollDevices = null;
    target.mFlexBar = null;
    target.mFlexVideoPlay = null;
    target.mSeekVideo = null;
    target.mImgVideoPlay = null;
    target.mImgClose = null;
    target.mTextCurrentTime = null;
    target.mTextAllTime = null;
    target.mTextDeviceName = null;

    // The listeners capture target, so removing them keeps the views from holding on to the
    // activity.
    view7f13026e.setOnClickListener(null);
    view7f13026e = null;
    view7f130267.setOnClickListener(null);
    view7f130267 = null;
    view7f13015e.setOnClickListener(null);
    view7f13015e = null;
    view7f130264.setOnClickListener(null);
    view7f130264 = null;
    view7f130269.setOnClickListener(null);
    view7f130269 = null;
    view7f13026a.setOnClickListener(null);
    view7f13026a = null;
  }
}
