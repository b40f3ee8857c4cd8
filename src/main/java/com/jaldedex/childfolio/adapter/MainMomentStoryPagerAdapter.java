/*
 * Pages a given list of fragments in list order; the pager shows the fragment at each index and
 * counts the list's size.
 */
package com.jaldedex.childfolio.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;

/**
 * The moments tab's pages: the moments feed, then the stories.
 */
public class MainMomentStoryPagerAdapter extends FragmentPagerAdapter {
    private final ArrayList<Fragment> mFragments;

    public MainMomentStoryPagerAdapter(FragmentManager fm, ArrayList<Fragment> fragments) {
        super(fm);
        // The caller's list is kept as is, so getItem returns those same fragment objects.
        mFragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return mFragments.get(position);
    }

    @Override
    public int getCount() {
        return mFragments.size();
    }
}
