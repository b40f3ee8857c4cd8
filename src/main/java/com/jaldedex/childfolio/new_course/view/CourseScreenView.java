/*
 * Acts as a selectable filter chip. The constructor inflates its layout into itself and binds
 * three child views. Each setData overload shows a label taken from one of four filter beans and
 * stores that bean as the view's tag. A tap toggles the checked look and reports the new state,
 * together with this view, to the registered listener, which can read the bean back with getTag.
 * setChecked sets the same look from code without notifying anyone.
 */
package com.jaldedex.childfolio.new_course.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.github.mmin18.widget.FlexLayout;
import com.jaldedex.childfolio.R;
import com.jaldedex.childfolio.new_course.model.ScreenAgeBean;
import com.jaldedex.childfolio.new_course.model.ScreenBrandBean;
import com.jaldedex.childfolio.new_course.model.ScreenFloderBean;
import com.jaldedex.childfolio.new_course.model.ScreenLangueBean;

public class CourseScreenView extends FlexLayout {
    @BindView(R.id.mFlexScreen)
    public FlexLayout mFlexScreen;
    @BindView(R.id.mTextTag)
    TextView mTextTag;
    @BindView(R.id.mRlChecked)
    RelativeLayout mRlChecked;
    /**
     * Mirrors what the chip shows; the click handler and setChecked both update it together with
     * the background and the marker.
     */
    private boolean isCheck;
    public OnScreenClickListener onScreenClickListener;

    public CourseScreenView(Context context) {
        super(context);
        LayoutInflater inflater = LayoutInflater.from(context);
        // inflate with this as root attaches the layout and returns this view, so binding against
        // it fills the three fields before the click handler can use them.
        ButterKnife.bind(inflater.inflate(R.layout.view_language_screen, this));
        mFlexScreen.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // The tap flips the state: a checked chip gets the no background with the marker
                // hidden, and an unchecked chip gets the yes background with the marker shown.
                if (isCheck) {
                    isCheck = false;
                    mFlexScreen.setBackground(getResources().getDrawable(R.drawable.bg_course_screen_no));
                    mRlChecked.setVisibility(GONE);
                } else {
                    isCheck = true;
                    mFlexScreen.setBackground(getResources().getDrawable(R.drawable.bg_course_screen_yes));
                    mRlChecked.setVisibility(VISIBLE);
                }
                // Runs after the flip, so the first argument is the new state; a first tap on an
                // unchecked chip reports true.
                onScreenClickListener.OnScreenClickListener(isCheck, CourseScreenView.this);
            }
        });
    }

    /**
     * The language and brand overloads ignore isChinese and show their single name.
     */
    public void setData(ScreenLangueBean bean, boolean isChinese) {
        mTextTag.setText(bean.getLangue());
        setTag(bean);
    }

    public void setData(ScreenBrandBean.DataBean.BrandlistBean bean, boolean isChinese) {
        mTextTag.setText(bean.getBrandName());
        setTag(bean);
    }

    /**
     * Prefers the name for the requested language and falls back to the other when it is null or
     * empty; e.g. isChinese true with CurrentName "" shows CurrentNameEn.
     */
    public void setData(ScreenFloderBean.DataBean.TreelistBean bean, boolean isChinese) {
        if (isChinese) {
            if (!TextUtils.isEmpty(bean.getCurrentName())) {
                mTextTag.setText(bean.getCurrentName());
            } else {
                mTextTag.setText(bean.getCurrentNameEn());
            }
        } else {
            if (!TextUtils.isEmpty(bean.getCurrentNameEn())) {
                mTextTag.setText(bean.getCurrentNameEn());
            } else {
                mTextTag.setText(bean.getCurrentName());
            }
        }
        // Storing the bean as the tag lets a listener recover which node this chip stands for from
        // the view it receives.
        setTag(bean);
    }

    public void setData(ScreenAgeBean.DataBean.AgelistBean bean, boolean isChinese) {
        if (isChinese) {
            if (!TextUtils.isEmpty(bean.getAgeName())) {
                mTextTag.setText(bean.getAgeName());
            } else {
                mTextTag.setText(bean.getAgeNameEn());
            }
        } else {
            if (!TextUtils.isEmpty(bean.getAgeNameEn())) {
                mTextTag.setText(bean.getAgeNameEn());
            } else {
                mTextTag.setText(bean.getAgeName());
            }
        }
        setTag(bean);
    }

    /**
     * Gives the same visual change as a tap but makes no listener call, so setting chips from code
     * raises no callback.
     */
    public void setChecked(boolean isShow) {
        if (!isShow) {
            isCheck = false;
            mFlexScreen.setBackground(getResources().getDrawable(R.drawable.bg_course_screen_no));
            mRlChecked.setVisibility(GONE);
        } else {
            isCheck = true;
            mFlexScreen.setBackground(getResources().getDrawable(R.drawable.bg_course_screen_yes));
            mRlChecked.setVisibility(VISIBLE);
        }
    }

    /**
     * Only the first listener is kept; later calls are ignored while one is already set.
     */
    public void setOnScreenClickListener(OnScreenClickListener onScreenClickListener) {
        if(this.onScreenClickListener == null){
            this.onScreenClickListener = onScreenClickListener;
        }
    }

    /**
     * View点击事件接口
     */
    public interface OnScreenClickListener {
        /**
         * isClick is the state after the toggle, and view is the chip that was tapped.
         */
        void OnScreenClickListener(boolean isClick, View view);
    }

}
