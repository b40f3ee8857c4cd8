/*
 * Binds BrandIntroductionActivity's back icon and description image from a root view by id, and
 * nulls both fields on unbind. After unbind the activity must not touch either field.
 */
package com.jaldedex.childfolio.new_course;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jaldedex.childfolio.R;
import com.jaldedex.childfolio.view.IconTextView;

public class BrandIntroductionActivity_ViewBinding implements Unbinder {
    private BrandIntroductionActivity target;

    @UiThread
    public BrandIntroductionActivity_ViewBinding(BrandIntroductionActivity target) {
        // The decor view is the root of the whole window, so the lookups below can find any view
        // in the activity layout.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public BrandIntroductionActivity_ViewBinding(BrandIntroductionActivity target, View source) {
        this.target = target;

        // Throws when the id is missing or the view is not of the requested type. The quoted field
        // name appears in that error message.
        target.normal_top_bar_back_tv = Utils.findRequiredViewAsType(source, R.id.normal_top_bar_back_tv, "field 'normal_top_bar_back_tv'", IconTextView.class);
        target.mImgDesc = Utils.findRequiredViewAsType(source, R.id.mImgDesc, "field 'mImgDesc'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        BrandIntroductionActivity target = this.target;
        // Clearing target before nulling the fields makes a repeated unbind fail fast instead of
        // running twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.normal_top_bar_back_tv = null;
        target.mImgDesc = null;
    }
}
