/*
 * Supplies a ViewPager's FragmentPagerAdapter with a fixed list of fragments and optional page
 * titles. The fragment list sets the page count. Titles fall back to the superclass default when
 * the title list is absent or the position is outside it.
 */
package com.zensavan.huilin.widget;

import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * 通用的FragmentPagerAdapter
 */
public class CommonFragmentPagerAdapter extends FragmentPagerAdapter {

    private List<Fragment> fragments;
    private List<CharSequence> titles;
    public CommonFragmentPagerAdapter(FragmentManager fm, List<Fragment> fragments) {
        // Passing null titles makes getPageTitle always defer to the superclass.
        this(fm, fragments, null);
    }

    public CommonFragmentPagerAdapter(FragmentManager fm, List<Fragment> fragments, List<CharSequence> titles) {
        super(fm);
        this.fragments = fragments;
        this.titles = titles;
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        if (titles != null && position >= 0 && position < titles.size()) {
            return titles.get(position);
        }
        return super.getPageTitle(position);
    }

    @Override
    public Fragment getItem(int position) {
        // Out-of-range positions return null instead of throwing; getCount makes the valid range 0
        // to fragments.size() - 1.
        if (position >= 0 && position < fragments.size()) {
            return fragments.get(position);
        }
        return null;
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}
