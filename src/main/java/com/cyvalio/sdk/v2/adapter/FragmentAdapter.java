/*
 * Feeds a ViewPager from two public parallel lists, fragments and titles, where position n shows
 * fragments.get(n) under titles.get(n). The page count comes from the fragment list alone, so
 * titles must be at least as long for every page to get a title. Bulk set and add calls ignore
 * null or empty lists, and every mutator returns this for chaining.
 */
package com.cyvalio.sdk.v2.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class FragmentAdapter<T extends Fragment> extends FragmentPagerAdapter {
    public List<T> fragments = new ArrayList<>();
    public List<String> titles = new ArrayList<>();

    public FragmentAdapter(FragmentManager fm) {
        super(fm);
    }

    public FragmentAdapter(FragmentManager fm, List<T> fragments) {
        super(fm);
        this.setFragments(fragments);
    }

    public FragmentAdapter(FragmentManager fm, T[] fragments) {
        // Arrays.asList wraps the array, and setFragments copies its elements into this adapter's
        // own list.
        this(fm, Arrays.asList(fragments));
    }

    public FragmentAdapter addFragments(List<T> fragments) {
        if (fragments != null && fragments.size() > 0) {
            this.fragments.addAll(fragments);
        }

        return this;
    }

    public FragmentAdapter addTitles(List<String> titles) {
        if (titles != null && titles.size() > 0) {
            this.titles.addAll(titles);
        }

        return this;
    }

    /**
     * Replaces the list only for non-empty input, so setFragments with an empty list leaves, say,
     * three existing fragments in place.
     */
    public FragmentAdapter setFragments(List<T> fragments) {
        if (fragments != null && fragments.size() > 0) {
            this.fragments.clear();
            this.fragments.addAll(fragments);
        }

        return this;
    }

    public FragmentAdapter setTitles(List<String> titles) {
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
        // Throws IndexOutOfBoundsException when titles is shorter than fragments and this position
        // has no title.
        return this.titles.get(position);
    }

    public FragmentAdapter addFragment(T fragment, String title) {
        if (fragment != null) {
            this.fragments.add(fragment);
            this.titles.add(title);
        }

        return this;
    }

    public List<T> getFragments() {
        return this.fragments;
    }

    public List<String> getTitles() {
        return this.titles;
    }
}
