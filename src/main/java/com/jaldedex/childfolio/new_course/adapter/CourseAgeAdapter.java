/*
 * Shows age options as selectable tag cells and flips a cell's checked state when it is tapped.
 * onBindView picks each row's label from the stored language setting and draws the cell from the
 * bean's check flag. onItemClick flips that flag, redraws the tapped cell and reports the new
 * state to the one registered OnAgeClickListener. The flags live in the caller's bean list, so
 * selections persist there and show again on rebinding.
 */
package com.jaldedex.childfolio.new_course.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.github.mmin18.widget.FlexLayout;
import com.jaldedex.childfolio.R;
import com.jaldedex.childfolio.new_course.model.ScreenAgeBean;
import com.jaldedex.childfolio.util.SpHandler;
import com.jaldedex.childfolio.view.adapter.BaseAdapter;
import com.jaldedex.childfolio.view.adapter.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

public class CourseAgeAdapter extends BaseAdapter {

    private Context context;
    boolean isCheck;
    /**
     * Hold the views of whichever row was bound last; each onBindView call overwrites them, so
     * they only mean anything inside that call.
     */
    FlexLayout mFlexScreen;
    TextView mTextTag;
    RelativeLayout mRlChecked;
    private List<ScreenAgeBean.DataBean.AgelistBean> beanList = new ArrayList<>();
    public OnAgeClickListener onScreenClickListener;

    /**
     * Keeps the caller's list reference, so toggles made in onItemClick change the caller's beans
     * and getItemCount follows later changes to that list.
     */
    public CourseAgeAdapter(Context context, List<ScreenAgeBean.DataBean.AgelistBean> beanList) {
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
        // With language setting 0 the En name is preferred and the other name is the fallback; any
        // other setting reverses the order. Example: setting 0, empty getAgeNameEn and getAgeName
        // "3-4" shows "3-4".
        if (language == 0) {
            if (TextUtils.isEmpty(beanList.get(position).getAgeNameEn())){
                mTextTag.setText(beanList.get(position).getAgeName() );
            } else {
                mTextTag.setText(beanList.get(position).getAgeNameEn());
            }
        } else {
            if (TextUtils.isEmpty(beanList.get(position).getAgeName())){
                mTextTag.setText(beanList.get(position).getAgeNameEn() );
            } else {
                mTextTag.setText(beanList.get(position).getAgeName());
            }
        }
        // Both branches set both background and check-mark visibility, so a reused cell never
        // keeps the look of its previous row.
        if (beanList.get(position).isCheck()){
            mFlexScreen.setBackground(context.getResources().getDrawable(R.drawable.bg_course_screen_yes));
            mRlChecked.setVisibility(View.VISIBLE);
        }else{
            mFlexScreen.setBackground(context.getResources().getDrawable(R.drawable.bg_course_screen_no));
            mRlChecked.setVisibility(View.GONE);
        }
    }


    public interface OnAgeClickListener {
        void OnAgeClickListener(boolean isChecked, int position);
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
        // The bean's flag is flipped first, then the tapped view is redrawn directly rather than
        // rebound; the listener gets the flipped value, so tapping an unchecked row reports true.
        if (beanList.get(position).isCheck()){
            beanList.get(position).setCheck(false);
            view.findViewById(R.id.mFlexScreen).setBackground(context.getResources().getDrawable(R.drawable.bg_course_screen_no));
            view.findViewById(R.id.mRlChecked).setVisibility(View.GONE);
        }else {
            beanList.get(position).setCheck(true);
            view.findViewById(R.id.mFlexScreen).setBackground(context.getResources().getDrawable(R.drawable.bg_course_screen_yes));
            view.findViewById(R.id.mRlChecked).setVisibility(View.VISIBLE);
        }
        // Expects a listener to have been registered before any tap.
        onScreenClickListener.OnAgeClickListener(beanList.get(position).isCheck(),position);
    }
    /**
     * Stores a listener only while none is set, so the first registration wins and later calls are
     * ignored.
     */
    public void setOnAgeClickListener(OnAgeClickListener onScreenClickListener) {
        if (this.onScreenClickListener == null) {
            this.onScreenClickListener = onScreenClickListener;
        }
    }
}
