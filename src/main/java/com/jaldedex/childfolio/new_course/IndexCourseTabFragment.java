/*
 * Runs the course home screen as a five-page swipeable pager with a matching tab strip, plus entry
 * points to search and favourites. onViewCreated reads the access token and user id from
 * SpHandler, builds one child page per entry of tabTitles, installs the pager adapter, and then
 * ties the TabLayout to the pager before restyling its tabs. setTabView needs the tabs that
 * setupWithViewPager creates from the adapter, so the adapter must be set first. The first page
 * can switch the pager itself through a callback. Taps on the search text and the favourites icon
 * open separate activities.
 */
package com.jaldedex.childfolio.new_course;

import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.jaeger.library.StatusBarUtil;
import com.jaldedex.childfolio.R;
import com.jaldedex.childfolio.base.BaseFragment;
import com.jaldedex.childfolio.base.BaseMenuFragment;
import com.jaldedex.childfolio.net.pojo.classes.ClassForMenu;
import com.jaldedex.childfolio.util.SpHandler;

import java.util.ArrayList;
import java.util.List;

public class IndexCourseTabFragment extends BaseMenuFragment {

    /**
     * String resource ids for the tab labels. Their order fixes both page order and tab order, and
     * the build, styling and title lookups all index into this array, so pages and titles must
     * stay the same count.
     */
    public int[] tabTitles = {R.string.index,R.string.weekly_schedule,R.string.lesson_plan,R.string.family_activity,R.string.teacher_training};

    public static IndexCourseTabFragment newInstance() {
        IndexCourseTabFragment fragment = new IndexCourseTabFragment();
        return fragment;
    }

    private String mUserId;
    private String mToken;
    @BindView(R.id.fragment_index_tab_course_tablayout)
    TabLayout tabLayout;
    @BindView(R.id.fragment_index_tab_rootview)
    LinearLayout fragment_index_tab_rootview;

    @BindView(R.id.fragment_index_tab_course_viewpager)
    ViewPager viewPager;
    @BindView(R.id.fragment_index_tab_course_search_tv)
    TextView fragment_index_tab_course_search_tv;

    @BindView(R.id.fragment_index_tab_course_collection_iv)
    ImageView fragment_index_tab_course_collection_iv;

    /**
     * Child pages in pager order. getItem hands back these same instances instead of creating new
     * ones.
     */
    private List<BaseFragment> fragments =new ArrayList<>();

    private NewCourseIndexFragment newCourseIndexFragment;

    /**
     * These values match positions in tabTitles: 2 is the lesson plan page, 3 family activity, 4
     * teacher training.
     */
    public static final int MORE_CLICK_LESSON=2,MORE_CLICK_FAMILY=3,MORE_CLICK_TEACHER=4;

    @Override
    public int getFragmentLayout() {
        return R.layout.fragment_index_tab_course;
    }
    public static final String  COURSE_USERID ="userId" , COURSE_TOKEN="token",COURSE_BRAND_ID = "brandId", COURSE_MSG = "msg";

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {

        super.onViewCreated(view, savedInstanceState);
        // The token and user id are read before any page is built because every child page
        // receives both.
        mToken= SpHandler.getInstance(getContext()).getString("x-access-token");
        mUserId= SpHandler.getInstance(getContext()).getString("user_id");
        StatusBarUtil.setTranslucentForImageView(getActivity(), 0, fragment_index_tab_rootview);

        // Clearing first stops a second onViewCreated on the same instance from appending five
        // more pages. Without it getCount would become 10 while tabTitles has only 5 entries, and
        // getPageTitle(5) would throw.
        fragments.clear();
        for (int i =0;i < tabTitles.length;i++) {
            if(i==0){
                // A reference to the first page is kept so the more-callback can be attached to
                // it.
                newCourseIndexFragment= NewCourseIndexFragment.newInstance(mToken,mUserId);
                fragments.add(newCourseIndexFragment);
                newCourseIndexFragment.setMoreCallBack(new NewCourseIndexFragment.MoreCallBack() {
                    @Override
                    public void clickMore(int position) {
                            // The position goes straight to the pager, so a call with
                            // MORE_CLICK_FAMILY (3) shows the family activity page.
                            viewPager.setCurrentItem(position);
                    }
                });
            }else if (i==1) {
                fragments.add(SimpleFragment.newInstance(getString(tabTitles[i]),mToken,mUserId));
            } else if (i==2) {
                // The lesson plan and family pages share CourseListFragment and differ only by id
                // string. The favourites activity passes the same ids with false as the last
                // argument.
                fragments.add(CourseListFragment.newInstance("6e347bbf-1b65-4170-a64a-cbfc096dc644",mToken,mUserId,true));
            } else if (i==3) {
                fragments.add(CourseListFragment.newInstance("6967aa96-fdf2-4848-8d00-053e5f49b07e",mToken,mUserId,true));
            } else if (i==4) {
                fragments.add(TeacherTrainFragment.newInstance("2a1e09a1-3624-41e4-b20e-8f01bd36b9ac",mToken,mUserId,true));
            }
        }

        setViewPagerAdapter();
        // An offscreen limit equal to the page count (5) keeps every page alive once created, so
        // switching tabs never destroys and rebuilds a page.
        viewPager.setOffscreenPageLimit(fragments.size());

        // This creates one tab per adapter page, titled through getPageTitle, so it must come
        // after setViewPagerAdapter.
        tabLayout.setupWithViewPager(viewPager);
        setTabView();
    }
    private void setTabView(){
        // setCompoundDrawables uses the drawable's bounds as they are set, so the 50x50 pixel
        // bounds here decide the icon size; without them the icon would have empty bounds.
        Drawable drawable= getResources().getDrawable(R.mipmap.search);
        drawable.setBounds(0,0,50,50);
        fragment_index_tab_course_search_tv.setCompoundDrawables(drawable,null,null,null);
        for (int i=0;i<tabTitles.length;i++){
            TabLayout.Tab tab=tabLayout.getTabAt(i);
            // The custom layout replaces the default tab label, which is why the text is set again
            // from tabTitles.
            tab.setCustomView(R.layout.course_tab_item);
            TextView tv_tab =(TextView) tab.getCustomView().findViewById(R.id.tv_tab);
            tv_tab.setTextColor(getResources().getColor(R.color.white));
            tv_tab.setText(tabTitles[i]);

            // Only tab 0 starts bold, matching the pager's first page. After that the listener
            // below handles the styling.
            if (i==0){
                tv_tab.setTypeface(tv_tab.getTypeface(), Typeface.BOLD);
            }
        }
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                TextView tv_tab =(TextView) tab.getCustomView().findViewById(R.id.tv_tab);
                // A selected tab becomes 16sp bold and a deselected one 14sp normal. Until the
                // first change, every tab keeps the size from course_tab_item.
                tv_tab.setTextSize(16);
                tv_tab.setTextColor(getResources().getColor(R.color.white));
                tv_tab.setTypeface(tv_tab.getTypeface(), Typeface.BOLD);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                TextView tv_tab =(TextView) tab.getCustomView().findViewById(R.id.tv_tab);
                tv_tab.setTextSize(14);
                tv_tab.setTextColor(getResources().getColor(R.color.white));
                tv_tab.setTypeface(tv_tab.getTypeface(), Typeface.NORMAL);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }
    private void setViewPagerAdapter(){
        // The child fragment manager is used because the pages are nested inside this fragment.
        viewPager.setAdapter(new FragmentPagerAdapter(getChildFragmentManager()) {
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

    @OnClick({R.id.fragment_index_tab_course_search_tv,R.id.fragment_index_tab_course_collection_iv})
    void clickListener(View view){
        // Both bound views share this handler, and the view id decides which activity starts.
        switch (view.getId()){
            case R.id.fragment_index_tab_course_search_tv:
                Intent intent=new Intent(getContext(), CourseSearchActivity.class);
                startActivity(intent);
                break;
            case R.id.fragment_index_tab_course_collection_iv:
                Intent intent1=new Intent(getContext(), NewCourseCollectionActivity.class);
                startActivity(intent1);
                break;
        }
    }

    @Override
    public void reloadData(ClassForMenu classForMenu) {

    }
}
