/*
 * Binds BannerActivity's back icon and banner view from a root view and clears them again on
 * unbind. Views are looked up by id and cast to the field's type.
 */
package com.jaldedex.childfolio.new_course;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jaldedex.childfolio.R;
import com.yyydjk.library.BannerLayout;

public class BannerActivity_ViewBinding implements Unbinder {
    private BannerActivity target;

    @UiThread
    public BannerActivity_ViewBinding(BannerActivity target) {
        // Uses the window's decor view as the root, so every view in the activity layout can be
        // found.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public BannerActivity_ViewBinding(BannerActivity target, View source) {
        this.target = target;

        // A missing view or a view of the wrong type makes this throw, naming the field in the
        // message.
        target.mImgBack = Utils.findRequiredViewAsType(source, R.id.mImgBack, "field 'mImgBack'", ImageView.class);
        target.bannerLayout = Utils.findRequiredViewAsType(source, R.id.banner_lt, "field 'bannerLayout'", BannerLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        BannerActivity target = this.target;
        // Clearing target first means a second unbind call throws instead of silently nulling
        // fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mImgBack = null;
        target.bannerLayout = null;
    }
}
