/*
 * Connects a NewCourseIndexFragment to the views of an inflated layout and later lets go of them.
 * The constructor looks up each view by id inside the source view, casts it to the field's type
 * and stores it on the fragment. Five of those views also get click handlers that all forward to
 * the fragment's clickListener, and those views are kept in this object's own fields. unbind may
 * be called only once after construction: it drops the fragment reference, nulls every view field
 * it set and detaches the five click handlers.
 */
package com.jaldedex.childfolio.new_course;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jaldedex.childfolio.R;
import com.jaldedex.childfolio.new_course.view.CustomRecyclerView;
import com.jaldedex.childfolio.view.MyBannerLayout;

/**
 * Implements Butterknife's Unbinder so the owner can release the bindings through that interface.
 */
public class NewCourseIndexFragment_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind, which uses the null value to detect a second call.
     */
    private NewCourseIndexFragment target;

    /**
     * Held here rather than read back from the fragment because unbind nulls the fragment's fields
     * before it detaches the listeners from these views.
     */
    private View jiaoanMoreLtView;
    private View huodongMoreLtView;
    private View peixunMoreLtView;
    private View lessonIvView;
    private View actIvView;

    /**
     * Must run on the UI thread, as the annotation states, since it reads views and sets listeners
     * on them.
     */
    @UiThread
    public NewCourseIndexFragment_ViewBinding(final NewCourseIndexFragment target, View source) {
        this.target = target;

        // If a required id is missing from source or the view has the wrong type, Butterknife
        // throws with the quoted field name in the message. A single failed lookup aborts the
        // whole binding rather than leaving a field null.
        target.myBannerLayout = Utils.findRequiredViewAsType(source, R.id.new_course_banner, "field 'myBannerLayout'", MyBannerLayout.class);

        target.new_course_index_jiaoan_rv = Utils.findRequiredViewAsType(source, R.id.new_course_index_jiaoan_rv, "field 'new_course_index_jiaoan_rv'", CustomRecyclerView.class);

        target.jiaoan_item_name = Utils.findRequiredViewAsType(source, R.id.jiaoan_item_name, "field 'jiaoan_item_name'", TextView.class);
        target.mTextCH = Utils.findRequiredViewAsType(source, R.id.mTextCH, "field 'mTextCH'", TextView.class);
        target.mTextEN = Utils.findRequiredViewAsType(source, R.id.mTextEN, "field 'mTextEN'", TextView.class);
        target.jiaoan_item_age_tv = Utils.findRequiredViewAsType(source, R.id.jiaoan_item_age_tv, "field 'jiaoan_item_age_tv'", TextView.class);
        target.jiaoan_item_type_tv = Utils.findRequiredViewAsType(source, R.id.jiaoan_item_type_tv, "field 'jiaoan_item_type_tv'", TextView.class);
        target.jiaoan_item_collect_checkbox = Utils.findRequiredViewAsType(source,
                R.id.jiaoan_item_collect_checkbox, "field 'jiaoan_item_collect_checkbox'", CheckBox.class);

        // Found as a plain View first and then cast, so one reference serves both the typed
        // fragment field and the listener field below.
        View jiaoanMoreLt = Utils.findRequiredView(source, R.id.new_course_jiaoan_more_lt, "field 'new_course_jiaoan_more_lt' and method 'clickListener'");
        target.new_course_jiaoan_more_lt = Utils.castView(jiaoanMoreLt, R.id.new_course_jiaoan_more_lt, "field 'new_course_jiaoan_more_lt'", RelativeLayout.class);
        jiaoanMoreLtView = jiaoanMoreLt;
        // The debouncing listener drops a second click that arrives before the first has been
        // handled, so a quick double tap reaches clickListener once. The clicked view is passed
        // through, and it is the only thing that differs between the five handlers.
        jiaoanMoreLt.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.clickListener(clicked);
            }
        });

        View huodongMoreLt = Utils.findRequiredView(source, R.id.new_course_huodong_more_lt, "field 'new_course_huodong_more_lt' and method 'clickListener'");
        target.new_course_huodong_more_lt = Utils.castView(huodongMoreLt, R.id.new_course_huodong_more_lt, "field 'new_course_huodong_more_lt'", RelativeLayout.class);
        huodongMoreLtView = huodongMoreLt;
        huodongMoreLt.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.clickListener(clicked);
            }
        });

        // Bound as a plain RecyclerView while the jiaoan list uses CustomRecyclerView; each cast
        // must match the view class in the layout or binding throws.
        target.new_course_index_huodong_rv = Utils.findRequiredViewAsType(source, R.id.new_course_index_huodong_rv, "field 'new_course_index_huodong_rv'", RecyclerView.class);

        View peixunMoreLt = Utils.findRequiredView(source, R.id.new_course_peixun_more_lt, "field 'new_course_peixun_more_lt' and method 'clickListener'");
        target.new_course_peixun_more_lt = Utils.castView(peixunMoreLt, R.id.new_course_peixun_more_lt, "field 'new_course_peixun_more_lt'", RelativeLayout.class);
        peixunMoreLtView = peixunMoreLt;
        peixunMoreLt.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.clickListener(clicked);
            }
        });

        target.new_course_index_peixun_rv = Utils.findRequiredViewAsType(source, R.id.new_course_index_peixun_rv, "field 'new_course_index_peixun_rv'", RecyclerView.class);

        target.new_course_index_lesson_main_lt = Utils.findRequiredViewAsType(source, R.id.new_course_index_lesson_main_lt, "field 'new_course_index_lesson_main_lt'", RelativeLayout.class);
        View lessonIv = Utils.findRequiredView(source, R.id.course_index_lesson_iv, "field 'course_index_lesson_iv' and method 'clickListener'");
        target.course_index_lesson_iv = Utils.castView(lessonIv, R.id.course_index_lesson_iv, "field 'course_index_lesson_iv'", ImageView.class);
        lessonIvView = lessonIv;
        lessonIv.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.clickListener(clicked);
            }
        });
        View actIv = Utils.findRequiredView(source, R.id.new_course_index_act_iv, "field 'new_course_index_act_iv' and method 'clickListener'");
        target.new_course_index_act_iv = Utils.castView(actIv, R.id.new_course_index_act_iv, "field 'new_course_index_act_iv'", ImageView.class);
        actIvView = actIv;
        actIv.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.clickListener(clicked);
            }
        });

        // No cast: view_two is bound as a plain View.
        target.view_two = Utils.findRequiredView(source, R.id.view_two, "field 'view_two'");

        target.mTextCount = Utils.findRequiredViewAsType(source, R.id.mTextCount, "field 'mTextCount'", TextView.class);
    }

    /**
     * CallSuper requires any override to call this method.
     */
    @Override
    @CallSuper
    public void unbind() {
        NewCourseIndexFragment target = this.target;
        // A second unbind throws here instead of touching fields that are already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before anything else so the check above trips on any later call.
        this.target = null;

        // Nulling the fragment's view fields means the fragment no longer holds these views after
        // unbind.
        target.myBannerLayout = null;

        target.new_course_index_jiaoan_rv = null;

        target.jiaoan_item_name = null;
        target.mTextCH = null;
        target.mTextEN = null;
        target.jiaoan_item_age_tv = null;
        target.jiaoan_item_type_tv = null;
        target.jiaoan_item_collect_checkbox = null;
        target.new_course_jiaoan_more_lt = null;

        target.new_course_huodong_more_lt = null;
        target.new_course_index_huodong_rv = null;

        target.new_course_peixun_more_lt = null;
        target.new_course_index_peixun_rv = null;

        target.new_course_index_lesson_main_lt = null;
        target.course_index_lesson_iv = null;
        target.new_course_index_act_iv = null;

        target.view_two = null;

        target.mTextCount = null;

        // Each anonymous handler captures target, so removing the listeners breaks the path from
        // these views back to the fragment.
        jiaoanMoreLtView.setOnClickListener(null);
        jiaoanMoreLtView = null;
        huodongMoreLtView.setOnClickListener(null);
        huodongMoreLtView = null;
        peixunMoreLtView.setOnClickListener(null);
        peixunMoreLtView = null;
        lessonIvView.setOnClickListener(null);
        lessonIvView = null;
        actIvView.setOnClickListener(null);
        actIvView = null;
    }
}
