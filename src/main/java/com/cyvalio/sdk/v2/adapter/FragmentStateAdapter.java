/*
 * Serves ViewPager pages from public fragments and titles lists indexed by page position, with the
 * count taken from fragments only and null or empty bulk input ignored. It is built on
 * FragmentStatePagerAdapter, so pages scrolled away can have their fragments destroyed with only
 * saved state kept. This adapter's list still holds the instances.
 */
package com.cyvalio.sdk.v2.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class FragmentStateAdapter<T extends Fragment> extends FragmentStatePagerAdapter {
    public List<T> fragments = new ArrayList<>();
    public List<String> titles = new ArrayList<>();

    public FragmentStateAdapter(FragmentManager fm) {
        super(fm);
    }

    public FragmentStateAdapter(FragmentManager fm, List<T> fragments) {
        super(fm);
        this.setFragments(fragments);
    }

    public FragmentStateAdapter(FragmentManager fm, T[] fragments) {
        this(fm, Arrays.asList(fragments));
    }

    public FragmentStateAdapter addFragments(List<T> fragments) {
        if (fragments != null && fragments.size() > 0) {
            this.fragments.addAll(fragments);
        }

        return this;
    }

    public FragmentStateAdapter addTitles(List<String> titles) {
        if (titles != null && titles.size() > 0) {
            this.titles.addAll(titles);
        }

        return this;
    }

    public FragmentStateAdapter setFragments(List<T> fragments) {
        if (fragments != null && fragments.size() > 0) {
            this.fragments.clear();
            this.fragments.addAll(fragments);
        }

        return this;
    }

    public FragmentStateAdapter setTitles(List<String> titles) {
        if (titles != null && titles.size() > 0) {
            this.titles.clear();
            this.titles.addAll(titles);
        }

        return this;
    }

    public int getCount() {
        return this.fragments.size();
    }

    public T getItem(int position) {
        return this.fragments.get(position);
    }

    public CharSequence getPageTitle(int position) {
        return this.titles.get(position);
    }

    /**
     * Appends fragment and title together so the lists stay aligned; a null fragment drops its
     * title too, while a null title is still added.
     */
    public FragmentStateAdapter addFragment(T fragment, String title) {
        if (fragment != null) {
            this.fragments.add(fragment);
            this.titles.add(title);
        }

        return this;
    }

    /**
     * Returns the adapter's own list rather than a copy, so callers changing it should then call
     * notifyDataSetChanged for the pager to see the new count.
     */
    public List<T> getFragments() {
        return this.fragments;
    }

    public List<String> getTitles() {
        return this.titles;
    }
}
