/*
 * Binds the detail page's caption box, student list, skills label and photos label to the
 * fragment's fields by looking each up in the given root view; one that is missing or of another
 * type fails with a message naming the field. unbind clears the fields and may run only once.
 */
package com.jaldedex.childfolio.sutdiomoment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jaldedex.childfolio.R;

public class MomentEditPhoneFragment_ViewBinding implements Unbinder {
  private MomentEditPhoneFragment target;

  @UiThread
  public MomentEditPhoneFragment_ViewBinding(MomentEditPhoneFragment target, View source) {
    this.target = target;

    target.mEtCaption = Utils.findRequiredViewAsType(source, R.id.et_caption, "field 'mEtCaption'", EditText.class);
    target.mLvStudents = Utils.findRequiredViewAsType(source, R.id.lv_students, "field 'mLvStudents'", ListView.class);
    target.mTvSkills = Utils.findRequiredViewAsType(source, R.id.tv_skills, "field 'mTvSkills'", TextView.class);
    target.mTvPhotos = Utils.findRequiredViewAsType(source, R.id.tv_photos, "field 'mTvPhotos'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // A second call finds the target already null and throws.
    MomentEditPhoneFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The fields are cleared so the fragment holds no views once its view is gone.
    target.mEtCaption = null;
    target.mLvStudents = null;
    target.mTvSkills = null;
    target.mTvPhotos = null;
  }
}
