/*
 * Pager adapter over a fixed fragment list with a parallel title array. Off-screen pages are
 * detached rather than removed, as FragmentPagerAdapter does.
 */
package com.draretix.cocospace.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * 页面适配器: fixed pages of fragments with their titles.
 */
public class MyPagerAdapter extends FragmentPagerAdapter {
    private final List<? extends Fragment> fragments;
    private final String[] titles;

    public MyPagerAdapter(FragmentManager fm, List<? extends Fragment> fragments, String[] titles) {
        super(fm);
        this.fragments = fragments;
        this.titles = titles;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Titles may be null or shorter than the fragments, and any missing one comes back as
        // null; e.g. position 4 with 3 titles gives null.
        return titles == null || position >= titles.length ? null : titles[position];
    }
}
