/*
 * Connects CourseActPackMoreActivity's fields and click methods to its layout. Seven views are
 * found by id and cast. Three of them get debouncing click listeners that forward to clickListener
 * or click. unbind nulls every field and detaches those listeners, and it may run only once.
 */
package com.jaldedex.childfolio.new_course;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jaldedex.childfolio.R;
import com.jaldedex.childfolio.view.IconTextView;

public class CourseActPackMoreActivity_ViewBinding implements Unbinder {
    private CourseActPackMoreActivity target;

    /**
     * Keeps the three clickable views so unbind can remove their listeners after the activity's
     * fields are cleared.
     */
    private View backTvView;
    private View starIvView;
    private View changeTvView;

    @UiThread
    public CourseActPackMoreActivity_ViewBinding(CourseActPackMoreActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public CourseActPackMoreActivity_ViewBinding(final CourseActPackMoreActivity target, View source) {
        this.target = target;

        View view;
        // The description names both the field and the method, so a missing view reports what
        // depended on it.
        view = Utils.findRequiredView(source, R.id.normal_top_bar_back_tv, "field 'normal_top_bar_back_tv' and method 'clickListener'");
        target.normal_top_bar_back_tv = Utils.castView(view, R.id.normal_top_bar_back_tv, "field 'normal_top_bar_back_tv'", IconTextView.class);
        backTvView = view;
        // The debouncing listener filters rapid repeated clicks before they reach target, then
        // forwards the view so clickListener can switch on its id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickListener(v);
            }
        });
        target.normal_top_bar_title_tv = Utils.findRequiredViewAsType(source, R.id.normal_top_bar_title_tv, "field 'normal_top_bar_title_tv'", TextView.class);
        // The star and the language view share click, which tells them apart by id.
        view = Utils.findRequiredView(source, R.id.normal_top_bar_star_iv, "field 'normal_top_bar_star_iv' and method 'click'");
        target.normal_top_bar_star_iv = Utils.castView(view, R.id.normal_top_bar_star_iv, "field 'normal_top_bar_star_iv'", ImageView.class);
        starIvView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.click(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.normal_top_bar_lau_change_tv, "field 'normal_top_bar_lau_change_tv' and method 'click'");
        target.normal_top_bar_lau_change_tv = Utils.castView(view, R.id.normal_top_bar_lau_change_tv, "field 'normal_top_bar_lau_change_tv'", TextView.class);
        changeTvView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.click(v);
            }
        });
        target.act_pack_more_iv = Utils.findRequiredViewAsType(source, R.id.act_pack_more_iv, "field 'act_pack_more_iv'", ImageView.class);
        target.act_pack_more_title_tv = Utils.findRequiredViewAsType(source, R.id.act_pack_more_title_tv, "field 'act_pack_more_title_tv'", TextView.class);
        target.act_pack_more_content_tv = Utils.findRequiredViewAsType(source, R.id.act_pack_more_content_tv, "field 'act_pack_more_content_tv'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CourseActPackMoreActivity target = this.target;
        // A second unbind throws here because target was already set to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.normal_top_bar_back_tv = null;
        target.normal_top_bar_title_tv = null;
        target.normal_top_bar_star_iv = null;
        target.normal_top_bar_lau_change_tv = null;
        target.act_pack_more_iv = null;
        target.act_pack_more_title_tv = null;
        target.act_pack_more_content_tv = null;

        // Removing the listeners drops the anonymous classes that hold the activity, so the views
        // no longer reach it after unbind.
        backTvView.setOnClickListener(null);
        backTvView = null;
        starIvView.setOnClickListener(null);
        starIvView = null;
        changeTvView.setOnClickListener(null);
        changeTvView = null;
    }
}
