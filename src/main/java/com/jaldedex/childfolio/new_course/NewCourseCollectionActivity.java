/*
 * Shows the user's favourites as three pages in a pager with tabs: lesson plans, family activities
 * and teacher training. onCreate reads the token, user id and language setting, builds the same
 * page types as the last three course home tabs but with false as the final flag, then sets the
 * adapter, links the tabs and styles them. isChinese must be set before setTabView, because both
 * the initial styling and the tab listener pick the text size from it. The top bar's back button
 * calls onBackPressed.
 */
package com.jaldedex.childfolio.new_course;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.jaldedex.childfolio.R;
import com.jaldedex.childfolio.base.BaseFragment;
import com.jaldedex.childfolio.util.SpHandler;
import com.jaldedex.childfolio.view.IconTextView;

import java.util.ArrayList;
import java.util.List;

public class NewCourseCollectionActivity extends BaseCourseActivity {
    @BindView(R.id.activity_course_collection_tablayout)
    TabLayout activity_course_collection_tablayout;
    @BindView(R.id.activity_course_collection_viewpager)
    ViewPager activity_course_collection_viewpager;
    @BindView(R.id.normal_top_bar_right_lt)
     RelativeLayout normal_top_bar_right_lt;
    @BindView(R.id.normal_top_bar_back_tv)
    IconTextView normal_top_bar_back_tv;
    @BindView(R.id.normal_top_bar_title_tv)
    TextView normal_top_bar_title_tv;
    /**
     * These are the same labels as the last three tabs of IndexCourseTabFragment, and their order
     * fixes page and tab order.
     */
    public int[] tabTitles = {R.string.lesson_plan,R.string.family_activity,R.string.teacher_training};
    private List<BaseFragment> fragments =new ArrayList<>();
    private String mToken;
    private String mUserId;
    /**
     * True when the stored language integer is nonzero. A value of 0 gives 12sp tab text, and any
     * other value gives 14sp.
     */
    private boolean isChinese;
    @Override
    protected View getTopBar() {
        return findViewById(R.id.normal_top_bar_lt);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mToken= SpHandler.getInstance(getContext()).getString("x-access-token");
        mUserId= SpHandler.getInstance(getContext()).getString("user_id");
        isChinese= SpHandler.getInstance(getContext()).getInteger("language")!=0;
        normal_top_bar_title_tv.setText(R.string.favorite);
        // The right side of the shared top bar is hidden on this screen.
        normal_top_bar_right_lt.setVisibility(View.GONE);
        for (int i =0;i < tabTitles.length;i++) {
            if (i==0) {
                // The id strings match the home tabs, but false replaces true as the last
                // argument.
                fragments.add(CourseListFragment.newInstance("6e347bbf-1b65-4170-a64a-cbfc096dc644",mToken,mUserId,false));
            } else if (i==1) {
                fragments.add(CourseListFragment.newInstance("6967aa96-fdf2-4848-8d00-053e5f49b07e",mToken,mUserId,false));
            } else if (i==2) {
                fragments.add(TeacherTrainFragment.newInstance("2a1e09a1-3624-41e4-b20e-8f01bd36b9ac",mToken,mUserId,false));
            }
        }
        setViewPagerAdapter();
        // Tabs are created from the adapter's pages and titles, so this must follow
        // setViewPagerAdapter, and setTabView must follow this.
        activity_course_collection_tablayout.setupWithViewPager(activity_course_collection_viewpager);
        setTabView();

    }
    @OnClick({R.id.normal_top_bar_back_tv})
    void backClick(){
        onBackPressed();
    }
    private void setTabView(){
        for (int i=0;i<tabTitles.length;i++){
            TabLayout.Tab tab= activity_course_collection_tablayout.getTabAt(i);
            tab.setCustomView(R.layout.course_tab_item);
            TextView tv_tab =(TextView) tab.getCustomView().findViewById(R.id.tv_tab);
            // The size depends only on the language flag, not on selection, so all tabs share one
            // size.
            if (!isChinese){
                tv_tab.setTextSize(12);
            } else {
                tv_tab.setTextSize(14);
            }
            // Tab 0 starts in the selected colour to match the pager's first page, and the other
            // tabs use the unselected colour.
            if (i==0) {
                tv_tab.setTextColor(getResources().getColor(R.color._5CA9E5));
            } else {
                tv_tab.setTextColor(getResources().getColor(R.color._282828));
            }
            tv_tab.setText(tabTitles[i]);
        }
        activity_course_collection_tablayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                TextView tv_tab =(TextView) tab.getCustomView().findViewById(R.id.tv_tab);
                // The same size rule is applied again, so only the colour changes between selected
                // and unselected tabs.
                if (!isChinese){
                    tv_tab.setTextSize(12);
                } else {
                    tv_tab.setTextSize(14);
                }
                tv_tab.setTextColor(getResources().getColor(R.color._5CA9E5));
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                TextView tv_tab =(TextView) tab.getCustomView().findViewById(R.id.tv_tab);
                if (!isChinese){
                    tv_tab.setTextSize(12);
                } else {
                    tv_tab.setTextSize(14);
                }
                tv_tab.setTextColor(getResources().getColor(R.color._282828));
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }
    private void setViewPagerAdapter(){
        // The activity's support fragment manager holds these pages, because they sit directly in
        // the activity.
        activity_course_collection_viewpager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }

            @Override
            public int getCount() {
                return fragments.size();
            }

            @Nullable
            @Override
            public CharSequence getPageTitle(int position) {
                return getString(tabTitles[position]);
            }

        });
    }
    @Override
    public int getContentViewId() {
        return R.layout.activity_new_course_collection;
    }


}
