/*
 * Connects StudentEditActivity to its layout: each required view is looked up in the source view,
 * cast and stored in the activity's fields, and the header, background, back and submit views get
 * click listeners that forward to OnClick or onToolbarClick. The clicked views are also kept in
 * view2131952055 and the three similar fields so that unbind can detach their listeners. unbind
 * clears the activity's fields and these references once; a second call throws
 * IllegalStateException.
 */
package com.jaldedex.childfolio.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jaldedex.childfolio.R;
import com.jaldedex.childfolio.view.TextCircleImageView;

public class StudentEditActivity_ViewBinding implements Unbinder {
    private StudentEditActivity target;

    private View view2131952055;
    private View view2131951959;
    private View view2131951960;
    private View view2131952357;

    @UiThread
    public StudentEditActivity_ViewBinding(StudentEditActivity target) {
        // Binds against the window's decor view, so the activity's content view must already be
        // set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public StudentEditActivity_ViewBinding(final StudentEditActivity target, View source) {
        this.target = target;

        View view;
        target.mFirstName = Utils.findRequiredViewAsType(source, R.id.et_first_name, "field 'mFirstName'", EditText
                .class);
        target.mLastName = Utils.findRequiredViewAsType(source, R.id.et_last_name, "field 'mLastName'", EditText
                .class);
        target.mTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'mTitle'", TextView.class);
        // The header is both a bound field and a click source, so one lookup serves both.
        view = Utils.findRequiredView(source, R.id.icon_header, "field 'mHeader' and method 'OnClick'");
        target.mHeader = Utils.castView(view, R.id.icon_header, "field 'mHeader'", TextCircleImageView.class);
        view2131952357 = view;
        // DebouncingOnClickListener ignores rapid repeat clicks, so a double tap does not open two
        // popups or send two saves.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnClick(p0);
            }
        });
        target.firstName = Utils.findRequiredViewAsType(source, R.id.tv_name_first, "field 'firstName'", TextView.class);
        target.lastName = Utils.findRequiredViewAsType(source, R.id.tv_name_last, "field 'lastName'", TextView.class);
        view = Utils.findRequiredView(source, R.id.toolbar_back, "method 'onToolbarClick'");
        view2131951959 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onToolbarClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.toolbar_submit, "method 'onToolbarClick'");
        view2131951960 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onToolbarClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.main_background_layout, "method 'OnClick'");
        view2131952055 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnClick(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        StudentEditActivity target = this.target;
        // target doubles as the bound flag: it is nulled first, so a repeated unbind fails fast
        // instead of touching cleared views.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mFirstName = null;
        target.mLastName = null;
        target.mTitle = null;
        target.mHeader = null;
        target.firstName = null;
        target.lastName = null;

        view2131952357.setOnClickListener(null);
        view2131952357 = null;
        view2131951959.setOnClickListener(null);
        view2131951959 = null;
        view2131951960.setOnClickListener(null);
        view2131951960 = null;
        view2131952055.setOnClickListener(null);
        view2131952055 = null;
    }
}
