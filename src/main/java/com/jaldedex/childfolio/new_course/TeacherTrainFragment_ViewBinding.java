/*
 * Wires the seven BindView fields of TeacherTrainFragment by looking up each id in the given
 * source view, and clears them again in unbind. ButterKnife's findRequiredViewAsType throws if a
 * view is absent or of another type.
 */
package com.jaldedex.childfolio.new_course;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.mmin18.widget.FlexLayout;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.jaldedex.childfolio.R;

public class TeacherTrainFragment_ViewBinding implements Unbinder {
  private TeacherTrainFragment target;

  @UiThread
  public TeacherTrainFragment_ViewBinding(TeacherTrainFragment target, View source) {
    this.target = target;

    // The quoted field name appears in the error raised when the id is missing from the layout.
    target.mTextBrand = Utils.findRequiredViewAsType(source, R.id.mTextBrand, "field 'mTextBrand'", TextView.class);
    target.mTextScreen = Utils.findRequiredViewAsType(source, R.id.mTextScreen, "field 'mTextScreen'", TextView.class);
    target.mRecyclerCourse = Utils.findRequiredViewAsType(source, R.id.mRecyclerCourse, "field 'mRecyclerCourse'", RecyclerView.class);
    target.mLinearList = Utils.findRequiredViewAsType(source, R.id.mLinearList, "field 'mLinearList'", LinearLayout.class);
    target.mTrlCourse = Utils.findRequiredViewAsType(source, R.id.mTrlCourse, "field 'mTrlCourse'", TwinklingRefreshLayout.class);
    target.mFlexNoData = Utils.findRequiredViewAsType(source, R.id.mFlexNoData, "field 'mFlexNoData'", FlexLayout.class);
    target.mFlexCollectNoData = Utils.findRequiredViewAsType(source, R.id.mFlexCollectNoData, "field 'mFlexCollectNoData'", FlexLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TeacherTrainFragment target = this.target;
    // Bindings can be cleared only once; a second unbind call throws because target is already
    // null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped before the fields are cleared, so the fragment is no longer held by
    // this object.
    this.target = null;

    target.mTextBrand = null;
    target.mTextScreen = null;
    target.mRecyclerCourse = null;
    target.mLinearList = null;
    target.mTrlCourse = null;
    target.mFlexNoData = null;
    target.mFlexCollectNoData = null;
  }
}
