/*
 * Shows one level of a folder tree as selectable tag cells and toggles a node's checked flag on
 * tap. The level given at construction is passed back with each click, so one
 * OnFloderClickListener can serve several of these adapters and tell which level a tap came from.
 * onBindView picks the label by the stored language setting and draws the cell from the node's
 * flag; onItemClick flips the flag, repaints the tapped cell and notifies the listener.
 */
package com.jaldedex.childfolio.new_course.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.github.mmin18.widget.FlexLayout;
import com.jaldedex.childfolio.R;
import com.jaldedex.childfolio.new_course.model.ScreenFloderBean;
import com.jaldedex.childfolio.util.SpHandler;
import com.jaldedex.childfolio.view.adapter.BaseAdapter;
import com.jaldedex.childfolio.view.adapter.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

public class CourseFloderAdapter extends BaseAdapter {

    private Context context;
    boolean isCheck;
    /**
     * Fixed per adapter and only forwarded in the click callback; nothing here reads it while
     * binding.
     */
    private int level;
    /**
     * Reassigned on each bind, so these point at the last-bound row's views and carry no meaning
     * between calls.
     */
    FlexLayout mFlexScreen;
    TextView mTextTag;
    RelativeLayout mRlChecked;
    private List<ScreenFloderBean.DataBean.TreelistBean> beanList = new ArrayList<>();
    public OnFloderClickListener onScreenClickListener;

    /**
     * Keeps the caller's node list by reference, so check flags set on tap show up in the caller's
     * data and in later rebinding.
     */
    public CourseFloderAdapter(Context context, List<ScreenFloderBean.DataBean.TreelistBean> beanList,int level) {
        this.beanList = beanList;
        this.context = context;
        this.level = level;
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
        // Setting 0 prefers getCurrentNameEn and falls back to getCurrentName when it is empty;
        // other settings use the reverse order. Example: setting 0, getCurrentNameEn "Math" shows
        // "Math" whatever getCurrentName holds.
        if (language == 0) {
            if (TextUtils.isEmpty(beanList.get(position).getCurrentNameEn())){
                mTextTag.setText(beanList.get(position).getCurrentName() );
            } else {
                mTextTag.setText(beanList.get(position).getCurrentNameEn());
            }
        } else {
            if (TextUtils.isEmpty(beanList.get(position).getCurrentName())){
                mTextTag.setText(beanList.get(position).getCurrentNameEn() );
            } else {
                mTextTag.setText(beanList.get(position).getCurrentName());
            }
        }
        // Each branch sets both background and check mark so a reused cell shows only the state of
        // the node now bound to it.
        if (beanList.get(position).isCheck()){
            mFlexScreen.setBackground(context.getResources().getDrawable(R.drawable.bg_course_screen_yes));
            mRlChecked.setVisibility(View.VISIBLE);
        }else{
            mFlexScreen.setBackground(context.getResources().getDrawable(R.drawable.bg_course_screen_no));
            mRlChecked.setVisibility(View.GONE);
        }
    }


    public interface OnFloderClickListener {
        void OnFloderClickListener(boolean isChecked, int position,int level);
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
        // The flag is flipped before the tapped view is repainted, and the callback receives the
        // new value plus this adapter's level, e.g. tapping an unchecked node at level 2 reports
        // true, position, 2.
        if (beanList.get(position).isCheck()){
            beanList.get(position).setCheck(false);
            view.findViewById(R.id.mFlexScreen).setBackground(context.getResources().getDrawable(R.drawable.bg_course_screen_no));
            view.findViewById(R.id.mRlChecked).setVisibility(View.GONE);
        }else {
            beanList.get(position).setCheck(true);
            view.findViewById(R.id.mFlexScreen).setBackground(context.getResources().getDrawable(R.drawable.bg_course_screen_yes));
            view.findViewById(R.id.mRlChecked).setVisibility(View.VISIBLE);
        }
        // Requires a listener to have been set before any tap.
        onScreenClickListener.OnFloderClickListener(beanList.get(position).isCheck(),position,level);
    }
    /**
     * Only the first listener set is kept; calls made while one is already held change nothing.
     */
    public void setOnFloderClickListener(OnFloderClickListener onScreenClickListener) {
        if (this.onScreenClickListener == null) {
            this.onScreenClickListener = onScreenClickListener;
        }
    }
}
