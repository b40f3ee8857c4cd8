/*
 * Binds three views of a GroupAvatarActivity layout into its fields and clears them again on
 * unbind, so an unbound activity holds no view references.
 */
package chat.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jaldedex.childfolio.R;

public class GroupAvatarActivity_ViewBinding implements Unbinder {
  private GroupAvatarActivity target;

  @UiThread
  public GroupAvatarActivity_ViewBinding(GroupAvatarActivity target) {
    // With no source view given, the window's decor view is searched, so all three ids must be in
    // the activity's content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GroupAvatarActivity_ViewBinding(GroupAvatarActivity target, View source) {
    this.target = target;

    // Each lookup throws if its id is missing or the view has another type.
    target.llBack = Utils.findRequiredViewAsType(source, R.id.ll_back, "field 'llBack'", LinearLayout.class);
    target.ivSave = Utils.findRequiredViewAsType(source, R.id.iv_save, "field 'ivSave'", ImageView.class);
    target.ivGroupAvatar = Utils.findRequiredViewAsType(source, R.id.iv_groupAvatar, "field 'ivGroupAvatar'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GroupAvatarActivity target = this.target;
    // A second unbind call fails here, because the first set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llBack = null;
    target.ivSave = null;
    target.ivGroupAvatar = null;
  }
}
