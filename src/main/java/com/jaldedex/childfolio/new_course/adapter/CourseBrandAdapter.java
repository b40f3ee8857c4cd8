/*
 * Shows brand options as selectable tag cells backed by the caller's bean list and toggles each
 * one on tap. onBindView chooses the label text by the stored language setting and draws the
 * checked or unchecked look from the bean's flag. onItemClick flips that flag, repaints the tapped
 * cell in place and passes the new state and position to the single OnScreenClickListener. Because
 * the flags are stored on the beans, the caller can read the current selection straight from its
 * own list.
 */
package com.jaldedex.childfolio.new_course.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.github.mmin18.widget.FlexLayout;
import com.jaldedex.childfolio.R;
import com.jaldedex.childfolio.new_course.model.ScreenBrandBean;
import com.jaldedex.childfolio.util.SpHandler;
import com.jaldedex.childfolio.view.adapter.BaseAdapter;
import com.jaldedex.childfolio.view.adapter.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

public class CourseBrandAdapter extends BaseAdapter {

    private Context context;
    boolean isCheck;
    /**
     * Overwritten on every onBindView call, so they refer only to the row being bound at that
     * moment.
     */
    FlexLayout mFlexScreen;
    TextView mTextTag;
    RelativeLayout mRlChecked;
    private List<ScreenBrandBean.DataBean.BrandlistBean> beanList = new ArrayList<>();
    public OnScreenClickListener onScreenClickListener;

    /**
     * Stores the given list itself, not a copy; selection changes made here are visible to the
     * caller and the item count follows that list.
     */
    public CourseBrandAdapter(Context context, List<ScreenBrandBean.DataBean.BrandlistBean> beanList) {
        this.beanList = beanList;
        this.context = context;
    }

    @Override
    public int getLayoutID(int type) {
        return R.layout.view_course_screen;
    }

    @Override
    public void onBindView(BaseViewHolder holder, int position) {
        mFlexScreen = holder.getConvertView().findViewById(R.id.mFlexScreen);
        mTextTag = holder.getConvertView().findViewById(R.id.mTextTag);
        mRlChecked = holder.getConvertView().findViewById(R.id.mRlChecked);
        int language = SpHandler.getInstance(context).getInteger("language");
        // Setting 0 shows getBrandNameEn unless it is empty, then falls back to getBrandName;
        // other settings try getBrandName first. Example: setting 1, empty getBrandName and
        // getBrandNameEn "Art" shows "Art".
        if (language == 0) {
            if (TextUtils.isEmpty(beanList.get(position).getBrandNameEn())){
                mTextTag.setText(beanList.get(position).getBrandName() );
            } else {
                mTextTag.setText(beanList.get(position).getBrandNameEn());
            }
        } else {
            if (TextUtils.isEmpty(beanList.get(position).getBrandName())){
                mTextTag.setText(beanList.get(position).getBrandNameEn() );
            } else {
                mTextTag.setText(beanList.get(position).getBrandName());
            }
        }
        // Sets both the background and the check mark in each branch so a recycled cell shows only
        // the state of the bean now bound to it.
        if (beanList.get(position).isCheck()){
            mFlexScreen.setBackground(context.getResources().getDrawable(R.drawable.bg_course_screen_yes));
            mRlChecked.setVisibility(View.VISIBLE);
        }else{
            mFlexScreen.setBackground(context.getResources().getDrawable(R.drawable.bg_course_screen_no));
            mRlChecked.setVisibility(View.GONE);
        }
    }


    public interface OnScreenClickListener {
        void OnScreenClickListener(boolean isChecked, int position);
    }
    @Override
    public boolean clickable() {
        return true;
    }

    @Override
    public boolean longClickable() {
        return false;
    }

    @Override
    public int getItemCount() {
        return beanList.size();
    }

    @Override
    public void onItemClick(View view, int position) {
        super.onItemClick(view, position);
        // Updates the bean before repainting, then reports the value after the flip: a checked row
        // tapped once reports false for its position.
        if (beanList.get(position).isCheck()){
            beanList.get(position).setCheck(false);
            view.findViewById(R.id.mFlexScreen).setBackground(context.getResources().getDrawable(R.drawable.bg_course_screen_no));
            view.findViewById(R.id.mRlChecked).setVisibility(View.GONE);
        }else {
            beanList.get(position).setCheck(true);
            view.findViewById(R.id.mFlexScreen).setBackground(context.getResources().getDrawable(R.drawable.bg_course_screen_yes));
            view.findViewById(R.id.mRlChecked).setVisibility(View.VISIBLE);
        }
        // A listener must be registered before the first tap reaches this line.
        onScreenClickListener.OnScreenClickListener(beanList.get(position).isCheck(),position);
    }
    /**
     * Assigns only when no listener is held yet; any later call, even with a different listener,
     * leaves the first one in place.
     */
    public void setOnScreenClickListener(OnScreenClickListener onScreenClickListener) {
        if (this.onScreenClickListener == null) {
            this.onScreenClickListener = onScreenClickListener;
        }
    }
}
