/*
 * Supplies a ViewPager with pages kept in two parallel lists: each addFragment call appends a
 * fragment and its title, so index i of both lists belongs to the same page.
 */
package com.norsadex.mobile.sbo999x.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Pages of a ViewPager, each a fragment with its tab title.
 */
public class PageAdapter extends FragmentPagerAdapter {

    private final int numOfTabs;
    private final List<Fragment> fragments = new ArrayList<>();
    private final List<String> titles = new ArrayList<>();

    public PageAdapter(FragmentManager fm, int numOfTabs) {
        super(fm);
        this.numOfTabs = numOfTabs;
    }

    public void addFragment(Fragment fragment, String title) {
        fragments.add(fragment);
        titles.add(title);
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        // The count comes from the constructor, not from the lists, so addFragment must have run
        // at least numOfTabs times before the pager asks for a page, or get(position) throws.
        return numOfTabs;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }
}
