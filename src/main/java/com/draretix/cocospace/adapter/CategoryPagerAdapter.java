/*
 * Serves a fixed list of fragments to a ViewPager through FragmentStatePagerAdapter, pairing each
 * position with the title at the same index.
 */
package com.draretix.cocospace.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import java.util.List;

/**
 * 分类页: one fragment per title.
 */
public class CategoryPagerAdapter extends FragmentStatePagerAdapter {
    private final List<? extends Fragment> fragments;
    private final List<String> titles;

    public CategoryPagerAdapter(FragmentManager fm, List<? extends Fragment> fragments, List<String> titles) {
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
        // The page count comes from the fragment list alone, so titles may be null or shorter. For
        // example, 3 fragments with 2 titles leave page 2 with a null title instead of throwing.
        return titles == null || position >= titles.size() ? null : titles.get(position);
    }
}
